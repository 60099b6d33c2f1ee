/*
 * Robolectric tests of the SMS login page opened by requestSms and by the retry variants of
 * pre-login and verify. setConfig installs a UI config whose SMS privacy list gives the page a
 * checkbox and whose SmsClickActionListener writes each click code into the click field. getCode
 * and login clear that field, fill the phone or code field and press a button, so each click's
 * code can be checked on its own. The TestEnv server issues the SMS codes, which latestCode reads
 * back and issued checks against the returned token. Results reach the test through listeners into
 * AtomicReferences: 4000 for an SMS login success, 4001 for a wrong code, 2003 with no network.
 */
package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jiguang.verifysdk.api.JVerifyLoginBtClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.SmsClickActionListener;
import cn.jiguang.verifysdk.api.SmsListener;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.entry.facade.VerifyFacade;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    /** What the app's SmsClickActionListener was told last. */
    private final AtomicReference<Integer> click = new AtomicReference<Integer>();

    @Test
    public void smsCodeFromTheInboxLogsIn() {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        setConfig();
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        VerifyFacade.requestSms(app, true, 30000, smsListener(result));
        // a page slow to come is still waited for: the 30 s asked for, not 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        TestEnv.settle(200);
        // After 12 s there is still no result, because 30 s were asked for.
        assertNull(result.get());
        Activity page = open(app);
        // The clause start set in setConfig begins the privacy text in view 1010.
        assertTrue(((TextView) page.findViewById(1010)).getText().toString().startsWith("By SMS you agree to "));
        String phone = "13912340001";
        TextView getCode = getCode(page, phone, true);
        // 3000 is the click code when the get-code request is accepted.
        assertEquals(3000, (int) TestEnv.await(click));
        // The get-code button now shows its retry countdown text.
        assertTrue(getCode.getText().toString().endsWith("秒后重试"));
        String code = TestEnv.server().latestCode(phone);
        // The server's code must be six digits; the code itself is used as the failure message if
        // it does not match.
        assertTrue(code, code.matches("\\d{6}"));
        login(page, code);
        Object[] r = TestEnv.await(result);
        assertEquals(4000, r[0]);
        // The second item is a token the server issued and the third is the phone number that
        // logged in.
        assertTrue(TestEnv.server().issued((String) r[1]));
        assertEquals(phone, r[2]);
        // The settle gives the page time to close after a successful login.
        TestEnv.settle(600);
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongCodeAndInvalidInputAreRefused() {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        setConfig();
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        VerifyFacade.requestSms(app, true, 30000, smsListener(result));
        Activity page = open(app);
        String phone = "13912340002";

        // A seven-digit number is refused on the page with 3002, before any request is sent.
        getCode(page, "1391234", true);
        assertClick(3002);
        // A valid number with privacy unticked gives 2019.
        getCode(page, phone, false);
        assertClick(2019);
        // Logging in before any code was requested gives 5001, and the server never issued a code
        // for this phone.
        login(page, "123456");
        assertClick(5001);
        assertNull(TestEnv.server().latestCode(phone));
        setPrivacy(page, true);
        // Privacy ticked but a five-digit code gives 3008.
        login(page, "12345");
        assertClick(3008);
        // None of these refusals reached the SmsListener.
        assertNull(result.get());

        getCode(page, phone, true);
        assertEquals(3000, (int) TestEnv.await(click));
        String code = TestEnv.server().latestCode(phone);
        // A code sure to differ from the issued one: 000001 when the issued code is 000000,
        // otherwise 000000.
        login(page, code.equals("000000") ? "000001" : "000000");
        Object[] r = TestEnv.await(result);
        assertEquals(4001, r[0]);
        TestEnv.settle(600);
        // After a wrong code the page stays open, unlike after a success.
        assertFalse(page.isFinishing());
        // the page stays for another try, which gets its own result
        result.set(null);
        login(page, code);
        assertEquals(4000, TestEnv.await(result)[0]);

        // no network: refused before any page
        result.set(null);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes requestSms fail with 2003 before a page starts, which
        // the null next activity confirms.
        shadowOf(cm).setActiveNetworkInfo(null);
        VerifyFacade.requestSms(app, true, 30000, smsListener(result));
        r = TestEnv.await(result);
        assertEquals(2003, r[0]);
        assertEquals("network not reachable", r[1]);
        TestEnv.settle(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void smsPrivacyLinksCoverTheirNames() {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        VerifyFacade.setUiConfig(new JVerifyUIConfig.Builder()
                .setSmsPrivacyBeanList(new ArrayList<PrivacyBean>(Arrays.asList(
                        new PrivacyBean("SMS Terms", "https://shop.example/sms", ""),
                        new PrivacyBean("Shop Rules", "https://shop.example/rules", "、"))))
                .build());
        VerifyFacade.requestSms(app, true, 30000, smsListener(new AtomicReference<Object[]>()));
        Spanned text = (Spanned) ((TextView) open(app).findViewById(1010)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two ClickableSpans, one per bean, each of which must cover exactly its bean's
        // name, in order.
        assertEquals(2, links.length);
        assertEquals("SMS Terms", linked(text, links[0]));
        assertEquals("Shop Rules", linked(text, links[1]));
    }

    private static String linked(Spanned text, Object span) {
        // Returns the text a span covers, from its start to its end.
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void retryFallsBackToTheSmsPage() {
        Application app = TestEnv.app(TestEnv.CT);
        // Without a line number the pre-login cannot succeed, so with retry on the SMS page opens
        // instead.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(null);
        assertEquals(8000, TestEnv.init(app));
        setConfig();

        final AtomicReference<Object[]> pre = new AtomicReference<Object[]>();
        VerifyFacade.preLoginWithRetry(app, true, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content, JSONObject json) {
                pre.set(new Object[]{code, content});
            }
        });
        // An SMS login on that page resolves the pre-login listener with 4000 and an issued token.
        smsLogin(open(app), "13912340003");
        Object[] r = TestEnv.await(pre);
        assertEquals(4000, r[0]);
        assertTrue(TestEnv.server().issued((String) r[1]));

        final AtomicReference<Object[]> verify = new AtomicReference<Object[]>();
        // verify with retry and null settings falls back to the SMS page in the same way.
        VerifyFacade.verifyWithSettingsAndRetry(app, true, null, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject json) {
                verify.set(new Object[]{code, content, operator});
            }
        });
        smsLogin(open(app), "13912340004");
        r = TestEnv.await(verify);
        assertEquals(4000, r[0]);
        assertTrue(TestEnv.server().issued((String) r[1]));
        // The third item is the phone number used on the SMS page.
        assertEquals("13912340004", r[2]);
    }

    /** A page config with an SMS privacy list (so the page has a checkbox) and a click listener. */
    private void setConfig() {
        // One bean is enough to give the page a checkbox.
        List<PrivacyBean> privacy = Collections.singletonList(new PrivacyBean("terms", "https://example.com/terms", ""));
        VerifyFacade.setUiConfig(new JVerifyUIConfig.Builder()
                .setSmsPrivacyBeanList(privacy)
                .setSmsPrivacyClauseStart("By SMS you agree to ")
                .setSmsClickActionListener(new SmsClickActionListener() {
                    @Override
                    public void onClicked(int code, String msg, Context context, Activity activity, boolean privacyChecked,
                                          List<PrivacyBean> privacyBeans, JVerifyLoginBtClickCallback callback) {
                        click.set(code);
                    }
                })
                .build());
    }

    private static SmsListener smsListener(final AtomicReference<Object[]> result) {
        return new SmsListener() {
            @Override
            public void onResult(int code, String content, String msg) {
                result.set(new Object[]{code, content, msg});
            }
        };
    }

    private static Activity open(Application app) {
        ActivityController<SmsLoginActivity> page = TestEnv.nextPage(app, SmsLoginActivity.class);
        assertNotNull(page);
        return page.get();
    }

    /**
     * A full SMS login: request a code with privacy ticked, wait for the accepted click 3000, then
     * submit the server's latest code for that phone.
     */
    private void smsLogin(Activity page, String phone) {
        getCode(page, phone, true);
        assertEquals(3000, (int) TestEnv.await(click));
        login(page, TestEnv.server().latestCode(phone));
    }

    private TextView getCode(Activity page, String phone, boolean privacy) {
        // Cleared first so the await or assertClick sees only this click's code.
        click.set(null);
        ((EditText) page.findViewById(3002)).setText(phone);
        setPrivacy(page, privacy);
        TextView button = page.findViewById(3006);
        button.performClick();
        return button;
    }

    private void login(Activity page, String code) {
        click.set(null);
        ((EditText) page.findViewById(3005)).setText(code);
        // The SMS page's login button uses the same id, 1007, as the one-click page.
        page.findViewById(1007).performClick();
    }

    private static void setPrivacy(Activity page, boolean checked) {
        LoginPageTest.find(page.getWindow().getDecorView(), CheckBox.class).setChecked(checked);
    }

    /** The listener got this code at once, and no request went out (nothing else came). */
    private void assertClick(int code) {
        // Waits 300 ms so any late listener call has time to land; the last value must then equal
        // code.
        TestEnv.settle(300);
        assertEquals(Integer.valueOf(code), click.get());
    }
}
