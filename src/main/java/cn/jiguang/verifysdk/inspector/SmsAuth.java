package cn.jiguang.verifysdk.inspector;

import android.content.Context;
import android.util.Pair;

import cn.jiguang.verifysdk.SmsLoginActivity;
import cn.jiguang.verifysdk.core.AuthRequest;
import cn.jiguang.verifysdk.core.data.DataCache;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.sms.SmsCodeManager;
import cn.jiguang.verifysdk.sms.callback.SmsLoginCallback;

/**
 * SMS login: opens SmsLoginActivity for the request and checks the code the user typed with the
 * SDK's server. The page hands the result (4000 / 4001, 6002 closed) to the pending request.
 */
public class SmsAuth extends AuthPageController {

    private static final String TAG = "SmsAuth";
    private static final String PATH_VERIFY = "/v1/sms/verify";

    /** Makes the helper (the facade registers one). */
    public interface SmsAuthListener {
        SmsAuth create(Context context);
    }

    private static volatile SmsAuthListener listener;
    private static volatile SmsAuth instance;

    public static void setListener(SmsAuthListener smsAuthListener) {
        listener = smsAuthListener;
    }

    /** The helper, made through the registered listener on first use; null without a listener. */
    public static SmsAuth getInstance(Context context) {
        if (null == instance) {
            synchronized (SmsAuth.class) {
                if (null == instance && null != listener && null != context) {
                    instance = listener.create(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Keeps the request as pending and opens the SMS page (extra autoFinish). */
    public void smsLoginAuth(Context ctx, AuthRequest request) {
        Context target = null != ctx ? ctx : request.context;
        Logger.debug(TAG, "smsLoginAuth:" + request);
        context = null != target.getApplicationContext() ? target.getApplicationContext() : target;
        request.operator = "SMS";
        setPendingRequest(request);
        startPage(target, SmsLoginActivity.class, request);
    }

    /**
     * Checks phone + code, with the send id the server gave for that phone, with the server on a
     * background thread. 4000: the pending request gets the server's token as message and the
     * phone, then callback.onSuccess(4000, token, phone); otherwise the request gets the server's
     * message and callback.onFailure(code, message).
     */
    public void login(final String phone, final String code, final SmsLoginCallback callback) {
        final AuthRequest request = getPendingRequest();
        if (null != request && request.done) {
            // The page stays open after a wrong code; this new attempt gets its own result.
            request.done = false;
        }
        final Context ctx = null != request && null != request.context ? request.context : context;
        final String sendId = DataCache.getInstance().getString(phone);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Pair<Integer, String> result = SmsCodeManager.post(ctx, PATH_VERIFY, "phone", phone, "code", code, "sendId", sendId);
                int resultCode = result.first;
                String message = result.second;
                Logger.debug(TAG, "sms verify code:" + resultCode);
                if (null != request) {
                    request.message = message;
                    request.maskedPhone = phone;
                }
                if (null == callback) {
                    return;
                }
                if (4000 == resultCode) {
                    callback.onSuccess(4000, message, phone);
                } else {
                    callback.onFailure(resultCode, message);
                }
            }
        }, TAG).start();
    }
}
