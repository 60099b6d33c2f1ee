/*
 * Robolectric tests of how the SDK reads the device environment. Each test builds an application
 * with a SIM of one operator through TestEnv, then changes the telephony, connectivity, settings,
 * subscription and system-property shadows. It checks VerifyFacade's availability and operator
 * answers and the refusal codes from VerifyCoreBase. OperatorUtils keeps a static operatorCache
 * that the helpers clear after each change, because a cached operator would hide the new SIM code.
 * In the refusal test each state is undone before the next one is set, so every expected code
 * comes from one condition at a time.
 */
package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSystemProperties;

import cn.jiguang.verifysdk.entry.facade.VerifyFacade;
import cn.jiguang.verifysdk.impl.VerifyCoreBase;
import cn.jiguang.verifysdk.net.OperatorUtils;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {

    @Test
    public void ctSimWithMobileDataCanVerify() {
        Application app = TestEnv.app(TestEnv.CT);
        // The count is taken before the checks, so the loop below waits for a report caused by
        // this test and not by an earlier one.
        int reports = TestEnv.server().reportCount();
        assertTrue(VerifyFacade.isVerifyAvailable(app));
        assertEquals("CT", VerifyFacade.getOperatorName(app));
        assertTrue(VerifyFacade.isNetworkVerifyAvailable(app));
        // the check is reported to the server
        long end = System.currentTimeMillis() + 5000;
        // The report does not arrive before the checks return, so the test polls with short settle
        // pauses for up to 5 s; the final assertion fails if no new report came in that window.
        while (TestEnv.server().reportCount() == reports && System.currentTimeMillis() < end) {
            TestEnv.settle(20);
        }
        assertTrue(TestEnv.server().reportCount() > reports);
    }

    @Test
    public void operatorComesFromTheSimCode() {
        Application app = TestEnv.app(TestEnv.CU);
        assertEquals("CU", VerifyFacade.getOperatorName(app));
        sim(app, TestEnv.CM);
        assertEquals("CM", VerifyFacade.getOperatorName(app));
        // a code no carrier claims: CM's network info knows nothing, the device's code is given
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        sim(app, "310260");
        assertEquals("310260", VerifyFacade.getOperatorName(app));
        // its network class comes from the network type: LTE is mobile data
        assertTrue(VerifyFacade.isNetworkVerifyAvailable(app));
    }

    @Test
    public void refusingStatesGiveTheirCodes() {
        Application app = TestEnv.app(TestEnv.CT);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);

        // both slots of a dual-SIM device empty
        shadowOf(tm).setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(tm).setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
        assertRefused(app, 201602);
        // Only slot 0 is made ready again; slot 1 stays absent, and one ready slot is enough for
        // every later state in this test.
        shadowOf(tm).setSimState(0, TelephonyManager.SIM_STATE_READY);

        // The current mobile network info is kept so it can be put back after the Wi-Fi case.
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Wi-Fi becomes the active network and the mobile entry is removed, so the only connection
        // is not mobile data, which must give 201603.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertRefused(app, 201603);
        // Mobile data is restored and Wi-Fi removed, so the airplane-mode case below is the only
        // refusing condition.
        shadowOf(cm).setActiveNetworkInfo(mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertRefused(app, 201604);
        // Airplane mode is turned off again at once so it cannot be the reason for the last
        // refusal.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);

        // no operator code can be read while the data SIM in slot 0 is on an LTE network
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_NUMBERS");
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
        ShadowSystemProperties.override("gsm.network.type", "LTE");
        // An empty SIM code leaves nothing to read from the SIM, while the subscription, the
        // default data id and the system property still describe an active LTE data SIM.
        sim(app, "");
        assertRefused(app, 201605);
    }

    private static void assertRefused(Application app, int code) {
        // The operator cache is cleared before every refusal check, so the code reflects the
        // current shadows and not a result cached by an earlier call.
        TestEnv.setStatic(OperatorUtils.class, "operatorCache", null);
        // checkVerifyEnable is called directly on the core singleton with a fresh Message and both
        // flags false; its int result is the refusal code.
        assertEquals(code, VerifyCoreBase.getInstance().checkVerifyEnable(app, false, new Message(), false));
        assertFalse(VerifyFacade.isNetworkVerifyAvailable(app));
    }

    private static void sim(Application app, String operator) {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // Both the SIM and the network operator codes are set, so whichever one the SDK reads
        // gives the same value.
        shadowOf(tm).setSimOperator(operator);
        shadowOf(tm).setNetworkOperator(operator);
        TestEnv.setStatic(OperatorUtils.class, "operatorCache", null);
    }
}
