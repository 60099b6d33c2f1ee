/*
 * Static entry points for the SDK, most of which hand the call straight to the VerifyCoreBase
 * instance, VerifyDelegate, ConfigManager or OperatorUtils. The static block runs when the class
 * is first used, before any method. It installs a VerifyCoreImpl as the core instance, then
 * registers factories for the four auth helper types, the config manager and the preload holder.
 * Caller listeners receive results through ListenerWrapper objects tagged with a listener type.
 * The retry variants place their own callback in between, which forwards some result codes and
 * starts an SMS login for the rest.
 */
package cn.jiguang.verifysdk.entry.facade;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.listener.ListenerWrapper;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.SmsListener;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.core.CallbackHolder;
import cn.jiguang.verifysdk.callback.base.PreLoginCallback;
import cn.jiguang.verifysdk.core.VerifyDelegate;
import cn.jiguang.verifysdk.impl.VerifyCoreBase;
import cn.jiguang.verifysdk.impl.VerifyCoreImpl;
import cn.jiguang.verifysdk.inspector.CmAuthHelper;
import cn.jiguang.verifysdk.inspector.CtccAuth;
import cn.jiguang.verifysdk.inspector.CuccAuth;
import cn.jiguang.verifysdk.inspector.SmsAuth;
import cn.jiguang.verifysdk.net.OperatorUtils;

import org.json.JSONObject;

public class VerifyFacade {
    static {
        VerifyCoreBase.setInstance(new VerifyCoreImpl());
        VerifyCoreBase.registerCuccListener(new CuccAuth.CuccListener() {
            @Override
            public CuccAuth create(final Context context) {
                return new SmsProvider(context);
            }
        });
        VerifyCoreBase.registerCtccListener(new CtccAuth.CtccListener() {
            @Override
            public CtccAuth create(Context context) {
                return new NetworkProvider();
            }
        });
        VerifyCoreBase.registerCmListener(new CmAuthHelper.CmccListener() {
            @Override
            public CmAuthHelper create(Context context) {
                return new DefaultSettingsProvider();
            }
        });
        VerifyCoreBase.registerSmsListener(new SmsAuth.SmsAuthListener() {
            @Override
            public SmsAuth create(Context context) {
                return new CarrierProvider();
            }
        });
        // The same ConfigManager singleton also receives the UI configs from setUiConfig and
        // setUiConfigs, so whatever is set there is what the core sees.
        VerifyCoreBase.registerConfigManager(ConfigManager.getInstance());
        VerifyCoreBase.registerPreloadListener(new CallbackHolder.PreloadListener() {
            @Override
            public CallbackHolder getHolder() {
                return UiConfigHolder.getInstance();
            }
        });
    }

    public static void onInit(Bundle bundle) {
    }

    /**
     * Passes a null listener to init, so the caller gets no result from this overload.
     */
    public static void requestLoginToken(final Context context) {
        VerifyCoreBase.getInstance().init(context, null);
    }

    public static void requestLoginToken(final Context context, final RequestCallback<String> listener) {
        VerifyCoreBase.getInstance().init(context, listener);
    }

    /**
     * The timeout is passed to initWithTimeout unchanged.
     */
    public static void requestLoginTokenWithTimeout(final Context context, final int timeout, final RequestCallback<String> listener) {
        VerifyCoreBase.getInstance().initWithTimeout(context, timeout, listener);
    }

    public static boolean isInitialized() {
        return VerifyCoreBase.getInstance().isReady();
    }

    /**
     * Switches debug mode in JCoreInterface first and then in the core.
     */
    public static void setDebugMode(boolean enable) {
        JCoreInterface.setDebugMode(enable);
        VerifyCoreBase.setDebugMode(enable);
    }

    /**
     * Availability means checkVerifyEnable returned 0. A fresh Message is handed to the check and
     * not read afterwards. This variant passes false as the last argument, while
     * isVerifyAvailableWithFlag lets the caller choose it.
     */
    public static boolean isVerifyAvailable(final Context context) {
        Message message = new Message();
        return VerifyCoreBase.getInstance().checkVerifyEnable(context, true, message, false) == 0;
    }

    public static boolean isVerifyAvailableWithFlag(final Context context, boolean needReportWhenSuccess) {
        Message message = new Message();
        return VerifyCoreBase.getInstance().checkVerifyEnable(context, true, message, needReportWhenSuccess) == 0;
    }

    /**
     * Asks VerifyDelegate instead of the core instance, so the answer comes from a different check
     * than isVerifyAvailable.
     */
    public static boolean isNetworkVerifyAvailable(Context context) {
        return VerifyDelegate.getInstance().checkAvailable(context);
    }

    public static String getOperatorName(final Context context) {
        return VerifyCoreBase.getInstance().getNetOperator(context);
    }

