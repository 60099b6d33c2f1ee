/*
 * Builds and drives an Android login page: a one-click page that shows a supplied phone number, or
 * an SMS page with phone and code inputs. showLoginPage or showSmsLoginPage styles the activity
 * window from the JVerifyUIConfig, picks one background (video, then GIF, then image), and
 * assembles the nav bar, logo, number, slogan, login button, privacy row and custom views, which
 * position each other through fixed ids such as 1002 for the nav bar and 1011 for the bottom
 * anchor. The views created are kept in fields, so later calls such as showLoading,
 * setLoginEnabled, setPrivacyChecked, getPhoneNumber and the privacy dialog only work after a page
 * has been shown. Privacy state lives in privacyChecked and the checkbox, whose change listener
 * keeps the login button's enabled state and the checkbox image in step. Clickable spans open each
 * agreement in a browser or a web dialog, and dpToPx converts config sizes while passing -1 and
 * WRAP_CONTENT through as sentinels.
 */
package cn.jiguang.verifysdk.inspector;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.entry.facade.ConfigManager;
import cn.jiguang.verifysdk.ui.CustomView;
import cn.jiguang.verifysdk.model.CustomViewCallback;
import cn.jiguang.verifysdk.net.AndroidUtils;
import cn.jiguang.verifysdk.net.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Holds one page's views between the show call and later state changes; reattach can rebuild the
 * same page on another activity instance using the state kept here.
 */
public class LoginUIHelper {

    /**
     * Selects the slogan, the agreement entry put first in the privacy text and, for
     * OPERATOR_CMHK, the developer notice; OPERATOR_SMS and OPERATOR_TEST_UI get no slogan on the
     * one-click page, though TEST_UI still gets a fixed agreement entry.
     */
    public enum OperatorType {
        OPERATOR_CU, OPERATOR_CT, OPERATOR_CM, OPERATOR_CMHK, OPERATOR_SMS, OPERATOR_TEST_UI
    }

    /**
     * Set only when a video background is used; pauseVideo and resumeVideo do nothing while it is
     * null.
     */
    private VideoBackgroundView videoView;
    private RelativeLayout rootLayout;
    /**
     * Container of the login button, created in createContentLayout; the checkbox listener and the
     * loading and enable methods all dereference it, so they must not run before a page is built.
     */
    private RelativeLayout loginButtonLayout;
    private JVerifyUIConfig uiConfig;
    private String phoneNumber;
    /**
     * Receives clicks on non-nav custom views; addCustomViews captures the value present while the
     * page is being built, so setCallback has to be called before showLoginPage or
     * showSmsLoginPage to take effect.
     */
    private CustomViewCallback callback;
    /**
     * Caller's listener, told of every checkbox change after this class has already updated the
     * login button and the checkbox image.
     */
    private CompoundButton.OnCheckedChangeListener privacyCheckedListener;
    /**
     * Built-in loader inside the login button; left null when the config supplies its own loading
     * view, and that null is what switches the loading methods over to the custom view.
     */
    private LoadingView loadingView;

    public JVerifyUIConfig getUiConfig() {
        return uiConfig;
    }

    /**
     * Returns the list built by the most recent createPrivacyText call (the page's row or the
     * privacy dialog), including the operator entry added in front; null before either has been
     * built.
     */
    public List<PrivacyBean> getPrivacyBeans() {
        return privacyBeans;
    }

    /**
     * Constructor for the one-click page: phoneNumber is shown as given in the number view,
     * checked is the initial privacy state, and disableLoginButton keeps the login button disabled
     * until setLoginEnabled(true), because both enabling paths test btnDisabled.
     */
    public LoginUIHelper(OperatorType operatorType, String phoneNumber, boolean checked, int uiConfigId, boolean disableLoginButton,
                         View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.phoneNumber = phoneNumber;
        this.operatorType = operatorType;
        this.clickListener = clickListener;
        privacyChecked = checked;
        privacyCheckedListener = checkedChangeListener;
        btnDisabled = disableLoginButton;
        // The config is looked up by id once and read through this reference from then on, so
        // changes made to that object after construction still show when a page is built.
        this.uiConfig = ConfigManager.getInstance().getConfig(uiConfigId);
    }

