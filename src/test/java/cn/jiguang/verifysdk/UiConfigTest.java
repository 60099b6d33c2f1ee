/*
 * Robolectric tests of how a JVerifyUIConfig passed to VerifyFacade shapes the login page the SDK
 * opens for a SIM of operator TestEnv.CT. They cover texts, custom and navigation views, privacy
 * clauses, the privacy check dialog, landscape and night variants, and how the page draws. Each
 * test starts from TestEnv.app and sets a config. It then calls openPage, which waits for init,
 * starts verification and returns the CtLoginActivity that was launched. The verification code
 * lands in the result field and custom view clicks land in clicked. Both fields are new for each
 * test because JUnit builds a new instance per test method.
 */
package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.entry.facade.VerifyFacade;
import cn.jiguang.verifysdk.inspector.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class UiConfigTest {
    /**
     * The operator's own privacy clause, which the page is expected to place ahead of the app's
     * clauses.
     */
    private static final String CT_PRIVACY = "天翼账号服务与隐私协议";

    /**
     * Set by the VerifyListener in openPage and null until the SDK reports a code, which is how
     * tests show that no result has come yet.
     */
    private final AtomicReference<Integer> result = new AtomicReference<Integer>();
    private final List<View> clicked = new ArrayList<View>();
    /**
     * Records each view handed to onClicked, in click order; a null context fails the assertion
     * inside the callback.
     */
    private final JVerifyUIClickCallback recorder = new JVerifyUIClickCallback() {
        @Override
        public void onClicked(Context context, View view) {
            assertNotNull(context);
            clicked.add(view);
        }
    };

    @Test
    public void configShapesTheOpenedPage() {
        Application app = TestEnv.app(TestEnv.CT);
        TextView custom = new TextView(app);
        custom.setText("Other ways");
        TextView navView = new TextView(app);
        // The config is set before openPage so the page is built from it; the custom view is added
        // with true and the nav control view with the same recorder.
        VerifyFacade.setUiConfig(new JVerifyUIConfig.Builder()
                .setNavText("Demo sign-in")
                .setLogBtnText("Log in with this number")
                .addCustomView(custom, true, recorder)
                .addNavControlView(navView, recorder)
                .setPrivacyNameAndUrlBeanList(privacy())
                .setNavBarDarkMode(true)
                .build());

        Activity page = openPage(app);
        // dark navigation bar icons, as the flag gives them before API 30
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, page.getWindow().getDecorView()
                .getWindowInsetsController().getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        View navBar = page.findViewById(1002);
        assertNotNull(withText(navBar, "Demo sign-in"));
        assertNotNull(withText(page.findViewById(1007), "Log in with this number"));
        // A custom view counts as placed on the page once its root is the page window's decor
        // view.
        assertSame(page.getWindow().getDecorView(), custom.getRootView());
        // View 1002 is the one holding the nav text, so the nav control view must have been added
        // straight into it.
        assertSame(navBar, navView.getParent());
        String privacy = ((TextView) page.findViewById(1010)).getText().toString();
        // The indexOf >= 0 check matters: without it a missing clause gives -1, which is below any
        // index and would pass the ordering check.
        assertTrue(privacy, privacy.indexOf(CT_PRIVACY) >= 0
                && privacy.indexOf(CT_PRIVACY) < privacy.indexOf("App Terms"));
    }

    @Test
    public void customViewClickCallsBackAndClosesThePageOnlyWhenAdded() {
        Application app = TestEnv.app(TestEnv.CT);
        TextView keep = new TextView(app);
        TextView close = new TextView(app);
        VerifyFacade.setUiConfig(new JVerifyUIConfig.Builder()
                .addCustomView(keep, false, recorder)
                .addCustomView(close, true, recorder)
                .build());
        Activity page = openPage(app);

        // The view added with false must reach the recorder yet leave the page open and send no
        // result.
        keep.performClick();
        // Gives posted work 300 ms, so a late finish or late result would show up in the checks
        // below.
        TestEnv.settle(300);
        assertEquals(1, clicked.size());
        assertSame(keep, clicked.get(0));
        assertFalse(page.isFinishing());
        assertNull(result.get());

        // The view added with true both calls back and ends verification; await blocks until
        // result holds the expected 6002.
        close.performClick();
        assertEquals(6002, (int) TestEnv.await(result));
        // Index 1 relies on the first click having been recorded before this one.
        assertSame(close, clicked.get(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void untickedPrivacyShowsTheDialogWhoseConfirmTicksAndLogsIn() {
        Application app = TestEnv.app(TestEnv.CT);
        VerifyFacade.setUiConfig(new JVerifyUIConfig.Builder()
                .setPrivacyNameAndUrlBeanList(privacy())
                .enablePrivacyCheckDialog(true)
                .build());
        Activity page = openPage(app);
        CheckBox box = LoginPageTest.find(page.getWindow().getDecorView(), CheckBox.class);
        // TestEnv.app clears any earlier config, so nothing here ticks the box in advance.
        assertFalse(box.isChecked());

        // With the box unticked and the check dialog enabled, pressing the login button shows the
        // dialog instead of logging in, so result stays null.
        page.findViewById(1007).performClick();
        TestEnv.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(1010)).getText().toString();
        assertTrue(text, text.contains(CT_PRIVACY) && text.contains("App Terms"));
        assertNull(result.get());

        // Clicking view 2003 in the dialog must close it, tick the page's box and go on to log in,
        // which reports 6000.
        dialog.findViewById(2003).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(box.isChecked());
        assertEquals(6000, (int) TestEnv.await(result));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeConfigIsUsedInLandscape() {
        Application app = TestEnv.app(TestEnv.CT);
        // Portrait config first, landscape second; under the land qualifier only the second one's
        // nav text may appear in the nav bar.
        VerifyFacade.setUiConfigs(new JVerifyUIConfig.Builder().setNavText("Portrait page").build(),
                new JVerifyUIConfig.Builder().setNavText("Landscape page").build());
        View navBar = openPage(app).findViewById(1002);
        assertNotNull(withText(navBar, "Landscape page"));
        assertNull(withText(navBar, "Portrait page"));
    }

    @Test
    @Config(qualifiers = "night")
    public void privacyWebPageIsDarkInNightModeWithTheOption() {
        Application app = TestEnv.app(TestEnv.CT);
        VerifyFacade.setUiConfig(new JVerifyUIConfig.Builder()
                .setPrivacyNameAndUrlBeanList(privacy())
                .setIsPrivacyViewDarkMode(true)
                .build());
        TextView privacy = (TextView) openPage(app).findViewById(1010);
        Spanned text = (Spanned) privacy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Clicking the last clickable span of the privacy text opens a privacy web page, which
        // shows in a dialog.
        links[links.length - 1].onClick(privacy);
        WebView web = LoginPageTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        // With the night qualifier and the option set, the WebView must force dark and sit on a
        // parent with a black background.
        assertEquals(WebSettings.FORCE_DARK_ON, web.getSettings().getForceDark());
        assertEquals(Color.BLACK, ((ColorDrawable) ((View) web.getParent()).getBackground()).getColor());
    }

    /** The placeholder art shows: unticked box, ticked box and login button look different. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageDrawsDistinctBoxesAndButton() {
        Application app = TestEnv.app(TestEnv.CT);
        // No setUiConfig call here, so the page draws with the defaults TestEnv.app leaves in
        // place.
        Activity page = openPage(app);
        CheckBox box = LoginPageTest.find(page.getWindow().getDecorView(), CheckBox.class);
        View button = page.findViewById(1007);
        int unchecked = averageColour(page, box);
        box.setChecked(true);
        // Lets any work posted by the state change run before the box is drawn again.
        TestEnv.settle(50);
        int checked = averageColour(page, box);
        int buttonColour = averageColour(page, button);
        // The unticked box must draw something other than plain white.
        assertNotEquals(Color.WHITE, unchecked);
        assertNotEquals(unchecked, checked);
        assertNotEquals(checked, buttonColour);
        assertNotEquals(unchecked, buttonColour);
    }

    private Activity openPage(Application app) {
        // Init must answer 8000 first. If no CtLoginActivity starts within nextPage's 10 s, get()
        // on the null result throws and fails the test.
        assertEquals(8000, TestEnv.init(app));
        VerifyFacade.verifyWithSettings(app, null, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject json) {
                result.set(code);
            }
        });
        Activity page = TestEnv.nextPage(app, CtLoginActivity.class).get();
        // A short settle lets the new page finish posted layout work so its views have sizes
        // before tests measure or click them.
        TestEnv.settle(50);
        return page;
    }

    private static List<PrivacyBean> privacy() {
        List<PrivacyBean> beans = new ArrayList<PrivacyBean>();
        // The single app clause, named "App Terms", which tests look for after the operator
        // clause.
        beans.add(new PrivacyBean("App Terms", "https://example.com/terms", "、"));
        return beans;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; it returns null when
     * none matches, so assertNull can prove a text is absent.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (null != found) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The mean colour of the view's area on a drawing of the whole window (opaque, per channel). */
    private static int averageColour(Activity page, View view) {
        View decor = page.getWindow().getDecorView();
        // A view that was never laid out has zero size, which would leave n at 0 and make the
        // division below fail.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole decor view, so the pixels include the backgrounds and overlaps exactly
        // as shown.
        decor.draw(new Canvas(bitmap));
        int[] at = new int[2];
        // Window coordinates match bitmap coordinates because the bitmap covers the decor view
        // from its origin.
        view.getLocationInWindow(at);
        long r = 0;
        long g = 0;
        long b = 0;
        int n = 0;
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                n++;
            }
        }
        // Integer mean per channel, with alpha dropped by Color.rgb. For example, one pure red and
        // one white pixel give r 255, g 127, b 127.
        return Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }
}
