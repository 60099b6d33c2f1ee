/*
 * Robolectric tests of pre-login, of login without a page and of the preloaded login page. Each
 * test starts the SDK through TestEnv for a SIM of one operator, and helpers wrap preLogin,
 * verify, verifyWithSettings and preloadLoginPageWithCallback so each result lands in an
 * AtomicReference read with TestEnv.await. The codes checked are 7000 for pre-login success, 7001
 * to 7003 for its refusals, 2002 before init, 6000 and 6002 for login success and cancel, and 2005
 * for a login that timed out. The pre-login cache in VerifyCoreBase and the pre-login info stored
 * through PreferenceManager are the state shared between calls, and several tests change it
 * directly.
 */
package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.cache.CacheStore;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.core.PreferenceManager;
import cn.jiguang.verifysdk.entry.facade.VerifyFacade;
import cn.jiguang.verifysdk.impl.VerifyCoreBase;
import cn.jiguang.verifysdk.net.OperatorUtils;

/** Pre-login, the token without a page, and the preloaded page. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginTest {

    @Test
    public void preLoginGivesTheMaskedNumber() throws Exception {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        Object[] r = TestEnv.await(preLogin(app));
        assertEquals(7000, r[0]);
        assertEquals("preLogin success", r[1]);
        JSONObject json = (JSONObject) r[2];
        // The securityNum keeps the first three and last four digits and masks the middle four, as
        // in 138****5678.
        assertEquals("138****5678", json.getString("securityNum"));
        assertEquals("CT", json.getString("operator"));
    }

    @Test
    public void preLoginRefusesBeforeInitWhileRunningAndPastTheDailyLimit() throws Exception {
        Application app = TestEnv.app(TestEnv.CU);
        // Before init, pre-login is refused with 2002.
        assertEquals(2002, TestEnv.await(preLogin(app))[0]);

        assertEquals(8000, TestEnv.init(app));
        // 101 pre-logins stored for today, the way the core stores them
        storeCount(app, 101);
        // With 101 pre-logins stored for today the daily limit is passed, so the result is 7003.
        assertEquals(7003, TestEnv.await(preLogin(app))[0]);
        // the refusal releases the running flag: the next one is refused for the count again
        assertEquals(7003, TestEnv.await(preLogin(app))[0]);

        // A count of 5 is under the limit, so of two overlapping pre-logins only the second is
        // refused, with 7002, because the first is still running.
        storeCount(app, 5);
        AtomicReference<Object[]> first = preLogin(app);
        AtomicReference<Object[]> second = preLogin(app);
        // second is awaited first because its refusal comes at once, while first only ends after
        // its request.
        assertEquals(7002, TestEnv.await(second)[0]);
        assertEquals(7000, TestEnv.await(first)[0]);
    }

    @Test
    public void preLoginFailsForAnotherOperatorOrNoLineNumber() {
        Application app = TestEnv.app(TestEnv.CM);
        assertEquals(8000, TestEnv.init(app));
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // Without a line number a CM pre-login fails with 7001.
        shadowOf(tm).setLine1Number(null);
        assertEquals(7001, TestEnv.await(preLogin(app))[0]);

        shadowOf(tm).setLine1Number(TestEnv.PHONE);
        // The SIM moves to an operator code that is not one of the TestEnv operators, and the
        // cache is cleared so the new code is read; this also gives 7001.
        shadowOf(tm).setSimOperator("23415");
        shadowOf(tm).setNetworkOperator("23415");
        TestEnv.setStatic(OperatorUtils.class, "operatorCache", null);
        assertEquals(7001, TestEnv.await(preLogin(app))[0]);
    }

    @Test
    public void verifyGivesTheTokenWithoutAPage() throws Exception {
        Application app = TestEnv.app(TestEnv.CT);
        // verify is refused with 2002 before init, just like pre-login.
        assertEquals(2002, TestEnv.await(verify(app))[0]);

        assertEquals(8000, TestEnv.init(app));
        Object[] r = TestEnv.await(verify(app));
        assertEquals(6000, r[0]);
        JSONObject token = new JSONObject(LoginPageTest.decrypt((String) r[1]));
        assertEquals("3", token.getString("operatorType"));
        assertFalse(token.getString("token").isEmpty());
        // No activity was started: verify hands back the token without any page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void preloadOpensTheNextPageWithTheNumberAndReleaseDropsIt() {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        // A forced preload pre-logs in anew, and 7000 shows that it filled the cache checked next.
        assertEquals(7000, preload(true));
        VerifyCoreBase core = VerifyCoreBase.getInstance();
        assertTrue(core.isPreLoginCacheValid(app));

        final AtomicReference<Integer> result = new AtomicReference<Integer>();
        VerifyFacade.verifyWithSettings(app, null, new VerifyListener() {
            @Override
            public void onResult(int c, String content, String operator, JSONObject json) {
                result.set(c);
            }
        });
        ActivityController<CtLoginActivity> page = TestEnv.nextPage(app, CtLoginActivity.class);
        assertNotNull(page);
        assertEquals("138****5678", page.getIntent().getStringExtra("mobile"));
        // The masked number is both passed in the intent and shown in view 1005.
        assertEquals("138****5678", ((TextView) page.get().findViewById(1005)).getText().toString());

        // release drops the cache while the page is open, and the page still ends the request with
        // 6002 on back.
        VerifyFacade.release();
        assertFalse(core.isPreLoginCacheValid(app));
        page.get().onBackPressed();
        assertEquals(6002, (int) TestEnv.await(result));
    }

    @Test
    public void aForcedPreloadPreLogsInAnewWhereAnUnforcedOneKeepsTheCache() throws Exception {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        // The cached config string is kept so the test can tell whether a later preload fetched
        // the config again.
        String config = CacheStore.getConfig();
        assertEquals(7000, preload(false));
        // the SIM's number changes: only a new pre-login at the gateway sees it
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13987654321");
        // An unforced preload keeps the cached pre-login, so the next pre-login still gives the
        // old masked number.
        assertEquals(7000, preload(false));
        assertEquals("138****5678", ((JSONObject) TestEnv.await(preLogin(app))[2]).getString("securityNum"));
        assertEquals(config, CacheStore.getConfig());
        // The forced preload asks the gateway again and also refetches the config, so both the
        // masked number and CacheStore's config change.
        assertEquals(7000, preload(true));
        assertEquals("139****4321", ((JSONObject) TestEnv.await(preLogin(app))[2]).getString("securityNum"));
        assertNotEquals(config, CacheStore.getConfig());
    }

    @Test
    public void aLoginThatOutwaitsAPreLoginLeavesTheNextLoginFree() throws Exception {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        // the pre-login's result waits on the main thread, which the login's 6 s wait outlasts
        AtomicReference<Object[]> pre = preLogin(app);
        LoginSettings settings = new LoginSettings();
        settings.setTimeout(6000);
        AtomicReference<Integer> login = login(app, settings);
        // The test thread sleeps past the 6 s login timeout, so the login ends with 2005 first and
        // the pre-login's 7000 is delivered after it.
        Thread.sleep(6500);
        assertEquals(2005, (int) TestEnv.await(login));
        assertEquals(7000, TestEnv.await(pre)[0]);
        // The next login, with default settings, is not held up by the earlier one: it gives no
        // result within 300 ms and opens the page.
        login = login(app, null);
        TestEnv.settle(300);
        assertNull(login.get());
        assertNotNull(TestEnv.nextPage(app, CtLoginActivity.class));
    }

    private static AtomicReference<Integer> login(Application app, LoginSettings settings) {
        final AtomicReference<Integer> result = new AtomicReference<Integer>();
        VerifyFacade.verifyWithSettings(app, settings, new VerifyListener() {
            @Override
            public void onResult(int c, String content, String operator, JSONObject json) {
                result.set(c);
            }
        });
        return result;
    }

    private static int preload(boolean force) {
        final AtomicReference<Integer> code = new AtomicReference<Integer>();
        VerifyFacade.preloadLoginPageWithCallback(force, new RequestCallback<String>() {
            @Override
            public void onResult(int c, String msg) {
                code.set(c);
            }
        });
        return TestEnv.await(code);
    }

    /**
     * Writes pre_time as now and pre_count, the fields the daily limit reads, through the same
     * PreferenceManager call the core uses.
     */
    private static void storeCount(Application app, int count) throws Exception {
        JSONObject stored = new JSONObject();
        stored.put("pre_time", System.currentTimeMillis());
        stored.put("pre_count", count);
        PreferenceManager.getInstance().savePreLoginInfo(app, stored);
    }

    private static AtomicReference<Object[]> preLogin(Application app) {
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        // Each pre-login here allows 5000 ms.
        VerifyFacade.preLogin(app, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content, JSONObject json) {
                result.set(new Object[]{code, content, json});
            }
        });
        return result;
    }

    private static AtomicReference<Object[]> verify(Application app) {
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        VerifyFacade.verify(app, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject json) {
                result.set(new Object[]{code, content, operator});
            }
        });
        return result;
    }
}
