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
                int code;
                String message;
                try {
                    if (TextUtils.isEmpty(SdkConfig.serverUrl)) {
                        code = -1;
                        message = "sdk server not set";
                    } else {
                        JSONObject body = new JSONObject();
                        body.put("phone", phone);
                        Pair<Integer, String> result = new SecureHttpClient(SdkConfig.serverUrl + PATH_SEND)
                                .httpPost(body.toString(), AndroidUtils.getAppKey(ctx), true, null);
                        code = result.first;
                        message = result.second;
                    }
                } catch (Throwable t) {
                    code = -1;
                    message = String.valueOf(t);
                }
                Logger.debug(TAG, "sendVerifyCode code:" + code);
                if (null != callback) {
                    callback.onResult(code, message);
                }
            }
        }, TAG).start();
    }
}
