package cn.jiguang.verifysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jiguang.verifysdk.entry.facade.VerifyFacade;
import cn.jiguang.verifysdk.impl.VerifyCoreBase;
import cn.jiguang.verifysdk.inspector.AuthLogger;
import cn.jiguang.verifysdk.net.OperatorUtils;
import cn.jiguang.verifysdk.net.SdkConfig;
import server.VerifyServer;

/**
 * What a host app does for the SDK, shared by the tests: the stand-in server, an app key in the
 * manifest meta-data, a SIM with a line number, and waiting for callbacks.
 */
public final class TestEnv {
    public static final String APP_KEY = "7c2a9e51b04d36f8e1a2c3d4";
    public static final String APP_SECRET = "test-app-secret";
    public static final String PHONE = "13812345678";
    public static final String CT = "46003";
    public static final String CU = "46001";
    public static final String CM = "46000";

    private static VerifyServer server;

    private TestEnv() {
    }

    public static synchronized VerifyServer server() {
        if (null == server) {
            server = VerifyServer.start(APP_KEY, APP_SECRET);
        }
        SdkConfig.serverUrl = server.url();
        return server;
    }

    /**
     * A new app on a device with a SIM of the given operator: Robolectric gives each test a new
     * Application, so the SDK's per-app state is started again, as in a new process.
     */
    public static Application app(String operator) {
        Application app = RuntimeEnvironment.getApplication();
        server();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = new Bundle();
        meta.putString("JPUSH_APPKEY", APP_KEY);
        info.applicationInfo.metaData = meta;
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE");
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimOperator(operator);
        shadowOf(tm).setNetworkOperator(operator);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number(PHONE);
        VerifyFacade.isInitialized();
        VerifyCoreBase core = VerifyCoreBase.getInstance();
        core.localInited.set(false);
        core.configReady.set(false);
        core.preLoginRunning.set(false);
        core.authRunning.set(false);
        core.smsAuthRunning.set(false);
        core.appContext = null;
        try {
            // today's pre-login count, kept in memory per process
            Field count = VerifyCoreBase.class.getDeclaredField("preLoginCount");
            count.setAccessible(true);
            count.setInt(core, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        setStatic(OperatorUtils.class, "operatorCache", null);
        VerifyFacade.setUiConfig(null);
        // a page a test left open would still count as "started" for the page events
        AuthLogger.setPageClosed(true);
        AuthLogger.reset();
        for (String helper : new String[]{"CtccAuth", "CuccAuth", "CmAuthHelper", "SmsAuth"}) {
            try {
                setStatic(Class.forName("cn.jiguang.verifysdk.inspector." + helper), "instance", null);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return app;
    }

    /** The app's init, waited for: the callback's code. */
    public static int init(Application app) {
        final AtomicReference<Integer> code = new AtomicReference<Integer>();
        VerifyFacade.requestLoginToken(app, new cn.jiguang.verifysdk.api.RequestCallback<String>() {
            @Override
            public void onResult(int c, String msg) {
                code.set(c);
            }
        });
        return await(code);
    }

    /** Runs the main looper until the value is there (10 s at most). */
    public static <T> T await(AtomicReference<T> ref) {
        long end = System.currentTimeMillis() + 10_000;
        while (null == ref.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (null == ref.get()) {
            throw new AssertionError("no callback in time");
        }
        return ref.get();
    }

    /** Lets background work and posted main-thread work run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The activity the SDK started, set up as the system would (null when none). */
    public static <A extends Activity> ActivityController<A> nextPage(Application app, Class<A> page) {
        long end = System.currentTimeMillis() + 10_000;
        Intent intent = null;
        while (null == intent && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
            if (null == intent) {
                settle(20);
            }
        }
        if (null == intent) {
            return null;
        }
        return Robolectric.buildActivity(page, intent).setup();
    }

    /** The url of a local port nothing listens on (connections are refused). */
    public static String deadUrl() {
        try {
            java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
            int port = socket.getLocalPort();
            socket.close();
            return "http://" + java.net.InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
