/*
 * Singleton that tells the app whether carrier login can work right now and fetches a token from
 * the key server with the app's key and secret. requestToken builds the JSON body while holding
 * the customData lock. It then runs two tasks on a pool of daemon threads: one does the HTTP POST,
 * and the other waits on that task's Future for up to the timeout and maps the outcome to a code.
 * Each requestToken outcome goes through deliver, whose per-call AtomicBoolean lets only one code
 * reach the callback on the main looper. setCustomData and setTimeout change what later requests
 * send and how long they wait.
 */
package cn.jiguang.verifysdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.net.AndroidUtils;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.net.OperatorUtils;
import cn.jiguang.verifysdk.net.SdkConfig;
import cn.jiguang.verifysdk.net.SecureHttpClient;

/**
 * Network check and token request with the app's own credentials (requestTokenWithCredentials):
 * POST keyHost + "/v1/token" {"appKey","appSecret","customData"}. Results reach the callback on
 * the main thread: 6000 + token, the server's code + message on refusal, 2005 on timeout and
 * 2003 when the server can't be reached.
 */
public class VerifyDelegate {

    private static final String TAG = "VerifyDelegate";

    private static final VerifyDelegate INSTANCE = new VerifyDelegate();

    /**
     * A cached pool, so the POST and the thread that waits on it both start at once; idle threads
     * are reused, and the threads are daemons.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "VERIFY_TOKEN");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Insertion-ordered pairs sent as the body's customData. Access is synchronized on the map
     * itself, because setCustomData and requestToken may run on different threads.
     */
    private final Map<String, String> customData = new LinkedHashMap<String, String>();
    /** 0 = SdkConfig.timeoutMillis. */
    private volatile long timeoutMillis;
    private Context appContext;

    private VerifyDelegate() {
    }

    public static VerifyDelegate getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            // The singleton keeps the application context rather than the caller's, falling back
            // to the given context when that is null. A null argument leaves the previous context
            // in place.
            appContext = app != null ? app : context;
        }
    }

    /**
     * The states of the environment check: SIM present, mobile data on, not in airplane mode,
     * known operator.
     */
    public boolean checkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            if (!AndroidUtils.hasSimCard(context)) {
                return false;
            }
            String[] info = OperatorUtils.getCachedOperatorInfo(context);
            // info[1] is the network type as a decimal string. A value that is not a number
            // throws, and the catch below turns that into false.
            int netType = Integer.parseInt(info[1]);
            // 0 = no network, 2 = Wi-Fi only; 1 and 3 include mobile data
            if (netType == 0 || netType == 2) {
                return false;
            }
            if (AndroidUtils.isAirplaneModeOn(context)) {
                return false;
            }
            // Only a named operator passes; null or "UNKNOWN" fails the check.
            return info[0] != null && !"UNKNOWN".equals(info[0]);
        } catch (Throwable e) {
            Logger.warn(TAG, "checkAvailable error:" + e);
            return false;
        }
    }

    public void requestToken(Context context, final String appKey, final String appSecret, String keyHost,
                             final RequestCallback<String> callback) {
        init(context);
        if (TextUtils.isEmpty(keyHost)) {
            // These early exits use a fresh flag, since they deliver once and return before any
            // task exists. An empty host is reported as 2003.
            deliver(callback, 2003, "network not reachable", new AtomicBoolean());
            return;
        }
        final String url = keyHost + "/v1/token";
        final String body;
        try {
            JSONObject json = new JSONObject();
            json.put("appKey", appKey);
            json.put("appSecret", appSecret);
            // JSONObject copies the map while the lock is held, so a concurrent setCustomData
            // cannot change it mid-copy.
            synchronized (customData) {
                json.put("customData", new JSONObject(customData));
            }
            body = json.toString();
        } catch (Throwable e) {
            deliver(callback, 2014, "internal error while requesting token", new AtomicBoolean());
            return;
        }
        // The timeout is read once per call. For example, after setTimeout(0) the field is 0 and
        // the wait uses SdkConfig.timeoutMillis.
        final long timeout = timeoutMillis > 0 ? timeoutMillis : SdkConfig.timeoutMillis;
        final AtomicBoolean delivered = new AtomicBoolean();
        final Future<Pair<Integer, String>> future = executor.submit(new Callable<Pair<Integer, String>>() {
            @Override
            public Pair<Integer, String> call() {
                return new SecureHttpClient(url).httpPost(body, appKey, true, null);
            }
        });
        // The waiter task blocks on the POST's Future for at most timeout ms, so the caller's
        // thread never waits.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Pair<Integer, String> result = future.get(timeout, TimeUnit.MILLISECONDS);
                    int code = result.first;
                    Logger.debug(TAG, "requestToken code:" + code);
                    // httpPost's -1 becomes 2003. Any other code, including the server's refusal
                    // codes, passes through with the response body as content.
                    if (code == -1) {
                        deliver(callback, 2003, "network not reachable", delivered);
                    } else {
                        deliver(callback, code, result.second, delivered);
                    }
                } catch (TimeoutException e) {
                    // Interrupts the POST thread. A late result is ignored because the Future is
                    // never read again.
                    future.cancel(true);
                    deliver(callback, 2005, "request timeout", delivered);
                } catch (Throwable e) {
                    Logger.warn(TAG, "requestToken error:" + e);
                    deliver(callback, 2003, "network not reachable", delivered);
                }
            }
        });
    }

    public void setCustomData(String key, String value) {
        if (key == null) {
            return;
        }
        synchronized (customData) {
            if (value == null) {
                customData.remove(key);
            } else {
                customData.put(key, value);
            }
        }
    }

    /** Timeout of requestToken; a value <= 0 restores the default (SdkConfig.timeoutMillis). */
    public void setTimeout(long timeout) {
        // Zero and negative values are stored as 0, the marker that selects the default.
        this.timeoutMillis = timeout > 0 ? timeout : 0;
    }

    private void deliver(final RequestCallback<String> callback, final int code, final String content, AtomicBoolean delivered) {
        // A null callback returns before the flag is touched. Otherwise getAndSet marks delivery
        // before posting, so a second call with the same flag is dropped.
        if (callback == null || delivered.getAndSet(true)) {
            return;
        }
        // The callback always runs on the main thread, whichever worker delivered the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, content);
            }
        });
    }
}
