/*
 * Drives an SMS verification-code login page on behalf of a host Activity, which forwards its
 * lifecycle callbacks here. onCreate builds the page through LoginUIHelper and registers with an
 * AuthPageController. Clicks arrive in onClick, which routes them either to requesting a code or
 * to submitting phone plus code via SmsAuth. Every close path ends in dismissAuthPage, which tears
 * down at most once per showing because of the pageShowing flag. privacyChecked gates both
 * actions, and the synchronized state field lets updateUiByState restore the loading display after
 * a rotation rebuilds the page.
 */
package cn.jiguang.verifysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jiguang.verifysdk.ActivityCallbacks;
import cn.jiguang.verifysdk.api.JVerifyLoginBtClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.model.CustomViewCallback;
import cn.jiguang.verifysdk.ui.CustomView;
import cn.jiguang.verifysdk.entry.facade.ConfigManager;
import cn.jiguang.verifysdk.impl.VerifyCoreBase;
import cn.jiguang.verifysdk.sms.SmsCodeManager;
import cn.jiguang.verifysdk.core.data.DataCache;
import cn.jiguang.verifysdk.sms.callback.SmsLoginCallback;
import cn.jiguang.verifysdk.inspector.AuthLogger;
import cn.jiguang.verifysdk.inspector.AuthPageController;
import cn.jiguang.verifysdk.inspector.AuthPageFactory;
import cn.jiguang.verifysdk.inspector.LoginUIHelper;
import cn.jiguang.verifysdk.inspector.SmsAuth;
import cn.jiguang.verifysdk.inspector.ViewInspector;
import cn.jiguang.verifysdk.net.AndroidUtils;
import cn.jiguang.verifysdk.net.CodeCountDownTimer;
import cn.jiguang.verifysdk.net.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * This instance is handed to LoginUIHelper in two argument positions, and to the reporter as its
 * ActivityCallbacks. onCreate must run first, because it sets activity and loginController, which
 * every other method dereferences.
 */
public class SmsLoginActivityImpl extends LoginDelegate implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ActivityCallbacks {

    private static final String _TAG = "SmsLoginActivityImpi";

    // 登录过程的界面状态
    private static final int STATE_LOADING = 1;
    /**
     * Together with STATE_LOADING, these constants are the only values updateUiByState reacts to.
     */
    private static final int STATE_LOGIN_DONE = 2;
    private static final int STATE_LOGIN_ERROR = 3;

    /**
     * Holds the last orientation the page was built for; onConfigurationChanged compares against
     * it to decide whether to rebuild.
     */
    private int orientation;
    /**
     * Starts from the per-orientation config and afterwards follows the checkbox via
     * onCheckedChanged; code sending and login submission both test it.
     */
    private boolean privacyChecked;
    /**
     * Read from the launching intent; it decides whether a successful login finishes the activity.
     */
    private boolean autoFinish;
    private Activity activity;
    private LoginUIHelper loginController;
    /**
     * Receives the numeric results (6002, 6003, 4000, 4001) and the page shown/dismissed events;
     * it may be null, so every use is guarded.
     */
    private AuthPageController actionReporter;
    private JVerifyUIConfig uiConfig;

    /**
     * updateUiByState enables the login button only while this is below 3; at the initial 0 it is
     * enabled.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * Stays true unless initAuthPage finds a config whose isNeedCloseAnim is false.
     */
    private boolean closeAnim = true;

    /**
     * Set in onCreate and atomically cleared in dismissAuthPage, so a second close attempt does
     * nothing.
     */
    private AtomicBoolean pageShowing = new AtomicBoolean(false);

    /**
     * Recreated on each successful code request and cancelled and nulled in dismissAuthPage, so a
     * running countdown stops when the page closes.
     */
    CodeCountDownTimer countDownTimer;
    /**
     * Cleared at the start of each code request; the callback's own token parameter shadows this
     * field, so the value stored in DataCache comes from the callback.
     */
    private String token = null;

