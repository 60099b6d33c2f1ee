/*
 * Robolectric tests of the one-click login page. Each test initialises the SDK for a SIM of one
 * operator, starts verification through a VerifyFacade entry point, takes the started page from
 * TestEnv.nextPage and drives it through views found by id, where 1007 is clicked to log in and
 * 1001 to close. Results arrive in AtomicReferences filled by listeners and read with
 * TestEnv.await: 6000 means success and 6002 cancel. A successful result carries a Base64 token
 * that decrypt opens with a key derived from the app key, and the tests check its operatorType.
 * find walks the view tree to reach the privacy checkbox, which the tests locate by type.
 */
package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import carrier.CmAuthActivity;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.entry.facade.VerifyFacade;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    @Test
    public void ctPageLoginGivesTheEncryptedToken() throws Exception {
        // For a CT SIM the decrypted token must report operatorType 3; the CU case below expects
        // 2.
        assertEquals("3", pageLogin(TestEnv.CT).getString("operatorType"));
    }

    @Test
    public void cuPageLoginGivesTheEncryptedToken() throws Exception {
        assertEquals("2", pageLogin(TestEnv.CU).getString("operatorType"));
    }

    @Test
    public void cmPageIsOverlaidAndItsLoginGivesTheToken() throws Exception {
        Application app = TestEnv.app(TestEnv.CM);
        // TestEnv.init returns the init callback code, and 8000 means the SDK is ready for a page
        // login.
        assertEquals(8000, TestEnv.init(app));
        AtomicReference<Object[]> result = verify(app);
        // With a CM SIM the started activity is CmAuthActivity and not CtLoginActivity, and the
        // SDK's views are looked up inside it.
        ActivityController<CmAuthActivity> page = TestEnv.nextPage(app, CmAuthActivity.class);
        assertNotNull(page);
        Activity activity = page.get();
        // the SDK's page lies over CM's own page
        assertEquals("138****5678", ((TextView) activity.findViewById(1005)).getText().toString());
        assertNull(activity.findViewById(0x4444));
        // The privacy box must be ticked before the login click, or the button stays disabled, as
        // the refusal test shows.
        find(activity.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        activity.findViewById(1007).performClick();
        Object[] r = TestEnv.await(result);
        assertEquals(6000, r[0]);
        // The CM token opens with the same app-key-derived key and reports operatorType 1.
        assertEquals("1", new JSONObject(decrypt((String) r[1])).getString("operatorType"));
    }

    @Test
    public void aUserWhoStaysOnThePagePastTheTimeoutStillLogsIn() {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        VerifyFacade.verifyAuto(app, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject json) {
                result.set(new Object[]{code, content, operator});
            }
        });
        Activity activity = TestEnv.nextPage(app, CtLoginActivity.class).get();
        // the user reads the page for 12 s, past verifyAuto's 10 s timeout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // The short settle after idling gives any timeout callback time to reach result; none may
        // arrive while the page is still open.
        TestEnv.settle(200);
        assertNull(result.get());
        find(activity.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        activity.findViewById(1007).performClick();
        // The login click after the 10 s timeout still ends with success, 6000.
        assertEquals(6000, TestEnv.await(result)[0]);
    }

    @Test
    public void pageRefusesUntickedPrivacyAndCancelsOnBackAndClose() {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        List<Integer> events = new ArrayList<Integer>();
        // autoFinish is passed as true, and the events list collects every event code the page
        // reports.
        AtomicReference<Object[]> result = verifyWithEvents(app, true, events);
        Activity activity = TestEnv.nextPage(app, CtLoginActivity.class).get();
        // privacy unticked, no dialog or toast set: the button is disabled and a click logs nothing in
        View login = activity.findViewById(1007);
        assertFalse(login.isEnabled());
        // a tap beside the ticked box unticks it
        CheckBox box = find(activity.getWindow().getDecorView(), CheckBox.class);
        box.setChecked(true);
        ((View) box.getParent()).performClick();
        assertFalse(box.isChecked());
        // In the events test each accepted login click reports event 8; here the click is refused,
        // so no 8 may appear.
        login.performClick();
        assertFalse(events.contains(8));
        // Back ends the request with 6002 and the cancel message.
        activity.onBackPressed();
        Object[] r = TestEnv.await(result);
        assertEquals(6002, r[0]);
        assertEquals("fetch loginToken canceled", r[1]);

        // A second request in the same app shows that the close view 1001 also ends it with 6002.
        result = verify(app);
        TestEnv.nextPage(app, CtLoginActivity.class).get().findViewById(1001).performClick();
        assertEquals(6002, TestEnv.await(result)[0]);

        // the close button of the SDK's page over CM's page
        TestEnv.app(TestEnv.CM);
        assertEquals(8000, TestEnv.init(app));
        result = verify(app);
        TestEnv.nextPage(app, CmAuthActivity.class).get().findViewById(1001).performClick();
        assertEquals(6002, TestEnv.await(result)[0]);
    }

    @Test
    public void pageEventsReachTheAppAndAFourthClickDoesNothing() {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        List<Integer> events = new ArrayList<Integer>();
        // autoFinish is passed as false, and the page is still driven after the success result
        // below.
        AtomicReference<Object[]> result = verifyWithEvents(app, false, events);
        ActivityController<CtLoginActivity> page = TestEnv.nextPage(app, CtLoginActivity.class);
        Activity activity = page.get();
        find(activity.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        // Four clicks in a row give only three event 8 entries, so the fourth click reports
        // nothing.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(1007).performClick();
        }
        assertEquals(6000, TestEnv.await(result)[0]);
        // the page built again, with privacy ticked, keeps the button disabled
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.configurationChange(landscape);
        assertFalse(activity.findViewById(1007).isEnabled());
        // Back adds the last event, and the settle lets it arrive before the list is compared with
        // 2, 6, three 8s and 1.
        activity.onBackPressed();
        TestEnv.settle(100);
        assertEquals(Arrays.asList(2, 6, 8, 8, 8, 1), events);
    }

    @Test
    public void rotationRebuildsThePageWithPrivacyKept() throws Exception {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        AtomicReference<Object[]> result = verify(app);
        ActivityController<CtLoginActivity> page = TestEnv.nextPage(app, CtLoginActivity.class);
        Activity activity = page.get();
        CheckBox before = find(activity.getWindow().getDecorView(), CheckBox.class);
        before.setChecked(true);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.configurationChange(landscape);
        CheckBox after = find(activity.getWindow().getDecorView(), CheckBox.class);
        // A different checkbox object shows that the page was rebuilt, so the ticked state must
        // have been carried over to the new view.
        assertNotSame(before, after);
        assertTrue(after.isChecked());
        activity.findViewById(1007).performClick();
        assertEquals(6000, TestEnv.await(result)[0]);
    }

    /** Page login on a SIM of the given operator: the decrypted token. */
    private static JSONObject pageLogin(String sim) throws Exception {
        Application app = TestEnv.app(sim);
        assertEquals(8000, TestEnv.init(app));
        AtomicReference<Object[]> result = verify(app);
        ActivityController<CtLoginActivity> page = TestEnv.nextPage(app, CtLoginActivity.class);
        assertNotNull(page);
        Activity activity = page.get();
        // The masked number reaches the page through its intent extra "mobile".
        assertEquals("138****5678", activity.getIntent().getStringExtra("mobile"));
        find(activity.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        activity.findViewById(1007).performClick();
        Object[] r = TestEnv.await(result);
        assertEquals(6000, r[0]);
        // The token is the second item of the result; it is decrypted and parsed as JSON.
        return new JSONObject(decrypt((String) r[1]));
    }

    private static AtomicReference<Object[]> verify(Application app) {
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        // null settings means the defaults of verifyWithSettings.
        VerifyFacade.verifyWithSettings(app, null, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject json) {
                result.set(new Object[]{code, content, operator});
            }
        });
        return result;
    }

    private static AtomicReference<Object[]> verifyWithEvents(Application app, boolean autoFinish, final List<Integer> events) {
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        VerifyFacade.verifyWithPageListener(app, autoFinish, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject json) {
                result.set(new Object[]{code, content, operator});
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int code, String msg) {
                events.add(code);
            }
        });
        return result;
    }

    static String decrypt(String token) throws Exception {
        // MD5 of the UTF-8 app key printed as 32 lowercase hex digits, where %032x keeps leading
        // zeros; characters 8 to 23 give 16 ASCII bytes, an AES-128 key.
        String hex = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(TestEnv.APP_KEY.getBytes("UTF-8"))));
        byte[] key = hex.substring(8, 24).getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The same 16 bytes also serve as the CBC IV, so no IV has to travel with the token.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        // The token is Base64 without line breaks, and the plaintext is UTF-8 JSON.
        return new String(cipher.doFinal(Base64.decode(token, Base64.NO_WRAP)), "UTF-8");
    }

    static <T extends View> T find(View view, Class<T> type) {
        // The view itself is tested first, then its children in index order, depth-first, so the
        // first match in that order is returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (null != found) {
                    return found;
                }
            }
        }
        // null when no view in the subtree has the type.
        return null;
    }
}
