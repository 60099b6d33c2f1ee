package cn.jiguang.verifysdk.inspector;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import carrier.CarrierGateway;
import carrier.CmAuthActivity;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.core.AuthRequest;
import cn.jiguang.verifysdk.net.Logger;

/**
 * China Mobile (CM, also CMHK): pre-login and login through CM's gateway. The login page is CM's
 * own page (CmAuthActivity); ViewInspector lays the SDK's page over it and passes the SDK page's
 * login click on to CM's login button, whose click comes back here.
 */
public class CmAuthHelper extends AuthPageController {

    private static final String TAG = "CmAuthHelper";

    /** Makes the helper (the facade registers one). */
    public interface CmccListener {
        CmAuthHelper create(Context context);
    }

    private static volatile CmccListener listener;
    private static volatile CmAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** CM's page tells us about its login click and about back. */
    private final CmAuthActivity.Listener pageListener = new CmAuthActivity.Listener() {
        @Override
        public void onLogin(final Activity activity) {
            AuthRequest request = getPendingRequest();
            final boolean autoFinish = null == request || request.autoFinish;
            loginAuth(new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator, JSONObject extra) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (autoFinish) {
                                closePage(activity);
                            } else {
                                ViewInspector.resumeAuthPage();
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void onCancel(Activity activity) {
            sendResult(6002);
            closePage(activity);
        }
    };

    public static void setListener(CmccListener cmccListener) {
        listener = cmccListener;
    }

    /** The helper, made through the registered listener on first use; null without a listener. */
    public static CmAuthHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (CmAuthHelper.class) {
                if (null == instance && null != listener && null != context) {
                    instance = listener.create(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getCarrier() {
        return "CM";
    }

    /** CM's view of the device: {"operatortype": "0".."4", "networktype": "0".."3"}. */
    public JSONObject getNetworkInfo(Context context) {
        return CarrierGateway.getNetworkInfo(context);
    }

    /** True for CM's own login page, the page ViewInspector overlays. */
    public boolean isAuthActivity(Activity activity) {
        return activity instanceof CmAuthActivity;
    }

    /** The number CM's page shows: it goes into the login result of the pending request. */
    public void setMobileNumber(String mobileNumber) {
        AuthRequest request = getPendingRequest();
        if (null != request && !TextUtils.isEmpty(mobileNumber)) {
            request.maskedPhone = mobileNumber;
        }
    }

    /** 7000 with the masked number (cached or from the gateway), else 7001. */
    public void preLogin(Object unused, AuthRequest request, Object callback) {
        Logger.debug(TAG, "preLogin:" + request);
        runPreLogin(request.context, request);
    }

    /**
     * Opens CM's login page for the request (kept pending); 6001 when the pre-login fails. The
     * gateway stand-in needs no app key; the pre-login uses the helper's app id.
     */
    public void loginAuth(String cmAppId, String cmAppKey, AuthRequest request) {
        Logger.debug(TAG, "loginAuth:" + request);
        setPendingRequest(request);
        if (!ensurePreLogin(request.context, request)) {
            setPendingRequest(null);
            request.sendResult(6001);
            return;
        }
        CmAuthActivity.listener = pageListener;
        startPage(request.context, CmAuthActivity.class, request);
    }

    /** The login click: the access code for CM's token, 6000 or 6001, then the listener. */
    public void loginAuth(VerifyListener verifyListener) {
        loginFromPage(verifyListener);
    }

    /** ViewInspector closes CM's page: the request is done with it. */
    @Override
    public void onPageDismissed() {
        super.onPageDismissed();
        release();
    }

    /** Closes CM's page and the SDK's page over it. */
    private static void closePage(Activity activity) {
        ViewInspector.finishOriginActivity(null, null);
        activity.finish();
    }
}
