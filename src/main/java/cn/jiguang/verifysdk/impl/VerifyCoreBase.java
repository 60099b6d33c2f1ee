/*
 * Runs SDK start-up and the login flows. init does local setup and loads the config. After that,
 * preLogin, loginAuth and smsLoginAuth each build an AuthRequest, pass a chain of guard checks,
 * and hand the request to a carrier helper picked by the cached operator code. Carrier outcomes
 * come in as messages on LoginHandler, which maps each code to a message, encrypts the token
 * payload on success and forwards a what=12 message to mainHandler on the main thread. The shared
 * currentAction field, the three running flags and preLoginLatch route those results and keep the
 * flows from overlapping. Static helpers pass the collection, security and enable switches to the
 * core library through JCoreManager.onEvent.
 */
package cn.jiguang.verifysdk.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.SdkType;
import cn.jiguang.internal.JConstants;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerifyCollectControl;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.SmsListener;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.cache.CacheStore;
import cn.jiguang.verifysdk.core.AuthRequest;
import cn.jiguang.verifysdk.core.CallbackHolder;
import cn.jiguang.verifysdk.core.CarrierConfig;
import cn.jiguang.verifysdk.core.LoginReporter;
import cn.jiguang.verifysdk.core.PreferenceManager;
import cn.jiguang.verifysdk.core.report.InitRecord;
import cn.jiguang.verifysdk.core.report.StartupReport;
import cn.jiguang.verifysdk.core.report.VerifyEnableRecord;
import cn.jiguang.verifysdk.entry.facade.ConfigManager;
import cn.jiguang.verifysdk.inspector.AuthPageController;
import cn.jiguang.verifysdk.inspector.AuthPageFactory;
import cn.jiguang.verifysdk.inspector.CmAuthHelper;
import cn.jiguang.verifysdk.inspector.CtccAuth;
import cn.jiguang.verifysdk.inspector.CuccAuth;
import cn.jiguang.verifysdk.inspector.SmsAuth;
import cn.jiguang.verifysdk.listener.ListenerWrapper;
import cn.jiguang.verifysdk.net.AndroidUtils;
import cn.jiguang.verifysdk.net.CryptoUtils;
import cn.jiguang.verifysdk.net.HashUtils;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.net.OperatorUtils;
import cn.jiguang.verifysdk.net.SdkConfig;
import cn.jiguang.verifysdk.net.ServiceStarter;
import cn.jiguang.verifysdk.net.SubscriberInfo;
import cn.jiguang.verifysdk.task.ConfigUpdateTask;
import cn.jiguang.verifysdk.test.TestReporter;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply initForContext, onPreLogin, checkLoginRequest, the auth-in-progress pair,
 * setAuthPageListener, setPageConfigTime and preloadLoginPage. The shared state and flows live
 * here and are reached through the single instance returned by getInstance.
 */
public abstract class VerifyCoreBase {

    /**
     * Application context set by localInit. clearPreLoginCache, setCarrierSwitch, LoginHandler and
     * the carrier dispatch all read it, so it is null until localInit has run with a non-null
     * context.
     */
    public Context appContext;
    /**
     * Set once through setInstance. LoginHandler, initJCore and getAppKey read it back through
     * getInstance, so a subclass instance must be registered before any of them runs.
     */
    private static volatile VerifyCoreBase instance;
    /**
     * While true, which is the default, handleWifiSwitch returns at once. Only after
     * setControlWifiSwitch(false) does the server wifiSwitch value matter.
     */
    private boolean controlWifiSwitch = true;
    /**
     * In-memory count of today's prelogins for this process. Zero means it has not yet been seeded
     * from the stored pre_count, which preLogin does the first time it needs the count.
     */
    private int preLoginCount = 0;

    /**
     * Three-thread pool shared by runAsync, the config update task, the preLogin wait, the
     * loginAuth latch wait and the login and SMS dispatch. A blocked wait here holds one of only
     * three workers.
     */
    public ExecutorService workExecutor = Executors.newFixedThreadPool(3);
    /**
     * Runs the PreLoginTask futures one at a time in submission order, so two prelogin carrier
     * calls from preLogin do not run together.
     */
    public ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Used by loadConfig to block on the config future without taking one of the three
     * workExecutor threads.
     */
    private ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    /**
     * Local switch that isSdkEnabled returns, but only when the core library's own check answers
     * true.
     */
    private static boolean sdkEnabled = true;

    /**
     * Created lazily by getLoginHandler and rebuilt whenever its handler thread has died.
     */
    private Handler loginHandler;

    public HandlerThread handlerThread;

    /**
     * While true, preLogin and loginAuth answer 2008 before either of them claims a running flag.
     */
    public boolean tokenRequesting = false;
    public String ctAppId;
    public String cuAppId;
    public String cmAppId;

    /**
     * Names the flow whose result is in flight: prelogin_info, logintoken_info or smslogin_verify.
     * LoginHandler reads it to remap 6001, and mainHandler reads it to choose the notify call. It
     * is shared by all flows, so the flow that set it last decides how a result is routed.
     */
    public String currentAction;
    /**
     * Passed to shouldSkipLogin by fetchCarrierToken. Nothing in this class changes it from false.
     */
    private boolean pending = false;

    /**
     * Claimed with getAndSet in preLogin. It is cleared in the prelogin verify listener or on a
     * daily-quota rejection. While it is true, loginAuth waits on preLoginLatch and smsLoginAuth
     * refuses with 7002.
     */
    public AtomicBoolean preLoginRunning = new AtomicBoolean(false);
    /**
     * Claimed with getAndSet in loginAuth. It is cleared by the login and SMS result listeners, or
     * when waiting for a prelogin times out or is interrupted. preLogin and smsLoginAuth refuse
     * with 6004 while it is set.
     */
    public AtomicBoolean authRunning = new AtomicBoolean(false);
    /**
     * Claimed by smsLoginAuth and cleared only in its SMS listener, so a second SMS login is
     * refused with 6004 until the first one reports.
     */
    public AtomicBoolean smsAuthRunning = new AtomicBoolean(false);

    /**
     * Created with count 1 by a loginAuth that finds a prelogin running. releasePreLoginLatch
     * counts it down when the prelogin result reaches mainHandler or when the daily quota rejects
     * the prelogin.
     */
    public CountDownLatch preLoginLatch = null;
    /**
     * One-shot guard for initJCore. It is cleared on the first call, so later calls do nothing.
     */
    private boolean needInit = true;
    /**
     * Record of the latest initWithTimeout call. initJCore reports it once the core library is up.
     */
    InitRecord startRecord = null;

    private static boolean initStarted = false;
    /**
     * Default true. When false, syncCollectConfig and syncSecureConfig add a fixed set of ids to
     * the disabled list they send.
     */
    static boolean secureEnabled = true;
    /**
     * Last control given to setCollectControl; isDataEnabled and both sync methods read it.
     */
    static JVerifyCollectControl collectControl;
    static ConfigManager configManager;

    /**
     * Double-checked set on the volatile field. The first non-null instance wins and later calls
     * are ignored, so a second subclass instance never replaces the first.
     */
    public static void setInstance(VerifyCoreBase ins) {
        if (instance == null) {
            synchronized (VerifyCoreBase.class) {
                if (instance == null) {
                    instance = ins;
                }
            }
        }
    }

    public abstract void setPageConfigTime(long createTime);

    /**
     * Accepts values above 5000 and up to 30000 ms. Anything else, including 0 or negatives,
     * becomes 10000. For example, 5000 gives 10000, 5001 stays 5001, 30000 stays 30000 and 30001
     * gives 10000.
     */
    protected int clampTimeout(int input) {
        return input > 5000 && input <= 30000 ? input : 10000;
    }

    /**
     * The register methods forward to static setters on the helper classes, so each listener
     * applies across the process rather than to this instance.
     */
    public static void registerCuccListener(CuccAuth.CuccListener listener) {
        CuccAuth.setListener(listener);
    }

    public static void registerCtccListener(CtccAuth.CtccListener listener) {
        CtccAuth.setListener(listener);
    }

    public static void registerCmListener(CmAuthHelper.CmccListener listener) {
        CmAuthHelper.setListener(listener);
    }

    public static void registerSmsListener(SmsAuth.SmsAuthListener listener) {
        SmsAuth.setListener(listener);
    }

    public static void registerPreloadListener(CallbackHolder.PreloadListener listener) {
        CallbackHolder.setPreloadListener(listener);
    }

    public static void registerConfigManager(ConfigManager manager) {
        configManager = manager;
    }

