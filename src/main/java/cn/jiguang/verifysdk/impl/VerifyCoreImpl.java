/*
 * Fills in the hooks VerifyCoreBase leaves open: watching activities and orientation once per
 * Application, the token flow without a page, the login-request checks, the auth-in-progress flag
 * and page preloading. verifyWithoutPage chains preLogin into requestToken. Only a 7000 pre-login
 * moves on; any other code goes straight to the caller. requestToken builds an AuthRequest with a
 * reporter and a 2005 timeout. It then checks the config on a worker and hands the request to the
 * controller for the cached operator, whose fetchToken ends it with 6000 or 6001. preloadLoginPage
 * either answers from a valid pre-login cache or pre-logs in again, fetching the carrier config
 * first when asked to.
 */
package cn.jiguang.verifysdk.impl;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.callback.base.PreLoginCallback;
import cn.jiguang.verifysdk.core.AuthRequest;
import cn.jiguang.verifysdk.core.CallbackHolder;
import cn.jiguang.verifysdk.core.LoginReporter;
import cn.jiguang.verifysdk.inspector.AuthLogger;
import cn.jiguang.verifysdk.inspector.AuthPageController;
import cn.jiguang.verifysdk.inspector.AuthPageFactory;
import cn.jiguang.verifysdk.inspector.ViewInspector;
import cn.jiguang.verifysdk.listener.ListenerWrapper;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.net.OperatorUtils;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The core the facade runs on: the hooks VerifyCoreBase leaves to a subclass.
 */
public class VerifyCoreImpl extends VerifyCoreBase {

    private static final String TAG = "VerifyCoreImpl";

    /**
     * Atomic because the flag is set and read on different threads; it is touched only through the
     * two hooks below.
     */
    private final AtomicBoolean authInProgress = new AtomicBoolean(false);
    private Application registeredApp;
    /**
     * createTime of the UI config of the page that closed last.
     */
    private long pageConfigTime;

    @Override
    public void setPageConfigTime(long createTime) {
        pageConfigTime = createTime;
    }

    /**
     * Registers what nothing else starts: ViewInspector watches the activities (it lays the SDK's
     * page over CM's own page) and hears of orientation changes.
     */
    @Override
    public synchronized void initForContext(Context context) {
        Application application = (Application) context.getApplicationContext();
        // If this Application was seen before, return so the callbacks are not registered twice. A
        // different Application registers anew, and the earlier registration stays in place.
        if (application == registeredApp) {
            return;
        }
        registeredApp = application;
        // The inspector starts with the current orientation, and the callbacks below keep it up to
        // date.
        final ViewInspector inspector = new ViewInspector(context.getResources().getConfiguration().orientation);
        application.registerActivityLifecycleCallbacks(inspector);
        // Of every configuration change, only the orientation is passed on to the inspector.
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                inspector.onOrientationChanged(newConfig.orientation);
            }

