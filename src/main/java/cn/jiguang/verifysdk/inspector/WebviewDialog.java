/*
 * Shows a web page full screen in a dialog, below a nav bar whose back control closes the dialog.
 * init builds the view tree once from a JVerifyUIConfig and keeps the WebView and the title view
 * in fields. loadPage then sets the title, starts the load and shows the dialog, so before init
 * has run it only logs a warning. The back key steps back through the WebView's history before it
 * closes the dialog, and dismiss stops any load that is still running.
 */
package cn.jiguang.verifysdk.inspector;

import android.content.Context;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.net.AndroidUtils;
import cn.jiguang.verifysdk.net.Logger;

/**
 * Full-screen dialog that shows a privacy clause page: a nav bar (back button and title, styled by
 * the config's privacy nav options) above a WebView.
 */
public class WebviewDialog extends Dialog {
    private static final String TAG = "WebviewDialog";

    /**
     * Created by init and null until then; loadPage, onBackPressed and dismiss each check it
     * before use.
     */
    private WebView webView;
    /**
     * Set by createNavBar during init, before webView is created, so it is non-null whenever
     * webView is.
     */
    private TextView titleView;

    public WebviewDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Builds the dialog's views. Call before loadPage.
     */
    public void init(JVerifyUIConfig uiConfig, Context context) {
        // If either argument is null the dialog gets no content, and a later loadPage returns
        // after its warning.
        if (null == uiConfig || null == context) {
            return;
        }
        // With the option set the page follows the system's night mode.
        boolean dark = uiConfig.isPrivacyViewDarkMode() && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(dark ? Color.BLACK : Color.WHITE);

        root.addView(createNavBar(uiConfig, context));

        webView = new WebView(context);
        // A height of 0 with weight 1 gives the WebView all the height that the 49 dp nav bar
        // leaves.
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        AndroidUtils.configureWebSettings(webView.getSettings());
        AndroidUtils.fixWebViewSecurity(webView);
        // Links open inside this dialog, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Outside dark mode the WebView keeps its own background and the page keeps its own
        // colours.
        if (dark) {
            webView.setBackgroundColor(Color.BLACK);
            // the first for apps targeting below API 33, the second from API 33 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This is guarded because setForceDark only exists from API 29 (Q), and the next
                // call only exists from API 33.
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                webView.getSettings().setAlgorithmicDarkeningAllowed(true);
            }
        }
        root.addView(webView);

        setContentView(root);

        Window window = getWindow();
        if (null != window) {
            // Sets the window to match its parent in both directions, so the dialog covers the
            // screen and not just the theme's size.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // The two literal false values are fixed for this dialog; the other values come from
            // the privacy options, and the nav colour is the same one the nav bar is painted with.
            LoginUIHelper.setWindowStyle(window,
                    uiConfig.isPrivacyStatusBarHidden(),
                    uiConfig.isPrivacyStatusBarTransparent(),
                    false,
                    uiConfig.isPrivacyStatusBarColorWithNav(),
                    false,
                    uiConfig.isPrivacyStatusBarDarkMode(),
                    uiConfig.isPrivacyVirtualButtonTransparent(),
                    uiConfig.getPrivacyNavColor(),
                    uiConfig.getPrivacyVirtualButtonColor(),
                    uiConfig.isNavBarDarkMode(),
                    uiConfig.isVirtualButtonHidden());
        }
    }

    /**
     * Shows the dialog with title over the page at url.
     */
    public void loadPage(String url, String title) {
        // init was skipped or returned early, so there are no views to fill.
        if (null == webView) {
            Logger.warn(TAG, "loadPage before init");
            return;
        }
        // The load starts before show(), so the page may already be fetching when the dialog
        // appears.
        titleView.setText(title);
        webView.loadUrl(url);
        show();
    }

    /**
     * Back goes back in the page history first, then closes the dialog.
     */
    @Override
    public void onBackPressed() {
        // Each back press pops one history entry, and the dialog closes only when no history is
        // left.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // stopLoading halts a load that outlives the dialog; the WebView itself is kept, so
        // loadPage can show the dialog again.
        if (null != webView) {
            webView.stopLoading();
        }
    }

    /**
     * Builds the 49 dp bar with the back control on the left and a one-line title; as a side
     * effect it assigns titleView.
     */
    private RelativeLayout createNavBar(JVerifyUIConfig uiConfig, Context context) {
        RelativeLayout navBar = new RelativeLayout(context);
        navBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LoginUIHelper.dpToPx(context, 49)));
        navBar.setBackgroundColor(uiConfig.getPrivacyNavColor());

        // Both the app's button and the default button close the whole dialog at once, unlike the
        // back key, which walks the page history first.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        View back = uiConfig.getPrivacyNavReturnBtn();
        if (null == back) {
            back = createReturnButton(uiConfig, context);
        } else {
            // A view the app supplies may still sit in an earlier layout, and a view can have only
            // one parent, so it is detached here or navBar.addView would throw.
            ViewParent parent = back.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(back);
            }
        }
        // The app's own button keeps RelativeLayout params it brings; otherwise it sits left, centred.
        if (!(back.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            backLp.addRule(RelativeLayout.CENTER_VERTICAL);
            backLp.leftMargin = LoginUIHelper.dpToPx(context, 12);
            back.setLayoutParams(backLp);
        }
        back.setOnClickListener(close);
        navBar.addView(back);

        titleView = new TextView(context);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centred across the full width of the bar, independent of the back button.
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleLp);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextColor(uiConfig.getPrivacyNavTitleTextColor());
        // The size number is read in whatever unit getDimensionUnit returns.
        titleView.setTextSize(uiConfig.getDimensionUnit(), uiConfig.getPrivacyNavTitleTextSize());
        // Fake bold thickens the strokes of the current typeface instead of switching to a bold
        // typeface.
        titleView.getPaint().setFakeBoldText(uiConfig.isPrivacyNavTitleTextBold());
        navBar.addView(titleView);
        return navBar;
    }

    /**
     * The config's return image (a file path or a drawable name), else the SDK's default.
     */
    private static ImageButton createReturnButton(JVerifyUIConfig uiConfig, Context context) {
        ImageButton button = new ImageButton(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        String path = uiConfig.getPrivacyNavReturnBtnPath();
        try {
            // The configured string is tried first as something loadScaledDrawable can open; on a
            // null result the same string is looked up as a drawable resource name.
            Drawable drawable = AndroidUtils.loadScaledDrawable(path);
            if (null != drawable) {
                button.setImageDrawable(drawable);
            } else {
                button.setImageResource(AndroidUtils.getDrawableId(context, path));
            }
        } catch (Throwable e) {
            // Any failure in either lookup falls back to the SDK's bundled image by name; if that
            // also fails, the button stays without an image and the first error is logged.
            try {
                button.setImageResource(AndroidUtils.getDrawableId(context, "umcsdk_return_bg"));
            } catch (Throwable ignored) {
                Logger.warn(TAG, "no return image: " + e.getMessage());
            }
        }
        return button;
    }
}