    /**
     * Uses a fixed timeout of 10000; call verifyWithTimeout to choose another value.
     */
    public static void verify(final Context context, final VerifyListener listener) {
        verifyWithTimeout(context, 10000, listener);
    }

    public static void verifyWithTimeout(final Context context, final int timeout, final VerifyListener listener) {
        VerifyCoreBase.getInstance().verifyWithoutPage(context, timeout, new ListenerWrapper(listener, ListenerWrapper.ListenerType.VERIFYLISTENER));
    }

    @Deprecated
    public static void setAppKey(final String appId) {
        VerifyCoreBase.getInstance().setAppId(appId);
    }

    @Deprecated
    public static void setCredentials(final String cmAppId, final String cuAppId, final String ctAppId) {
        VerifyCoreBase.getInstance().setAppIds(cmAppId, cuAppId, ctAppId);
    }

    /**
     * A null listener leaves callback null, and it is still wrapped and passed on. The adapter
     * passes args[2] as the JSONObject only when exactly three args arrive and the third is a
     * JSONObject; in every other case the listener gets null.
     */
    public static void preLogin(final Context context, final int timeout, final PreLoginListener listener) {
        PreLoginCallback callback = null;
        if (null != listener) {
            callback = new PreLoginCallback() {
                @Override
                public void dispatch(int code, String msg, Object... args) {
                    JSONObject json = null;
                    if (null != args && 3 == args.length && null != args[2] && args[2] instanceof JSONObject) {
                        json = (JSONObject) args[2];
                    }
                    listener.onResult(code, msg, json);
                }
            };
        }
        VerifyCoreBase.getInstance().preLogin(context, timeout, new ListenerWrapper(callback,
                ListenerWrapper.ListenerType.PRELOGINLISTENERBASE));
    }

    public static void preLoginWithRetry(final Context context, final boolean isRetry, final int timeout, final PreLoginListener listener) {
        PreLoginCallback callback = null;
        if (null != listener) {
            callback = new PreLoginCallback() {
                @Override
                public void dispatch(int code, String msg, Object... args) {
                    // When isRetry is false, every result is forwarded. When it is true, only the
                    // listed codes are forwarded, and any other code, for example 6001, starts an
                    // SMS login with timeout 30000 whose result goes to the same listener. This
                    // list has 7000 where the list in verifyWithSettingsAndRetry has 6000 and
                    // 7002.
                    if (!isRetry || code == 2003 || code == 4001 || code == 4000 || code == 7000
                            || code == 6004 || code == 2013 || code == 6002) {
                        JSONObject json = null;
                        if (null != args && 3 == args.length && null != args[2] && args[2] instanceof JSONObject) {
                            json = (JSONObject) args[2];
                        }
                        listener.onResult(code, msg, json);
                    } else {
                        //retry sms
                        retrySms(context, 30000, new ListenerWrapper(listener,
                        ListenerWrapper.ListenerType.PRELOGINLISTENERBASE));
                    }
                }
            };
        }
        VerifyCoreBase.getInstance().preLogin(context, timeout, new ListenerWrapper(callback,
                ListenerWrapper.ListenerType.PRELOGINLISTENERBASE));
    }

    /**
     * Clears the core's pre-login cache.
     */
    public static void release() {
        VerifyCoreBase.getInstance().clearPreLoginCache();
    }

    /**
     * verifyAuto, verifyAutoFinish and verifyWithPageListener all lead to verifyWithSettings with
     * a timeout of 10000. verifyAuto uses autoFinish true and no page listener.
     */
    public static void verifyAuto(final Context context, final VerifyListener listener) {
        verifyAutoFinish(context, true, listener);
    }

    public static void verifyAutoFinish(final Context context, final boolean autoFinish, final VerifyListener listener) {
        verifyWithPageListener(context, autoFinish, listener, null);
    }

    public static void verifyWithPageListener(final Context context, final boolean autoFinish, final VerifyListener listener, final AuthPageEventListener pageListener) {
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(autoFinish);
        settings.setAuthPageEventListener(pageListener);
        settings.setTimeout(10000);
        verifyWithSettings(context, settings, listener);
    }

    /**
     * Builds the same settings as verifyWithPageListener but takes the retry-aware path.
     */
    public static void verifyWithOptions(final Context context, final boolean isRetry, final boolean autoFinish, final VerifyListener listener, final AuthPageEventListener pageListener) {
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(autoFinish);
        settings.setAuthPageEventListener(pageListener);
        settings.setTimeout(10000);
        verifyWithSettingsAndRetry(context, isRetry, settings, listener);
    }