            @Override
            public void onLowMemory() {
            }
        });
        Logger.debug(TAG, "initForContext done");
    }

    @Override
    public boolean onPreLogin(ListenerWrapper listenerWrapper, LoginReporter reporter) {
        // No extra gate here: every pre-login is allowed to proceed.
        return true;
    }

    /**
     * The token without a page: a pre-login, then the access code is traded for the token at once.
     */
    @Override
    public void verifyWithoutPage(final Context context, final int timeout, final ListenerWrapper wrapper) {
        preLogin(context, timeout, new ListenerWrapper(new PreLoginCallback() {
            @Override
            public void dispatch(int code, String msg, Object... args) {
                // 7000 means the pre-login succeeded. Any other code, for example 7001, goes to
                // the caller unchanged and no token is requested.
                if (7000 != code) {
                    wrapper.dispatch(code, msg);
                    return;
                }
                // The caller's timeout, passed through clampTimeout, also bounds the token step.
                requestToken(context, clampTimeout(timeout), wrapper);
            }
        }, ListenerWrapper.ListenerType.PRELOGINLISTENERBASE));
    }

    private void requestToken(Context context, int timeout, final ListenerWrapper wrapper) {
        Handler handler = getLoginHandler();
        // startTime is in seconds; the reporter copies the request's type, session id, start time
        // and timeout.
        final AuthRequest request = new AuthRequest(context, handler, AuthRequest.RequestType.LoginAuth, System.currentTimeMillis() / 1000, timeout);
        request.reporter = new LoginReporter(request.requestType, request.sessionId, request.startTime, request.timeoutMillis);
        request.reporter.markStart();
        // Both fields are set before the worker starts; tokenRequesting is cleared in the listener
        // when a result arrives.
        tokenRequesting = true;
        currentAction = "logintoken_info";
        request.setVerifyListener(new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject json) {
                tokenRequesting = false;
                wrapper.dispatch(code, content, operator, json);
            }
        });
        // Posts the 2005 timeout on the login handler before the work begins, so a stalled worker
        // still ends the request.
        request.scheduleTimeout(2005, timeout);
        runAsync(new Runnable() {
            @Override
            public void run() {
                if (!checkLoginRequest(request)) {
                    return;
                }
                // Index 0 of the cached operator info is the operator name, the same value
                // checkAvailable tests.
                String operator = OperatorUtils.getCachedOperatorInfo(request.context)[0];
                AuthPageController controller = AuthPageFactory.getController(appContext, operator);
                // No controller exists for this operator: the request fails with 6001 before any
                // network call.
                if (null == controller) {
                    request.sendResult(6001);
                    return;
                }
                controller.fetchToken(request);
            }
        });
    }

    @Override
    protected boolean checkLoginRequest(AuthRequest request) {
        // Two gates in order: checkConfig must pass, then the config must support logintoken_info.
        // Only the second failure sends 4033 from this method.
        if (!CallbackHolder.getInstance().checkConfig(true, "logintoken_info", request)) {
            return false;
        }
        if (!request.config.supports("logintoken_info")) {
            request.message = "appkey is not support login";
            request.sendResult(4033);
            return false;
        }
        return true;
    }

    @Override
    protected boolean isAuthInProgress() {
        return authInProgress.get();
    }

    @Override
    protected void setAuthRunning(boolean inProgress) {
        authInProgress.set(inProgress);
    }

    @Override
    protected void setAuthPageListener(AuthPageEventListener target) {
        AuthLogger.setListener(target);
    }

    /**
     * Pre-logs in so that the next page opens with the number. Without a forced refresh a valid
     * cached pre-login answers at once; a forced one fetches the carrier config again and drops
     * the cached pre-login first.
     */
    @Override
    public void preloadLoginPage(boolean isFetchConfig, final RequestCallback<String> requestCallback) {
        // Fast path when no refresh is forced, the context is known and the cache is valid: 7000
        // is returned synchronously on the caller's thread.
        if (!isFetchConfig && null != appContext && isPreLoginCacheValid(appContext)) {
            if (null != requestCallback) {
                requestCallback.onResult(7000, "preLogin success");
            }
            return;
        }
        final ListenerWrapper wrapper = new ListenerWrapper(new PreLoginCallback() {
            @Override
            public void dispatch(int code, String msg, Object... args) {
                if (null != requestCallback) {
                    requestCallback.onResult(code, msg);
                }
            }
        }, ListenerWrapper.ListenerType.PRELOGINLISTENERBASE);
        // Without a refresh, the pre-login runs at once with a 10 s timeout.
        if (!isFetchConfig) {
            preLogin(appContext, 10000, wrapper);
            return;
        }
        // A forced refresh runs off the caller's thread: the config refresh, then the cache clear,
        // then the pre-login. The pre-login therefore starts with the old result already dropped.
        runAsync(new Runnable() {
            @Override
            public void run() {
                CallbackHolder.getInstance().refreshConfig(appContext, null);
                clearPreLoginCache();
                preLogin(appContext, 10000, wrapper);
            }
        });
    }
}
