package cn.jiguang.verifysdk.inspector;

import android.content.Context;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.core.AuthRequest;
import cn.jiguang.verifysdk.net.Logger;

/**
 * China Telecom (CT): pre-login and login through CT's gateway; the login page is the SDK's
 * CtLoginActivity.
 */
public class CtccAuth extends AuthPageController {

    private static final String TAG = "CtccAuth";

    /** Makes the helper (the facade registers one). */
    public interface CtccListener {
        CtccAuth create(Context context);
    }

    private static volatile CtccListener listener;
    private static volatile CtccAuth instance;

    public static void setListener(CtccListener ctccListener) {
        listener = ctccListener;
    }

    /** The helper, made through the registered listener on first use; null without a listener. */
    public static CtccAuth getInstance(Context context) {
        if (null == instance) {
            synchronized (CtccAuth.class) {
                if (null == instance && null != listener && null != context) {
                    instance = listener.create(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getCarrier() {
        return "CT";
    }

    /** 7000 with the masked number (cached or from the gateway), else 7001. */
    public void preLogin(Context context, Object unused, AuthRequest request, Object callback) {
        Logger.debug(TAG, "preLogin:" + request);
        runPreLogin(null != context ? context : request.context, request);
    }

    /** Opens the login page for the request; 6001 when the pre-login fails. */
    public void loginAuth(Context context, AuthRequest request) {
        Logger.debug(TAG, "loginAuth:" + request);
        openLoginPage(context, request);
    }

    /** The page's login click. */
    public void loginAuth(VerifyListener verifyListener) {
        loginFromPage(verifyListener);
    }
}