    public static VerifyCoreBase getInstance() {
        return instance;
    }

    /**
     * Switches both the core library's debug mode and this SDK's Logger together, so debug output
     * from both follows one flag.
     */
    public static void setDebugMode(boolean debug) {
        JCoreInterface.setDebugMode(debug);
        Logger.debugEnabled = debug;
    }

    /**
     * Applies the same switch to the CM helper and, through setCuccSwitch, to the CU helper. The
     * CT helper is left as it is. Before localInit sets appContext, both calls do nothing.
     */
    public void setCarrierSwitch(boolean enabled) {
        if (appContext != null) {
            CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(appContext);
            if (cmAuthHelper != null) {
                cmAuthHelper.setSwitch(enabled);
            }
        }
        setCuccSwitch(enabled);
    }

    private void setCuccSwitch(boolean enabled) {
        if (appContext != null) {
            CuccAuth cuccAuth = CuccAuth.getInstance(appContext);
            if (cuccAuth != null) {
                cuccAuth.setSwitch(enabled);
            }
        }
    }

    /**
     * Uses 10000 ms, which is inside clampTimeout's range and so is kept as given.
     */
    public void init(Context context, RequestCallback<String> callback) {
        this.initWithTimeout(context, 10000, callback);
    }

    /**
     * Callback codes: 8004 with "local init failed." when localInit fails. Otherwise, after the
     * config load: 8000 when localInited and configReady both hold, or else the load code with
     * "config init timeout" for 8005 and "init failed." for anything else. Config loading and the
     * callback run only in the package's own process; in any other process checkMainProcess drops
     * them and the callback never fires.
     */
    public void initWithTimeout(final Context context, int timeout, final RequestCallback<String> callback) {
        // The record's timestamp is in seconds; markStart and markEnd bracket the whole init,
        // including the config wait.
        startRecord = new InitRecord((System.currentTimeMillis() / 1000));
        startRecord.markStart();
        if (!localInit(context)) {
            if (null != callback) {
                callback.onResult(8004, "local init failed.");
            }
            return;
        }
        // Operator reporting and network monitoring run in every process, before the main-process
        // check.
        OperatorUtils.reportOperator(context);
        OperatorUtils.monitorNetwork(context);
        // A caller timeout of 3000 becomes 10000 here, because values of 5000 or below are
        // replaced.
        final int realTimeout = clampTimeout(timeout);
        checkMainProcess(appContext, new RequestCallback<Void>() {
            @Override
            public void onResult(int code, Void data) {
                loadConfig(context, realTimeout, new RequestCallback<Boolean>() {
                    @Override
                    public void onResult(int code, Boolean status) {
                        int realCode = code;
                        String message = "init failed.";
                        // configReady follows the latest load result. The cached-config branch of
                        // loadConfig always reports true.
                        configReady.set(status);
                        if (localInited.get() && configReady.get()) {
                            realCode = 8000;
                            message = "config init success";
                            TestReporter.recordInit(1001, "配置文件初始化成功");
                        } else if (code == 8005) {
                            message = "config init timeout";
                            TestReporter.recordInit(1002, "配置文件初始化失败");
                        }
                        // The record keeps the raw loadConfig code, which can differ from realCode
                        // only in the message chosen for the caller.
                        startRecord.setCode(code);
                        startRecord.markEnd();
                        if (null != callback) {
                            callback.onResult(realCode, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true at once after the first success. Otherwise it sets appContext to the
     * application context, runs the main-process-only setup, and then requires
     * AuthPageFactory.init to succeed. On failure it returns false and leaves localInited false,
     * so the next call repeats the whole sequence, including the main-process setup.
     */
    public boolean localInit(final Context context) {
        if (localInited.get()) {
            return true;
        }
        if (context == null) {
            return false;
        }
        Logger.debug("JVerificationInterface", "JVerificationInterface localInit...version:" + SdkConfig.sdkVersion + " ,buildId:" + (SdkConfig.buildCode + SdkConfig.versionCode));
        TestReporter.recordEnv(7001, "sdk 版本号", SdkConfig.sdkVersion);
        TestReporter.recordEnv(7002, "buildId 版本号", SdkConfig.buildCode + SdkConfig.versionCode);
        // appContext is set before the process check, so the setup below and every later flow use
        // the application context rather than the caller's context.
        final Context appCtx = appContext = context.getApplicationContext();
        // The callback runs synchronously on this thread, before AuthPageFactory.init. Only the
        // ConfigUpdateTask it queues runs later, on workExecutor.
        checkMainProcess(appCtx, new RequestCallback<Void>() {
            @Override
            public void onResult(int code, Void data) {
                workExecutor.execute(new ConfigUpdateTask().create());
                CacheStore.init(appCtx);
                // Runs after CacheStore.init, so a detected key change clears a cache that has
                // already been set up.
                checkAppKeyChange(appCtx);
                initForContext(appCtx);
                new StartupReport((System.currentTimeMillis() / 1000), 0, 0).report(appCtx);
            }
        });
        boolean initted;
        // Failing here leaves appContext set and the main-process setup already done, but
        // localInited stays false.
        if (!(initted = AuthPageFactory.init(appCtx))) {
            Logger.info("JVerificationInterface", "localInit sdk failed: aut localInit failed, local mobile channel init fail");
            TestReporter.recordInit(1006, "本地没有供应商，初始化失败");
            return false;
        }
        Logger.info("JVerificationInterface", "localInit sdk result:aut=" + initted);
        localInited.set(true);
        Logger.info("JVerificationInterface", "localInit sdk done");
        return true;
    }

    /**
     * needInit is cleared before the work is queued, so calls from preLogin, startLoginAuth and
     * smsLoginAuth after the first return at once. The queued work registers the action class,
     * registers with getAppKey (override first), initialises the core, reports the InitRecord
     * created by initWithTimeout and starts the service.
     */
    public void initJCore(final Context context) {
        if (needInit) {
            needInit = false;
            initStarted = true;
            this.runAsync(new Runnable() {
                @Override
                public void run() {
                    JCoreInterface.initAction(SdkType.JVERIFICATION.name(), JVerificationAction.class);
                    JCoreInterface.putSingleExecutor("VERIFY");
                    JCoreManager.register(context, VerifyCoreBase.getInstance().getAppKey(context));
                    JCoreInterface.init(context, true);
                    startRecord.report(context);
                    ServiceStarter.start(context);
                }
            });
        }
    }

    /**
     * With a local config, the callback gets 8000/true at once on the caller's thread, and the
     * config task still runs to refresh it. Without one, a cachedExecutor thread waits up to
     * timeout ms for the task and posts the result to the main looper. The codes are 8000 or 8004
     * from the task result, 8004 on interruption or task failure, and 8005 on timeout.
     */
    private void loadConfig(final Context context, final int timeout, final RequestCallback<Boolean> callback) {
        FutureTask<Boolean> configTask = CallbackHolder.getInstance().createConfigTask(context);
        if (CallbackHolder.getInstance().hasLocalConfig()) {
            callback.onResult(8000, true);
            TestReporter.recordConfig(5010, "本地有缓存，反回成功，并发起检测是否需要更新配置");
            this.runAsync(configTask);
            final CarrierConfig carrierConfig = CallbackHolder.getInstance().getConfig();
            // Applies the wifi rule from the cached config before the refresh started above has
            // finished.
            handleWifiSwitch(context, carrierConfig.wifiSwitch);
        } else {
            this.runAsync(configTask);
            cachedExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    int result = 8004;
                    boolean success = false;
                    try {
                        // Blocks this cachedExecutor thread only. With timeout 10000, a task still
                        // running after ten seconds ends up as 8005 with success false.
                        success = configTask.get(timeout, TimeUnit.MILLISECONDS);
                        result = success ? 8000 : 8004;
                        CarrierConfig carrierConfig = CallbackHolder.getInstance().getConfig();
                        if (carrierConfig != null) {
                            handleWifiSwitch(context, carrierConfig.wifiSwitch);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (TimeoutException e) {
                        Logger.info("JVerificationInterface", "[configPreload] TimeoutException.");
                        result = 8005;
                    }
                    final int finalResult = result;
                    final boolean finalSuccess = success;
                    if (null != callback) {
                        // In this branch the initWithTimeout callback runs on the main thread; in
                        // the cached branch it runs on whatever thread called loadConfig.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(finalResult, finalSuccess);
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Acts only when controlWifiSwitch is false and the server wifiSwitch is non-zero, and only
     * for one manufacturer name, compared in lower case, on Android major versions 6 to 9. If
     * mobile data has not yet been marked allowed, mobile data is on and wifi is connected, it
     * disconnects and reconnects wifi. LoginHandler marks mobile data as allowed on 6000 or 7000.
     * Any error, including a failed version parse, is logged and swallowed.
     */
    @SuppressLint("MissingPermission")
    private void handleWifiSwitch(Context context, int wifiSwitch) {
        TestReporter.recordWifi(6001, "wifi切换开关---本地配置", controlWifiSwitch);
        if (controlWifiSwitch) {
            return;
        }
        boolean wifiSwitchToLocal = wifiSwitch == 0;
        TestReporter.recordWifi(6002, "wifi切换开关---后台配置", wifiSwitchToLocal);
        if (wifiSwitchToLocal) {
            return;
        }
        try {
            String deviceFactoryName = Build.MANUFACTURER;
            String androidVersion = "";
            int versionNum = 0;
            androidVersion = Build.VERSION.RELEASE;
            // Only the first character of the release is parsed: "8.1" gives 8 and "6.0.1" gives
            // 6. A release starting with a non-digit throws and is caught below.
            versionNum = Integer.parseInt(androidVersion.substring(0, 1));
            TestReporter.recordWifi(6003, "设备信息", deviceFactoryName, versionNum);
            if (deviceFactoryName != null && deviceFactoryName.toLowerCase().equals("oppo")
                    && versionNum >= 6 && versionNum <= 9) {
                boolean isMobileAllow = PreferenceManager.getInstance().isMobileDataAllowed(context);
                boolean isMobileDataEnable = AndroidUtils.isMobileDataEnabled(context, true);
                boolean isWifiConnected = AndroidUtils.isWifiNetwork(context);
                TestReporter.recordWifi(6004, "网络情况", isMobileAllow, isMobileDataEnable, isWifiConnected);
                Logger.info("JVerificationInterface", "mobileDataAllow = " + isMobileAllow +
                        " mobileDataEnable " + isMobileDataEnable + " isWifiConnected " + isWifiConnected);
                if (!isMobileAllow && isMobileDataEnable && isWifiConnected) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // The disconnect and reconnect pair is done only when all three network checks
                    // above agree.
                    wifiManager.disconnect();
                    wifiManager.reconnect();
                }
            }
        } catch (Throwable e) {
            Logger.error("JVerificationInterface", "change wifi error:" + e.getMessage());
        }
    }

    /**
     * All async work sent through here shares the three-thread workExecutor.
     */
    public void runAsync(Runnable runnable) {
        workExecutor.execute(runnable);
    }

    /**
     * Does nothing before localInit succeeds. After that it clears the cache of each of the three
     * carrier helpers that exists.
     */
    public void clearPreLoginCache() {
        Logger.info("JVerificationInterface", "clearPreLoginCache");
        if (!localInited.get()) {
            return;
        }
        AuthPageController cmController = CmAuthHelper.getInstance(appContext);
        if (null != cmController) {
            cmController.clearCache();
        }
        AuthPageController cuccController = CuccAuth.getInstance(appContext);
        if (null != cuccController) {
            cuccController.clearCache();
        }
        CtccAuth ctccAuth = CtccAuth.getInstance(appContext);
        if (null != ctccAuth) {
            ctccAuth.clearCache();
        }
    }

    /**
     * Asks only the helper that matches the cached operator code; CMHK shares the CM helper. An
     * unknown code, a missing helper or any throwable gives false. preLogin treats false as
     * needing a real prelogin, which counts against the daily limit.
     */
    public boolean isPreLoginCacheValid(final Context context) {
        String[] operatorInfo = OperatorUtils.getCachedOperatorInfo(context);
        String operator = operatorInfo[0];
        Logger.debug("JVerificationInterface", "isValidePreloginCache android get net operator=" + operator);
        try {
            if ("CT".equals(operator)) {
                CtccAuth ctccAuth = CtccAuth.getInstance(context);
                if (ctccAuth != null) {
                    return ctccAuth.isCacheValid();
                }
            } else if ("CM".equals(operator) || "CMHK".equals(operator)) {
                CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(context);
                if (cmAuthHelper != null) {
                    return cmAuthHelper.isCacheValid();
                }
            } else if ("CU".equals(operator)) {
                CuccAuth cuccAuth = CuccAuth.getInstance(context);
                if (cuccAuth == null) {
                    return false;
                }
                return cuccAuth.isCacheValid();
            }
        } catch (Throwable e) {
            Logger.error("JVerificationInterface", "android call isValidePreloginCache throwable:" + e.getMessage());
        }
        return false;
    }

    /**
     * Calls back synchronously with code 0 only when the current process name equals the package
     * name, which is the app's default process. In any other process, or when either name is null,
     * the callback is never called and the caller learns nothing of the skip.
     */
    private synchronized void checkMainProcess(final Context context, final RequestCallback<Void> callback) {
        String processName = AndroidUtils.getProcessName();
        String packageName = context.getPackageName();
        if (processName != null && packageName != null && context.getPackageName().equals(processName)) {
            callback.onResult(0, null);
        } else {
            Logger.debug("JVerificationInterface", "need not do this in other process :" + processName);
        }
    }

    /**
     * Called from localInit's main-process setup, after the cache store is initialised and the app
     * key is checked.
     */
    public abstract void initForContext(Context context);

    /**
     * Set only by a successful localInit; initWithTimeout, clearPreLoginCache, checkPreLoginEnable
     * and isReady read it.
     */
    public final AtomicBoolean localInited = new AtomicBoolean();

    /**
     * Written from the loadConfig result inside initWithTimeout; checkPreLoginEnable and
     * smsLoginAuth require it.
     */
    public final AtomicBoolean configReady = new AtomicBoolean();

    /**
     * Both local setup and the config load must have succeeded; either one alone gives false.
     */
    public boolean isReady() {
        return localInited.get() && configReady.get();
    }

    /**
     * Treats a change in the app key as a reset. That covers an empty stored key, the literal text
     * "null", or a stored key that differs case-insensitively from AndroidUtils.getAppKey. On a
     * reset, preferences are wiped, the new key is stored and the cache store is cleared. Stored
     * "ABC" with current "abc" counts as unchanged.
     */
    private synchronized void checkAppKeyChange(Context context) {
        String oldAppKey = PreferenceManager.getInstance().getAppKey(context);
        String newAppKey = AndroidUtils.getAppKey(context);
        if (HashUtils.isEmpty(oldAppKey) || "null".equals(oldAppKey) || !oldAppKey.equalsIgnoreCase(newAppKey)) {
            Logger.info("JVerificationInterface", "We found the appKey is changed, will re-register");
            PreferenceManager.getInstance().clear(context);
            PreferenceManager.getInstance().saveAppKey(context, newAppKey);
            CacheStore.clear(context);
            TestReporter.recordInit(1005, "appKey不相同或者为空，清空配置");
        }
    }

    /**
     * Checks run in this order, and the first failure sets the code: no SIM gives 201602, mobile
     * data off gives 201603, airplane mode gives 201604, an unknown or null operator gives 201605,
     * and 0 otherwise. A null context returns 201601 before anything is recorded. tmp must be
     * non-null because its what receives the record's result code. needRecord decides whether the
     * record is reported.
     */
    public int checkVerifyEnable(Context context, boolean needRecord, Message tmp, boolean needReportWhenSuccess) {
        int resultCode = 0;
        VerifyEnableRecord verifyEnableRecord = new VerifyEnableRecord((System.currentTimeMillis() / 1000));
        if (null == context) {
            Logger.error("JVerificationInterface", "[checkVerifyEnable] - context is null!");
            Log.i("JVerificationInterface", "[checkVerifyEnable] - context is null!");
            return 201601;
        }
        boolean isSimCardInsert = AndroidUtils.hasSimCard(context);
        boolean isAeroplaneEnable = AndroidUtils.isAirplaneModeOn(context);
        String[] operatorInfo = OperatorUtils.getCachedOperatorInfo(context);
        String netOperator = operatorInfo[0];
        // operatorInfo[1] must be numeric text, or Integer.valueOf throws NumberFormatException
        // out of this method.
        int netType = Integer.valueOf(operatorInfo[1]);
        // Net type 0 or 2 means no mobile data, and 2 or 3 means wifi. So "3" sets both flags, "1"
        // sets only mobile, and "2" sets only wifi, which gives 201603 when a SIM is present.
        boolean isMobileNetEnable = netType != 0 && netType != 2;
        boolean isWifiNetEnable = netType == 2 || netType == 3;
        TestReporter.recordEnv(7003, "是否有sim卡", isSimCardInsert);
        TestReporter.recordEnv(7004, "是否为飞行模式", isAeroplaneEnable);
        TestReporter.recordEnv(7005, "是否打开数据流量", isMobileNetEnable);
        TestReporter.recordEnv(7006, "网络数据类型", netType);
        if (!isSimCardInsert) {
            resultCode = 201602;
            Logger.info("JVerificationInterface", " mobile network enable " + isMobileNetEnable);
            Log.i("JVerificationInterface", " mobile network enable " + isMobileNetEnable);
        } else if (!isMobileNetEnable) {
            resultCode = 201603;
        } else if (isAeroplaneEnable) {
            resultCode = 201604;
        } else {
            if (netOperator == null || netOperator.equals("UNKNOWN")) {
                resultCode = 201605;
            }
            Logger.debug("JVerificationInterface", "check netOperator is :" + netOperator + ",  network type :" + netType +
                    ",result：" + resultCode + ",isMobileNetEnable:" + isMobileNetEnable);
        }
        verifyEnableRecord.setMobileNetEnable(isMobileNetEnable);
        verifyEnableRecord.setWifiNetEnable(isWifiNetEnable);
        verifyEnableRecord.setNetType(netType);
        boolean succeed = resultCode == 0;
        verifyEnableRecord.setSucceed(succeed);
        // Filled whether or not the check passed, so callers can read the record code even on
        // success.
        tmp.what = verifyEnableRecord.getResultCode();
        if (needRecord) {
            verifyEnableRecord.report(context);
        }
        Log.i("JVerificationInterface", resultCode + "");
        return resultCode;
    }

    public String getNetOperator(Context context) {
        return OperatorUtils.getCachedOperatorInfo(context)[0];
    }

    /**
     * Runs on the main looper. what 11 notifies the request directly. what 12 comes from
     * LoginHandler with the final code in arg1 and is routed by currentAction. Only the prelogin
     * branch releases preLoginLatch, which lets a waiting loginAuth continue. Other what values
     * are ignored, and msg.obj must be an AuthRequest or the cast throws.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AuthRequest authRequest = (AuthRequest) msg.obj;

            switch (msg.what) {
                case 11: {
                    authRequest.setResultCode(msg.arg1);
                    authRequest.notifyResult();
                    break;
                }
                case 12: {
                    authRequest.setResultCode(msg.arg1);
                    // Routing depends on the currentAction at delivery time, not at request time,
                    // so a flow started in between changes which notify call runs.
                    if ("logintoken_info".equals(currentAction)) {
                        authRequest.notifyLoginResult();
                    } else if ("prelogin_info".equals(currentAction)) {
                        authRequest.notifyPreLoginResult();
                        // Released after notifyPreLoginResult, so the prelogin outcome is
                        // delivered before a waiting loginAuth resumes.
                        releasePreLoginLatch();
                    } else if ("smslogin_get".equals(currentAction)) {
                        authRequest.notifySmsResult();
                    } else if ("smslogin_verify".equals(currentAction)) {
                        authRequest.notifySmsResult();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * Creates the handler thread and its handler lazily, and rebuilds both when the thread has
     * died, for example after VerifyHandlerThread caught a throwable and its loop ended. getLooper
     * waits until the started thread has a looper, and it returns null only if the thread is no
     * longer alive. In that case the handler falls back to the main looper.
     */
    public Handler getLoginHandler() {
        if (loginHandler == null || handlerThread == null || !handlerThread.isAlive()) {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new VerifyHandlerThread("VERIFY_HANDLE");
                handlerThread.start();
            }
            Looper looper = handlerThread.getLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            loginHandler = new LoginHandler(looper);
        }
        return loginHandler;
    }

    /**
     * Only false lets handleWifiSwitch go on to the server value; it is read at the next config
     * load.
     */
    public void setControlWifiSwitch(boolean sw) {
        Logger.debug("JVerificationInterface", "setControlWifiSwitch:" + sw);
        controlWifiSwitch = sw;
    }

    /**
     * Receives carrier outcomes, with what as the result code and obj as the AuthRequest. A
     * request already marked done is dropped. Any other message ends the same way: it cancels
     * pending 2005 messages for the request, marks it done and forwards what=12 to mainHandler
     * with the final code in arg1.
     */
    public class LoginHandler extends Handler {

        LoginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug("JVerificationInterface", "login handler got msg:" + msg.what);
            AuthRequest rawRequest = (AuthRequest) msg.obj;
            // Because the first handled message marks the request done, a late carrier result
            // after a timeout, or a timeout after a result, is ignored.
            if (rawRequest.done) {
                Logger.debug("JVerificationInterface", "alreadyDone Login not send:" + msg.what);
                return;
            }
            boolean fail = false;
            // code starts as the incoming what and is changed only by the 6001 and
            // network-environment cases. fail can still replace it with 2014 when the message is
            // sent.
            int code = msg.what;
            rawRequest.reporter.code = msg.what;
            switch (msg.what) {
                case 6002: {
                    if (rawRequest.operator.equals("SMS")) {
                        rawRequest.message = "sms login canceled";
                    } else {
                        rawRequest.message = "fetch loginToken canceled";
                    }
                    break;
                }
                // Under prelogin_info a 6001 is passed on as 7001 with "preLogin failed". Under
                // the SMS actions the code stays 6001 and the message is left unchanged.
                case 6001: {
                    if ("logintoken_info".equals(currentAction)) {
                        code = 6001;
                        rawRequest.message = "fetch loginToken failed";
                    } else if ("prelogin_info".equals(currentAction)) {
                        code = 7001;
                        rawRequest.message = "preLogin failed";
                    }
                    break;
                }
                case 6006: {
                    rawRequest.message = "prelogin scrip expired.";
                    break;
                }
                case 2005: {
                    rawRequest.message = "request timeout";
                    break;
                }
                // The config refresh runs on workExecutor while 2017 is still forwarded as the
                // result of this request.
                case 2017: {
                    rawRequest.message = "carrier config invalid.";
                    runAsync(new Runnable() {
                        @Override
                        public void run() {
                            CallbackHolder.getInstance().refreshConfig(appContext, null);
                        }
                    });
                    break;
                }
                // Marks mobile data as allowed, which stops handleWifiSwitch from toggling wifi on
                // later loads. It then replaces the carrier token in rawRequest.message with an
                // encrypted JSON payload. If the core app key is empty, or building or encrypting
                // the payload throws, token stays empty and the request fails with 2014 instead of
                // 6000.
                case 6000: {
                    PreferenceManager.getInstance().setMobileDataAllowed(appContext, true);
                    String appKey = JCoreInterface.getAppKey();
                    long uid = JCoreInterface.getUid();
                    String token = "";
                    if (!TextUtils.isEmpty(appKey)) {
                        try {
                            JSONObject content = new JSONObject();
                            content.put("version", 6);
                            content.put("appId", rawRequest.appId);
                            content.put("uid", uid);
                            content.put("token", rawRequest.message);
                            content.put("carrier", rawRequest.reporter.carrier);
                            content.put("gwAuth", rawRequest.gwAuth);
                            content.put("platform", "a");
                            content.put("time", System.currentTimeMillis() / 1000);
                            content.put("type", "login");
                            content.put("sdk_ver", SdkConfig.sdkVersion);
                            // operatorType starts as "0". CM gives "1", or "4" when the cached net
                            // operator is CMHK. CU gives "2" and CT gives "3".
                            content.put("operatorType", "0");
                            if ("CM".equals(rawRequest.operator)) {
                                String op = getNetOperator(appContext);
                                if ("CMHK".equals(op)) {
                                    content.put("operatorType", "4");
                                } else {
                                    content.put("operatorType", "1");
                                }
                            } else if ("CU".equals(rawRequest.operator)) {
                                content.put("operatorType", "2");
                            } else if ("CT".equals(rawRequest.operator)) {
                                content.put("operatorType", "3");
                            }
                            // An empty SIM value is sent as "". Otherwise only the 16 characters
                            // at indexes 8 to 23 of its hash are sent; ci below is handled the
                            // same way.
                            String iccid = SubscriberInfo.getSimInfo(appContext, "");
                            if (!"".equals(iccid)) {
                                iccid = HashUtils.hash(iccid).substring(8, 24);
                            }
                            content.put("si", iccid);

                            String ccid = SubscriberInfo.getCardInfo(appContext, "");
                            if (!"".equals(ccid)) {
                                ccid = HashUtils.hash(ccid).substring(8, 24);
                            }
                            content.put("ci", ccid);

                            String maskedPhone = rawRequest.maskedPhone;
                            int tp = 0;
                            try {
                                if (!TextUtils.isEmpty(maskedPhone)) {
                                    // Masking characters are stripped and the rest is parsed as a
                                    // number shifted left by two. "138****1234" becomes 1381234,
                                    // and 1381234 << 2 is 5524936. Text that does not parse leaves
                                    // tp at 0.
                                    tp = Integer.parseInt(maskedPhone.replaceAll("\\*", "").trim()) << 2;
                                }
                            } catch (Throwable tt) {
                                tt.printStackTrace();
                            }
                            content.put("tp", tp);

                            String deviceId = JCoreInterface.getDeviceId(appContext);
                            // A null device id is sent as an empty string, so the di key is always
                            // present in the payload.
                            if (null == deviceId) {
                                deviceId = "";
                            }
                            content.put("di", deviceId);
                            content.put("sm", AndroidUtils.getSimMark(appContext, ""));
                            content.put("sd", SubscriberInfo.getSimDetail(appContext, ""));
                            content.put("ip", PreferenceManager.getInstance().getIp(appContext));
                            content.put("core_sdk_ver", JConstants.SDK_VERSION);
                            Logger.debug("JVerificationInterface", "code_login_succeed dataJson keys:" + content.names());
                            // the encryption key is derived from the app key hash
                            appKey = HashUtils.hash(appKey).substring(8, 24);
                            token = CryptoUtils.encrypt(content.toString(), appKey);
                        } catch (Throwable e) {
                            Logger.debug("JVerificationInterface", "token encrypt error:" + e.getMessage());
                        }
                    } else {
                        Logger.debug("JVerificationInterface", "token not encrypted , appKey is:  " + appKey + " , uid is :  " + uid);
                    }
                    if (!TextUtils.isEmpty(token)) {
                        rawRequest.message = token;
                    } else {
                        // The reporter records 2014 and fail makes arg1 2014 as well, so the
                        // caller sees 2014 rather than 6000.
                        rawRequest.reporter.code = 2014;
                        rawRequest.reporter.message = "internal error while requesting token";
                        fail = true;
                    }
                    break;
                }
                case 2006: {
                    rawRequest.message = "fetch config failed";
                    break;
                }
                // All eight environment codes collapse to 2016 for the caller and the reporter.
                // The message keeps the original code and msg.arg1. For example, what 201603 with
                // arg1 5 gives "network type not supported resultCode:  201603 envCode:5" and
                // forwards 2016.
                case 201601:
                case 201602:
                case 201603:
                case 201604:
                case 201605:
                case 201606:
                case 201607:
                case 201608: {
                    rawRequest.message = "network type not supported resultCode:  " + code + " envCode:" + msg.arg1;
                    code = 2016;
                    rawRequest.reporter.code = 2016;
                    break;
                }
                case 6005: {
                    rawRequest.message = "login failed.Should invoke preLogin before loginAuth.";
                    break;
                }
                case 7000: {
                    // A successful prelogin also marks mobile data as allowed, just as a 6000
                    // login does.
                    PreferenceManager.getInstance().setMobileDataAllowed(appContext, true);
                    rawRequest.message = "preLogin success";
                    break;
                }
                case 7001: {
                    rawRequest.message = "preLogin failed";
                    break;
                }
                default:
                    break;
            }
            // Handler.removeMessages drops queued 2005 messages carrying this same request object,
            // which is the code preLogin and loginAuth pass to scheduleTimeout.
            removeMessages(2005, rawRequest);
            // Marked done before the result is posted, so any message for this request that
            // arrives later hits the done check above.
            rawRequest.markDone();
            Message retMsg = VerifyCoreBase.getInstance().mainHandler.obtainMessage();
            retMsg.what = 12;
            retMsg.obj = rawRequest;
            if (fail) {
                retMsg.arg1 = 2014;
            } else {
                retMsg.arg1 = code;
            }
            VerifyCoreBase.getInstance().mainHandler.sendMessage(retMsg);
        }
    }

    /**
     * Checks only connectivity, not init state. A failure dispatches 2003 "network not reachable"
     * to the wrapper.
     */
    public boolean checkSmsEnable(Context context, ListenerWrapper listenerWrapper) {
        boolean enable = true;
        int code = 0;
        String content = "";
        if (!AndroidUtils.isNetworkConnected(context)) {
            enable = false;
            code = 2003;
            content = "network not reachable";
            TestReporter.recordCheck(2003, "没有网络");
        }
        if (!enable) {
            if (null != listenerWrapper) {
                listenerWrapper.dispatch(code, content);
            }
        }
        Logger.debug("JVerificationInterface", "checkSmsEnable:" + enable);
        return enable;
    }

    /**
     * Checks run in this order, and the first failure wins: null context, local init, config,
     * network. The first three give 2002, and no network gives 2003. A failure is reported and
     * dispatched and returns false before any running flag is touched.
     */
    public boolean checkPreLoginEnable(Context context,
                                       ListenerWrapper listenerWrapper,
                                       LoginReporter reporter) {
        boolean enable = true;
        int code = 0;
        String content = "";
        if (null == context) {
            enable = false;
            code = 2002;
            content = "sdk init failed, context is null";
        } else if (!localInited.get()) {
            enable = false;
            code = 2002;
            content = "sdk init failed";
            TestReporter.recordCheck(2001, "本地还没有初始化成功");
        } else if (!configReady.get()) {
            enable = false;
            code = 2002;
            content = "sdk init failed,config is null";
            TestReporter.recordCheck(2002, "配置还没有初始化成功");
        } else if (!AndroidUtils.isNetworkConnected(context)) {
            enable = false;
            code = 2003;
            content = "network not reachable";
            TestReporter.recordCheck(2003, "没有网络");
        }
        if (!enable) {
            // A null context skips the report because report needs a context; the wrapper is still
            // told.
            if (null != context && null != reporter) {
                reporter.code = code;
                reporter.message = content;
                reporter.markEnd();
                reporter.report(context);
            }
            if (null != listenerWrapper) {
                listenerWrapper.dispatch(code, content);
            }
        }
        return enable;
    }

    /**
     * Called after the enable checks and before the concurrency guards in preLogin and loginAuth.
     * Returning false ends the flow with nothing further dispatched from here.
     */
    public abstract boolean onPreLogin(ListenerWrapper listenerWrapper, LoginReporter reporter);

    public abstract void verifyWithoutPage(final Context context, int timeout, final ListenerWrapper wrapper);

    /**
     * The enable checks and onPreLogin run before any flag is touched. preLoginRunning is then
     * claimed with getAndSet, so only one prelogin passes at a time. Once it is claimed, the quota
     * rejections clear it directly and the verify listener clears it for every carrier result. Any
     * throwable is logged only, with no dispatch.
     */
    public void preLogin(final Context context, int timeout, final ListenerWrapper wrapper) {
        try {
            final int actualTimeout = clampTimeout(timeout);

            Handler handler = getLoginHandler();
            // Timestamps are in seconds; the request and its reporter share the session id and the
            // clamped timeout.
            final AuthRequest request = new AuthRequest(context, handler, AuthRequest.RequestType.PreLogin, System.currentTimeMillis() / 1000, actualTimeout);
            request.reporter = new LoginReporter(request.requestType, request.sessionId, request.startTime, request.timeoutMillis);
            request.reporter.markStart();
            request.reporter.coreId = VerifyCoreBase.getCoreId(context);

            if (!checkPreLoginEnable(context, wrapper, request.reporter)) {
                return;
            }

            // Runs before onPreLogin, so the core library starts even when the subclass then stops
            // the flow.
            initJCore(context);

            if (!onPreLogin(wrapper, request.reporter)) {
                return;
            }

            if (tokenRequesting) {
                request.reporter.code = 2008;
                request.reporter.message = "Token requesting, please try again later";
                wrapper.dispatch(request.reporter.code, request.reporter.message);
                request.reporter.report(context);
                return;
            }

            // Only checks authRunning, without claiming it, so a running loginAuth blocks new
            // prelogins but not the other way round.
            if (authRunning.get()) {
                request.reporter.code = 6004;
                request.reporter.message = "authorization requesting, please try again later";
                wrapper.dispatch(request.reporter.code, request.reporter.message);
                request.reporter.report(context);
                return;
            }

            if (preLoginRunning.getAndSet(true)) {
                request.reporter.code = 7002;
                request.reporter.message = "preLogin requesting, please try again later";
                wrapper.dispatch(request.reporter.code, request.reporter.message);
                request.reporter.report(context);
                return;
            }


            // prelogin requests are limited per day; the stored count resets when the day changes
            if (!isPreLoginCacheValid(context)) {
                // Reached only when no valid prelogin cache exists, so cache hits are not counted.
                // With preLoginCount at 0, the stored record seeds it. On the same day, a stored
                // count above 100 rejects with 7003, and otherwise the count becomes the stored
                // count plus 1. A different day resets it to 1, and no record gives 1. The new
                // count is then saved.
                if (preLoginCount == 0) {
                    String preLoginInfo = PreferenceManager.getInstance().getPreLoginInfo(context);
                    if (!TextUtils.isEmpty(preLoginInfo)) {
                        JSONObject infoJSON = new JSONObject(preLoginInfo);
                        String preLoginTime = infoJSON.get("pre_time").toString();
                        int count = infoJSON.getInt("pre_count");

                        double lastTime = Double.parseDouble(preLoginTime);
                        // Flooring to a multiple of 86,400,000 ms gives the start of the UTC day.
                        // 90,000,000 becomes 86,400,000, so any two times on the same UTC day
                        // compare equal.
                        double lastDateTime = lastTime - (lastTime % (1000 * 60 * 60 * 24));

                        double current = System.currentTimeMillis();
                        double currentDateTime = current - (current % (1000 * 60 * 60 * 24));
                        Logger.debug("JVerificationInterface", "prelogin count:" + count + " last prelogin:" + (long) lastDateTime + ", current time:" + (long) currentDateTime);

                        if (lastDateTime == currentDateTime) {
                            if (count > 100) {
                                Logger.warn("JVerificationInterface", "preLogin , The number of consumption is full today");
                                request.reporter.code = 7003;
                                request.reporter.message = "preLogin , The number of consumption is full today";
                                // Clears the flag and releases the latch before returning, so a
                                // waiting loginAuth continues instead of waiting out its timeout.
                                preLoginRunning.set(false);
                                wrapper.dispatch(request.reporter.code, request.reporter.message);
                                request.reporter.report(context);
                                releasePreLoginLatch();
                                return;
                            }
                            // preLoginCount is 0 on this path, so a stored count of 7 today gives
                            // 8.
                            preLoginCount += count + 1;

                        } else {
                            preLoginCount = 1;
                        }
                    } else {
                        preLoginCount += 1;
                    }
                    savePreLoginCount("JVerificationInterface", preLoginCount, context);
                } else {
                    Logger.debug("JVerificationInterface", "same lifecyle, prelogin count:" + preLoginCount);
                    // The counter is incremented and saved before the limit check, so the rejected
                    // attempt is counted too. A count of 100 becomes 101 and is rejected with
                    // 7003.
                    preLoginCount += 1;
                    savePreLoginCount("JVerificationInterface", preLoginCount, context);

                    if (preLoginCount > 100) {
                        Logger.warn("JVerificationInterface", "preLogin , The number of consumption is full today");
                        request.reporter.code = 7003;
                        request.reporter.message = "preLogin , The number of consumption is full today";
                        preLoginRunning.set(false);
                        wrapper.dispatch(request.reporter.code, request.reporter.message);
                        request.reporter.report(context);
                        releasePreLoginLatch();
                        return;
                    }
                }
            }

            // Set before the request is scheduled, so LoginHandler and mainHandler route this
            // result as a prelogin.
            currentAction = "prelogin_info";
            request.setVerifyListener(new VerifyListener() {
                @Override
                public void onResult(int result, String desc, String token, final JSONObject jo) {
                    Logger.debug("JVerificationInterface", "preLogin verifyCall done:" + request);
                    // Cleared before dispatch, so the caller's callback can start a new prelogin
                    // straight away.
                    preLoginRunning.set(false);
                    wrapper.dispatch(result, desc, token, request.maskedPhone, jo);
                }
            });
            Logger.debug("JVerificationInterface", "preLogin verifyCall:" + request);

            // Message 2005 is the same code LoginHandler removes once a result for this request is
            // handled.
            request.scheduleTimeout(2005, actualTimeout);
            workExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // A worker waits on the future while singleExecutor runs the task, so prelogin
                    // carrier calls stay serial while the wait is bounded by actualTimeout.
                    FutureTask<Boolean> future = new FutureTask<Boolean>(new PreLoginTask(request));
                    singleExecutor.execute(future);
                    try {
                        future.get(actualTimeout, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException e) {
                        // cancel(true) interrupts the task. No result is sent from here on
                        // timeout, unlike other failures, which send 7001.
                        future.cancel(true);
                    } catch (Throwable th) {
                        request.sendResult(7001);
                    }
                }
            });
        } catch (Throwable th) {
            Logger.warn("JVerificationInterface", "preLogin unknown error :", th);
        }
    }

    /**
     * Stores the current time in ms as pre_time with the count. A JSONException reaches preLogin's
     * catch-all, which only logs it.
     */
    private void savePreLoginCount(String tag, int count, Context context) throws JSONException {
        Logger.info(tag, "preLogin preloginCount:" + count);
        JSONObject infoJSON = new JSONObject();
        infoJSON.put("pre_time", System.currentTimeMillis());
        infoJSON.put("pre_count", count);
        PreferenceManager.getInstance().savePreLoginInfo(context, infoJSON);
    }

    /**
     * Gate for startLoginAuth; returning false skips fetchCarrierToken without sending anything
     * from here.
     */
    protected abstract boolean checkLoginRequest(AuthRequest request);

    /**
     * Wraps one prelogin request for singleExecutor. Any throwable inside is logged and turned
     * into false, so the future itself does not fail for those errors.
     */
    private class PreLoginTask implements Callable {

        private AuthRequest request;

        public PreLoginTask(AuthRequest authRequest) {
            request = authRequest;
        }

        @Override
        public Object call() throws Exception {
            return runPreLoginTask();
        }

        public Boolean runPreLoginTask() {
            try {
                // A false result ends the task without sending anything from here.
                boolean result = CallbackHolder.getInstance().checkConfig(true, "logintoken_info", request);
                if (!result) {
                    return false;
                }
                if (request == null) {
                    return false;
                }
                // A config that does not support logintoken_info fails with 4033 and "appkey is
                // not support login".
                if (!request.config.supports("logintoken_info")) {
                    request.message = "appkey is not support login";
                    request.sendResult(4033);
                    return false;
                }
                String operator = OperatorUtils.getCachedOperatorInfo(request.context)[0];
                Logger.debug("JVerificationInterface", "android get net operator=" + operator);
                callPreLogin(operator, request);
                return true;
            } catch (Throwable th) {
                Logger.error("JVerificationInterface", "run PreLoginTaskCallable error:", th);
                return false;
            }
        }
    }

    /**
     * A null config sends 2006. Otherwise the request goes to the helper for CT, CM/CMHK or CU,
     * and an unknown operator sends 7001. A known operator whose helper is missing sends 2018:
     * operator "CU" with no helper gives the message "Local unsupported CU".
     */
    private void callPreLogin(String operator, AuthRequest request) {
        Logger.debug("JVerificationInterface", "callPreLogin  ,operator is :" + operator);
        if (request.config == null) {
            request.sendResult(2006);
            return;
        }
        if ("CT".equals(operator)) {
            CtccAuth ctccAuth = CtccAuth.getInstance(request.context);
            if (ctccAuth != null) {
                ctccAuth.preLogin(appContext, null, request, null);
                return;
            }
        } else if ("CM".equals(operator) || "CMHK".equals(operator)) {
            CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(appContext);
            if (cmAuthHelper != null) {
                cmAuthHelper.preLogin(null, request, null);
                return;
            }
        } else if ("CU".equals(operator)) {
            CuccAuth cuccAuth = CuccAuth.getInstance(appContext);
            if (cuccAuth != null) {
                cuccAuth.preLogin(null, request, null);
                return;
            }
        } else {
            request.sendResult(7001);
            return;
        }
        request.message = "Local unsupported " + operator;
        request.sendResult(2018);
    }

    /**
     * The count check makes extra calls no-ops. The latch is null until a loginAuth has had to
     * wait for a prelogin.
     */
    private void releasePreLoginLatch() {
        if (preLoginLatch != null) {
            if (preLoginLatch.getCount() > 0) {
                preLoginLatch.countDown();
            }
        }
    }

    /**
     * Runs the same enable and onPreLogin checks as preLogin, then claims authRunning with
     * getAndSet, so a second loginAuth gets 6004. If a prelogin is in flight, a fresh latch is
     * created and a worker waits up to timeout ms. Release continues with startLoginAuth, expiry
     * reports 2005 and interruption reports 7001; both clear authRunning. Otherwise startLoginAuth
     * runs at once on the caller's thread.
     */
    public void loginAuth(final Context context, final LoginSettings settings, final ListenerWrapper wrapper) {
        try {
            int originTimeout = settings.getTimeout();
            final boolean autoFinish = settings.isAutoFinish();
            // Wraps the settings' auth page listener; startLoginAuth passes its target to
            // setAuthPageListener.
            final ListenerWrapper<AuthPageEventListener> listenerWrapper = new ListenerWrapper<AuthPageEventListener>(settings.getAuthPageEventListener(), ListenerWrapper.ListenerType.AUTHPAGEEVENTLISTENER);
            final int timeout = clampTimeout(originTimeout);
            Handler handler = getLoginHandler();
            final AuthRequest request = new AuthRequest(context, handler, AuthRequest.RequestType.LoginAuth, System.currentTimeMillis() / 1000, timeout);
            request.reporter = new LoginReporter(request.requestType, request.sessionId, request.startTime, request.timeoutMillis);

            if (!checkPreLoginEnable(context, wrapper, request.reporter)) {
                return;
            }

            if (!onPreLogin(wrapper, request.reporter)) {
                return;
            }

            if (tokenRequesting) {
                request.reporter.code = 2008;
                request.reporter.message = "Token requesting, please try again later";
                wrapper.dispatch(request.reporter.code, request.reporter.message);
                request.reporter.report(context);
                return;
            }

            if (authRunning.getAndSet(true)) {
                request.reporter.code = 6004;
                request.reporter.message = "authorization requesting, please try again later";
                wrapper.dispatch(request.reporter.code, request.reporter.message);
                request.reporter.report(context);
                return;
            }

            if (preLoginRunning.get()) {
                Logger.info("JVerificationInterface", "we found a prelogin is running, we will continue login auth after prelogin results");
                // A new latch replaces the field each time, so releasePreLoginLatch counts down
                // only the one created by the latest waiting loginAuth.
                preLoginLatch = new CountDownLatch(1);
                workExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean status = preLoginLatch.await(timeout, TimeUnit.MILLISECONDS);
                            if (status) {
                                Logger.info("JVerificationInterface", "prelogin finished, we will continue and timeout is reset");
                                startLoginAuth(wrapper, timeout, autoFinish, listenerWrapper, request);
                            } else {
                                Logger.info("JVerificationInterface", "prelogin not finished and timeout");
                                request.reporter.code = 2005;
                                request.reporter.message = "prelogin not finished and timeout";
                                authRunning.set(false);
                                wrapper.dispatch(request.reporter.code, request.reporter.message);
                                request.reporter.report(context);
                            }
                        } catch (InterruptedException e) {
                            Logger.info("JVerificationInterface", "preLogin fail, an InterruptedException occurs while prelogin waiting" + e.getLocalizedMessage());
                            request.reporter.code = 7001;
                            request.reporter.message = "preLogin fail, an InterruptedException occurs while prelogin waiting" + e.getLocalizedMessage();
                            authRunning.set(false);
                            wrapper.dispatch(request.reporter.code, request.reporter.message);
                            request.reporter.report(context);
                        }
                    }
                });
                return;
            }
            startLoginAuth(wrapper, timeout, autoFinish, listenerWrapper, request);
        } catch (Throwable th) {
            Logger.debug("JVerificationInterface", "loginAuth error:" + th);
        }
    }

    /**
     * Sets currentAction to logintoken_info, so the login result is routed to notifyLoginResult.
     * It starts the core library, installs the page listener and result listener, schedules the
     * 2005 timeout and dispatches the carrier call on workExecutor.
     */
    private void startLoginAuth(final ListenerWrapper wrapper, int timeout, boolean autoFinish, final ListenerWrapper<AuthPageEventListener> listenerWrapper, final AuthRequest request) {
        currentAction = "logintoken_info";
        initJCore(appContext);
        request.autoFinish = autoFinish;
        Logger.debug("JVerificationInterface", "loginAuth verifyCall:" + request);

        setAuthPageListener(listenerWrapper.getTarget());

        request.setVerifyListener(new VerifyListener() {
            @Override
            public void onResult(int result, String desc, String token, final JSONObject jo) {
                // authRunning is cleared only when isAuthInProgress reports false after
                // setAuthRunning(false).
                setAuthRunning(false);
                Logger.debug("JVerificationInterface", "loginAuth verifyCall done:" + request);
                if (!isAuthInProgress()) {
                    authRunning.set(false);
                }
                wrapper.dispatch(result, desc, token, jo);
            }
        });
        request.scheduleTimeout(2005, timeout);
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A false from the subclass ends the work without sending a result from here.
                if (checkLoginRequest(request)) {
                    try {
                        fetchCarrierToken(request.config, request);
                    } catch (Throwable th) {
                        // Any throwable from the carrier dispatch is sent as 6006, which
                        // LoginHandler labels "prelogin scrip expired."
                        request.sendResult(6006);
                        Logger.error("JVerificationInterface", "android callLogin throwable:" + th.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Returns silently, with no dispatch, when the config is not ready. Otherwise it starts the
     * core library, then refuses with 2003 (no network), 7002 (prelogin running) or 6004 (auth or
     * SMS auth running). It then claims smsAuthRunning, sets currentAction to smslogin_verify and
     * hands the request to SmsAuth on workExecutor.
     */
    public void smsLoginAuth(final Context context, LoginSettings settings, final ListenerWrapper wrapper) {
        try {
            if (!configReady.get()) {
                return;
            }
            initJCore(context);
            int timeout = clampTimeout(settings.getTimeout());
            Handler handler = getLoginHandler();
            final AuthRequest request = new AuthRequest(context, handler, AuthRequest.RequestType.SmsAuth, System.currentTimeMillis() / 1000, timeout);
            request.autoFinish = settings.isAutoFinish();
            request.reporter = new LoginReporter(request.requestType, request.sessionId, request.startTime, request.timeoutMillis);

            if (!checkSmsEnable(context, wrapper)) {
                return;
            }

            if (preLoginRunning.get()) {
                wrapper.dispatch(7002, "preLogin requesting, please try again later");
                return;
            }

            if (authRunning.get()) {
                wrapper.dispatch(6004, "authorization requesting, please try again later");
                return;
            }

            // smsAuthRunning is claimed only after the other checks pass, so those refusals leave
            // it clear.
            if (smsAuthRunning.getAndSet(true)) {
                wrapper.dispatch(6004, "authorization requesting, please try again later");
                return;
            }

            currentAction = "smslogin_verify";
            request.setSmsListener(new SmsListener() {
                @Override
                public void onResult(int code, String content, String phoneNumber) {
                    // Clears the same auth flags as the login listener, plus smsAuthRunning,
                    // before telling the caller.
                    setAuthRunning(false);
                    Logger.debug("JVerificationInterface", "smsLoginAuth smsLoginAuth code:" + code + " content:" + content + " phoneNumber:" + phoneNumber);
                    if (!isAuthInProgress()) {
                        authRunning.set(false);
                    }
                    smsAuthRunning.set(false);
                    wrapper.dispatch(code, content, phoneNumber);
                }
            });
            request.scheduleTimeout(2005, timeout);
            workExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SmsAuth smsAuth = SmsAuth.getInstance(context);
                        // A missing SmsAuth ends the work without sending a result from here.
                        if (smsAuth == null) {
                            return;
                        }
                        smsAuth.smsLoginAuth(context, request);
                    } catch (Throwable th) {
                        // Any throwable from the SMS call is sent as result 6003.
                        request.sendResult(6003);
                        Logger.error("JVerificationInterface", "android smsLoginAuth throwable:" + th.getMessage());
                    }
                }
            });
        } catch (Throwable th) {
            Logger.debug("JVerificationInterface", "loginAuth error:" + th);
        }
    }

    /**
     * Paired with setAuthRunning: the result listeners call setAuthRunning(false) and then clear
     * authRunning only if this reports false.
     */
    protected abstract boolean isAuthInProgress();

    protected abstract void setAuthRunning(boolean inProgress);

    /**
     * The default never skips. A subclass can return true to stop fetchCarrierToken before any
     * carrier call; it receives the pending flag and the request.
     */
    protected boolean shouldSkipLogin(boolean isInPending, AuthRequest request) {
        return false;
    }

    protected abstract void setAuthPageListener(AuthPageEventListener target);

    /**
     * Sends the login to the helper for the cached operator and gives each helper its own app id.
     * An unknown operator sends 6001, which LoginHandler labels "fetch loginToken failed" under
     * logintoken_info. A known operator with no helper sends 2018 with "Local unsupported" and the
     * operator.
     */
    private void fetchCarrierToken(CarrierConfig config, AuthRequest request) {
        String operator = OperatorUtils.getCachedOperatorInfo(request.context)[0];
        Logger.debug("JVerificationInterface", "android get net operator=" + operator);
        if (shouldSkipLogin(pending, request)) {
            return;
        }
        if ("CT".equals(operator)) {
            CtccAuth ctccAuth = CtccAuth.getInstance(request.context);
            if (ctccAuth != null) {
                ctccAuth.setAppId(ctAppId);
                ctccAuth.loginAuth(appContext, request);
                return;
            }
        } else if ("CM".equals(operator) || "CMHK".equals(operator)) {
            CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(appContext);
            if (cmAuthHelper != null) {
                cmAuthHelper.setAppId(cmAppId);
                // With no credential, empty strings are passed and request.appId is left
                // unchanged. Otherwise request.appId is what LoginHandler puts under appId in the
                // 6000 payload.
                CarrierConfig.CarrierCredential credential = config.credentials.select(null, true);
                String cmReqAppId = "";
                String cmReqAppKey = "";
                if (credential != null) {
                    cmReqAppId = credential.appId;
                    cmReqAppKey = credential.appKey;
                    request.appId = cmReqAppId;
                }
                cmAuthHelper.loginAuth(cmReqAppId, cmReqAppKey, request);
                return;
            }
        } else if ("CU".equals(operator)) {
            CuccAuth cuccAuth = CuccAuth.getInstance(appContext);
            if (cuccAuth != null) {
                cuccAuth.setAppId(cuAppId);
                cuccAuth.loginAuth(request);
                return;
            }
        } else {
            request.sendResult(6001);
            return;
        }
        request.message = "Local unsupported " + operator;
        request.sendResult(2018);
    }

    public abstract void preloadLoginPage(boolean isFetchConfig, RequestCallback<String> requestCallback);

    /**
     * Uses one id for all three carriers; setAppIds sets them separately.
     */
    public void setAppId(String appId) {
        this.ctAppId = appId;
        this.cuAppId = appId;
        this.cmAppId = appId;
    }

    /**
     * The argument order is CM, CU, CT, which differs from the field order.
     */
    public void setAppIds(String cmAppId, String cuAppId, String ctAppId) {
        this.cmAppId = cmAppId;
        this.cuAppId = cuAppId;
        this.ctAppId = ctAppId;
    }

    /**
     * Returns the event's Boolean result when there is one. Any other result, or a throwable,
     * gives true.
     */
    public static boolean sendConfigEvent(int configId) {
        try {
            Bundle bundle = new android.os.Bundle();
            bundle.putInt("configID", configId);
            Object result = JCoreManager.onEvent(null, "JPush", 116, null, bundle, new Object[0]);
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
            return true;
        } catch (Throwable tr) {
            Logger.info("JVerificationInterface", "setCollectControl:", tr);
        }
        return true;
    }

    /**
     * With no collect control set, every id counts as enabled.
     */
    public boolean isDataEnabled(Integer dataId) {
        if (collectControl != null) {
            return !collectControl.getDisableDatas().contains(dataId);
        }
        return true;
    }

    /**
     * The field is stored before syncing, so isDataEnabled and syncSecureConfig see the new
     * control even if the sync throws. A null control makes the sync throw, and that is logged
     * here.
     */
    public static void setCollectControl(Context context, JVerifyCollectControl collectControl) {
        try {
            VerifyCoreBase.collectControl = collectControl;
            syncCollectConfig(context, VerifyCoreBase.collectControl);
        } catch (Throwable tr) {
            Logger.info("JVerificationInterface", "setCollectControl:", tr);
        }
    }

    /**
     * Sends the control's enabled list unchanged. When secureEnabled is false, five fixed ids are
     * placed ahead of the control's disabled ids. Otherwise the control's disabled ids are sent
     * without 3013.
     */
    private static void syncCollectConfig(Context context, JVerifyCollectControl collectControl) {
        Logger.info("JVerificationInterface", "syCollectConfig");
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("enable_c_c", collectControl.getEnableDatas());

        if (!secureEnabled) {
            ArrayList<Integer> disableData = new ArrayList<Integer>();
            disableData.add(3000);
            disableData.add(3001);
            disableData.add(3010);
            disableData.add(3011);
            disableData.add(3012);
            disableData.addAll(collectControl.getDisableDatas());
            bundle.putIntegerArrayList("disable_c_c", disableData);
        } else {
            ArrayList<Integer> disableData = new ArrayList<Integer>(collectControl.getDisableDatas());
            // Integer.valueOf selects the remove(Object) overload; a plain int argument would
            // remove by index. Only the first occurrence is removed.
            disableData.remove(Integer.valueOf(3013));
            bundle.putIntegerArrayList("disable_c_c", disableData);
        }
        JCoreManager.onEvent(context, SdkType.JVERIFICATION.name(), 111, null, bundle, new Object[0]);
    }

    /**
     * The flag is stored before syncing, so later syncCollectConfig calls use it even if this sync
     * throws.
     */
    public static void setSecureControl(Context context, boolean isEnabled) {
        try {
            secureEnabled = isEnabled;
            syncSecureConfig(context, secureEnabled);
        } catch (Throwable tr) {
            Logger.info("JVerificationInterface", "setSecureControl:", tr);
        }
    }

    /**
     * The enabled list is always empty. When isEnabled is true the disabled list is empty too.
     * Otherwise it holds five fixed ids plus the current collect control's disabled ids, if a
     * control is set.
     */
    private static void syncSecureConfig(Context context, boolean isEnabled) {
        Logger.info("JVerificationInterface", "sySecureControl");
        Bundle bundle = new Bundle();
        ArrayList<Integer> enableDatas = new ArrayList<Integer>();
        ArrayList<Integer> disableDatas = new ArrayList<Integer>();
        if (!isEnabled) {
            disableDatas.add(3000);
            disableDatas.add(3001);
            disableDatas.add(3010);
            disableDatas.add(3011);
            disableDatas.add(3012);

            if (collectControl != null) {
                disableDatas.addAll(collectControl.getDisableDatas());
            }
        }
        bundle.putIntegerArrayList("enable_c_c", enableDatas);
        bundle.putIntegerArrayList("disable_c_c", disableDatas);
        JCoreManager.onEvent(context, SdkType.JVERIFICATION.name(), 111, null, bundle, new Object[0]);
    }

    /**
     * The context is not used. Any result that is not a String gives an empty id.
     */
    public static String getCoreId(Context context) {
        String coreId = "";
        Object result = JCoreManager.onEvent(null, SdkType.JVERIFICATION.name(), 4, null, null, new Object[0]);
        if (result instanceof String) {
            coreId = (String) result;
        }
        return coreId;
    }

    /**
     * Static, so an override applies to the whole process. getAppKey uses it when it is not empty.
     */
    public static String appKeyOverride = "";

    public static void setAppKeyOverride(Context context, String appKey) {
        VerifyCoreBase.appKeyOverride = appKey;
    }

    /**
     * A non-empty override wins; otherwise AndroidUtils.getAppKey supplies the key. initJCore
     * registers with this key.
     */
    public String getAppKey(Context context) {
        return TextUtils.isEmpty(getInstance().appKeyOverride) ? AndroidUtils.getAppKey(context) : getInstance().appKeyOverride;
    }


    /**
     * The core library's answer is read through toString and parseBoolean. "true" returns the
     * local sdkEnabled flag, and any other text returns false. A throwable, including one from a
     * null answer, returns true.
     */
    public static boolean isSdkEnabled(Context context) {
        try {
            if (Boolean.parseBoolean(JCoreManager.onEvent(
                    context, null, 98, null, null, new Object[0]).toString())) {
                return sdkEnabled;
            }
            return false;
        } catch (Throwable th) {
            return true;
        }
    }

    /**
     * Affects only what isSdkEnabled returns, and only when the core library's check answers true.
     */
    public static void setSdkEnabled(Context context, boolean enabled) {
        VerifyCoreBase.sdkEnabled = enabled;
    }


    /**
     * Catches any throwable escaping the looper so it is logged rather than rethrown. The thread
     * then ends, and getLoginHandler sees it is no longer alive and starts a new one.
     */
    public static class VerifyHandlerThread extends HandlerThread {
        public VerifyHandlerThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            try {
                super.run();
            } catch (Throwable th) {
                Logger.error("JVerificationInterface", "handler thread run e:" + th);
            }
        }
    }
}