    /**
     * A null settings is replaced by a default LoginSettings, so the timeout and autoFinish are
     * whatever LoginSettings defaults to, not the 10000 that the wrappers above set.
     */
    public static void verifyWithSettings(final Context context, LoginSettings settings, final VerifyListener listener) {
        if (null == settings) {
            settings = new LoginSettings();
        }
        VerifyCoreBase.getInstance().loginAuth(context, settings, new ListenerWrapper(listener, ListenerWrapper.ListenerType.VERIFYLISTENER));
    }

    public static void verifyWithSettingsAndRetry(final Context context, final boolean isRetry, LoginSettings settings, final VerifyListener listener) {
        if (null == settings) {
            settings = new LoginSettings();
        }

        // With a null listener no filtering callback is built, loginAuth receives a wrapper around
        // null, and no SMS retry can start.
        VerifyListener callback = null;
        if (null != listener) {
            callback = new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator, JSONObject json) {
                    // When isRetry is true, any code not listed here is not shown to the listener;
                    // instead retrySms runs with timeout 30000 and autoFinish true, and its result
                    // is what the listener finally gets.
                    if (!isRetry || code == 2003 || code == 4001 || code == 4000 || code == 6000 || code == 7002
                            || code == 6004 || code == 2013 || code == 6002) {
                        listener.onResult(code, content, operator, json);
                    } else {
                        //retrySms
                        retrySms(context, 30000, new ListenerWrapper(listener, ListenerWrapper.ListenerType.VERIFYLISTENER));
                    }
                }
            };
        }
        VerifyCoreBase.getInstance().loginAuth(context, settings, new ListenerWrapper(callback, ListenerWrapper.ListenerType.VERIFYLISTENER));
    }

    /**
     * Passes code, content and phone number as the wrapper's dispatch arguments. How they map onto
     * the original listener depends on ListenerWrapper and the type it was given.
     */
    private static void retrySms(final Context context, final int timeout, final ListenerWrapper wrapper) {
        requestSms(context, true, timeout, new SmsListener() {
            @Override
            public void onResult(int code, String content, String phoneNumber) {
                wrapper.dispatch(code, content, phoneNumber);
            }
        });
    }

    /**
     * Builds a new LoginSettings with only autoFinish and timeout set.
     */
    public static void requestSms(final Context context, final boolean autoFinish, final int timeout, final SmsListener listener) {
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(autoFinish);
        settings.setTimeout(timeout);
        VerifyCoreBase.getInstance().smsLoginAuth(context, settings, new ListenerWrapper(listener, ListenerWrapper.ListenerType.SMSLISTENER));
    }

    /**
     * Same as preloadLoginPageWithCallback with true and no callback.
     */
    public static void preloadLoginPage() {
        VerifyCoreBase.getInstance().preloadLoginPage(true, null);
    }

    public static void preloadLoginPageWithCallback(final boolean forceRefresh, final RequestCallback<String> listener) {
        VerifyCoreBase.getInstance().preloadLoginPage(forceRefresh, listener);
    }

    public static void setUiConfig(JVerifyUIConfig config) {
        ConfigManager.getInstance().setUiConfig(config);
    }

    public static void setUiConfigs(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        ConfigManager.getInstance().setUiConfigs(portrait, landscape);
    }

    /**
     * VerifyDelegate.init is called on every request, before requestToken.
     */
    public static void requestTokenWithCredentials(Context context, String appKey, String appSecret, String keyHost, RequestCallback<String> listener) {
        VerifyDelegate.getInstance().init(context);
        VerifyDelegate.getInstance().requestToken(context, appKey, appSecret, keyHost, listener);
    }

    public static void setCustomData(String key, String value) {
        VerifyDelegate.getInstance().setCustomData(key, value);
    }

    /**
     * Stored on VerifyDelegate, separately from the timeouts this class passes to the core
     * instance.
     */
    public static void setTimeout(long timeout) {
        VerifyDelegate.getInstance().setTimeout(timeout);
    }

    public static void setLogTag(String logTag) {
    }

    /**
     * Passes the flag to setCarrierSwitch on the core instance.
     */
    public static void setAuthLogEnabled(boolean enabled) {
        VerifyCoreBase.getInstance().setCarrierSwitch(enabled);
    }

    /**
     * Passes the flag to setControlWifiSwitch on the core instance.
     */
    public static void setSmsEnabled(boolean enabled) {
        VerifyCoreBase.getInstance().setControlWifiSwitch(enabled);
    }

    /**
     * Passes the flag to OperatorUtils.setNetworkMonitoringEnabled.
     */
    public static void setLogEnabled(boolean enabled) {
        OperatorUtils.setNetworkMonitoringEnabled(enabled);
    }

    public static void setLogFileEnabled(boolean enabled) {
        OperatorUtils.setHuaweiMonitoringEnabled(enabled);
    }
}