    /**
     * Builds the one-click page on the activity and returns true, or false when any step inside
     * the try throws; window styling, backgrounds and bottom views run before the try, so
     * exceptions from them reach the caller instead.
     */
    public boolean showLoginPage(Activity activity) {
        // Translucent navigation is switched on first; setWindowStyle clears it again when the
        // config asks for a colored, transparent virtual-button bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //设置沉浸栏
        setWindowStyle(activity.getWindow(),
                uiConfig.isStatusBarHidden(),
                uiConfig.isStarusBarTransparent(),
                uiConfig.isNavTransparent(),
                uiConfig.isStatusBarColorWithNav(),
                uiConfig.isDialogMode(),
                uiConfig.isStatusBarDarkMode(),
                uiConfig.isVirtualButtonTransparent(),
                uiConfig.getNavColor(),
                uiConfig.getVirtualButtonColor(),
                uiConfig.isNavBarDarkMode(),
                uiConfig.isVirtualButtonHidden());
        // A GifRootLayout is required rather than a plain RelativeLayout because setGifBackground
        // casts rootLayout to that type.
        rootLayout = new GifRootLayout (activity);
        RelativeLayout.LayoutParams rootRlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootRlp);
        // Backgrounds are tried in priority order video, GIF, image; each helper receives whether
        // an earlier one already succeeded and skips itself if so. Example: with both a video path
        // and an image path configured, the video is used and the image helper only paints the
        // root white.
        boolean backgroundSet = setVideoBackground(activity, false);
        backgroundSet = setGifBackground(activity, backgroundSet);
        backgroundSet = setImageBackground(activity, backgroundSet);
        activity.setContentView(rootLayout);
        // fitsSystemWindows makes the root take the system-bar insets as padding, and
        // clipToPadding keeps its children from drawing into that padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            rootLayout.setFitsSystemWindows(true);
        }
        rootLayout.setClipToPadding(true);

        // Bottom views are added before everything else, so every view added later is drawn over
        // them.
        addBottomViews(rootLayout, uiConfig);
        try {
            RelativeLayout navBar = null;
            // Full-screen mode gets a nav bar and a full-size window; dialog mode has no nav bar,
            // so navBar stays null and addNavCustomViews skips the nav custom views.
            if (!uiConfig.isDialogMode()) {
                setFullScreenWindow(activity);
                navBar = createNavBar(activity, uiConfig, clickListener, false);
                rootLayout.addView(navBar);
            } else {
                setDialogWindowLayout(activity, uiConfig);
            }
            // 中间content布局
            RelativeLayout layout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            // The content layout sits below id 1002, the nav bar's id; in dialog mode no nav bar
            // is created.
            rlp.addRule(RelativeLayout.BELOW, 1002);
            layout.setLayoutParams(rlp);
            rootLayout.addView(layout);
            addNavCustomViews(activity, navBar, uiConfig);
            layout.addView(createLogoView(activity, uiConfig, false));
            // The content layout has to be added before the privacy row, because
            // createContentLayout sets loginButtonLayout, which the checkbox creation reads.
            layout.addView(createContentLayout(activity, btnDisabled, false));
            layout.addView(createPrivacyLayoutWithListener(activity, false));
            // Only the OPERATOR_CMHK page adds a developer notice at the bottom of the content.
            if (operatorType == OperatorType.OPERATOR_CMHK) {
                layout.addView(createDevNoticeView(uiConfig, activity));
            }
            // Custom views and then the custom loading view are added last, so they are drawn
            // above the standard elements.
            addCustomViews(layout, uiConfig, callback,false);
            addLoadingView(layout, uiConfig);
            return true;
        } catch (Throwable e) {
            // Any failure, for example a logo image that cannot be found, is logged and reported
            // through the false return; views added before the failure remain on screen.
            Logger.error("LoginUIHelper", "UI资源加载异常 :" + e.getMessage());
        }
        return false;
    }

    /**
     * Constructor for the SMS page: operatorType and phoneNumber stay null, so the number view
     * shows nothing and the privacy text gets no operator agreement.
     */
    public LoginUIHelper(boolean checked, int uiConfigId, boolean disableLoginButton,
                         View.OnClickListener clickListener,
                         CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.clickListener = clickListener;
        privacyChecked = checked;
        privacyCheckedListener = checkedChangeListener;
        btnDisabled = disableLoginButton;
        this.uiConfig = ConfigManager.getInstance().getConfig(uiConfigId);
    }

    /**
     * Builds the SMS page the same way as showLoginPage with SMS settings: the nav title, logo,
     * slogan and button use the Sms config fields, the content adds phone and code inputs, the
     * privacy row appears only when an SMS privacy list is configured, no developer notice is
     * added and the SMS custom view list is used.
     */
    public boolean showSmsLoginPage(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        //设置沉浸栏
        setWindowStyle(activity.getWindow(),
                uiConfig.isStatusBarHidden(),
                uiConfig.isStarusBarTransparent(),
                uiConfig.isNavTransparent(),
                uiConfig.isStatusBarColorWithNav(),
                uiConfig.isDialogMode(),
                uiConfig.isStatusBarDarkMode(),
                uiConfig.isVirtualButtonTransparent(),
                uiConfig.getNavColor(),
                uiConfig.getVirtualButtonColor(),
                uiConfig.isNavBarDarkMode(),
                uiConfig.isVirtualButtonHidden());

        rootLayout = new GifRootLayout(activity);
        RelativeLayout.LayoutParams rootRlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootRlp);
        boolean backgroundSet = setVideoBackground(activity, false);
        backgroundSet = setGifBackground(activity, backgroundSet);
        backgroundSet = setImageBackground(activity, backgroundSet);
        activity.setContentView(rootLayout);
        rootLayout.setFitsSystemWindows(true);
        rootLayout.setClipToPadding(true);

        addBottomViews(rootLayout, uiConfig);
        try {
            RelativeLayout navBar = null;
            if (!uiConfig.isDialogMode()) {
                setFullScreenWindow(activity);
                navBar = createNavBar(activity, uiConfig, clickListener, true);
                rootLayout.addView(navBar);
            } else {
                setDialogWindowLayout(activity, uiConfig);
            }
            // 中间content布局
            RelativeLayout layout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            rlp.addRule(RelativeLayout.BELOW, 1002);
            layout.setLayoutParams(rlp);
            rootLayout.addView(layout);
            // Nav custom views come from the non-SMS custom view list even on this page.
            addNavCustomViews(activity, navBar, uiConfig);

            layout.addView(createLogoView(activity, uiConfig, true));
            layout.addView(createContentLayout(activity, btnDisabled, true));
            // Without this row privacyCheckBox stays null, so setPrivacyChecked and the privacy
            // dialog's confirm must not be used on such a page.
            if (uiConfig.getSmsPrivacyBeanList() != null) {
                layout.addView(createPrivacyLayoutWithListener(activity, true));
            }
            addCustomViews(layout, uiConfig, callback,true);
            addLoadingView(layout, uiConfig);
            return true;
        } catch (Throwable e) {
            Logger.error("LoginUIHelper", "UI资源加载异常 :" + e.getMessage());
        }
        return false;
    }


    /**
     * Hides the navigation bar when virtualButtonHidden is set, only on API 23 and later.
     * IMMERSIVE keeps the bar hidden until the user swipes it in.
     */
    public static void hideNavigationBar(Window window, boolean virtualButtonHidden) {
        if (window != null) {
            //判断是否需要隐藏底部虚拟按键
            if (virtualButtonHidden) {
                // The current flags are read first so the immersive flags are ORed onto whatever
                // setWindowStyle has just set instead of replacing it.
                int option = window.getDecorView().getSystemUiVisibility();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(
                            option | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

                }
            }
        }
    }

    /**
     * @param window
     * @param isStatusBarHidden               是否隐藏状态栏
     * @param statusBarTransparent            状态栏是否透明
     * @param navTransparent                  导航栏是否透明
     * @param statusBarColorWithNav           状态栏颜色是否与导航栏一致
     * @param dialogMode                      是否弹窗模式
     * @param statusBarDarkMode               是否是沉浸式状态栏,若是沉浸栏，文字变为黑色
     * @param virtualButtonTransparent        是否底部虚拟按钮透明
     * @param virtualButtonDarkMode           底部虚拟按钮黑色图标
     * @param isVirtualButtonHidden           是否隐藏底部虚拟按键
     */
    public static void setWindowStyle(Window window, boolean isStatusBarHidden, boolean statusBarTransparent, boolean navTransparent,
                                      boolean statusBarColorWithNav, boolean dialogMode, boolean statusBarDarkMode, boolean virtualButtonTransparent, int statusBarColor, int virtualButtonColor, boolean virtualButtonDarkMode, boolean isVirtualButtonHidden) {
        //判断是否需要全屏显示
        if (isStatusBarHidden) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The cutout mode is only set above API 28; short-edges mode lets full-screen content
            // extend into a notch along the short edges.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                //刘海屏全屏显示FLAG_LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //状态栏透明和间距处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status is cleared first so each branch below starts without it; only the
            // KitKat fallback turns it back on.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The status bar becomes transparent when asked directly, or when a transparent nav bar
        // should share its color outside dialog mode. Example: statusBarTransparent=false,
        // navTransparent=true, statusBarColorWithNav=true, dialogMode=false takes this branch,
        // while the same values with dialogMode=true match no branch and no status bar color is
        // set.
        if (statusBarTransparent || (navTransparent && statusBarColorWithNav && !dialogMode)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // This call replaces the decor view's visibility flags instead of ORing them, so
                // flags set before it are dropped; the later steps add their own flags on top of
                // this value.
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // Layout-no-limits, together with the layout flags above, lets the window content
                // extend under the transparent status bar.
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusBarColorWithNav && !dialogMode) {
            //状态栏颜色与导航栏颜色保持一致
            window.setStatusBarColor(statusBarColor);
            // Both page builders pass the nav color as statusBarColor, so in this branch the
            // status bar matches the nav bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !statusBarColorWithNav) {
            //状态栏设为黑色
            window.setStatusBarColor(Color.BLACK);
        }

        // Flags are read back after the branches above so the light-status toggle keeps whatever
        // they set. On API 23 and later the light-status flag gives dark status icons when
        // statusBarDarkMode is true and is cleared otherwise; below 23 nothing changes here.
        int option = window.getDecorView().getSystemUiVisibility();

        if (statusBarDarkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option);
        }else if(!statusBarDarkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            option &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.getDecorView().setSystemUiVisibility(option);
        }

        //底部虚拟栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && virtualButtonTransparent) {
            // For a transparent virtual-button bar the translucent flag added by the page builders
            // is removed so the navigation bar color takes effect, and LAYOUT_HIDE_NAVIGATION lets
            // content lay out behind the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(virtualButtonColor);
            option = window.getDecorView().getSystemUiVisibility();
            option |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(option);
        }
        // virtualButtonDarkMode, fed from the config's nav-bar dark mode, asks for dark navigation
        // icons: API 23 to 29 use the visibility flag, API 30 and later use the
        // WindowInsetsController; the else branch clears the same appearance so an earlier light
        // setting does not remain.
        option = window.getDecorView().getSystemUiVisibility();
        if (virtualButtonDarkMode) {
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                option |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                option |= 0x80000000;
                window.getDecorView().setSystemUiVisibility(option);
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //30
                window.getDecorView().getWindowInsetsController().setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        } else if (!virtualButtonDarkMode) {
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                option &= (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                window.getDecorView().setSystemUiVisibility(option);
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //30
                window.getDecorView().getWindowInsetsController().setSystemBarsAppearance(0,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        }

        //设置虚拟按键是否显示
        hideNavigationBar(window, isVirtualButtonHidden);
    }

    /**
     * Sizes and places the window as a dialog: width and height are config values in dp, the x
     * offset always applies and the y offset only when centred. Example: dialogBottom=true with
     * offsetY 30 pins the window to the bottom and ignores the 30. A width of -1 passes through
     * dpToPx unchanged, which equals MATCH_PARENT.
     */
    private void setDialogWindowLayout(Activity activity, JVerifyUIConfig uiConfig) {

        Window window = activity.getWindow();

        if (null != window) {
            window.setDimAmount(uiConfig.getDimAmount());
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            //设置大小
            layoutParams.width = dpToPx(activity.getApplicationContext(), uiConfig.getDialogWidth());
            layoutParams.height = dpToPx(activity.getApplicationContext(), uiConfig.getDialogHeight());

            //根据偏移量确定位置
            layoutParams.x = dpToPx(activity, uiConfig.getDialogOffsetX());
            if (uiConfig.isDialogBottom()) {
                //设置是否靠底部
                layoutParams.gravity = Gravity.BOTTOM;
            } else {
                //设置居中，y轴偏移
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.y = dpToPx(activity, uiConfig.getDialogOffsetY());
            }
            window.setAttributes(layoutParams);
        }

    }

    /**
     * Sets a full-size, centred, zero-offset window with no window background, replacing any
     * dialog sizing previously applied to the same window.
     */
    private void setFullScreenWindow(Activity activity) {
        activity.getWindow().setBackgroundDrawable(null);
        Window window = activity.getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Builds the top bar (id 1002) with a return button (id 1001) and a centred title; isSms
     * chooses the SMS title. With a transparent status bar, the status-bar height from
     * AndroidUtils is added to the 49 before dp conversion and half of it becomes top padding, so
     * the visible part of the bar sits below the status bar.
     */
    static RelativeLayout createNavBar(Context context, JVerifyUIConfig uiConfig,
                                       View.OnClickListener clickListener, boolean isSms) {

        // nav bar
        RelativeLayout navBar = new RelativeLayout(context);
        //根据沉浸栏布局高度是否包含状态栏高度
        int heightPadding = uiConfig.isStarusBarTransparent() ? AndroidUtils.getStatusBarHeight(context) : 0;
        RelativeLayout.LayoutParams navLp = new RelativeLayout.LayoutParams(MATCH_PARENT, dpToPx(context, 49 + heightPadding));
        navLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        navBar.setLayoutParams(navLp);

        // return btn
        ImageButton returnBtn = new ImageButton(context);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
                dpToPx(context, uiConfig.getNavReturnBtnWidth()),
                dpToPx(context, uiConfig.getNavReturnBtnHeight()));
        int marginX = uiConfig.getNavReturnBtnOffsetX();
        int marginY = uiConfig.getNavReturnBtnOffsetY();
        int marginRightX = uiConfig.getNavReturnBtnRightOffsetX();
        // An offsetY of -1 means vertically centred. With a WRAP_CONTENT height the button gets
        // the centring rule and is pushed down by half the reserved height; with a fixed height
        // the reserved height becomes the top margin instead and no centring rule is added.
        if (uiConfig.getNavReturnBtnOffsetY() == -1) { //位于导航栏中间
            marginY = 0;
            if (uiConfig.getNavReturnBtnHeight() == RelativeLayout.LayoutParams.WRAP_CONTENT) {
                //根据预留的高度设置padding
                returnBtn.setPadding(0, dpToPx(context, heightPadding / 2), 0, 0);
                btnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            } else {
                marginY = heightPadding;
            }
        }

        // A right offset of -1 keeps the button on the left using offsetX; any other value puts it
        // on the right and ignores offsetX. Example: offsetX 10 and right offset 16 give
        // ALIGN_PARENT_RIGHT with left margin 0 and right margin dpToPx(16).
        if (uiConfig.getNavReturnBtnRightOffsetX() == -1) {//靠左
            marginRightX = 0;
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else { //靠右
            marginX = 0;
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }

        btnParams.setMargins(dpToPx(context, marginX), dpToPx(context, marginY), dpToPx(context, marginRightX), 0);

        returnBtn.setLayoutParams(btnParams);
        if (clickListener != null) {
            returnBtn.setOnClickListener(clickListener);
        }
        returnBtn.setId(1001);
        returnBtn.setBackgroundColor(Color.TRANSPARENT);
        if (uiConfig.isNavReturnBtnHidden()) {
            returnBtn.setVisibility(View.GONE);
        }

        // nav text
        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        title.setLayoutParams(titleParams);
        title.setTextSize(uiConfig.getDimensionUnit(), uiConfig.getNavTextSize());
        title.getPaint().setFakeBoldText(uiConfig.isNavTextBold());
        //根据预留的高度设置padding
        title.setPadding(0, dpToPx(context, heightPadding / 2), 0, 0);
        navBar.addView(returnBtn);
        navBar.addView(title);
        navBar.setId(1002);
        navBar.setBackgroundColor(uiConfig.getNavColor());
        title.setText(isSms ? uiConfig.getSmsNavText() : uiConfig.getNavText());
        title.setTextColor(uiConfig.getNavTextColor());
        // The return icon is tried as a loadable image first (set as background), then as a
        // drawable resource name (set as image); if either step throws, the umcsdk_return_bg
        // resource is used.
        int bgResId = 0;
        try {
            String navReturnImgPath = uiConfig.getNavReturnImgPath();
            Drawable drawable = AndroidUtils.loadScaledDrawable(navReturnImgPath);
            if (drawable == null) {
                bgResId = AndroidUtils.getDrawableId(context, navReturnImgPath);
            } else {
                returnBtn.setBackgroundDrawable(drawable);
            }
        } catch (Exception e) {
            bgResId = AndroidUtils.getDrawableId(context, "umcsdk_return_bg");
        }
        if (bgResId != 0) {
            returnBtn.setImageResource(bgResId);
        }
        returnBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Transparency and hiding are applied last so they override the nav color set above; a
        // hidden bar still keeps id 1002 for rules that refer to it.
        if (uiConfig.isNavTransparent()) {
            navBar.setBackgroundColor(Color.TRANSPARENT);
        }
        if (uiConfig.isNavHidden()) {
            navBar.setVisibility(View.GONE);
        }
        return navBar;
    }

    /**
     * Builds the logo (id 1003) from the SMS or regular fields. An x offset of -1 centres it
     * horizontally; a bottom offset other than -1 pins it to the parent's bottom and drops the top
     * offset, otherwise it goes below id 1002 with the top offset.
     */
    private ImageView createLogoView(Context context, JVerifyUIConfig uiConfig, boolean isSms) {

        int logoWidth = isSms ? uiConfig.getSmsLogoWidth() : uiConfig.getLogoWidth();
        int logoHeight = isSms ? uiConfig.getSmsLogoHeight() : uiConfig.getLogoHeight();
        ImageView logoView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                dpToPx(context, logoWidth),
                dpToPx(context, logoHeight));

        int logoMarginX = isSms ? uiConfig.getSmsLogoOffsetX() : uiConfig.getLogoOffsetX();
        int logoMarginY = isSms ? uiConfig.getSmsLogoOffsetY() : uiConfig.getLogoOffsetY();
        int logoMarginBottom = isSms ? uiConfig.getSmsLogoOffsetBottomY() : uiConfig.getLogoOffsetBottomY();
        if (logoMarginX != -1) {
            //单位dp，使用的时候要转成像素
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else {
            logoMarginX = 0;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }

        if (logoMarginBottom != -1) {
            logoMarginY = 0;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            logoMarginBottom = 0;
            params.addRule(RelativeLayout.BELOW, 1002);
        }

        params.setMargins(dpToPx(context, logoMarginX), dpToPx(context, logoMarginY), 0, dpToPx(context, logoMarginBottom));
        logoView.setLayoutParams(params);
        logoView.setId(1003);
        boolean isHidden = isSms ? uiConfig.isSmsLogoHidden() : uiConfig.isLogoHidden();
        // A hidden logo uses INVISIBLE, so it still takes up its size in the layout.
        if (isHidden) {
            logoView.setVisibility(View.INVISIBLE);
        } else {
            // Starts from the app icon. A non-empty resName is looked up as a drawable resource;
            // if that throws, the name is loaded as an image instead, and a null result there
            // replaces the app icon too, which leads to the NotFoundException below.
            Drawable drawable = AndroidUtils.getAppIcon(context);
            String resName = isSms ? uiConfig.getSmsLogoResName() : uiConfig.getLogoResName();
            int bgResId = 0;
            if (!TextUtils.isEmpty(resName)) {
                try {
                    bgResId = AndroidUtils.getDrawableId(context, resName);
                    drawable = context.getResources().getDrawable(bgResId);
                } catch (Throwable t) {
                    Logger.debug("LoginUIHelper", "logo Image :" + resName + " not found, error is:" + t);
                    drawable = AndroidUtils.loadScaledDrawable(resName);
                }
            }

            // A resource id wins over a drawable; the exception thrown when neither exists is
            // caught by the page builder, which then returns false.
            if(bgResId != 0) {
                logoView.setBackgroundResource(bgResId);
            }else if (null != drawable) {
                logoView.setBackgroundDrawable(drawable);
            }else {
                throw new Resources.NotFoundException("app icon resource not found ");
            }
        }
        return logoView;
    }

    /**
     * Builds the content block (id 1004) and fills the phoneInput, codeInput, verifyCodeButton and
     * loginButtonLayout fields that the getters and state methods read later. Children refer to
     * each other by id, so they must all be added to this same layout.
     */
    private RelativeLayout createContentLayout(Context context, boolean loginBtnDisabled, boolean isSms) {
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setId(1004);
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        contentLayout.setLayoutParams(contentLp);

        contentLayout.addView(createNumberView(context));
        contentLayout.addView(createSloganView(context, uiConfig, operatorType, isSms));
        if (isSms) { //短信登录布局
            contentLayout.addView(createSmsPhoneLabel(context));
            phoneInput = createPhoneInput(context);
            contentLayout.addView(phoneInput);
            contentLayout.addView(createFirstSeparator(context));
            contentLayout.addView(createVerifyCodeLabel(context));
            codeInput = createVerifyCodeInput(context);
            contentLayout.addView(codeInput);
            // The get-code view shares the page's clickListener with the return and login buttons;
            // the listener receives the clicked view, whose id (3006 here) tells them apart.
            verifyCodeButton = createGetVerifyCodeButton(context);
            contentLayout.addView(verifyCodeButton);
            verifyCodeButton.setOnClickListener(clickListener);
            contentLayout.addView(createSecondSeparator(context));
        }
        loginButtonLayout = createLoginButton(context, uiConfig, loginBtnDisabled, clickListener, isSms);
        // The default LoadingView is created only when no custom loading view is configured; the
        // loading methods test loadingView for null to choose between the two.
        if(null == uiConfig.getCustomLoadingView()) { //未设置自定义loading时使用默认loading动画
            loadingView = createLoadingView(context);
            loginButtonLayout.addView(loadingView);
        }

        contentLayout.addView(loginButtonLayout);
        // The anchor (id 1011) is a full-width, zero-height strip at the bottom of this layout;
        // the number view, slogan and login button align their bottoms to it when they are placed
        // by a bottom offset.
        contentLayout.addView(createBottomAnchor(context));
        return contentLayout;
    }

    /**
     * Set only on the SMS page, so it stays null on the one-click page.
     */
    TextView verifyCodeButton;
    private EditText phoneInput;
    EditText codeInput;


    /**
     * Returns the SMS get-code view, or null on the one-click page.
     */
    public TextView getVerifyCodeButton() {
        if (verifyCodeButton != null) {
            return verifyCodeButton;
        }
        return null;
    }

    /**
     * Returns the trimmed text of the phone input on the SMS page, an empty string when the field
     * is blank, and null on the one-click page.
     */
    public String getPhoneNumber() {
        if (phoneInput != null) {
            return phoneInput.getText().toString().trim();
        }
        return null;
    }

    /**
     * Returns the trimmed text of the code input on the SMS page, an empty string when blank, and
     * null on the one-click page.
     */
    public String getVerifyCode() {
        if (codeInput != null) {
            return codeInput.getText().toString().trim();
        }
        return null;
    }

    /**
     * Fixed label (id 3001) in the top-left corner, moved by the SMS phone label offsets; the
     * phone input, the code label and the first divider position themselves relative to it.
     */
    private TextView createSmsPhoneLabel(Context context) {
        TextView label = new TextView(context);
        label.setText("手机号");
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);

        int labelOffsetX = uiConfig.getSmsPhoneTextViewOffsetX();
        int labeloffsetY = uiConfig.getSmsPhoneTextViewOffsetY();

        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp.setMargins(dpToPx(context, labelOffsetX), dpToPx(context, labeloffsetY), 0, dpToPx(context, 0));
        label.setLayoutParams(rlp);
        label.setTextSize(uiConfig.getDimensionUnit(), uiConfig.getSmsPhoneTextViewTextSize());
        label.setTextColor(uiConfig.getSmsPhoneTextViewTextColor());
        label.setId(3001);
        return label;
    }

    /**
     * Phone input (id 3002) placed right of label 3001 on its text baseline; its width and height
     * reach LayoutParams as given, without dpToPx, while its margins are converted.
     */
    private EditText createPhoneInput(Context context) {
        EditText phoneInput = new EditText(context);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setHint("请输入手机号码");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            phoneInput.setBackground(null);
        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(uiConfig.getSmsPhoneInputViewWidth(), uiConfig.getSmsPhoneInputViewHeight());

        int phoneInputOffsetX = uiConfig.getSmsPhoneInputViewOffsetX();
        int phoneInputOffsetY = uiConfig.getSmsPhoneInputViewOffsetY();
        rlp.addRule(RelativeLayout.RIGHT_OF, 3001);
        rlp.addRule(RelativeLayout.ALIGN_BASELINE, 3001);
        rlp.setMargins(dpToPx(context, phoneInputOffsetX), dpToPx(context, phoneInputOffsetY), 0, dpToPx(context, 0));
        phoneInput.setLayoutParams(rlp);
        phoneInput.setTextSize(uiConfig.getDimensionUnit(), uiConfig.getSmsPhoneInputViewTextSize());
        phoneInput.setTextColor(uiConfig.getSmsPhoneInputViewTextColor());
        phoneInput.setId(3002);
        return phoneInput;
    }

    /**
     * First divider under the phone row: 2dp high, full width minus its x and right offsets,
     * placed below label 3001 and given id 3.
     */
    private View createFirstSeparator(Context context) {
        View separator = new View(context);
        separator.setId(3);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, dpToPx(context, 2));

        int offsetX = uiConfig.getSmsFirstSeperLineOffsetX();
        int offsetY = uiConfig.getSmsFirstSeperLineOffsetY();
        int offsetR = uiConfig.getSmsFirstSeperLineOffsetR();
        params.setMargins(dpToPx(context, offsetX), dpToPx(context, offsetY), dpToPx(context, offsetR), 0);

        params.addRule(RelativeLayout.BELOW, 3001);
        separator.setLayoutParams(params);
        separator.setBackgroundColor(uiConfig.getSmsFirstSeperLineColor());
        return separator;
    }

    /**
     * Second divider (id 3007) below the code input 3005; the SMS login button places itself below
     * this id.
     */
    private View createSecondSeparator(Context context) {
        View separator = new View(context);
        separator.setId(3007);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, dpToPx(context, 2));

        int offsetX = uiConfig.getSmsSecondSeperLineOffsetX();
        int offsetY = uiConfig.getSmsSecondSeperLineOffsetY();
        int offsetR = uiConfig.getSmsSecondSeperLineOffsetR();
        params.setMargins(dpToPx(context, offsetX), dpToPx(context, offsetY), dpToPx(context, offsetR), 0);

        params.addRule(RelativeLayout.BELOW, 3005);
        separator.setLayoutParams(params);
        separator.setBackgroundColor(uiConfig.getSmsSecondSeperLineColor());
        return separator;
    }

    /**
     * Code label (id 3004) placed under the phone label; the code input and its baseline align to
     * it.
     */
    private TextView createVerifyCodeLabel(Context context) {
        TextView label = new TextView(context);
        label.setText("验证码");
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        int verifyLabelOffsetX = uiConfig.getSmsVerifyCodeTextViewOffsetX();
        int verifyLabelOffsetY = uiConfig.getSmsVerifyCodeTextViewOffsetY();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.addRule(RelativeLayout.BELOW, 3001);
        rlp.setMargins(dpToPx(context, verifyLabelOffsetX), dpToPx(context, verifyLabelOffsetY), 0, dpToPx(context, 0));
        label.setLayoutParams(rlp);
        label.setTextSize(uiConfig.getDimensionUnit(), uiConfig.getSmsVerifyCodeTextSize());
        label.setTextColor(uiConfig.getSmsVerifyCodeTextViewTextColor());
        label.setId(3004);
        return label;
    }

    /**
     * Assigns the codeInput field directly as well as returning it. Its right margin is passed as
     * the raw config value, while the x and y offsets go through dpToPx.
     */
    private EditText createVerifyCodeInput(Context context) {
        codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        codeInput.setHint("请输入验证码");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            codeInput.setBackground(null);
        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(uiConfig.getSmsVerifyCodeEditTextViewWidth(), uiConfig.getSmsVerifyCodeEditTextHeight());
        int veriryCodeInputOffsetX = uiConfig.getSmsVerifyCodeEditTextViewOffsetX();
        int veriryCodeInputOffsetY = uiConfig.getSmsVerifyCodeEditTextViewOffsetY();
        int veriryCodeInputOffsetR = uiConfig.getSmsVerifyCodeEditTextOffsetR();
        rlp.addRule(RelativeLayout.RIGHT_OF, 3004);
        rlp.addRule(RelativeLayout.ALIGN_BASELINE, 3004);
        rlp.setMargins(dpToPx(context, veriryCodeInputOffsetX), dpToPx(context, veriryCodeInputOffsetY), veriryCodeInputOffsetR, dpToPx(context, 0));
        codeInput.setLayoutParams(rlp);
        codeInput.setTextSize(uiConfig.getDimensionUnit(), uiConfig.getSmsVerifyCodeEditTextViewTextSize());
        codeInput.setTextColor(uiConfig.getSmsVerifyCodeEditTextViewTextColor());
        codeInput.setId(3005);
        return codeInput;
    }

    private TextView createGetVerifyCodeButton(Context context) {
        TextView vGetVerifyCode = new TextView(context);
        vGetVerifyCode.setText("获取验证码");
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);

        int vGetVerifyCodeX = uiConfig.getSmsGetVerifyCodeTextViewOffsetX();
        int vGetVerifyCodeY = uiConfig.getSmsGetVerifyCodeTextViewOffsetY();
        int vGetVerifyCodeR = uiConfig.getSmsGetVerifyCodeTextViewOffsetR();

        // Positioning has three cases. An x offset other than -1 aligns the view's right edge with
        // the code input 3005 and ignores the right offset; otherwise a right offset other than -1
        // aligns it to the parent's right; with both -1 it aligns right with 20 as the right
        // margin. Example: x=-1, r=-1 gives ALIGN_PARENT_RIGHT with margins 0, dpToPx(y), 20, 0.
        if (vGetVerifyCodeX != -1) { //与验证码输入框右对齐
            vGetVerifyCodeR = 0;
            rlp.addRule(RelativeLayout.ALIGN_RIGHT, 3005);
        } else if (vGetVerifyCodeR != -1) {
            vGetVerifyCodeX = 0;
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else { //默认靠右
            vGetVerifyCodeX = 0;
            vGetVerifyCodeR = 20;
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        rlp.addRule(RelativeLayout.ALIGN_BASELINE, 3005);
        rlp.setMargins(dpToPx(context, vGetVerifyCodeX), dpToPx(context, vGetVerifyCodeY), vGetVerifyCodeR, dpToPx(context, 0));
        vGetVerifyCode.setLayoutParams(rlp);

        vGetVerifyCode.setTextSize(uiConfig.getDimensionUnit(), uiConfig.getSmsGetVerifyCodeTextSize());
        vGetVerifyCode.setTextColor(uiConfig.getSmsGetVerifyCodeTextViewTextColor());
        vGetVerifyCode.setId(3006);
        // Optional background: an empty path means none, otherwise an image is tried first and a
        // resource name second; any failure is swallowed and leaves the view with no background.
        int bgResId = 0;
        try {
            String path = uiConfig.getSmsGetVerifyCodeBtnBackgroundPath();
            if (!TextUtils.isEmpty(path)) {
                Drawable drawable = AndroidUtils.loadScaledDrawable(path);
                if (drawable == null) {
                    bgResId = AndroidUtils.getDrawableId(context, path);
                } else {
                    vGetVerifyCode.setBackgroundDrawable(drawable);
                }
            }
        } catch (Throwable e) {
        }
        if (bgResId != 0) {
            vGetVerifyCode.setBackgroundResource(bgResId);
        }
        return vGetVerifyCode;
    }

    private RelativeLayout createBottomAnchor(Context context) {
        RelativeLayout anchorLayout = new RelativeLayout(context);
        anchorLayout.setId(1011);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        anchorLayout.setLayoutParams(lp);
        return anchorLayout;
    }

    /**
     * Shows the constructor's phone number centred in a fixed-size view, bold if configured. An x
     * offset of -1 centres it horizontally; a bottom offset other than -1 aligns its bottom to
     * anchor 1011 and drops the top offset, otherwise it goes below id 1002 with the top offset.
     */
    private TextView createNumberView(Context context) {
        TextView numberView = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(context, uiConfig.getNumberFieldWidth()),
                dpToPx(context, uiConfig.getNumberFieldHeight()));

        int marginX;
        int marginY;
        int marginBottom;
        marginX = uiConfig.getNumberOffsetX();
        marginY = uiConfig.getNumFieldOffsetY();
        marginBottom = uiConfig.getNumberFieldOffsetBottomY();

        if (uiConfig.getNumberOffsetX() != -1) {
            //单位dp，使用的时候要转成像素
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            marginX = 0;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        if (uiConfig.getNumberFieldOffsetBottomY() != -1) {
            marginY = 0;
            params.addRule(RelativeLayout.ALIGN_BOTTOM, 1011);
        } else {
            marginBottom = 0;
            params.addRule(RelativeLayout.BELOW, 1002);
        }

        params.setMargins(dpToPx(context, marginX), dpToPx(context, marginY), 0, dpToPx(context, marginBottom));
        numberView.setGravity(Gravity.CENTER);
        numberView.setTextSize(uiConfig.getDimensionUnit(), uiConfig.getNumberSize());
        numberView.setText(phoneNumber);
        numberView.setId(1005);
        numberView.setTextColor(uiConfig.getNumberColor());
        numberView.setLayoutParams(params);
        numberView.getPaint().setFakeBoldText(uiConfig.isNumberTextBold());
        return numberView;
    }

    /**
     * Slogan (id 1006). A y offset other than -1 aligns it to the parent top and drops the bottom
     * offset; -1 aligns its bottom to anchor 1011 using the bottom offset. This keys on the y
     * offset, whereas the number view keys on its bottom offset.
     */
    private TextView createSloganView(Context context, JVerifyUIConfig uiConfig, OperatorType operatorType, boolean isSms) {
        TextView sloganView = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        int marginX = isSms ? uiConfig.getSmsSloganOffsetX() : uiConfig.getSloganOffsetX();
        int marginY = isSms ? uiConfig.getSmsSloganOffsetY() : uiConfig.getSloganOffsetY();
        int marginBottom = isSms ? uiConfig.getSmsSloganOffsetBottomY() : uiConfig.getSloganBottomOffsetY();

        if (marginX != -1) {
            //单位dp，使用的时候要转成像素
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            marginX = 0;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        if (marginY != -1) {
            marginBottom = 0;
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            marginY = 0;
            params.addRule(RelativeLayout.ALIGN_BOTTOM, 1011);
        }

        params.setMargins(dpToPx(context, marginX), dpToPx(context, marginY), 0, dpToPx(context, marginBottom));
        sloganView.setLayoutParams(params);
        sloganView.setTextSize(uiConfig.getDimensionUnit(), isSms ? uiConfig.getSmsSloganTextSize() : uiConfig.getSloganTextSize());
        sloganView.setTextColor(isSms ? uiConfig.getSmsSloganTextColor() : uiConfig.getSloganTextColor());
        sloganView.setId(1006);

        // Language types 0, 1 and 2 select one of three fixed texts and any other value leaves the
        // slogan empty. On the SMS page the text ignores operatorType; on the one-click page only
        // CU, CT, CM and CMHK get text.
        if (isSms) {
            if (uiConfig.getAppLanguageType() == 0) {
                sloganView.setText("短信验证码登录");
            } else if (uiConfig.getAppLanguageType() == 1) {
                sloganView.setText("短信驗證碼登入");
            } else if(uiConfig.getAppLanguageType() == 2) {
                sloganView.setText("SMS Verification Code Login");
            }

            if (uiConfig.isSmsSloganHidden()) {
                sloganView.setVisibility(View.GONE);
            }
        } else {
            if (operatorType == OperatorType.OPERATOR_CU) {
                if (uiConfig.getAppLanguageType() == 0) {
                    sloganView.setText("中国联通提供认证服务");
                } else if (uiConfig.getAppLanguageType() == 1) {
                    sloganView.setText("中國聯通提供認證服務");
                } else if (uiConfig.getAppLanguageType() == 2) {
                    sloganView.setText("China Unicom Provides Limited Number Verification Service");
                }
            } else if (operatorType == OperatorType.OPERATOR_CT) {
                if (uiConfig.getAppLanguageType() == 0) {
                    sloganView.setText("天翼账号提供认证服务");
                } else if (uiConfig.getAppLanguageType() == 1) {
                    sloganView.setText("天翼賬號提供認證服務");
                } else if (uiConfig.getAppLanguageType() == 2) {
                    sloganView.setText("China Telecom Provides Limited Number Verification Service");
                }
            } else if (operatorType == OperatorType.OPERATOR_CM) {
                if (uiConfig.getAppLanguageType() == 0) {
                    sloganView.setText("中国移动提供认证服务");
                } else if (uiConfig.getAppLanguageType() == 1) {
                    sloganView.setText("中國移動提供認證服務");
                } else if (uiConfig.getAppLanguageType() == 2) {
                    sloganView.setText("China Mobile Provides Limited Number Verification Service");
                }
            } else if (operatorType == OperatorType.OPERATOR_CMHK) {
                if (uiConfig.getAppLanguageType() == 0) {
                    sloganView.setText("中国移动香港提供认证服务");
                } else if (uiConfig.getAppLanguageType() == 1) {
                    sloganView.setText("中國移動香港提供認證服務");
                } else if (uiConfig.getAppLanguageType() == 2) {
                    sloganView.setText("China Mobile Hong Kong Provides Limited Number Verification Service");
                }
            }

            if (uiConfig.isSloganHidden()) {
                sloganView.setVisibility(View.GONE);
            }
        }
        sloganView.getPaint().setFakeBoldText(uiConfig.isSloganTextBold());
        return sloganView;
    }



    /**
     * Login button container (id 1007) with centred text, using the SMS fields when isSms. A y
     * offset other than -1 places it below divider 3007 on the SMS page or below 1002 otherwise;
     * -1 aligns its bottom to anchor 1011 using the bottom offset.
     */
    private RelativeLayout createLoginButton(Context context, JVerifyUIConfig uiConfig,
                                             boolean disabled, View.OnClickListener clickListener, boolean isSms) {
        // login button
        RelativeLayout loginBtnLayout = new RelativeLayout(context);
        int loginBtnWidth = isSms ? uiConfig.getSmsLogBtnWidth() : uiConfig.getLogBtnWidth();
        int loginBtnHeight = isSms ? uiConfig.getSmsLogBtnHeight() : uiConfig.getLogBtnHeight();
        RelativeLayout.LayoutParams loginBtnLp = new RelativeLayout.LayoutParams(
                dpToPx(context, loginBtnWidth),
                dpToPx(context, loginBtnHeight));
        int marginX = isSms ? uiConfig.getSmsLogBtnOffsetX() : uiConfig.getLogBtnOffsetX();
        int marginY = isSms ? uiConfig.getSmsLogBtnOffsetY() : uiConfig.getLogBtnOffsetY();
        int marginBottom = isSms ? uiConfig.getSmsLogBtnBottomOffsetY() : uiConfig.getLogBtnBottomOffsetY();
        if (marginX != -1) {
            //单位dp，使用的时候要转成像素
            loginBtnLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            marginX = 0;
            loginBtnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        if (marginY != -1) {
            marginBottom = 0;
            if (isSms) {
                loginBtnLp.addRule(RelativeLayout.BELOW, 3007);
            } else {
                loginBtnLp.addRule(RelativeLayout.BELOW, 1002);
            }
        } else {
            marginY = 0;
            loginBtnLp.addRule(RelativeLayout.ALIGN_BOTTOM, 1011);
        }

        loginBtnLp.setMargins(dpToPx(context, marginX), dpToPx(context, marginY), 0, dpToPx(context, marginBottom));

        loginBtnLayout.setLayoutParams(loginBtnLp);
        loginBtnLayout.setId(1007);

        // create textview and set it to center of click layout
        RelativeLayout.LayoutParams textViewLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView loginBtnText = new TextView(context);
        loginBtnText.setTextSize(uiConfig.getDimensionUnit(), isSms ? uiConfig.getSmsLogBtnTextSize() : uiConfig.getLogBtnTextSize());
        loginBtnText.setLayoutParams(textViewLp);
        loginBtnText.setText(isSms ? uiConfig.getSmsLogBtnText() : uiConfig.getLogBtnText());
        loginBtnText.setTextColor(isSms ? uiConfig.getSmsLogBtnTextColor() : uiConfig.getLogBtnTextColor());
        loginBtnText.getPaint().setFakeBoldText(isSms ? uiConfig.isSmsLogBtnTextBold() : uiConfig.isLogBtnTextBold());

        loginBtnLayout.addView(loginBtnText);
        // Background is tried as an image, then as a resource name, falling back to
        // umcsdk_login_btn_bg when either step throws.
        int bgResId = 0;
        try {
            String path = isSms ? uiConfig.getSmsLogBtnBackgroundPath() : uiConfig.getLogBtnBackgroundPath();
            Drawable drawable = AndroidUtils.loadScaledDrawable(path);
            if (drawable == null) {
                bgResId = AndroidUtils.getDrawableId(context, path);
            } else {
                loginBtnLayout.setBackgroundDrawable(drawable);
            }
        } catch (Throwable e) {
            bgResId = AndroidUtils.getDrawableId(context, "umcsdk_login_btn_bg");
        }
        if (bgResId != 0) {
            loginBtnLayout.setBackgroundResource(bgResId);
        }
        if (clickListener != null) {
            loginBtnLayout.setOnClickListener(clickListener);
        }
        // This initial state only reflects the external flag; createPrivacyCheckBox may override
        // it from the checkbox state right afterwards.
        loginBtnLayout.setEnabled(!disabled);

        return loginBtnLayout;
    }

    /**
     * Default loader: hidden at first, vertically centred 12dp from the button's right edge, with
     * the umcsdk_load_dot_white image.
     */
    private LoadingView createLoadingView(Context context) {
        LoadingView loadingView = new LoadingView(context);
        loadingView.setBackgroundResource(AndroidUtils.getDrawableId(
                context, "umcsdk_load_dot_white"));
        loadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.rightMargin = dpToPx(context, 12);
        loadingView.setLayoutParams(lp);
        return loadingView;
    }

    /**
     * Builds the privacy row (id 1008): a checkbox in a click wrapper followed by the agreement
     * text. Vertically, when neither marginT nor marginB is set, a top offset other than -1 pins
     * the row to the top, otherwise offsetY pins it to the bottom; when either margin is set,
     * marginT wins over marginB.
     */
    private View createPrivacyLayout(Activity activity, JVerifyUIConfig uiConfig,
                                     OperatorType operatorType, boolean isSms, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        int privacyOffsetX = isSms ? uiConfig.getSmsPrivacyOffsetX() : uiConfig.getPrivacyOffsetX();
        int privacyOffsetY = isSms ? uiConfig.getSmsPrivacyOffsetY() : uiConfig.getPrivacyOffsetY();
        int privacyTopOffsetY = isSms ? uiConfig.getSmsPrivacyTopOffsetY() : uiConfig.getPrivacyTopOffsetY();
        int privacyMarginT = isSms ? uiConfig.getSmsPrivacyMarginT() : uiConfig.getPrivacyMarginT();
        int privacyMarginB = isSms ? uiConfig.getSmsPrivacyMarginB() : uiConfig.getPrivacyMarginB();
        int privacyMarginL = isSms ? uiConfig.getSmsPrivacyMarginL() : uiConfig.getPrivacyMarginL();
        int privacyMarginR = isSms ? uiConfig.getSmsPrivacyMarginR() : uiConfig.getPrivacyMarginR();

        LinearLayout privacyLayout = new LinearLayout(activity);
        if (isSms ? uiConfig.isSmsPrivacyTextGravityCenter() : uiConfig.isPrivacyTextGravityCenter()) {
            privacyLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        }
        privacyLayout.setId(1008);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        //上下外边距都没有设置的情况下根据顶部偏移决定对齐方式
        int currentMarginX = privacyOffsetX;
        int currentMarginTop = privacyTopOffsetY;
        int currentMarginBottom = privacyOffsetY;
        // Example: marginT=-1, marginB=-1, topOffsetY=-1 and offsetY=30 give ALIGN_PARENT_BOTTOM
        // with a top margin of 0 and a bottom margin of 30dp.
        if (privacyMarginT == -1 && privacyMarginB == -1) {
            if (privacyTopOffsetY != -1) {
                currentMarginBottom = 0;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                currentMarginTop = 0;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        } else {  //顶部、底部外边距都有配置时以顶部为准
            // Example: marginT=40 and marginB=60 both set give ALIGN_PARENT_TOP with a top margin
            // of 40dp and a bottom margin of 0.
            if (privacyMarginT != -1) {
                currentMarginTop = privacyMarginT;
                currentMarginBottom = 0;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (privacyMarginB != -1) {
                currentMarginBottom = privacyMarginB;
                currentMarginTop = 0;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        }

        // Horizontally, when marginL or marginR is set both are used as given; otherwise an x
        // offset other than -1 is applied to both sides with ALIGN_PARENT_LEFT, so offsetX 20
        // gives 20dp left and right, and -1 gives zero margins.
        int currentMarginR = 0;
        //左右外边距选项没有设置的情况下以左边距为准，否则左边距不生效
        if (privacyMarginL != -1 || privacyMarginR != -1) {
            currentMarginX = privacyMarginL;
            currentMarginR = privacyMarginR;
        } else {
            if (privacyOffsetX == -1) {
                currentMarginX = 0;
            } else {
                currentMarginR = privacyOffsetX;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }

        layoutParams.setMargins(dpToPx(activity, currentMarginX), dpToPx(activity, currentMarginTop), dpToPx(activity, currentMarginR), dpToPx(activity, currentMarginBottom));
        privacyLayout.setLayoutParams(layoutParams);

        privacyCheckBox = createPrivacyCheckBox(activity, uiConfig, checkedChangeListener);

        int privacyCheckBoxDiameter = isSms ? uiConfig.getSmsPrivacyCheckboxSize() : uiConfig.getPrivacyCheckboxSize();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dpToPx(activity, privacyCheckBoxDiameter), dpToPx(activity, privacyCheckBoxDiameter));

        if (isSms ? uiConfig.isSmsPrivacyCheckboxInCenter() : uiConfig.isPrivacyCheckboxInCenter()) {
            privacyLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        }

        // The four values are used in setMargins order, left, top, right and bottom, each
        // converted from dp.
        int[] margins = isSms ? uiConfig.getSmsPrivacyCheckboxMargin() : uiConfig.getPrivacyCheckboxMargin();
        param.setMargins(dpToPx(activity, margins[0]), dpToPx(activity, margins[1]),
                dpToPx(activity, margins[2]), dpToPx(activity, margins[3]));
        privacyCheckBox.setLayoutParams(param);

        // The wrapper takes focus instead of the checkbox and toggles it on click, so taps around
        // the box also count. setChecked fires the change listener when the state changes, and
        // privacyChecked is updated to match.
        LinearLayout checkboxLayout = new LinearLayout(activity);
        checkboxLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        checkboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = !privacyCheckBox.isChecked();
                privacyCheckBox.setChecked(checked);
                privacyChecked = checked;
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        checkboxLayout.setLayoutParams(params);
        checkboxLayout.addView(privacyCheckBox);

        privacyLayout.addView(checkboxLayout);
        // disableClick=false selects the inline text size and padding; the privacy dialog builds
        // its own copy with true.
        TextView privacyText = createPrivacyText(activity, uiConfig, operatorType, false, isSms);

        LinearLayout.LayoutParams privacyTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        privacyTextParams.gravity = Gravity.CENTER_VERTICAL;
        privacyText.setLayoutParams(privacyTextParams);
        privacyLayout.addView(privacyText);
        return privacyLayout;
    }

    /**
     * The row's checkbox; null until a privacy row is built and replaced each time a page is
     * rebuilt.
     */
    CheckBox privacyCheckBox;

    /**
     * Needs a built privacy row; setChecked runs the change listener, which updates the image and
     * the button, while this method itself leaves privacyChecked unchanged.
     */
    public void setPrivacyChecked(boolean isChecked) {
        privacyCheckBox.setChecked(isChecked);
    }

    /**
     * Privacy state used for the initial checkbox and image; set by the constructor, the wrapper
     * click and the dialog's confirm.
     */
    private boolean privacyChecked;

    /**
     * The initial state is set before the listener is attached, so building the page does not fire
     * it. The default button drawable is replaced with an empty ColorDrawable so only the
     * background image shows the state.
     */
    private CheckBox createPrivacyCheckBox(final Context context
            , JVerifyUIConfig uiConfig, CompoundButton.OnCheckedChangeListener changeListener) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setChecked(privacyChecked);
        checkBox.setOnCheckedChangeListener(changeListener);
        checkBox.setButtonDrawable(new ColorDrawable());   //去掉默认的样式
        // The image matches the initial state: an image path first, then a resource name, with
        // umcsdk_check_image or umcsdk_uncheck_image if loading throws.
        int bgResId = 0;
        try {
            if (privacyChecked) {
                String path = uiConfig.getCheckedImgPath();
                Drawable drawable = AndroidUtils.loadScaledDrawable(path);
                if (drawable == null) {
                    bgResId = AndroidUtils.getDrawableId(context, path);
                } else {
                    checkBox.setBackgroundDrawable(drawable);
                }
            } else {
                String path = uiConfig.getUncheckedImgPath();
                Drawable drawable = AndroidUtils.loadScaledDrawable(path);
                if (drawable == null) {
                    bgResId = AndroidUtils.getDrawableId(context, path);
                } else {
                    checkBox.setBackgroundDrawable(drawable);
                }
            }
        } catch (Exception e) {
            if (privacyChecked) {
                bgResId = AndroidUtils.getDrawableId(context, "umcsdk_check_image");
            } else {
                bgResId = AndroidUtils.getDrawableId(context, "umcsdk_uncheck_image");
            }
        }
        // The login button starts disabled while unchecked, or while disabled from outside, only if
        // no hint toast, no privacy dialog and no custom login click listener is configured.
        // Otherwise the button has to stay clickable so that pressing it can show the hint. This
        // relies on loginButtonLayout already being created, so createContentLayout must run
        // before the privacy layout is built.
        if (null != loginButtonLayout && !uiConfig.isEnableHintToast() && !uiConfig.isEnablePrivacyCheckDialog() && uiConfig.getjVerifyLoginBtClickListener() == null) {
            loginButtonLayout.setEnabled(privacyChecked && !btnDisabled);
        }
        if (bgResId != 0) {
            checkBox.setBackgroundResource(bgResId);
        }

        // A hidden checkbox is GONE and loses its own click listener; the wrapper's click listener
        // stays in place.
        if (uiConfig.isPrivacyCheckboxHidden()) {
            checkBox.setVisibility(View.GONE);
            checkBox.setOnClickListener(null);
        }
        return checkBox;
    }

    /**
     * Agreements of the most recent privacy text; see getPrivacyBeans.
     */
    List<PrivacyBean> privacyBeans;

    /**
     * Builds the agreement text for the row (disableClick=false) or the privacy dialog (true);
     * both variants get clickable spans. The dialog variant uses the dialog text size, config
     * paddings in dp with 5, 0, 5, 0 px for negative values, and the dialog gravity.
     */
    private TextView createPrivacyText(Context context, JVerifyUIConfig uiConfig, OperatorType operatorType, boolean disableClick, boolean isSms) {

        final TextView privacy = new TextView(context);

        privacy.setTextSize(uiConfig.getDimensionUnit(), disableClick ?
                uiConfig.getPrivacyCheckDialogContentTextSize()
                : uiConfig.getPrivacyTextSize());
        privacy.setTextColor(uiConfig.getClauseBaseColor());
        privacy.getPaint().setUnderlineText(uiConfig.isPrivacyUnderlineText());
        privacy.setId(1010);
        if(disableClick) {
            privacy.setPadding(uiConfig.getPrivacyCheckDialogContentTextPaddingL() >= 0 ? dpToPx(context, uiConfig.getPrivacyCheckDialogContentTextPaddingL()):5,
                    uiConfig.getPrivacyCheckDialogContentTextPaddingT() >= 0 ? dpToPx(context, uiConfig.getPrivacyCheckDialogContentTextPaddingT()):0,
                    uiConfig.getPrivacyCheckDialogContentTextPaddingR() >= 0 ? dpToPx(context, uiConfig.getPrivacyCheckDialogContentTextPaddingR()):5,
                    uiConfig.getPrivacyCheckDialogContentTextPaddingB() >= 0 ? dpToPx(context, uiConfig.getPrivacyCheckDialogContentTextPaddingB()):0);
        }else {
            privacy.setPadding(5,0, 5,0);
        }
        // The list comes from the config and is changed in place below, so the operator entry and
        // rewritten texts stay in the config; a null or empty list is replaced with a new one.
        List<PrivacyBean> privacyBeans = isSms ? uiConfig.getSmsPrivacyBeanList() : uiConfig.getPrivacyBeanList();
        if(privacyBeans == null || privacyBeans.isEmpty()) {
            privacyBeans = new ArrayList<PrivacyBean>();
        }
        // The operator agreement is chosen by operator and language type 0, 1 or 2; other language
        // values and the SMS operator add none, while TEST_UI always gets a fixed entry.
        PrivacyBean operatorPrivacyBean = null;

        //增加一个运营商兜底隐私条款, 在最前面
        if (operatorType == OperatorType.OPERATOR_CT) {
            if (uiConfig.getAppLanguageType() == 0) {
                operatorPrivacyBean = new PrivacyBean("天翼账号服务与隐私协议", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true&appKey=", "");
            } else if (uiConfig.getAppLanguageType() == 1) {
                operatorPrivacyBean = new PrivacyBean("天翼賬號服務與隱私協議", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true&appKey=", "");
            } else if (uiConfig.getAppLanguageType() == 2) {
                operatorPrivacyBean = new PrivacyBean("China Telecom Service and Privacy Agreement", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true&appKey=", "");
            }
        } else if (operatorType == OperatorType.OPERATOR_CU) {
            if (uiConfig.getAppLanguageType() == 0) {
                operatorPrivacyBean = new PrivacyBean("联通统一认证服务条款", "https://msv6.wosms.cn/html/oauth/protocol2.html", "");
            } else if (uiConfig.getAppLanguageType() == 1) {
                operatorPrivacyBean = new PrivacyBean("聯通統一認證服務條款", "https://msv6.wosms.cn/html/oauth/protocol2.html", "");
            } else if (uiConfig.getAppLanguageType() == 2) {
                operatorPrivacyBean = new PrivacyBean("Number Verification Service Agreement", "https://msv6.wosms.cn/html/oauth/protocol2.html", "");
            }
        } else if (operatorType == OperatorType.OPERATOR_CM) {
            if (uiConfig.getAppLanguageType() == 0) {
                operatorPrivacyBean = new PrivacyBean("中国移动认证服务条款", "https://wap.cmpassport.com/resources/html/contract.html", "");
            } else if (uiConfig.getAppLanguageType() == 1) {
                operatorPrivacyBean = new PrivacyBean("中國移動認證服務條款", "https://wap.cmpassport.com/resources/html/contract.html", "");
            } else if (uiConfig.getAppLanguageType() == 2) {
                operatorPrivacyBean = new PrivacyBean("Number Verification Service Agreement", "https://wap.cmpassport.com/resources/html/contract.html", "");
            }
        } else if (operatorType == OperatorType.OPERATOR_CMHK) {
            if (uiConfig.getAppLanguageType() == 0) {
                operatorPrivacyBean = new PrivacyBean("中国移动香港认证服务条款", "https://protocol.verification.hk.chinamobile.com/resources/html/simplified/home.html", "");
            } else if (uiConfig.getAppLanguageType() == 1) {
                operatorPrivacyBean = new PrivacyBean("中國移動香港認證服務條款", "https://protocol.verification.hk.chinamobile.com/resources/html/traditional/home.html", "");
            } else if (uiConfig.getAppLanguageType() == 2) {
                operatorPrivacyBean = new PrivacyBean("Number Verification Service Agreement", "https://protocol.verification.hk.chinamobile.com/resources/html/en/home.html", "");
            }
        } else if(operatorType == OperatorType.OPERATOR_TEST_UI){
            operatorPrivacyBean = new PrivacyBean("天翼账号服务与隐私协议", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true&appKey=", "");
        }

        // The operator entry goes first unless the current first entry has the same name, so a
        // second build, such as the dialog after the row, does not add it twice; a null first
        // entry also skips the insert.
        if (operatorPrivacyBean != null) {
            if(privacyBeans.size() > 0) {
                PrivacyBean firstPrivacy = privacyBeans.get(0);
                if(firstPrivacy != null && !operatorPrivacyBean.getName().equals(firstPrivacy.getName())) {
                    privacyBeans.add(0, operatorPrivacyBean);
                }
            }else {
                privacyBeans.add(0, operatorPrivacyBean);
            }
        }
        this.privacyBeans = privacyBeans;

        // Full text is the clause start, each bean's text in list order, then the clause end; null
        // start or end parts are left out.
        StringBuilder builder = new StringBuilder();
        String privacyClauseStart = (isSms ? uiConfig.getSmsPrivacyClauseStart() : uiConfig.getPrivacyClauseStart());
        if (privacyClauseStart != null) {
            builder.append(privacyClauseStart);
        }
        for (PrivacyBean bean : privacyBeans) {
            // With book-title marks on, each bean's text is rewritten to its separator plus the
            // marked name, overwriting the bean's text on every build.
            if (uiConfig.isPrivacyWithBookTitleMark()) {
                bean.setText(bean.getSeparator() + "《" + bean.getName() + "》");
            }
            builder.append(bean.getText());
        }
        String privacyClauseEnd = (isSms ? uiConfig.getSmsPrivacyClauseEnd() : uiConfig.getPrivacyClauseEnd());
        if (privacyClauseEnd != null) {
            builder.append(privacyClauseEnd);
        }

        String urlOperator = "";

        if (operatorType == OperatorType.OPERATOR_CU) {
            urlOperator = "https://msv6.wosms.cn/html/oauth/protocol2.html";
        } else if (operatorType == OperatorType.OPERATOR_CT) {
            urlOperator = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true&appKey=";
        } else if (operatorType == OperatorType.OPERATOR_CM) {
            urlOperator = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (operatorType == OperatorType.OPERATOR_CMHK) {
            if (uiConfig.getAppLanguageType() == 0) {
                urlOperator = "https://protocol.verification.hk.chinamobile.com/resources/html/simplified/home.html";
            } else if (uiConfig.getAppLanguageType() == 1) {
                urlOperator = "https://protocol.verification.hk.chinamobile.com/resources/html/traditional/home.html";
            } else if (uiConfig.getAppLanguageType() == 2) {
                urlOperator = "https://protocol.verification.hk.chinamobile.com/resources/html/en/home.html";
            }
        }

        String privacyText = null;
        if (builder != null) {
            privacyText = builder.toString();
        }
        // Span offsets start at the clause start's length, matching the order in which the builder
        // appended the parts.
        privacy.setText(createClickablePrivacy(uiConfig, operatorType, privacyText, urlOperator, context, privacyBeans,
                privacyClauseStart == null ? 0 : privacyClauseStart.length()));

        // Adds 8 px between lines; the transparent highlight hides the pressed color on links, and
        // LinkMovementMethod is what makes the spans react to taps.
        privacy.setLineSpacing(8.0f, 1.0f);
        privacy.setHighlightColor(
                context.getResources().getColor(android.R.color.transparent));
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        privacy.getPaint().setFakeBoldText(uiConfig.isPrivacyTextBold());

        // The inline text's centring follows the non-SMS isPrivacyTextGravityCenter flag on both
        // pages.
        if (!disableClick) {
            if (uiConfig.isPrivacyTextGravityCenter()) {
                privacy.setGravity(Gravity.CENTER);
            }
        } else {
            privacy.setGravity(uiConfig.getPrivacyCheckDialogContentTextGravity());
        }
        return privacy;
    }

    /**
     * Adds each configured bottom view to the root. A view still attached to a former parent is
     * detached first, since adding a view that already has a parent throws; clicks call the view's
     * own callback with the root's context, and a failing view is logged and skipped.
     */
    private void addBottomViews(RelativeLayout rootLayout, final JVerifyUIConfig uiConfig) {
        List<CustomView> customViews = uiConfig.getBottomViewList();
        RelativeLayout layer = rootLayout;
        for (final CustomView customView : customViews) {
            try {
                final View customV = customView.view;
                customV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != customView.callback) {
                            customView.callback.onClicked(layer.getContext(), customV);
                        }
                    }
                });
                ViewParent parent = customV.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(customV);
                }
                rootLayout.addView(customV);
            } catch (Throwable e) {
                Logger.error("LoginUIHelper", "addBottomView error:" + e);
            }
        }
    }

    /**
     * Adds only the views marked isNavControl, and only when the nav bar exists; they come from
     * the non-SMS list and call their own callbacks with the activity context.
     */
    private void addNavCustomViews(Context context, RelativeLayout navBar, final JVerifyUIConfig uiConfig) {
        List<CustomView> customViews = uiConfig.getCustomViews();
        for (final CustomView customView : customViews) {
            try {
                final View customV = customView.view;
                if (customView.isNavControl && null != navBar) { //添加到自定义view到标题栏
                    customV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != customView.callback) {
                                customView.callback.onClicked(context, customV);
                            }
                        }
                    });
                    ViewParent parent = customV.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(customV);
                    }
                    navBar.addView(customV);
                }
            } catch (Throwable e) {
                Logger.error("LoginUIHelper", "addNavCustomView error:" + e);
            }
        }
    }

    /**
     * Adds every view not marked isNavControl to the content layout. Their clicks go to the
     * CustomViewCallback captured here, which receives the CustomView itself rather than the
     * view's own callback.
     */
    private static void addCustomViews(RelativeLayout layout, JVerifyUIConfig uiConfig, final CustomViewCallback callback, boolean isSms) {
        final List<CustomView> customViews = isSms ? uiConfig.getSmsCustomViews() : uiConfig.getCustomViews();
        for (final CustomView customView : customViews) {
            try {
                final View customV = customView.view;
                if (customView.isNavControl) {
                    continue;
                }
                customV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onCustomViewClicked(customView);
                        }
                    }
                });
                ViewParent parent = customV.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(customV);
                }
                layout.addView(customV);
            } catch (Throwable e) {
                Logger.error("LoginUIHelper", "addCustomView error:" + e);
            }
        }
    }

    /**
     * The custom loading view is detached, hidden and added last to the content layout, so
     * showLoading can reveal it above the other content.
     */
    private static void addLoadingView(RelativeLayout layout, JVerifyUIConfig uiConfig) {
        try {
            View customLoadingView = uiConfig.getCustomLoadingView();
            if (null != customLoadingView) {
                ViewParent parent = customLoadingView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(customLoadingView);
                }
                customLoadingView.setVisibility(View.GONE);

                layout.addView(customLoadingView);
            }

        } catch (Throwable e) {
            Logger.error("LoginUIHelper", "addContentCustomLoadingView error:" + e);
        }
    }

    /**
     * Empties the config's custom view and bottom view lists, so later pages built from the same
     * config show neither; the SMS custom view list is left alone.
     */
    public void clearCustomViews() {
        List<CustomView> list = uiConfig.getCustomViews();
        if (list != null) {
            list.clear();
        }

        List<CustomView> bottomlist = uiConfig.getBottomViewList();
        if (bottomlist != null) {
            bottomlist.clear();
        }
    }

    public void setCallback(CustomViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the built-in loader or, when it is absent, the custom loading view with its configured
     * animation; the login button stops taking clicks but keeps its enabled look.
     */
    public void showLoading() {
        if (null != loadingView) {
            loadingView.show();
        } else {
            View loadingV = uiConfig.getCustomLoadingView();
            Animation animation = uiConfig.getLoadingAnimation();
            if (null != loadingV) {
                loadingV.setVisibility(View.VISIBLE);
                if (null != animation) {
                    loadingV.startAnimation(animation);
                }
            }
        }
        loginButtonLayout.setClickable(false);
    }

    /**
     * Reverses showLoading and always makes the login button clickable again.
     */
    public void hideLoading() {
        if (null != loadingView) {
            loadingView.hide();
        } else {
            View loadingV = uiConfig.getCustomLoadingView();
            if (null != loadingV) {
                loadingV.setVisibility(View.GONE);
                loadingV.clearAnimation();
            }
        }
        loginButtonLayout.setClickable(true);

    }

    /**
     * Records the external flag so the checkbox listener will not enable a disabled button, then
     * applies it at once regardless of the checkbox.
     */
    public void setLoginEnabled(boolean enabled) {
        btnDisabled = !enabled;
        loginButtonLayout.setEnabled(enabled);
    }

    /**
     * Like hideLoading, but the button becomes clickable again only when some loader exists; with
     * neither loader, clickability is left as it is.
     */
    public void stopLoading() {
        if (null != loadingView) {
            loadingView.hide();
            loginButtonLayout.setClickable(true);
        } else {
            View loadingV = uiConfig.getCustomLoadingView();
            if (null != loadingV) {
                loadingV.setVisibility(View.GONE);
                loadingV.clearAnimation();
                loginButtonLayout.setClickable(true);
            }
        }
    }

    /**
     * Does nothing unless hint toasts are enabled; then the configured toast is shown, or a short
     * default toast on the application context when none is set.
     */
    public void showHintToast(Context context) {
        if (null == context) {
            return;
        }
        if (uiConfig.isEnableHintToast() && null == uiConfig.getHintToast()) {
            Toast.makeText(context.getApplicationContext(), "请点击同意协议", Toast.LENGTH_SHORT).show();
        } else if (uiConfig.isEnableHintToast() && null != uiConfig.getHintToast()) {
            uiConfig.getHintToast().show();
        }
    }

    /**
     * Set by the constructor and setLoginEnabled; read whenever the checkbox state decides the
     * button's enabled state.
     */
    private boolean btnDisabled;
    /**
     * One listener for the return, login and get-code clicks and for the privacy dialog's confirm.
     */
    private View.OnClickListener clickListener;
    /**
     * Null when the SMS constructor was used.
     */
    private OperatorType operatorType;

    /**
     * The privacy dialog needs an Activity; any other context, or a disabled dialog, falls back to
     * the hint toast.
     */
    public void showPrivacyOrToast(Context context, boolean isSms) {
        if (null == context) {
            return;
        }
        if (context instanceof Activity) {
            if (uiConfig.isEnablePrivacyCheckDialog()) {
                showPrivacyCheckDialog((Activity) context, isSms);
            } else {
                showHintToast(context);
            }
        } else {
            showHintToast(context);
        }
    }

    /**
     * Builds a new PrivacyDialog, themed with ActivityDialogStyle when that style is found, and
     * fills it with the dialog variant of the agreement text. The method always returns true.
     */
    public boolean showPrivacyCheckDialog(final Activity context, boolean isSms) {
        Context appContext = context.getApplicationContext();
        int dialogStyle = 0;
        try {
            dialogStyle = AndroidUtils.getStyleId(appContext, "ActivityDialogStyle");
        } catch (Throwable e) {
            //ignore
        }

        final PrivacyDialog dialog;
        if (dialogStyle > 0) {//找到主题
            dialog = new PrivacyDialog(context, dialogStyle);
        } else {
            dialog = new PrivacyDialog(context);
        }

        if (dialog != null && !dialog.isShowing()) {
            TextView content = createPrivacyText(context, uiConfig, operatorType, true, isSms);
            dialog.setContent(content);
            // Confirming checks the box, which runs its listener, forwards the click to the page's
            // clickListener with the confirm view, then records privacyChecked; privacyCheckBox is
            // used directly, so a privacy row must exist.
            dialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    privacyCheckBox.setChecked(true);
                    clickListener.onClick(v);
                    privacyChecked = true;
                }
            });

            // Custom views inside the dialog call their own callbacks with the view's context and
            // cancel the dialog when marked isFinish; errors are logged, not thrown.
            dialog.setCallback(new CustomViewCallback() {
                @Override
                public void onCustomViewClicked(CustomView customView) {
                    try {
                        JVerifyUIClickCallback clickCallback = customView.callback;
                        final Context context = customView.view.getContext();
                        boolean finish = customView.isFinish;
                        if (clickCallback != null) {
                            clickCallback.onClicked(context, customView.view);
                        }
                        if (finish) {
                            dialog.cancel();
                        }
                    } catch (Throwable e) {
                        Logger.warn("LoginUIHelper", "onCustomViewClick. warning = " + e.getMessage());
                    }
                }
            });
            dialog.show(context, uiConfig);
        }

        return true;
    }

    /**
     * Turns the text into a SpannableString with one ClickableSpan per bean. Context and config
     * are held through WeakReferences so the spans kept by the TextView do not hold them strongly.
     */
    private static SpannableString createClickablePrivacy(final JVerifyUIConfig uiconfig, final OperatorType operatorType,
                                                          String content, final String customizeUrl, final Context context, final List<PrivacyBean> beans,
                                                          int clickStart) {
        SpannableString spannedString = new SpannableString(content);
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        final WeakReference<JVerifyUIConfig> configRef = new WeakReference<>(uiconfig);

        // The offsets begin at clickStart, the length of the clause-start text that the caller
        // appended first (the SMS one on the SMS page, 0 when there is none).
        for (int i = 0, size = beans.size(); i < size; i++) {
            final int clickIndex = i;
            final PrivacyBean bean = beans.get(i);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A tap opens the bean's url in a browser through ACTION_VIEW, or in a
                    // WebviewDialog titled with the bean's name stripped of punctuation.
                    if (configRef.get().isOpenPrivacyInBrowser()) {
                        Uri uri = Uri.parse(bean.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        contextRef.get().startActivity(intent);
                    } else {
                        WebviewDialog webviewDialog = new WebviewDialog(contextRef.get(), android.R.style.Theme_Translucent_NoTitleBar);
                        // Returning false leaves key events such as back to the dialog's default
                        // handling.
                        webviewDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        if (webviewDialog != null && !webviewDialog.isShowing()) {
                            webviewDialog.init(configRef.get(), contextRef.get());
                            webviewDialog.loadPage(bean.getUrl(), removeSpecialChars(bean.getName()));
                            AuthLogger.log(3, "privacy " + clickIndex + " clicked.");
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(configRef.get().isPrivacyUnderlineText());
                    ds.setColor(configRef.get().getClauseColor());
                }
            };

            // The span covers the bean's text after its separator, then the start moves past the
            // whole text. Example: clickStart 5 and a 4-char text with a 1-char separator give a
            // span from 6 to 9, and the next bean starts at 9. SPAN_EXCLUSIVE_INCLUSIVE extends a
            // span to text inserted right at its end.
            int separatorLength = bean.getSeparator() == null ? 0 : bean.getSeparator().length();
            int clickEnd = clickStart + bean.getText().length();
            spannedString.setSpan(clickableSpan, clickStart + separatorLength, clickEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            clickStart = clickEnd;
        }

        return spannedString;
    }


    /**
     * Removes the ASCII and full-width punctuation listed in the pattern and trims surrounding
     * spaces; used to clean agreement names for the web dialog's title.
     */
    public static String removeSpecialChars(String s) {
        Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}:;\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？']");
        Matcher m = p.matcher(s);
        return m.replaceAll("").trim();
    }

    /**
     * Converts dp to px by screen density, rounding to nearest. Example: 49dp at density 2.75
     * gives 49 × 2.75 + 0.5 = 135.25, cast to 135. -1 (both MATCH_PARENT and the offset sentinel)
     * and WRAP_CONTENT come back unchanged, as does any value when the density cannot be read.
     */
    public static int dpToPx(Context context, float dp) {
        if (dp == -1 || dp == LayoutParams.WRAP_CONTENT) {
            return (int) dp;
        }
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        } catch (Exception e) {
            return (int) dp;
        }
    }

    /**
     * Stops the background video; resumeVideo calls start again on the same view.
     */
    public void pauseVideo(Activity activity) {
        if (null != videoView) {
            videoView.stopPlayback();
        }
    }

    public void resumeVideo(Activity activity) {
        if (null != videoView) {
            videoView.start();
        }
    }

    /**
     * Wraps createPrivacyLayout with the listener for every checkbox change: it updates the login
     * button's enabled state, swaps the checkbox image and then forwards the event to the caller's
     * listener.
     */
    private View createPrivacyLayoutWithListener(Activity activity, boolean isSms) {
        View privacyLayout = createPrivacyLayout(activity, uiConfig, operatorType, isSms, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Context context = buttonView.getContext();
                int bgResId = 0;
                // Checking enables the button unless hint toasts are on or the button was disabled
                // from outside; unchecking disables it unless hint toasts are on or a custom login
                // click listener is configured.
                if (isChecked) {
                    if (!uiConfig.isEnableHintToast() && !btnDisabled) {
                        loginButtonLayout.setEnabled(true);
                    }
                    try {
                        String path = uiConfig.getCheckedImgPath();
                        Drawable drawable = AndroidUtils.loadScaledDrawable(path);
                        // Below API 16 setBackground does not exist, so only the resource-name
                        // route is used there.
                        if (drawable == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            bgResId = AndroidUtils.getDrawableId(context, path);
                        } else {
                            buttonView.setBackground(drawable);
                        }
                    } catch (Exception e) {
                        bgResId = AndroidUtils.getDrawableId(context, "umcsdk_check_image");
                    }
                    AuthLogger.log(6, "checkbox checked.");
                } else {
                    if (!uiConfig.isEnableHintToast() && uiConfig.getjVerifyLoginBtClickListener() == null) {
                        loginButtonLayout.setEnabled(false);
                    }
                    try {
                        String path = uiConfig.getUncheckedImgPath();
                        Drawable drawable = AndroidUtils.loadScaledDrawable(path);
                        if (drawable == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            bgResId = AndroidUtils.getDrawableId(context, path);
                        } else {
                            buttonView.setBackground(drawable);
                        }
                    } catch (Exception e) {
                        bgResId = AndroidUtils.getDrawableId(context, "umcsdk_uncheck_image");
                    }
                    AuthLogger.log(7, "checkbox unchecked.");
                }
                if (bgResId != 0) {
                    buttonView.setBackgroundResource(bgResId);
                }
                // The caller's listener runs only after the button and the image have been
                // updated.
                if (null != privacyCheckedListener) {
                    privacyCheckedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        return privacyLayout;
    }

    /**
     * Developer notice for OPERATOR_CMHK, 2dp above the content bottom in a fixed blue at 12sp;
     * language types 1 and 2 pick their own texts and every other value the type-0 text.
     */
    private TextView createDevNoticeView(JVerifyUIConfig uiConfig, Context context) {
        TextView devNoticeView = new TextView(context);
        if (uiConfig.getAppLanguageType() == 1) {
            devNoticeView.setText("本頁面由中國移動香港有限公司開發提供");
        } else if (uiConfig.getAppLanguageType() == 2) {
            devNoticeView.setText("This page is provided by China Mobile Hong Kong");
        } else {
            devNoticeView.setText("本页面由中国移动香港有限公司开发提供");
        }
        devNoticeView.setTextColor(Color.parseColor("#3399FF"));// 浅蓝色
        devNoticeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        devNoticeView.setGravity(Gravity.CENTER);

        // 设置布局参数，放在布局底部
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = dpToPx(context, 2); // 距离底部2dp

        devNoticeView.setLayoutParams(params);
        return devNoticeView;
    }

    /**
     * Used only when no background was set before and a video path exists; the view is created on
     * the application context and added to the root before other children, so they all draw above
     * it. Returns true once it is added.
     */
    private boolean setVideoBackground(Activity activity, boolean backgroundSet) {
        try {
            String videopath = uiConfig.getAuthBGVideoPath();
            if (!backgroundSet && !TextUtils.isEmpty(videopath)) {
                videoView = new VideoBackgroundView(activity.getApplicationContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                videoView.setLayoutParams(layoutParams);
                playVideo(videoView, activity.getApplicationContext(), videopath, uiConfig.getAuthBGVideoImgPath());
                rootLayout.addView(videoView);
                backgroundSet = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return backgroundSet;
    }

    /**
     * Applies the image as a loadable image or else a resource name when nothing was set and a
     * path exists; in every other case, and on failure, the root is painted white, including pages
     * where a video or GIF was already chosen.
     */
    private boolean setImageBackground(Activity activity, boolean backgroundSet) {
        try {
            String authBGImgPath = uiConfig.getAuthBGImgPath();
            if (!backgroundSet && !TextUtils.isEmpty(authBGImgPath)) {
                Drawable drawable = AndroidUtils.loadScaledDrawable(authBGImgPath);
                if (drawable == null) {
                    int bgResId = AndroidUtils.getDrawableId(activity, authBGImgPath);
                    rootLayout.setBackgroundResource(bgResId);
                } else {
                    rootLayout.setBackgroundDrawable(drawable);
                }
                backgroundSet = true;
            } else {
                rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } catch (Throwable e) {
            rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return backgroundSet;
    }

    /**
     * Uses the GIF path as a drawable resource name for GifRootLayout. The flag becomes true as
     * soon as a path is present, even when the lookup or setGifImage throws, so the image
     * background is then skipped.
     */
    private boolean setGifBackground(Activity activity, boolean backgroundSet) {
        try {
            // 背景gif设置
            String gifPath = uiConfig.getAuthBGGifPath();
            if (!backgroundSet && !TextUtils.isEmpty(gifPath)) {
                try {
                    int bgResId = AndroidUtils.getDrawableId(activity, gifPath);
                    ((GifRootLayout) rootLayout).setGifImage(bgResId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                backgroundSet = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return backgroundSet;
    }

    /**
     * Starts looping playback of videoPath. Until the first frame renders, a placeholder
     * background is shown: the image at imagePath when given, otherwise a frame taken from the
     * video itself.
     */
    public static void playVideo(final VideoBackgroundView videoView, final Context context, String videoPath, String imagePath) {
        if (null == videoView) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        try {
            Uri uri = Uri.parse(videoPath);
            videoView.setVideoURI((uri));
            videoView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(imagePath)) {
                setVideoFrameBackground(videoView, appContext, videoPath, uri);
            } else {
                try {
                    Drawable drawable = AndroidUtils.loadScaledDrawable(imagePath);
                    if (drawable == null) {
                        int bgResId = AndroidUtils.getDrawableId(appContext, imagePath);
                        videoView.setBackgroundResource(bgResId);
                    } else {
                        videoView.setBackgroundDrawable(drawable);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    setVideoFrameBackground(videoView, appContext, videoPath, uri);
                }
            }
            videoView.start();
            Logger.debug("LoginUIHelper", "videoView:" + videoView);
            // When playback completes the view is started again and its later info events are only
            // logged.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Logger.debug("LoginUIHelper", "onCompletion:mp:" + mp);
                    videoView.start();
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            Logger.debug("LoginUIHelper", "onCompletion onInfo:mp:" + mp + ",what:" + what + ",extra:" + extra);
                            return false;
                        }
                    });
                }
            });
            // Once prepared, looping is switched on, and when the first video frame renders the
            // placeholder background is cleared to transparent so it no longer covers the video;
            // true reports the info as handled.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    Logger.debug("LoginUIHelper", "onPrepared:mp:" + mp);
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            Logger.debug("LoginUIHelper", "onPrepared onInfo:mp:" + mp + ",what:" + what + ",extra:" + extra);
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // 视频开始渲染
                                videoView.setBackgroundColor(Color.TRANSPARENT);
                            }
                            return true;
                        }
                    });
                }
            });

            // Errors are logged and reported as handled by returning true.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.warn("LoginUIHelper", "onError:mp:" + mp + ",what:" + what + ",extra:" + extra);
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets a frame of a local video as the view's background; http and https paths are skipped.
     * The retriever is released in every case, and when no frame could be read the BitmapDrawable
     * wraps a null bitmap.
     */
    private static void setVideoFrameBackground(VideoBackgroundView videoView, Context appContext, String videoPath, Uri uri) {
        try {
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                return;
            }
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            Bitmap bitmap = null;
            try {
                mmr.setDataSource(appContext, uri);
                bitmap = mmr.getFrameAtTime();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BitmapDrawable backgroundDrawable = new BitmapDrawable(appContext.getResources(), bitmap);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                videoView.setBackground(backgroundDrawable);
            } else {
                videoView.setBackgroundDrawable(backgroundDrawable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Built-in spinner image: show makes it visible and starts the umcsdk_anim_loading animation
     * with a linear interpolator, so it runs at constant speed; hide removes it and stops the
     * animation.
     */
    static class LoadingView extends ImageView {

        private Animation animation = null;

        public LoadingView(Context context) {
            super(context);
            initAnimation(context);
        }

        protected void initAnimation(Context context) {
            int anim_resId = AndroidUtils.getAnimId(context, "umcsdk_anim_loading");
            animation = AnimationUtils.loadAnimation(context, anim_resId);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
        }

        public void show() {
            this.setVisibility(View.VISIBLE);
            startAnimation(animation);
        }

        public void hide() {
            this.setVisibility(View.GONE);
            this.clearAnimation();
        }
    }

    /**
     * Puts this page on a new instance of the page's activity (for example one restored after it
     * was recreated). When the page's views already belong to that activity, nothing is done.
     */
    public void reattach(Activity activity) {
        // Compares the views' context with the given activity by identity; a missing page or one
        // on another activity is rebuilt in full by showLoginPage, which replaces
        // loginButtonLayout, privacyCheckBox and the other view fields.
        if (null == rootLayout || rootLayout.getContext() != activity) {
            showLoginPage(activity);
        }
    }

}
