package cn.jiguang.verifysdk.inspector;

import android.content.Context;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.core.AuthRequest;
import cn.jiguang.verifysdk.net.Logger;

/**
 * China Unicom (CU): pre-login and login through CU's gateway; the login page is the SDK's
 * CtLoginActivity.
 */
public class CuccAuth extends AuthPageController {

    private static final String TAG = "CuccAuth";

    /** Makes the helper (the facade registers one). */
    public interface CuccListener {
        CuccAuth create(Context context);
    }

    private static volatile CuccListener listener;
    private static volatile CuccAuth instance;

    public CuccAuth(Context context) {
        this.context = context;
    }

    public static void setListener(CuccListener cuccListener) {
        listener = cuccListener;
    }

    /** The helper, made through the registered listener on first use; null without a listener. */
    public static CuccAuth getInstance(Context context) {
        if (null == instance) {
            synchronized (CuccAuth.class) {
                if (null == instance && null != listener && null != context) {
                    instance = listener.create(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getCarrier() {
        return "CU";
    }

    /** 7000 with the masked number (cached or from the gateway), else 7001. */
    public void preLogin(Object unused, AuthRequest request, Object callback) {
        Logger.debug(TAG, "preLogin:" + request);
        runPreLogin(null != request.context ? request.context : context, request);
    }

    /** Opens the login page for the request; 6001 when the pre-login fails. */
    public void loginAuth(AuthRequest request) {
        Logger.debug(TAG, "loginAuth:" + request);
        openLoginPage(null != request.context ? request.context : context, request);
    }

    /** The page's login click. */
    public void loginAuth(VerifyListener verifyListener) {
        loginFromPage(verifyListener);
    }
}
