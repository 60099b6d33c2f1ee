package cn.jiguang.verifysdk.inspector;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import carrier.CarrierGateway;
import cn.jiguang.verifysdk.ActivityCallbacks;
import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.core.AuthRequest;
import cn.jiguang.verifysdk.core.CarrierConfig;
import cn.jiguang.verifysdk.impl.VerifyCoreBase;
import cn.jiguang.verifysdk.net.Logger;

/**
 * What a login page and the SDK core hold of a carrier (or SMS) helper.
 * <p>
 * Page side: the page reports its results and life ({@link #sendResult}, {@link #onPageShown},
 * {@link #onPageDismissed}, {@link #release}) to the login request that opened it (the pending
 * request).
 * <p>
 * Carrier side, shared by the CM, CU and CT helpers (a subclass names its carrier through
 * {@link #getCarrier()}): the pre-login cache (masked number + one-time access code with its
 * expiry), pre-login through the carrier's gateway, opening the login page, and trading the access
 * code for the carrier's token.
 */
public abstract class AuthPageController {

    private static final String TAG = "AuthPageController";

    /** Application context of the latest request (some helpers are created without one). */
    protected volatile Context context;
    /** The carrier app id the core set for this helper. */
    protected volatile String appId;
    /** The carrier SDK's own logging, switched by the core. */
    protected volatile boolean carrierLogEnabled;

    private AuthRequest pendingRequest;
    private ActivityCallbacks activityCallbacks;

    private String cachedMaskedNumber;
    private String cachedAccessCode;
    private long cacheExpiresAt;

    /** "CM", "CU" or "CT"; null for helpers without a carrier. */
    protected String getCarrier() {
        return null;
    }

    // ---- page side --------------------------------------------------------------------------

    /** A result of the page (6002 closed, 6003 page failed) for the pending request. */
    public void sendResult(int code) {
        AuthRequest request = getPendingRequest();
        if (null == request) {
            Logger.debug(TAG, "no pending request, result dropped:" + code);
            return;
        }
        request.sendResult(code);
    }

    public synchronized void setActivityCallbacks(ActivityCallbacks callbacks) {
        activityCallbacks = callbacks;
    }

    /**
     * The request's timeout covers getting the page up; once it shows, the user takes the time
     * they need on it.
     */
    public void onPageShown() {
        AuthLogger.log(2, "login activity started.");
        AuthRequest request = getPendingRequest();
        VerifyCoreBase core = VerifyCoreBase.getInstance();
        if (null != request && null != core) {
            core.getLoginHandler().removeMessages(2005, request);
        }
    }

    public void onPageDismissed() {
        Logger.debug(TAG, "login page dismissed");
    }

    /** The page is gone: forget its request and callbacks. */
    public synchronized void release() {
        pendingRequest = null;
        activityCallbacks = null;
    }

    /** The carrier's own login view was clicked (CM's page). */
    public void notifyClick() {
        Logger.debug(TAG, "login clicked");
    }

    /** Drops the pre-login result. */
    public synchronized void clearCache() {
        cachedMaskedNumber = null;
        cachedAccessCode = null;
        cacheExpiresAt = 0L;
    }

    // ---- carrier side -----------------------------------------------------------------------

    /** A login request waits for its page. */
    public synchronized boolean hasVerifyCall() {
        return null != pendingRequest;
    }

