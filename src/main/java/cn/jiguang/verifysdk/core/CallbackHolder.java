package cn.jiguang.verifysdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import cn.jiguang.verifysdk.cache.CacheStore;
import cn.jiguang.verifysdk.net.AndroidUtils;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.net.SdkConfig;
import cn.jiguang.verifysdk.net.SecureHttpClient;

/**
 * Holds the carrier config: fetches it from the SDK server (/v1/config), keeps it in CacheStore
 * and checks it for each request. The instance in use is the one the registered PreloadListener
 * gives (the facade registers UiConfigHolder).
 */
public class CallbackHolder {

    private static final String TAG = "CallbackHolder";

    public interface PreloadListener {
        CallbackHolder getHolder();
    }

    public interface ProgressListener {
        void onStart();

        void onEnd();
    }

    private static volatile PreloadListener preloadListener;
    private static CallbackHolder fallback;

    /** Last parsed config and the cached text it was parsed from. */
    private String parsedText;
    private CarrierConfig parsedConfig;

    protected CallbackHolder() {
    }

    public static void setPreloadListener(PreloadListener listener) {
        preloadListener = listener;
    }

    /** The holder of the registered PreloadListener; a plain holder when none is registered. */
    public static CallbackHolder getInstance() {
        PreloadListener listener = preloadListener;
        CallbackHolder holder = listener == null ? null : listener.getHolder();
        if (holder != null) {
            return holder;
        }
        synchronized (CallbackHolder.class) {
            if (fallback == null) {
                fallback = new CallbackHolder();
            }
            return fallback;
        }
    }

    /** A task that fetches the config from the server; its result is true when a config was stored. */
    public FutureTask<Boolean> createConfigTask(final Context context) {
        return new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fetchConfig(context, null);
            }
        });
    }

    /** True when a valid, unexpired config is at hand (the cached one counts). */
    public boolean hasLocalConfig() {
        CarrierConfig config = getConfig();
        return config != null && config.isValid();
    }

    /** The current config (possibly expired), or null when none has been had. */
    public synchronized CarrierConfig getConfig() {
        String text = CacheStore.getConfig();
        if (text == null) {
            return null;
        }
        if (!text.equals(parsedText)) {
            parsedConfig = CarrierConfig.parse(text);
            parsedText = text;
        }
        return parsedConfig;
    }

    /**
     * Fetches the config again in the calling thread. The second argument, when a
     * ProgressListener, is told when the request starts and ends.
     */
    public void refreshConfig(Context context, Object listener) {
        fetchConfig(context, listener instanceof ProgressListener ? (ProgressListener) listener : null);
    }

    /**
     * Sets request.config. When no config is at hand and fetchIfMissing is set, fetches one first.
     * Sends 2006 when there is still none and 2017 when it is expired or invalid.
     *
     * @return true when the config can be used
     */
    public boolean checkConfig(boolean fetchIfMissing, String action, AuthRequest request) {
        CarrierConfig config = getConfig();
        if (config == null && fetchIfMissing && request != null) {
            fetchConfig(request.context, null);
            config = getConfig();
        }
        Logger.debug(TAG, "checkConfig action:" + action + " config:" + (config != null));
        if (request == null) {
            return config != null && config.isValid();
        }
        request.config = config;
        if (config == null) {
            request.sendResult(2006);
            return false;
        }
        if (!config.isValid()) {
            request.sendResult(2017);
            return false;
        }
        return true;
    }

    private boolean fetchConfig(Context context, ProgressListener listener) {
        String serverUrl = SdkConfig.serverUrl;
        if (context == null || TextUtils.isEmpty(serverUrl)) {
            Logger.warn(TAG, "fetch config skipped: no server url or context");
            return false;
        }
        try {
            String appKey = AndroidUtils.getAppKey(context);
            JSONObject body = new JSONObject();
            body.put("appKey", appKey);
            Pair<Integer, String> result = new SecureHttpClient(serverUrl + "/v1/config")
                    .httpPost(body.toString(), appKey, true, listener);
            int code = result.first;
            if (code != 0) {
                Logger.warn(TAG, "fetch config failed, code:" + code + " content:" + result.second);
                return false;
            }
            CarrierConfig config = CarrierConfig.parse(result.second);
            if (config == null) {
                return false;
            }
            CacheStore.saveConfig(context, result.second);
            Logger.debug(TAG, "fetch config success");
            return true;
        } catch (Throwable e) {
            Logger.warn(TAG, "fetch config error:" + e);
            return false;
        }
    }
}
