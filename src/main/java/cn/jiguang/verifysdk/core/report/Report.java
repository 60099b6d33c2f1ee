/*
 * Base class for statistics records: a subclass supplies type() and fill(). report(ctx) builds the
 * JSON on the calling thread, then adds device info and posts it on one background thread.
 * markStart and markEnd bracket an optional duration. Sending is fire-and-forget: build errors,
 * device info errors and HTTP failures are only logged.
 */
package cn.jiguang.verifysdk.core.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import cn.jiguang.verifysdk.core.data.DeviceInfo;
import cn.jiguang.verifysdk.net.AndroidUtils;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.net.SdkConfig;
import cn.jiguang.verifysdk.net.SecureHttpClient;

/**
 * Base of the statistics records. report(ctx) posts {"type": .., the record's fields,
 * "device": DeviceInfo} to the SDK server's /v1/report on one background thread; nothing is sent
 * while SdkConfig.serverUrl is empty.
 */
public abstract class Report {

    private static final String TAG = "Report";

    /**
     * A single thread, so reports are sent one at a time in the order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "VERIFY_REPORT");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Epoch milliseconds; 0 means the mark was never set.
     */
    private long startMillis;
    private long endMillis;

    public void markStart() {
        startMillis = System.currentTimeMillis();
    }

    public void markEnd() {
        endMillis = System.currentTimeMillis();
    }

    /** Value of the "type" key. */
    protected abstract String type();

    /** Adds the record's own fields. */
    protected abstract void fill(JSONObject json) throws JSONException;

    public void report(Context context) {
        // Read once, so the emptiness check and the posted URL use the same value even if
        // SdkConfig changes in between.
        final String serverUrl = SdkConfig.serverUrl;
        if (context == null || TextUtils.isEmpty(serverUrl)) {
            return;
        }
        final JSONObject json = new JSONObject();
        try {
            json.put("type", type());
            fill(json);
            // The duration is added only after markStart. Without markEnd it runs to now: for
            // example, a start of 1000 with no end and a current time of 1450 gives 450.
            if (startMillis > 0) {
                long end = endMillis > 0 ? endMillis : System.currentTimeMillis();
                json.put("duration", end - startMillis);
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "report build error:" + e);
            return;
        }
        // The queued task holds the application context rather than the caller's context.
        Context app = context.getApplicationContext();
        final Context appContext = app != null ? app : context;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceInfo deviceInfo = DeviceInfo.getInstance();
                    // A failed init is only logged, and whatever DeviceInfo already holds is still
                    // sent.
                    try {
                        deviceInfo.init(appContext);
                    } catch (Throwable t) {
                        Logger.debug(TAG, "device info init error:" + t);
                    }
                    json.put("device", deviceInfo.toJson());
                    String appKey = AndroidUtils.getAppKey(appContext);
                    Pair<Integer, String> result = new SecureHttpClient(serverUrl + "/v1/report")
                            .httpPost(json.toString(), appKey, true, null);
                    Logger.debug(TAG, "report " + json.optString("type") + " result:" + result.first);
                } catch (Throwable t) {
                    Logger.warn(TAG, "report error:" + t);
                }
            }
        });
    }
}