    /** A pre-login result (masked number + unexpired access code) is cached. */
    public synchronized boolean isCacheValid() {
        return null != cachedAccessCode && System.currentTimeMillis() < cacheExpiresAt;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSwitch(boolean enabled) {
        carrierLogEnabled = enabled;
    }

    /**
     * The token without a page: trades the access code of the last pre-login (a fresh one when
     * none is cached) for the carrier's token; 6000 or 6001 on the request.
     */
    public void fetchToken(AuthRequest request) {
        if (null == getCarrier()) {
            request.message = "no carrier";
            request.sendResult(6001);
            return;
        }
        rememberContext(request.context);
        deliverToken(request, exchangeToken(request.context, request));
    }

    // ---- helpers for the carrier subclasses ---------------------------------------------------

    protected synchronized AuthRequest getPendingRequest() {
        return pendingRequest;
    }

    protected synchronized void setPendingRequest(AuthRequest request) {
        pendingRequest = request;
    }

    protected synchronized String getCachedMaskedNumber() {
        return isCacheValid() ? cachedMaskedNumber : null;
    }

    /** The cached access code, once: the cache is cleared. null when none is valid. */
    protected synchronized String takeAccessCode() {
        String code = isCacheValid() ? cachedAccessCode : null;
        clearCache();
        return code;
    }

    protected synchronized void cachePreLogin(String maskedNumber, String accessCode, long expiresAt) {
        cachedMaskedNumber = maskedNumber;
        cachedAccessCode = accessCode;
        cacheExpiresAt = expiresAt;
    }

    /** Pre-logs in at the gateway and caches the result on success. */
    protected CarrierGateway.Result requestAccessCode(Context ctx, AuthRequest request) {
        // taken before the call, so the cache never outlives the gateway's code
        long issuedAt = System.currentTimeMillis();
        CarrierGateway.Result result = CarrierGateway.preLogin(ctx, getCarrier(), resolveAppId(request));
        if (carrierLogEnabled) {
            Logger.info(TAG, getCarrier() + " gateway preLogin:" + result.code + " " + result.message);
        }
        if (0 == result.code) {
            cachePreLogin(result.maskedNumber, result.accessCode, issuedAt + CarrierGateway.codeLifetimeMillis);
        }
        return result;
    }

    /**
     * Makes sure a pre-login result is cached, from the cache or the gateway. Sets the request's
     * operator and masked number; on failure its message (the gateway's) and returns false.
     */
    protected boolean ensurePreLogin(Context ctx, AuthRequest request) {
        rememberContext(ctx);
        request.operator = getCarrier();
        if (null != request.reporter) {
            request.reporter.carrier = getCarrier();
        }
        String masked = getCachedMaskedNumber();
        if (null == masked) {
            CarrierGateway.Result result = requestAccessCode(ctx, request);
            if (0 != result.code) {
                Logger.warn(TAG, getCarrier() + " preLogin failed:" + result.code + " " + result.message);
                request.message = result.message;
                if (null != request.reporter) {
                    request.reporter.message = result.message;
                }
                return false;
            }
            masked = result.maskedNumber;
        }
        request.maskedPhone = masked;
        return true;
    }

    /** The pre-login request: 7000 with the masked number, or 7001. */
    protected void runPreLogin(Context ctx, AuthRequest request) {
        request.sendResult(ensurePreLogin(ctx, request) ? 7000 : 7001);
    }

    /**
     * The login request with the SDK's page: kept as pending, pre-logged in if needed (failure:
     * 6001), then CtLoginActivity opens with the masked number.
     */
    protected void openLoginPage(Context ctx, AuthRequest request) {
        Context target = null != ctx ? ctx : request.context;
        setPendingRequest(request);
        if (!ensurePreLogin(target, request)) {
            dropPendingRequest(request);
            request.sendResult(6001);
            return;
        }
        startPage(target, CtLoginActivity.class, request);
    }

    /**
     * Starts a page (new task) with the extras the pages read: mobile (masked number), operator,
     * autoFinish. A page that cannot start gives 6003.
     */
    protected void startPage(Context ctx, Class<?> page, final AuthRequest request) {
        final Context appCtx = null != ctx.getApplicationContext() ? ctx.getApplicationContext() : ctx;
        final Intent intent = new Intent(appCtx, page);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mobile", request.maskedPhone);
        intent.putExtra("operator", getCarrier());
        intent.putExtra("autoFinish", request.autoFinish);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    appCtx.startActivity(intent);
                } catch (Throwable e) {
                    Logger.error(TAG, "start login page error:" + e);
                    dropPendingRequest(request);
                    request.sendResult(6003);
                }
            }
        });
    }

    /**
     * The page's login click: on a worker thread, trades the access code for the token, gives
     * 6000/6001 to the pending request, then tells the listener (code, token or message,
     * carrier).
     */
    protected void loginFromPage(final VerifyListener listener) {
        final AuthRequest request = getPendingRequest();
        final Context ctx = null != request && null != request.context ? request.context : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CarrierGateway.Result result = exchangeToken(ctx, request);
                int code = deliverToken(request, result);
                if (null != listener) {
                    try {
                        listener.onResult(code, 6000 == code ? result.token : result.message, getCarrier(), null);
                    } catch (Throwable e) {
                        Logger.error(TAG, "login listener error:" + e);
                    }
                }
            }
        }, TAG).start();
    }

    /** Trades the cached access code (a fresh one when none is valid) for the carrier's token. */
    protected CarrierGateway.Result exchangeToken(Context ctx, AuthRequest request) {
        String accessCode = takeAccessCode();
        if (null == accessCode) {
            CarrierGateway.Result pre = requestAccessCode(ctx, request);
            if (0 != pre.code) {
                return pre;
            }
            accessCode = takeAccessCode();
        }
        CarrierGateway.Result result = CarrierGateway.login(ctx, getCarrier(), accessCode);
        if (carrierLogEnabled) {
            Logger.info(TAG, getCarrier() + " gateway login:" + result.code + " " + result.message);
        }
        return result;
    }

    /**
     * Puts a login result on the request: on success operator, token (message), carrier and 6000;
     * else the gateway's message and 6001. Returns the code. The request may be null.
     */
    protected int deliverToken(AuthRequest request, CarrierGateway.Result result) {
        int code = 0 == result.code ? 6000 : 6001;
        if (null == request) {
            return code;
        }
        request.operator = getCarrier();
        if (6000 == code) {
            request.message = result.token;
            if (null != request.reporter) {
                request.reporter.carrier = getCarrier();
            }
            if (TextUtils.isEmpty(request.appId) && !TextUtils.isEmpty(appId)) {
                request.appId = appId;
            }
            if (TextUtils.isEmpty(request.maskedPhone)) {
                request.maskedPhone = result.maskedNumber;
            }
        } else {
            Logger.warn(TAG, getCarrier() + " login failed:" + result.code + " " + result.message);
            request.message = result.message;
            if (null != request.reporter) {
                request.reporter.message = result.message;
            }
        }
        request.sendResult(code);
        return code;
    }

    private synchronized void dropPendingRequest(AuthRequest request) {
        if (pendingRequest == request) {
            pendingRequest = null;
        }
    }

    private void rememberContext(Context ctx) {
        if (null != ctx) {
            Context app = ctx.getApplicationContext();
            context = null != app ? app : ctx;
        }
    }

    /** The app id set by the core, else the config's credential for this carrier. */
    private String resolveAppId(AuthRequest request) {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        if (null != request && null != request.config && null != request.config.credentials) {
            CarrierConfig.CarrierCredential credential = request.config.credentials.select(getCarrier(), false);
            if (null != credential) {
                return credential.appId;
            }
        }
        return null;
    }
}
