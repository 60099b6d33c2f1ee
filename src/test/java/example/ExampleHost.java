/*
 * Runs a host's whole flow once, end to end. It starts a server with its own app key and
 * hand-builds the manifest key and a ready SIM, then goes through init, the availability and
 * operator queries, pre-login, one-click login on the login page, and SMS login on the SMS page.
 * Each asynchronous step fills an AtomicReference that TestEnv.await waits on, so the steps run
 * strictly one after another. Unlike TestEnv.app, it resets no SDK state and grants no
 * permissions. NATIVE graphics mode lets the saved pictures show the real drawing.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.SmsLoginActivity;
import cn.jiguang.verifysdk.TestEnv;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.SmsListener;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.entry.facade.VerifyFacade;
import cn.jiguang.verifysdk.net.SdkConfig;
import server.VerifyServer;

/**
 * A host app's part, run under Robolectric as the Android host: the README's example command.
 * It prints each callback and saves a picture of each page under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        // A separate key and secret from TestEnv's; the same key goes into the manifest meta-data
        // below, and the server is stopped at the end.
        VerifyServer server = VerifyServer.start("5feadc120f3f03c0e476201b", "example-secret");
        // Points the SDK at this server before any SDK call is made.
        SdkConfig.serverUrl = server.url();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("JPUSH_APPKEY", "5feadc120f3f03c0e476201b");
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // A ready SIM of operator 46003 with a line number, the same values TestEnv.app sets up
        // for TestEnv.CT and TestEnv.PHONE.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator("46003");
        shadowOf(tm).setNetworkOperator("46003");
        shadowOf(tm).setLine1Number("13812345678");

        final AtomicReference<String> init = new AtomicReference<String>();
        VerifyFacade.requestLoginToken(app, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String msg) {
                init.set("init: " + code + " " + msg);
            }
        });
        // Runs the main looper until the callback fills init; if it doesn't within 10 s, await
        // throws.
        System.out.println(TestEnv.await(init));
        System.out.println("isVerifyAvailable: " + VerifyFacade.isVerifyAvailable(app));
        System.out.println("operator: " + VerifyFacade.getOperatorName(app));

        final AtomicReference<String> preLogin = new AtomicReference<String>();
        VerifyFacade.preLogin(app, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String msg, JSONObject json) {
                preLogin.set("preLogin: " + code + " " + msg + " " + json);
            }
        });
        System.out.println(TestEnv.await(preLogin));

        final AtomicReference<String> login = new AtomicReference<String>();
        VerifyFacade.verifyWithSettings(app, null, new VerifyListener() {
            @Override
            public void onResult(int code, String token, String operator, JSONObject json) {
                login.set("login: " + code + " " + operator + " token " + token);
            }
        });
        // get() throws if no CtLoginActivity is started within nextPage's 10 s.
        Activity page = TestEnv.nextPage(app, CtLoginActivity.class).get();
        // Ticks every CheckBox on the page so an unticked box can't hold back the login click.
        tick(page.getWindow().getDecorView());
        save(page, "target/example-login-page.png");
        page.findViewById(1007).performClick();
        System.out.println(TestEnv.await(login));

        // The SMS page's privacy clause list is set before requestSms so the page shows it.
        VerifyFacade.setUiConfig(new JVerifyUIConfig.Builder()
                .setSmsPrivacyBeanList(Collections.singletonList(new PrivacyBean("Terms", "https://example.org/terms", "")))
                .build());
        final AtomicReference<String> sms = new AtomicReference<String>();
        VerifyFacade.requestSms(app, true, 30000, new SmsListener() {
            @Override
            public void onResult(int code, String msg, String phone) {
                sms.set("sms login: " + code + " phone " + phone);
            }
        });
        Activity smsPage = TestEnv.nextPage(app, SmsLoginActivity.class).get();
        ((EditText) smsPage.findViewById(3002)).setText("13912345678");
        tick(smsPage.getWindow().getDecorView());
        // After the number is entered, view 3006 is clicked; the loop below then waits for the
        // server to hold a code for that number.
        smsPage.findViewById(3006).performClick();
        long end = System.currentTimeMillis() + 10_000;
        // Polls for the number's latest code, settling 50 ms between checks, for up to 10 s; code
        // stays null if none arrives.
        while (null == server.latestCode("13912345678") && System.currentTimeMillis() < end) {
            TestEnv.settle(50);
        }
        String code = server.latestCode("13912345678");
        System.out.println("sms code in the inbox: " + code);
        ((EditText) smsPage.findViewById(3005)).setText(code);
        save(smsPage, "target/example-sms-page.png");
        // View 1007 is clicked here as well, after the code is filled in; await then waits for the
        // SmsListener result.
        smsPage.findViewById(1007).performClick();
        System.out.println(TestEnv.await(sms));
        server.stop();
    }

    /**
     * Depth-first walk that checks every CheckBox under root, whatever each one is for.
     */
    private static void tick(View root) {
        if (root instanceof CheckBox) {
            ((CheckBox) root).setChecked(true);
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                tick(((android.view.ViewGroup) root).getChildAt(i));
            }
        }
    }

    /**
     * Draws the decor view into an ARGB bitmap of its own size and writes it as PNG; the target
     * folder must already exist or FileOutputStream throws.
     */
    private static void save(Activity page, String path) throws Exception {
        View root = page.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("page saved: " + path);
    }
}
