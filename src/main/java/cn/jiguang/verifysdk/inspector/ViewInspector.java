/*
 * When the carrier's login activity is recognized, the class scans its view tree for the original
 * login button, phone-number text and privacy checkbox. It then builds a replacement login page
 * through LoginUIHelper on top of that activity. Clicks on the replacement page are forwarded:
 * login performs a click on the original button, the checkbox state is mirrored into the original
 * checkbox, and back or closing custom views finish the original activity. The static fields
 * originViews, authPageRef, activityFlags and authState are shared by all instances; they are
 * filled in onActivityStarted and torn down by dismissLoginPage when the activity finishes.
 * suspendAuthPage shows loading before a forwarded login click, and the public resumeAuthPage
 * clears it on the main thread.
 */
package cn.jiguang.verifysdk.inspector;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.api.JVerifyLoginBtClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.entry.facade.ConfigManager;
import cn.jiguang.verifysdk.ui.CustomView;
import cn.jiguang.verifysdk.model.CustomViewCallback;
import cn.jiguang.verifysdk.impl.VerifyCoreBase;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.net.OperatorUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ViewInspector implements
        Application.ActivityLifecycleCallbacks,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, CustomViewCallback, OrientationListener {
    /**
     * Set true when a login activity (auth activity or CtLoginActivity) starts, and false once
     * dismissLoginPage tears the page down.
     */
    public static AtomicBoolean loginShowing = new AtomicBoolean(false);

    /**
     * Views captured from the current auth activity; rebuilt on each fresh page start and nulled
     * by releaseReferences. It holds an Activity in a static field, hence the lint suppression.
     */
    @SuppressLint("StaticFieldLeak")
    private static OriginContentViews originViews = null;
    /**
     * Taken from the UI config each time a page is built; true when there is no config.
     */
    private static boolean needCloseAnim = true;
    /**
     * Soft reference, so the helper can be reclaimed; every use re-reads get() and checks it for
     * null.
     */
    private static SoftReference<LoginUIHelper> authPageRef;
    /**
     * Keyed by activity hashCode; an entry means a page has been built for that activity instance
     * and not yet torn down.
     */
    private static final SparseArray<AtomicBoolean> activityFlags = new SparseArray<AtomicBoolean>();

    /**
     * Set at construction, overwritten from the activity configuration on each fresh page build
     * and by onOrientationChanged.
     */
    public int orientation;

    static class OriginContentViews {
        // 原页面Activity
        Activity activity;
        // 登录按钮
        View loginView;
        // checkbox
        CheckBox originCheckBox;
        // 手机号
        String mobileNumber;
        // 计数器
        AtomicInteger clickCount = new AtomicInteger(0);

        /**
         * Passed to showPrivacyOrToast; setPrivacyChecked writes the checkbox, not this field.
         */
        boolean privacyChecked;

        // 登录按钮点击处理
        private boolean handleLoginClick() {
            // The counter is only bumped when the box is checked, and it keeps growing past the
            // limit. For example, a fourth checked click gets 4 from addAndGet, so this branch
            // fails, both later branches need an unchecked box, and the method returns false with
            // nothing shown.
            if (null != loginView && isPrivacyChecked() && clickCount.addAndGet(1) <= 3) {
                performLogin();
                return true;
            } else if (!isPrivacyChecked() && null != authPageRef && null != authPageRef.get()
                    && null != authPageRef.get().getUiConfig().getjVerifyLoginBtClickListener() && !authPageRef.get().getUiConfig().isEnablePrivacyCheckDialog()) {
                // Control passes to the app's listener, which may call login() later. Returning
                // false keeps onClick from notifying the controller; login() notifies it itself.
                authPageRef.get().getUiConfig().getjVerifyLoginBtClickListener()
                        .onClicked(activity.getApplicationContext(), activity, authPageRef.get().privacyBeans, new JVerifyLoginBtClickCallback() {
                            @Override
                            public void login() {
                                // The privacy state is not rechecked here; the listener has
                                // already decided to proceed. The same three-click limit still
                                // applies.
                                if (null != loginView && clickCount.addAndGet(1) <= 3) {
                                    performLogin();
                                    AuthPageController controller = AuthPageFactory.getController(activity, "CM");
                                    if (null != controller) {
                                        controller.notifyClick();
                                    }
                                }
                            }
                        });
                return false;
            } else if (!isPrivacyChecked() && null != authPageRef && null != authPageRef.get()) {
                authPageRef.get().showPrivacyOrToast(activity, privacyChecked);
            }
            return false;
        }

        /**
         * Suspends first so the loading state is up before the original button's click handler
         * runs.
         */
        private void performLogin() {
            suspendAuthPage();
            AuthLogger.log(8, "login button clicked.");
            loginView.performClick();
        }

        /**
         * Same as the login path but ignores the privacy checkbox; only the three-click limit
         * gates it.
         */
        private boolean handleAutoClick() {
            if (null != loginView && clickCount.addAndGet(1) <= 3) {
                performLogin();
                return true;
            } else if (null != authPageRef && null != authPageRef.get()) {
                authPageRef.get().showPrivacyOrToast(activity, privacyChecked);
            }
            return false;
        }

        /**
         * With no checkbox found, privacy counts as accepted, so login is never blocked by a
         * missing box.
         */
        private boolean isPrivacyChecked() {
            if (null != originCheckBox) {
                return originCheckBox.isChecked();
            }
            return true;
        }

        private void setPrivacyChecked(boolean checked) {
            if (null != originCheckBox) {
                try {
                    originCheckBox.setChecked(checked);
                } catch (Throwable e) {
                    // ignored
                }
            }
        }

        public AtomicInteger getClickCount() {
            return clickCount;
        }

        /**
         * Reports only whether each field is set, so the phone number never reaches the log.
         */
        @Override
        public String toString() {
            return "OriginContentViews{"
                    + "activity=" + (null != activity)
                    + ", loginView=" + (null != loginView)
                    + ", originCheckBox=" + (null != originCheckBox)
                    + ", mobileNumber='" + (null != mobileNumber) + '\''
                    + '}';
        }
    }

    /**
     * Bound to the main looper; UI updates from resumeAuthPage and dispatchState are posted here.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 0 after a fresh page build, 1 while suspended (loading shown), 2 after resume; dispatchState
     * replays it onto a rebuilt page.
     */
    private static int authState = 0;

    private static synchronized void setState(int state) {
        authState = state;
    }

    public ViewInspector(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Used after a rotation rebuild, which creates a new helper without the old loading state.
     * State 1 shows loading again; state 2 stops it and enables login only while fewer than three
     * clicks have been counted.
     */
    private static synchronized void dispatchState() {
        if (1 == authState) { // 挂起状态
            if (null != authPageRef.get()) {
                authPageRef.get().showLoading();
            }
        } else if (2 == authState) { // 恢复状态
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != authPageRef && null != authPageRef.get()) {
                        authPageRef.get().stopLoading();
                        if (originViews != null && originViews.getClickCount() != null) {
                            authPageRef.get().setLoginEnabled(originViews.getClickCount().get() < 3);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the previous flag. True inserts or sets; false removes. Trace: first start finds
     * nothing, stores true and returns false, so a page is built; a later start returns true, so
     * the page is reattached; dismiss with false returns true and removes the entry; a second
     * dismiss finds nothing and returns false.
     */
    private static boolean markActivityFlag(int key, boolean newFlag) {
        synchronized (activityFlags) {
            AtomicBoolean flag = activityFlags.get(key);
            boolean oldFlag = false;
            if (null == flag) {
                if (newFlag) {
                    activityFlags.put(key, new AtomicBoolean(true));
                }
            } else {
                oldFlag = flag.getAndSet(newFlag);
                if (!newFlag) {
                    activityFlags.remove(key);
                }
            }
            return oldFlag;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.debug("ViewInspector", "[onActivityCreated] . activity = " + activity + " savedInstanceState = " + savedInstanceState);
        try {
            if (isLoginAuthActivity(activity)) {
                // 如果活动状态非null
                if (null != savedInstanceState) {
                    // A recreated activity gets its flag preset, so onActivityStarted reattaches
                    // the existing helper instead of rescanning views.
                    markActivityFlag(activity.hashCode(), true);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private boolean isLoginAuthActivity(Activity activity) {
        // Without the helper, no activity is treated as the auth activity.
        CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(activity.getApplicationContext());
        if (null != cmAuthHelper) {
            return cmAuthHelper.isAuthActivity(activity);
        } else {
            Logger.warn("ViewInspector", "isLoginAuthActivity null == cmAuthHelper");
        }
        return false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.debug("ViewInspector", "[onActivityStarted] . activity = " + activity);
        try {
            if (isLoginAuthActivity(activity)) {
                try {
                    // Only the first start of an activity instance scans views and builds the
                    // page; later starts just reattach.
                    if (!markActivityFlag(activity.hashCode(), true)) {
                        originViewFetcher(activity);
                        // A new page starts neither suspended nor resumed.
                        authState = 0;
                        // 初始化授权页
                        if (showLoginPage(activity, ConfigManager.getInstance().getConfig(orientation).privacyState(), false)) {
                            // 授权页展示成功后通知控制器
                            AuthPageController controller = AuthPageFactory.getController(activity.getApplicationContext(), "CM");
                            if (null != controller) {
                                controller.onPageShown();
                            }
                        }
                    } else {
                        if (null != authPageRef) {
                            LoginUIHelper helper = authPageRef.get();
                            if (null != helper) {
                                helper.reattach(activity);
                            }
                        }
                    }
                } catch (Throwable th) {
                    Logger.error("ViewInspector", "init login page error:" + th.getMessage());
                    // Clearing the flag after a failure lets the next start retry the build.
                    activityFlags.remove(activity.hashCode());
                }
            }

            // Logging is reset for both login activity types, so each showing starts a fresh log.
            if (isLoginAuthActivity(activity) || activity instanceof CtLoginActivity) {
                loginShowing.set(true);
                AuthLogger.reset();
                AuthLogger.log(2, "login activity started.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new LoginUIHelper on each call and replaces authPageRef. updateConfig false means a
     * fresh start, where orientation is read from the activity; true means a rotation, where
     * onOrientationChanged already set it.
     */
    private boolean showLoginPage(Activity activity, boolean privacyState, boolean updateConfig) {
        if (!updateConfig) {
            orientation = activity.getResources().getConfiguration().orientation;
        }

        Logger.debug("ViewInspector", "[onOrientationChange] initOurContentView orientation = " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));

        LoginUIHelper.OperatorType type = OperatorUtils.isChinaMobileHongKong(activity) ? LoginUIHelper.OperatorType.OPERATOR_CMHK : LoginUIHelper.OperatorType.OPERATOR_CM;
        // The login button is disabled once three login attempts have been counted.
        boolean disableLoginButton = originViews.getClickCount().get() >= 3;
        // This instance is passed in as the listener for clicks, checkbox changes and custom
        // views.
        authPageRef = new SoftReference<LoginUIHelper>(new LoginUIHelper(type, originViews.mobileNumber, privacyState, orientation, disableLoginButton, this, this));
        LoginUIHelper helper = authPageRef.get();
        helper.setCallback(this);
        // With no UI config, both the open and close animations default to on.
        needCloseAnim = helper.getUiConfig() == null || helper.getUiConfig().isNeedCloseAnim();
        boolean needAnim = helper.getUiConfig() == null || helper.getUiConfig().isNeedStartAnim();
        if (!needAnim) {
            activity.overridePendingTransition(0, 0);
        } else {
            int enterAnim = helper.getUiConfig().getEnterAnimResId();
            int exitAnim = helper.getUiConfig().getExitAnimResId();
            // Negative resource ids are clamped to 0. The transition is overridden only if at
            // least one id is set; for example, enter -1 and exit 5 become 0 and 5, giving
            // overridePendingTransition(0, 5).
            enterAnim = enterAnim < 0 ? 0 : enterAnim;
            exitAnim = exitAnim < 0 ? 0 : exitAnim;
            if (enterAnim != 0 || exitAnim != 0) {
                activity.overridePendingTransition(enterAnim, exitAnim);
            }
        }
        return helper.showLoginPage(activity);
    }

    /**
     * 定位并解析页面控件
     *
     * @param activity 当前活动
     */
    private void originViewFetcher(Activity activity) {
        // A new holder resets the click counter to zero for each page built.
        originViews = new OriginContentViews();
        originViews.activity = activity;
        // Each descendant of the decor view is matched by id; views with other ids are checked for
        // being a checkbox.
        for (View view : collectChildViews(activity.getWindow().getDecorView())) {
            switch (view.getId()) {
                case 0x4444:
                    // 登录按钮
                    originViews.loginView = view;
                    break;
                case 0x7777:
                    // 手机号
                    originViews.mobileNumber = ((TextView) view).getText().toString();
                    CmAuthHelper.getInstance(activity).setMobileNumber(originViews.mobileNumber);
                    break;
                default:
                    // Any checkbox without a matched id is taken, so if several exist the last one
                    // visited wins. It is then set to the configured default privacy state.
                    if (view instanceof CheckBox) {
                        originViews.originCheckBox = (CheckBox) view;
                        JVerifyUIConfig uiConfig = ConfigManager.getInstance().getConfig(orientation);
                        originViews.originCheckBox.setChecked(uiConfig.privacyState());
                    }
                    break;
            }
        }
        Logger.debug("ViewInspector", "[originViewFetcher] fetch finished . " + originViews);
    }

    /**
     * 递归收集并获取所有子组件View
     *
     * @param view 当前活动界面的DecorView/布局控件
     */
    private List<View> collectChildViews(View view) {
        // Depth-first and pre-order: each child is added before its own descendants. The passed
        // view itself is excluded, and a non-ViewGroup yields an empty list.
        List<View> viewList = new ArrayList<>();

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = ((ViewGroup) view);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                viewList.add(child);
                viewList.addAll(collectChildViews(child));
            }
        }
        return viewList;
    }


    @Override
    public void onActivityResumed(Activity activity) {
        Logger.debug("ViewInspector", "[onActivityResumed] . activity = " + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.debug("ViewInspector", "[onActivityPaused] . activity = " + activity + " isfinishing = " + activity.isFinishing());
        try {
            // Only a finishing pause tears the page down. The same call in onActivityDestroyed
            // becomes a no-op because the flag is already gone.
            if (activity.isFinishing() && isLoginAuthActivity(activity)) {
                dismissLoginPage(activity, needCloseAnim, null);
            }
        } catch (NoClassDefFoundError n) {
            n.printStackTrace();
        } catch (Throwable throwable) {
            Logger.error("ViewInspector", "onActivityPaused. warning = " + throwable.getMessage());
        }
    }

    /**
     * A null needAnim falls back to the stored needCloseAnim.
     */
    private static void dismissLoginPage(Activity activity, Boolean needAnim, RequestCallback<String> listener) {
        boolean completeAnim = null != needAnim ? needAnim : needCloseAnim;
        if (activity == null) {
            return;
        }
        if (!completeAnim) {
            activity.overridePendingTransition(0, 0);
        } else {
            if (null != authPageRef) {
                LoginUIHelper helper = authPageRef.get();
                if ((null != helper)) {
                    // The close transition reuses the configured enter and exit ids, with the same
                    // clamping as on open.
                    int enterAnim = helper.getUiConfig().getEnterAnimResId();
                    int exitAnim = helper.getUiConfig().getExitAnimResId();
                    enterAnim = enterAnim < 0 ? 0 : enterAnim;
                    exitAnim = exitAnim < 0 ? 0 : exitAnim;
                    if (enterAnim != 0 || exitAnim != 0) {
                        activity.overridePendingTransition(enterAnim, exitAnim);
                    }
                }
            }

        }
        // Teardown runs only if the flag was still set, so it happens at most once per page even
        // though pause, destroy and finishOriginActivity can all reach here.
        if (markActivityFlag(activity.hashCode(), false)) {
            if (null != authPageRef) {
                LoginUIHelper helper = authPageRef.get();
                if (null != helper) {
                    helper.pauseVideo(activity);
                    helper.clearCustomViews();
                }
            }
            AuthPageController controller = AuthPageFactory.getController(activity.getApplicationContext(), "CM");
            if (null != controller) {
                controller.onPageDismissed();
            }
            // References are released after the controller is notified, so the controller runs
            // while the page objects still exist.
            releaseReferences();
            AuthLogger.log(1, "login activity closed.");
            AuthLogger.setPageClosed(true);
            loginShowing.set(false);
            VerifyCoreBase.getInstance().authRunning.set(false);
            // The listener is told only when teardown actually ran.
            if (null != listener) {
                listener.onResult(0, "dismiss finished.");
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.debug("ViewInspector", "[onActivityStopped] . activity = " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.debug("ViewInspector", "[onActivitySaveInstanceState] . activity = " + activity + " Bundle outState" + outState);
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.debug("ViewInspector", "[onActivityDestroyed] . activity = " + activity + " isfinishing = " + activity.isFinishing());
        try {
            if (activity.isFinishing() && isLoginAuthActivity(activity)) {
                dismissLoginPage(activity, needCloseAnim, null);
            }
            if (mainHandler != null && isLoginAuthActivity(activity)) {
                // Only the login page's destruction drops a resume that is posted but not yet run.
                mainHandler.removeCallbacksAndMessages(null);
            }
        } catch (NoClassDefFoundError n) {
            n.printStackTrace();
        } catch (Throwable throwable) {
            Logger.error("ViewInspector", "onActivityDestroyed. warning = " + throwable.getMessage());
        }
    }

    /**
     * Records the UI config's create time (0 when there is no config) before the helper reference
     * is cleared.
     */
    private static void releaseReferences() {
        Logger.debug("ViewInspector", "releaseCMReference");
        if (null != authPageRef) {
            if (null != authPageRef.get()) {
                JVerifyUIConfig config = authPageRef.get().getUiConfig();
                long createTime = config == null ? 0 : config.getCreateTime();
                VerifyCoreBase.getInstance().setPageConfigTime(createTime);
            }
        }
        originViews = null;
        if (null != authPageRef) {
            authPageRef.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // 1001 acts as back, 1007 as the privacy-gated login, and 2003 as a login that ignores the
        // checkbox. The controller is notified only when the click was actually forwarded.
        switch (v.getId()) {
            case 1001:
                onBackClick(v.getContext());
                break;
            case 1007: {
                AuthPageController controller = AuthPageFactory.getController(v.getContext(), "CM");
                if (null != originViews && originViews.handleLoginClick() && null != controller) {
                    controller.notifyClick();
                }
            }
            break;
            case 2003: {
                AuthPageController controller = AuthPageFactory.getController(v.getContext(), "CM");
                if (null != originViews && originViews.handleAutoClick()) {
                    suspendAuthPage();
                    if (null != controller) {
                        controller.notifyClick();
                    }
                    AuthLogger.log(8, "login button clicked.");
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 返回按钮单击处理
     *
     * @param context 被点击View的上下文
     */
    private void onBackClick(Context context) {
        // Sends result code 6002 to the controller before the original activity is closed.
        AuthPageController controller = AuthPageFactory.getController(context, "CM");
        if (controller != null) {
            controller.sendResult(6002);
        }
        if (originViews != null && originViews.activity != null) {
            // Back is pressed on the original activity, then finishOriginActivity finishes it and
            // runs the dismiss teardown.
            originViews.activity.onBackPressed();
        }
        finishOriginActivity(needCloseAnim, null);
    }


    @Override
    public void onCustomViewClicked(CustomView customView) {
        try {
            // The app callback runs before any close. A closing custom view only triggers back
            // handling while a page is tracked.
            JVerifyUIClickCallback callback = customView.callback;
            Context context = customView.view.getContext();
            boolean finish = customView.isFinish;
            if (callback != null) {
                callback.onClicked(context, customView.view);
            }
            if (finish && null != originViews) {
                onBackClick(context);
            }
        } catch (Throwable th) {
            Logger.error("ViewInspector", "onCustomViewClick. warning = " + th.getMessage());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (null != originViews) {
            originViews.setPrivacyChecked(isChecked); // 设置隐私条款勾选状态
        }
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        Logger.debug("ViewInspector", "[onOrientationChange] orientation = " + newOrientation);
        // Rebuilds the page with the current checkbox state, then replays the loading or resumed
        // state onto the new helper.
        orientation = newOrientation;
        if (null != originViews && isLoginAuthActivity(originViews.activity)) {
            try {
                showLoginPage(originViews.activity, originViews.isPrivacyChecked(), true);
                dispatchState();
            } catch (Throwable th) {
                Logger.error("ViewInspector", "onOrientationChange. warning = " + th.getMessage());
            }

        }
    }

    /**
     * The suspended state is recorded only when a helper is alive to show loading.
     */
    private static void suspendAuthPage() {
        if (null != authPageRef.get()) {
            authPageRef.get().showLoading();
            setState(1);
        }
    }

    /**
     * Posted to the main thread, so it may be called from any thread. Login is re-enabled only
     * below three clicks; after the third click the count is 3, so setLoginEnabled(false).
     */
    public static void resumeAuthPage() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != authPageRef && null != authPageRef.get()) {
                    authPageRef.get().stopLoading();
                    if (originViews != null && originViews.getClickCount() != null) {
                        authPageRef.get().setLoginEnabled(originViews.getClickCount().get() < 3);
                    }
                    setState(2);
                }
            }
        });
    }

    /**
     * finish() is called before dismissLoginPage so that its overridePendingTransition applies to
     * this finish; a null completeAnim falls back to needCloseAnim.
     */
    public static void finishOriginActivity(Boolean completeAnim, RequestCallback<String> listener) {
        if (null != originViews && originViews.getClass().toString().equals(OriginContentViews.class.toString())) {
            if (null != originViews.activity) {
                originViews.activity.finish();
                dismissLoginPage(originViews.activity, completeAnim, listener);
            }
        }
    }
}