    /**
     * Shares the instance lock with updateUiByState, so a state write from a login callback cannot
     * interleave with a UI refresh.
     */
    private synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * Re-applies the loading display that matches the last recorded state; it is used after
     * initAuthPage has rebuilt the views.
     */
    private synchronized void updateUiByState() {
        if (STATE_LOADING == state) {
            loginController.showLoading();
        } else if (STATE_LOGIN_ERROR == state) {
            loginController.hideLoading();
        } else if (STATE_LOGIN_DONE == state) {
            loginController.stopLoading();
            loginController.setLoginEnabled(retryCount.get() < 3);
        }
    }

    /**
     * The initial 0 matches none of the STATE_ constants, so a rotation before any login attempt
     * leaves the loading UI untouched.
     */
    private int state = 0;

    /**
     * Captures the activity and orientation before building the page, because initAuthPage reads
     * both.
     */
    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.orientation = activity.getResources().getConfiguration().orientation;
        // The privacy checkbox starts from the config for the current orientation, so portrait and
        // landscape configs may start differently.
        this.privacyChecked = ConfigManager.getInstance().getConfig(this.orientation).privacyState();

        pageShowing.set(true);
        initAuthPage(this.privacyChecked);

        // Runs after the page is built and uses the application context, so the manager does not
        // hold the activity.
        SmsCodeManager.getInstance().init(activity.getApplicationContext());
        Logger.debug(_TAG, "[onOrientationChange] initOurContentView orientation = " + (this.orientation == Configuration.ORIENTATION_PORTRAIT ? "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));
    }

    /**
     * 初始化短信登录页面
     *
     * @param privacyState 隐私协议勾选状态
     */
    private void initAuthPage(boolean privacyState) {
        Intent intent = activity.getIntent();
        try {
            if (intent != null) {
                // If the extra is absent, it defaults to true, so a successful login finishes the
                // page.
                this.autoFinish = intent.getBooleanExtra("autoFinish", true);
            } else {
                Logger.warn(_TAG, "null == intent");
                // Without an intent, the activity is asked to finish.
                activity.finish();
            }

            // Called again on every rotation, so after a rebuild the reporter is re-fetched and
            // onPageShown fires again.
            actionReporter = AuthPageFactory.getController(activity.getApplicationContext(), "SMS");
            loginController = new LoginUIHelper(privacyState, orientation, false, this, this);
            uiConfig = loginController.getUiConfig();
            // With no UI config, close animations are treated as enabled.
            closeAnim = loginController.getUiConfig() == null || loginController.getUiConfig().isNeedCloseAnim();

            // Custom views run their own callback first and close the page only when their
            // isFinish flag is set, using the same close path as the back key.
            loginController.setCallback(new CustomViewCallback() {

                @Override
                public void onCustomViewClicked(CustomView customView) {
                    JVerifyUIClickCallback customUIClickCallback = customView.callback;
                    boolean closePage = customView.isFinish;
                    if (null != customUIClickCallback) {
                        customUIClickCallback.onClicked(activity, customView.view);
                    }
                    if (closePage) {
                        finishAndClose(closeAnim, null);
                    }
                }
            });

            // If showSmsLoginPage returns false and a reporter exists, 6003 is reported and the
            // activity finishes. If it returns true and a reporter exists, callbacks are
            // registered and the page is marked shown. If it returns false and there is no
            // reporter, neither branch runs.
            if ((loginController.showSmsLoginPage(activity) ? false : null != actionReporter ? true : false)) {
                actionReporter.sendResult(6003);
                activity.finish();
            } else if (null != actionReporter) {
                actionReporter.setActivityCallbacks(this);
                actionReporter.onPageShown();
            }

            // Start animations count as wanted when there is no config or when the config asks for
            // them. Otherwise the transition is suppressed with 0, 0.
            boolean animState = (loginController.getUiConfig() != null && loginController.getUiConfig().isNeedStartAnim()) || loginController.getUiConfig() == null;
            if (!animState) {
                activity.overridePendingTransition(0, 0);
            } else {
                int enterAnim = loginController.getUiConfig().getEnterAnimResId(); // xml定义的资源ID
                // Negative resource ids are clamped to 0. When both ids end up 0, no override is
                // made and the platform's default transition stays.
                if (enterAnim < 0) enterAnim = 0;
                int exitAnim = loginController.getUiConfig().getExitAnimResId(); // xml定义的资源ID
                if (exitAnim < 0) exitAnim = 0;
                if ((enterAnim != 0) || (exitAnim != 0)) {
                    activity.overridePendingTransition(enterAnim, exitAnim);  // 页面进入和退出的动画
                }
            }
        } catch (Throwable t) {
            // Any failure while building the page, including from the steps above, closes the
            // activity rather than leaving a half-built page.
            Logger.error(_TAG, "init SmsLoginActivity error:", t);
            activity.finish();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(final String phone) {
        try {
            token = "";
            // The result may arrive off the main thread, so everything touching views or the app
            // listener is posted with runOnUiThread.
            SmsCodeManager.getInstance().sendVerifyCode(activity.getApplicationContext(), phone, new RequestCallback() {

                public void handleResult(int code, final String token) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Only 3000 counts as success: its token is cached under the phone
                            // string. Every other code is passed on to the listener as 3005. Both
                            // login() callbacks are empty, so the listener cannot resume anything
                            // from here.
                            if (code == 3000) {
                                //请求成功的回调
                                DataCache.getInstance().putString(phone, token);
                                if (uiConfig != null && uiConfig.getSmsClickActionListener() != null)
                                    uiConfig.getSmsClickActionListener().onClicked(3000, "Get Verification Code Success", activity.getApplicationContext(),activity, privacyChecked, uiConfig.getSmsPrivacyBeanList(), new JVerifyLoginBtClickCallback() {
                                        @Override
                                        public void login() {
                                        }
                                    });
                            } else {
                                if (uiConfig != null && uiConfig.getSmsClickActionListener() != null)
                                    uiConfig.getSmsClickActionListener().onClicked(3005, "Get Verification Code Failed", activity.getApplicationContext(),activity, privacyChecked, uiConfig.getSmsPrivacyBeanList(), new JVerifyLoginBtClickCallback() {
                                        @Override
                                        public void login() {
                                        }
                                    });
                            }
                        }
                    });
                    Log.d(_TAG, "code " + code + " result " + token);
                }

                @Override
                public void onResult(int code, Object o) {
                    // The result object is cast to String, so a non-String result would throw
                    // inside the callback.
                    handleResult(code, (String) o);

                }
            });

        } catch (Throwable t) {
            Logger.error(_TAG, "click sendVerifyCode button error:" + t);
            // A synchronous failure while starting the request only hides the loading indicator;
            // the countdown already started by the caller keeps running.
            loginController.hideLoading();
        }

    }

    /**
     * The superclass back handling is never invoked through cb; back always goes through
     * finishAndClose, with reporting and teardown.
     */
    @Override
    public void onBackPressed(Activity activity, SuperCall cb) {
        finishAndClose(this.closeAnim, null);
    }

    /**
     * 关闭页面
     */
    private void finishAndClose(boolean closeAnim, RequestCallback<String> callback) {
        // The close is reported (6002) on every call, but teardown and the caller's callback only
        // run if dismissAuthPage finds the page still showing. A second close therefore never
        // reaches its callback.
        if (null != actionReporter) {
            actionReporter.sendResult(6002);
        }
        activity.finish();
        dismissAuthPage(closeAnim, callback);
    }

    @Override
    public void onResume(Activity activity) {
        // Resumes any video on the page; dismissAuthPage pauses it on close.
        loginController.resumeVideo(activity);
    }


    @Override
    public void onDestroy(Activity activity) {
        // Teardown runs only when the activity is really finishing. If the page was already
        // dismissed through finishAndClose, the pageShowing flag makes this call a no-op.
        if (activity.isFinishing()) {
            dismissAuthPage(closeAnim, null);
        }
    }

    private void dismissAuthPage(boolean closeAnim, RequestCallback<String> callback) {
        // getAndSet makes exactly one caller win. For example, back press then onDestroy: the
        // first call flips true to false and tears down; the second sees false and returns.
        if (!pageShowing.getAndSet(false)) {
            return;
        }
        Logger.debug(_TAG, "onAuthPageClose");

        loginController.pauseVideo(activity);
        loginController.clearCustomViews();

        if (null != actionReporter) {
            actionReporter.onPageDismissed();
            actionReporter.release();
        }

        // Cancelling stops countdown ticks from updating a view on a closed page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        JVerifyUIConfig config = loginController.getUiConfig();

        // 设置页面的进入和退出动画
        if (!closeAnim) {
            // Passing 0, 0 turns off the closing transition.
            activity.overridePendingTransition(0, 0); // 没有页面切换动画
        } else {
            int enterAnim = loginController.getUiConfig().getEnterAnimResId(); // xml定义的资源ID
            if (enterAnim < 0) enterAnim = 0;
            int exitAnim = loginController.getUiConfig().getExitAnimResId(); // xml定义的资源ID
            if (exitAnim < 0) exitAnim = 0;
            if ((enterAnim != 0) || (exitAnim != 0)) {
                activity.overridePendingTransition(enterAnim, exitAnim);  // 页面进入和退出的动画
            }
        }
        // Records the config's creation time, or 0 when there is no config.
        VerifyCoreBase.getInstance().setPageConfigTime(null == config ? 0L : config.getCreateTime());
        AuthLogger.log(1, "login activity closed.");
        AuthLogger.setPageClosed(true);
        // Clears the shared login flags last, after reporting and animation; the optional callback
        // is then told that the dismissal is finished.
        resetLoginState();
        if (null !=callback){
            callback.onResult(0,"dismiss finished.");
        }
    }

    private void resetLoginState() {
        // Both flags are process-wide atomics; this method is also called after each login success
        // or failure, not only on close.
        ViewInspector.loginShowing.set(false);
        VerifyCoreBase.getInstance().authRunning.set(false);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration dstConfiguration, SuperCall cb) {
        // The superclass handling runs first; only a real orientation change rebuilds the page, so
        // other configuration changes leave it as is.
        cb.call();
        if (this.orientation != dstConfiguration.orientation) {
            this.orientation = activity.getResources().getConfiguration().orientation;
            // Rebuilds the page for the new orientation with the current privacy choice, then
            // reapplies the loading state so a login in progress still shows as loading.
            initAuthPage(privacyChecked);
            updateUiByState();
        }
        Logger.debug(_TAG, "[onOrientationChange] onConfigurationChanged orientation = " + (this.orientation == Configuration.ORIENTATION_PORTRAIT ? "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));
    }

    /**
     * 验证码按钮点击事件
     */
    private void onGetVerifyCodeClick(final View v) {
        // A null view means there is no button to drive the countdown, so the click is ignored.
        if (v == null) {
            return;
        }
        String phone = null;
        try {
            String phoneStr = loginController.getPhoneNumber();
            // Strips a country prefix, for example "8612345678901" becomes "12345678901". "+86..."
            // does not start with "86", so it falls through to the second branch, which removes
            // three characters.
            if (phoneStr.startsWith("86")) {
                phone = phoneStr.substring(2);
            } else if (phoneStr.startsWith("+86")) {
                phone = phoneStr.substring(3);
            } else {
                phone = phoneStr;
            }
            Log.d(_TAG, "phone " + phone + " isChinaPhoneLegal " + AndroidUtils.isValidPhoneNumber(phone));
        } catch (Exception e) {
            // Any exception here, such as a null phone string, leaves phone null, and the validity
            // check below then treats it as invalid.
            Log.d(_TAG, "addGetVerifyCodeTextViewListener error :" + e.toString());
        }
        if (TextUtils.isEmpty(phone) || !AndroidUtils.isValidPhoneNumber(phone)) {
            Log.d(_TAG, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            // An invalid number shows the configured dialog if there is one. Otherwise the app
            // listener gets 3002, with a login() that marks privacy as checked and re-runs this
            // click handler, re-reading the phone field.
            if (uiConfig != null && uiConfig.enableSmsGetVerifyCodeDialog() && uiConfig.getSmsGetVerifyCodeDialog() != null) {
                uiConfig.getSmsGetVerifyCodeDialog().show();
            } else if (uiConfig != null && uiConfig.getSmsClickActionListener() != null) {
                uiConfig.getSmsClickActionListener().onClicked(3002, "phone is invalid",activity.getApplicationContext(), activity, privacyChecked, uiConfig.getSmsPrivacyBeanList(), new JVerifyLoginBtClickCallback() {
                    @Override
                    public void login() {
                        loginController.setPrivacyChecked(true);
                        onGetVerifyCodeClick(v);
                    }
                });
            }
            return;
        }

        // The countdown starts before the network request, so the button begins counting even if
        // sending later fails.
        if (privacyChecked) {
            // The clicked view is cast to TextView, so only a text view may reach this point. It
            // ticks every 1000 ms over SmsCodeManager.countDownMillis.
            countDownTimer = new CodeCountDownTimer((TextView) v, SmsCodeManager.countDownMillis, 1000L);
            countDownTimer.start();
            sendVerifyCode(phone);

        } else if (loginController.getUiConfig().isEnablePrivacyCheckDialog() || loginController.getUiConfig().isEnableHintToast()) {
            // With privacy unchecked, a dialog or toast takes priority. Its confirm button comes
            // back through onClick as 2003.
            loginController.showPrivacyOrToast(activity, true);
        } else {
            // When neither prompt is enabled, the app listener gets 2019, and its login() accepts
            // the privacy terms and retries the click.
            if (uiConfig != null && uiConfig.getSmsClickActionListener() != null) {
                uiConfig.getSmsClickActionListener().onClicked(2019, "Unchecked protocol",activity.getApplicationContext(), activity, privacyChecked, uiConfig.getSmsPrivacyBeanList(), new JVerifyLoginBtClickCallback() {
                    @Override
                    public void login() {
                        loginController.setPrivacyChecked(true);
                        onGetVerifyCodeClick(v);
                    }
                });
            }
        }

    }

    /**
     * 短信验证码登录
     */
    private void submitLogin() {
        try {
            // Phone normalization and validation match onGetVerifyCodeClick, but here the 3002
            // listener's login() is empty, so no retry follows.
            SmsAuth smsAuth = SmsAuth.getInstance(activity);
            String phoneStr = loginController.getPhoneNumber();
            String phone = null;
            if (phoneStr.startsWith("86")) {
                phone = phoneStr.substring(2);
            } else if (phoneStr.startsWith("+86")) {
                phone = phoneStr.substring(3);
            } else {
                phone = phoneStr;
            }
            if (TextUtils.isEmpty(phone) || !AndroidUtils.isValidPhoneNumber(phone)) {
                Log.d(_TAG, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                if (uiConfig != null && uiConfig.enableSmsGetVerifyCodeDialog() && uiConfig.getSmsGetVerifyCodeDialog() != null) {
                    uiConfig.getSmsGetVerifyCodeDialog().show();
                } else {
                    if (uiConfig != null && uiConfig.getSmsClickActionListener() != null) {
                        uiConfig.getSmsClickActionListener().onClicked(3002, "Invalid  phone num",activity.getApplicationContext(), activity, privacyChecked, uiConfig.getSmsPrivacyBeanList(), new JVerifyLoginBtClickCallback() {
                            @Override
                            public void login() {

                            }
                        });
                    }
                }
                return;
            }
            final String verifyCode = loginController.getVerifyCode();
            // Requires exactly six digits (see isVerifyCodeValid); a null code is rejected first,
            // because the regex check cannot take null.
            if (verifyCode == null || !isVerifyCodeValid(verifyCode)) {
                Log.d(_TAG, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801");
                if (uiConfig != null && uiConfig.getSmsClickActionListener() != null) {
                    uiConfig.getSmsClickActionListener().onClicked(3008, "Invalid  verification code",activity.getApplicationContext(), activity, privacyChecked, uiConfig.getSmsPrivacyBeanList(), new JVerifyLoginBtClickCallback() {
                        @Override
                        public void login() {

                        }
                    });
                }
                return;
            }
            Log.d(_TAG, "verifyCode :******  phone :" + phone);
            // Loading is shown and recorded before the asynchronous login, so a rotation during
            // the request can restore it.
            loginController.showLoading();
            setState(STATE_LOADING);
            AuthLogger.log(8, "login button clicked.");

            smsAuth.login(phone, verifyCode, new SmsLoginCallback() {
                @Override
                public void onSuccess(int code, String msg,String extra) {
                    Log.d(_TAG, "loginImpl code :" + code + "  msg :" + msg);
                    // Success waits 300 ms on a new thread before updating the UI. The 4000 report
                    // is sent from that background thread, so it can arrive before the UI runnable
                    // has run.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loginController.stopLoading();
                                    loginController.setLoginEnabled(true);
                                    setState(STATE_LOGIN_DONE);
                                    resetLoginState();
                                    // Only here does a successful login close the page on its own;
                                    // when autoFinish is false, the page stays open with login
                                    // re-enabled.
                                    if (autoFinish) {
                                        activity.finish();
                                    }
                                }
                            });
                            if (null != actionReporter) {
                                actionReporter.sendResult(4000);
                            }

                        }
                    },_TAG).start();
                }

                @Override
                public void onFailure(int errCode, String errmsg) {
                    Log.d(_TAG, "loginImpl errCode :" + errCode + " errmsg :" + errmsg);
                    // Failure resets loading, state and the shared flags on the UI thread and
                    // reports 4001, but it does not call setLoginEnabled.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loginController.stopLoading();
                            setState(STATE_LOGIN_DONE);
                            resetLoginState();
                            if (null != actionReporter) {
                                actionReporter.sendResult(4001);
                            }
                        }
                    });
                }

            });
        } catch (Throwable t) {
            // A synchronous exception records STATE_LOGIN_ERROR, which makes a later
            // updateUiByState only hide loading, and notifies the listener with 4001.
            Logger.error(_TAG, "click login button error:" + t);
            loginController.hideLoading();
            setState(STATE_LOGIN_ERROR);
            if (uiConfig != null && uiConfig.getSmsClickActionListener() != null) {
                uiConfig.getSmsClickActionListener().onClicked(4001, "Check Code Fails",activity.getApplicationContext(), activity, privacyChecked, uiConfig.getSmsPrivacyBeanList(), new JVerifyLoginBtClickCallback() {
                    @Override
                    public void login() {
                    }
                });
            }
        }
    }


    /**
     * 判断验证码是否合法
     */
    public static boolean isVerifyCodeValid(String verifyCode) {
        // Anchored pattern, for example "123456" matches, while "12345" and "1234567" do not.
        // Passing null throws, so callers check for null first.
        String pattern = "^\\d{6}$";
        return Pattern.matches(pattern, verifyCode);
    }


    @Override
    public void onClick(View view) {
        // The view ids are fixed numbers assigned by the page builder; any other id is ignored.
        switch (view.getId()) {
            case 1001: // 返回按钮
                finishAndClose(closeAnim, null);
                break;
            case 1007: // 登录按钮
                Log.d(_TAG, "\u70b9\u51fb\u4e86\u77ed\u4fe1\u767b\u5f55\u6309\u94ae");
                // Unlike the code button, an unchecked login press offers no dialog; the listener
                // gets 5001 with an empty login(), so nothing is retried.
                if (privacyChecked) {
                    submitLogin();
                } else {
                    if (uiConfig != null && uiConfig.getSmsClickActionListener() != null) {
                        uiConfig.getSmsClickActionListener().onClicked(5001, "Click the SMS login button",activity.getApplicationContext(), activity, privacyChecked, uiConfig.getSmsPrivacyBeanList(), new JVerifyLoginBtClickCallback() {
                            @Override
                            public void login() {

                            }
                        });
                    }
                }

                break;
            case 2003: // 二次弹窗的确定按钮
                Log.d(_TAG, "\u70b9\u51fb\u4e86\u4e8c\u6b21\u5f39\u7a97\u7684\u786e\u5b9a\u6309\u94ae");
                // Confirming the privacy dialog marks it checked and replays the code request on
                // the stored code button, not on the dialog's button.
                loginController.setPrivacyChecked(true);
                this.onGetVerifyCodeClick(loginController.getVerifyCodeButton());
                break;
            case 3006:
                Log.d(_TAG, "\u70b9\u51fb\u4e86\u77ed\u4fe1\u9875\u9762\u83b7\u53d6\u9a8c\u8bc1\u7801\u6309\u94ae");
                // The clicked view itself is the code button, so the countdown draws on it.
                this.onGetVerifyCodeClick(view);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // The only place privacyChecked changes after onCreate in this class.
        Log.d(_TAG, "isChecked :" + isChecked);
        this.privacyChecked = isChecked;
    }

    @Override
    public void dismiss(boolean anim, RequestCallback<String> callback) {
        // Entry point for closing from outside; the caller's animation choice replaces the
        // configured closeAnim.
        finishAndClose(anim, callback);
    }

}
