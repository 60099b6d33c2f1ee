/*
 * Robolectric tests of SDK initialisation through requestLoginToken and
 * requestLoginTokenWithTimeout, whose callback code and message the init helper collects: 8000
 * with a success message, 8004 on failure and 8005 on timeout. The tests change
 * SdkConfig.serverUrl and the TestEnv server's delay to make the config fetch succeed, fail or run
 * late, then check VerifyFacade.isInitialized after each attempt. SdkConfig.serverUrl is a static
 * that outlives a single call, so the failure test restores it before its timeout case, which
 * needs a server that answers. The last test shows that release drops the pre-login cache and that
 * a new app key in the manifest metadata clears the stored pre-login info.
 */
package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.entry.facade.VerifyFacade;
import cn.jiguang.verifysdk.impl.VerifyCoreBase;
import cn.jiguang.verifysdk.net.SdkConfig;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initFetchesTheConfigAndThenAnswersFromTheCache() {
        Application app = TestEnv.app(TestEnv.CT);
        assertFalse(VerifyFacade.isInitialized());
        Object[] first = init(app, 0);
        assertEquals(8000, first[0]);
        assertEquals("config init success", first[1]);
        assertTrue(VerifyFacade.isInitialized());
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Number of network callbacks registered after the first init; it is compared below to
        // show that a second init registers none.
        int callbacks = shadowOf(cm).getNetworkCallbacks().size();
        // the server is gone: only the cached config can answer
        SdkConfig.serverUrl = TestEnv.deadUrl();
        Object[] again = init(app, 0);
        assertEquals(8000, again[0]);
        assertEquals("config init success", again[1]);
        assertTrue(VerifyFacade.isInitialized());
        // the network is watched once, not once more per init
        assertEquals(callbacks, shadowOf(cm).getNetworkCallbacks().size());
    }

    @Test
    public void initFailsWithoutContextOrServerInTime() {
        Application app = TestEnv.app(TestEnv.CT);
        // A null context fails before any network step, with "local init failed." and not "init
        // failed.", which tells the two failures apart.
        Object[] noContext = init(null, 0);
        assertEquals(8004, noContext[0]);
        assertEquals("local init failed.", noContext[1]);
        assertFalse(VerifyFacade.isInitialized());

        // The working server URL is saved so it can be put back before the timeout case.
        String serverUrl = SdkConfig.serverUrl;
        SdkConfig.serverUrl = TestEnv.deadUrl();
        Object[] down = init(app, 0);
        assertEquals(8004, down[0]);
        assertEquals("init failed.", down[1]);
        assertFalse(VerifyFacade.isInitialized());

        SdkConfig.serverUrl = serverUrl;
        // The server answers after 7 s while the init allows 6 s, so the timeout fires first and
        // the callback gets 8005.
        TestEnv.server().setDelayMillis(7000);
        try {
            Object[] late = init(app, 6000);
            assertEquals(8005, late[0]);
            assertEquals("config init timeout", late[1]);
            assertFalse(VerifyFacade.isInitialized());
        } finally {
            TestEnv.server().setDelayMillis(0);
            // the late answer still lands in the cache: let it, before the next test starts
            TestEnv.settle(1500);
        }
    }

    @Test
    public void releaseAndAChangedAppKeyDropCachedState() {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, init(app, 0)[0]);
        final AtomicReference<Integer> preLogin = new AtomicReference<Integer>();
        VerifyFacade.preLogin(app, 10000, new PreLoginListener() {
            @Override
            public void onResult(int code, String msg, JSONObject json) {
                preLogin.set(code);
            }
        });
        // 7000 is the pre-login success code, so a pre-login cache exists before release is
        // called.
        assertEquals(7000, (int) TestEnv.await(preLogin));
        VerifyCoreBase core = VerifyCoreBase.getInstance();
        assertTrue(core.isPreLoginCacheValid(app));
        VerifyFacade.release();
        assertFalse(core.isPreLoginCacheValid(app));

        // the app starts again with another app key
        SharedPreferences prefs = app.getSharedPreferences("cn.jiguang.verifysdk", Context.MODE_PRIVATE);
        // The pre-login info is still in SharedPreferences after release, so it is the init with
        // the new key below that removes it, not release.
        assertNotNull(prefs.getString("preLoginInfo", null));
        // The app key is read from the package metadata under JPUSH_APPKEY; replacing the metaData
        // of the mutable package info makes the next init see a different key.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = new Bundle();
        meta.putString("JPUSH_APPKEY", "0123456789abcdef01234567");
        info.applicationInfo.metaData = meta;
        // Both core flags are reset so the next init runs in full, as on a fresh start, and does
        // not answer from the current state.
        core.localInited.set(false);
        core.configReady.set(false);
        // the old key's cached config is gone, so the server is asked, and it does not know the key
        assertEquals(8004, init(app, 0)[0]);
        assertFalse(VerifyFacade.isInitialized());
        // Even though the server refused the new key, the stored preLoginInfo is gone and the new
        // key is saved under appKey.
        assertNull(prefs.getString("preLoginInfo", null));
        assertEquals("0123456789abcdef01234567", prefs.getString("appKey", null));
    }

    /** The init callback's code and message; timeout 0 = the plain requestLoginToken. */
    private static Object[] init(Application app, int timeout) {
        // Holds the callback's code and message as a two-element array; TestEnv.await returns it
        // once the callback has set it.
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        RequestCallback<String> callback = new RequestCallback<String>() {
            @Override
            public void onResult(int code, String msg) {
                result.set(new Object[]{code, msg});
            }
        };
        // 0 means no timeout and routes to the plain call; any other value is passed on as the
        // timeout in milliseconds.
        if (0 == timeout) {
            VerifyFacade.requestLoginToken(app, callback);
        } else {
            VerifyFacade.requestLoginTokenWithTimeout(app, timeout, callback);
        }
        return TestEnv.await(result);
    }
}
