package cn.jiguang.verifysdk.sms;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONObject;

import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.net.AndroidUtils;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.net.SdkConfig;
import cn.jiguang.verifysdk.net.SecureHttpClient;

/**
 * Asks the SDK's server to send a login code by SMS to a phone number.
 */
public class SmsCodeManager {

    private static final String TAG = "SmsCodeManager";
    private static final String PATH_SEND = "/v1/sms/send";

    /**
     * How long the get-code button stays locked after a request.
     */
    public static long countDownMillis = 60_000L;

    private static volatile SmsCodeManager instance;

    private Context appContext;

    private SmsCodeManager() {
    }

    public static SmsCodeManager getInstance() {
        if (null == instance) {
            synchronized (SmsCodeManager.class) {
                if (null == instance) {
                    instance = new SmsCodeManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (null != context) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Runs on a background thread. The callback gets 3000 and the server's send id when the code
     * was sent, otherwise the server's code and message (-1 when the server can't be reached).
     */
    public void sendVerifyCode(final Context context, final String phone, final RequestCallback callback) {
        final Context ctx = null != context ? context.getApplicationContext() : appContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Pair<Integer, String> result = post(ctx, PATH_SEND, "phone", phone);
                Logger.debug(TAG, "sendVerifyCode code:" + result.first);
                if (null != callback) {
                    callback.onResult(result.first, result.second);
                }
            }
        }, TAG).start();
    }

    /**
     * Posts {key: value, ...} to the SDK server's path and waits for the answer: the server's code
     * and content, or -1 when no server is set or it can't be reached.
     */
    public static Pair<Integer, String> post(Context context, String path, String... keyValues) {
        if (TextUtils.isEmpty(SdkConfig.serverUrl)) {
            return new Pair<Integer, String>(-1, "sdk server not set");
        }
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                body.put(keyValues[i], keyValues[i + 1]);
            }
            return new SecureHttpClient(SdkConfig.serverUrl + path)
                    .httpPost(body.toString(), AndroidUtils.getAppKey(context), true, null);
        } catch (Throwable t) {
            return new Pair<Integer, String>(-1, String.valueOf(t));
        }
    }
}
