/*
 * Drives the one-tap login page shown by CtLoginActivity: initLogin reads the operator, phone
 * number and autoFinish flag from the launch intent, checks the operator's auth helper, builds a
 * LoginUIHelper, shows the page and notifies the AuthPageController. Page clicks land in onClick,
 * which enforces the privacy checkbox and a three-attempt limit before startLogin calls the
 * operator's loginAuth. Each result is handled on a background thread that waits briefly and then
 * updates the UI thread, finishing the activity when autoFinish is set. The closing paths here end
 * in dismissPage, which an AtomicBoolean lets run once to release the controller and reset shared
 * flags.
 */
package cn.jiguang.verifysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.jiguang.verifysdk.ActivityCallbacks;
import cn.jiguang.verifysdk.api.JVerifyLoginBtClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.ui.CustomView;
import cn.jiguang.verifysdk.model.CustomViewCallback;
import cn.jiguang.verifysdk.impl.VerifyCoreBase;
import cn.jiguang.verifysdk.inspector.AuthLogger;
import cn.jiguang.verifysdk.inspector.AuthPageController;
import cn.jiguang.verifysdk.inspector.AuthPageFactory;
import cn.jiguang.verifysdk.inspector.CmAuthHelper;
import cn.jiguang.verifysdk.inspector.CtccAuth;
import cn.jiguang.verifysdk.inspector.CuccAuth;
import cn.jiguang.verifysdk.inspector.LoginUIHelper;
import cn.jiguang.verifysdk.inspector.ViewInspector;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.entry.facade.ConfigManager;
import cn.jiguang.verifysdk.ui.config.TestUiAuthHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 登录activity
 */

public class CtLoginDelegate extends LoginDelegate implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ActivityCallbacks {
	/**
	 * Operator controller from AuthPageFactory, or TestUiAuthHelper for the test UI; it may be
	 * null, so each use is guarded. It receives the result codes and the page shown and dismissed
	 * events.
	 */
	private AuthPageController loginHelper;
	private LoginUIHelper loginController;
	/**
	 * Stays OPERATOR_CU when the intent names no known operator.
	 */
	private LoginUIHelper.OperatorType operator;
	private String operatorName = null;
	/**
	 * Counts login attempts over the page's whole life, rotations included; see checkClickLimit.
	 */
	private AtomicInteger clickCount = new AtomicInteger(0);
	/**
	 * Mirrors the privacy checkbox and is carried into the rebuilt page on rotation.
	 */
	private boolean privacyChecked;
	private Activity activity;
	private int orientation;
	/**
	 * True from onCreate until the first dismissPage, whose atomic swap keeps teardown to a single
	 * run.
	 */
	private AtomicBoolean pageOpen = new AtomicBoolean(false);
	/**
	 * Taken from the UI config at each initLogin; true when no config is present.
	 */
	private boolean needCloseAnim = true;
	private boolean autoFinish;
	/**
	 * Last loading stage set by startLogin or its result: 1 while loading, 2 after a result, 3
	 * after an exception; updateState replays it onto a page rebuilt after rotation.
	 */
	private int state = 0;

	private synchronized void setState(int state) {
		this.state = state;
	}

	/**
	 * Reapplies the stored stage to the new LoginUIHelper; state 0, when no login has started,
	 * changes nothing. After a result the login button stays enabled only while fewer than 3
	 * attempts were counted.
	 */
	private synchronized void updateState() {
		if (1 == state) {
			loginController.showLoading();
		} else if (3 == state) {
			loginController.hideLoading();
		} else if (2 == state) {
			loginController.stopLoading();
			loginController.setLoginEnabled(clickCount.get() < 3);
		}
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		this.activity = activity;
		// The orientation selects the portrait or landscape UI config, whose privacyState gives
		// the checkbox its starting value.
		orientation = activity.getResources().getConfiguration().orientation;
		privacyChecked = ConfigManager.getInstance().getConfig(orientation).privacyState();
		pageOpen.set(true);
		initLogin(privacyChecked);
		Logger.debug("CtLoginActivity", "[onOrientationChange] initOurContentView orientation = " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));
	}


	/**
	 * Runs in onCreate and again on each orientation change, each time replacing the LoginUIHelper
	 * and reporting onPageShown to the controller. Any Throwable is logged and closes the
	 * activity.
	 */
	private void initLogin(boolean privacyState) {
		Intent intent = activity.getIntent();
		String mobile = "";
		try {
			operator = LoginUIHelper.OperatorType.OPERATOR_CU;
			if (intent != null) {
				mobile = intent.getStringExtra("mobile");
				operatorName = intent.getStringExtra("operator");
				// autoFinish defaults to true, which closes the page once a login result arrives.
				autoFinish = intent.getBooleanExtra("autoFinish", true);
				if ("CU".equals(operatorName)) {
					operator = LoginUIHelper.OperatorType.OPERATOR_CU;
				} else if ("CT".equals(operatorName)) {
					operator = LoginUIHelper.OperatorType.OPERATOR_CT;
				} else if ("CM".equals(operatorName)) {
					operator = LoginUIHelper.OperatorType.OPERATOR_CM;
				} else if ("testUi".equals(operatorName)) {
					operator = LoginUIHelper.OperatorType.OPERATOR_TEST_UI;
				}
			} else {
				Logger.warn("CtLoginActivity", "null == intent");
				// finish() only schedules closing; this method keeps running past it.
				activity.finish();
			}
			// For the real operators the helper must exist and report hasVerifyCall, otherwise the
			// activity is finished; the test UI skips this check.
			if (operator == LoginUIHelper.OperatorType.OPERATOR_CU) {
				CuccAuth cuAuthHelper = CuccAuth.getInstance(activity);
				if (null == cuAuthHelper) {
					Logger.warn("CtLoginActivity", "null == cuAuthHelper");
					activity.finish();
				}
				if (!cuAuthHelper.hasVerifyCall()) {
					Logger.warn("CtLoginActivity", "cuAuthHelper hasVerifyCall == false");
					activity.finish();
				}
			} else if (operator == LoginUIHelper.OperatorType.OPERATOR_CT) {
				CtccAuth ctAuthHelper = CtccAuth.getInstance(activity.getApplicationContext());
				if (null == ctAuthHelper) {
					Logger.warn("CtLoginActivity", "null == ctAuthHelper");
					activity.finish();
				}
				if (!ctAuthHelper.hasVerifyCall()) {
					Logger.warn("CtLoginActivity", "ctAuthHelper hasVerifyCall == false");
					activity.finish();
				}
			} else if (operator == LoginUIHelper.OperatorType.OPERATOR_CM) {
				CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(activity.getApplicationContext());
				if (null == cmAuthHelper) {
					Logger.warn("CtLoginActivity", "null == cmAuthHelper");
					activity.finish();
				}
				if (!cmAuthHelper.hasVerifyCall()) {
					Logger.warn("CtLoginActivity", "cmAuthHelper hasVerifyCall == false");
					activity.finish();
				}
			}

			// The factory is keyed by the raw operator string; for the test UI its result is
			// replaced.
			loginHelper = AuthPageFactory.getController(activity.getApplicationContext(), operatorName);
			if (operator == LoginUIHelper.OperatorType.OPERATOR_TEST_UI) {
				loginHelper = TestUiAuthHelper.getInstance();
			}

			// The flag passed in tells the new page whether 3 or more attempts were already
			// counted.
			loginController = new LoginUIHelper(operator, mobile, privacyState, orientation, clickCount.get() >= 3, this, this);
			needCloseAnim = loginController.getUiConfig() == null || loginController.getUiConfig().isNeedCloseAnim();

			// A custom view click runs its own callback first and, when the view is marked to
			// finish, then closes the page through finishLogin with the same 6002 result as the
			// back button.
			loginController.setCallback(new CustomViewCallback() {
				@Override
				public void onCustomViewClicked(CustomView customView) {
					JVerifyUIClickCallback callback = customView.callback;
					boolean finish = customView.isFinish;
					if (callback != null) {
						callback.onClicked(activity, customView.view);
					}
					if (finish) {
						CtLoginDelegate.this.finishLogin(needCloseAnim,null);
					}
				}
			});
			// If the page can't be shown, 6003 goes to the controller and the activity closes;
			// otherwise the controller gets this delegate as its ActivityCallbacks so it can call
			// dismiss.
			if (!loginController.showLoginPage(activity)) {
				if (null != loginHelper) {
					loginHelper.sendResult(6003);
				}
				activity.finish();
			} else {
				if (null != loginHelper) {
					loginHelper.setActivityCallbacks(CtLoginDelegate.this);
					loginHelper.onPageShown();
				}
			}

			// With the start animation disabled, (0, 0) removes the transition; otherwise negative
			// resource ids count as 0, and if both end up 0 the default transition is left alone.
			// E.g. enter -1 and exit 5 give overridePendingTransition(0, 5).
			boolean hasAnim = loginController.getUiConfig() == null || loginController.getUiConfig().isNeedStartAnim();
			if (!hasAnim) {
				activity.overridePendingTransition(0, 0);
			} else {
				int enterAnim = loginController.getUiConfig().getEnterAnimResId();
				if (enterAnim < 0) {
					enterAnim = 0;
				}
				int exitAnim = loginController.getUiConfig().getExitAnimResId();
				if (exitAnim < 0) {
					exitAnim = 0;
				}
				if (enterAnim != 0 || exitAnim != 0) {
					activity.overridePendingTransition(enterAnim, exitAnim);
				}
			}
		} catch (Throwable e) {
			Logger.error("CtLoginActivity", "init CtLoginActivity error:", e);
			activity.finish();
		}
	}

	@Override
	public void onClick(View view) {
		// 1001 closes the page, 2003 starts login under the click limit, and 1007 does the same
		// only once the privacy checkbox is ticked.
		switch (view.getId()) {
			case 1001:
				finishLogin(needCloseAnim,null);
				break;
			case 2003:
				if (checkClickLimit()) {
					startLogin();
				}
				break;
			case 1007:
				if (privacyChecked) {
					if (checkClickLimit()) {
						startLogin();
					}
				} else {
						// With privacy unchecked, a configured dialog or toast is shown instead;
						// failing those, a custom click listener may proceed by calling login(),
						// which still passes the click limit. With none configured the click does
						// nothing.
						if (loginController.getUiConfig().isEnablePrivacyCheckDialog() || loginController.getUiConfig().isEnableHintToast()) {
								loginController.showPrivacyOrToast(activity,false);
						} else {
							if (loginController.getUiConfig().getjVerifyLoginBtClickListener() != null) {
								loginController.getUiConfig().getjVerifyLoginBtClickListener().onClicked(activity.getApplicationContext(), activity, loginController.getPrivacyBeans(), new JVerifyLoginBtClickCallback() {
									@Override
									public void login() {
										if (checkClickLimit()) {
											startLogin();
										}
									}
								});
							}
						}
				}
				break;
		}
	}


	/**
	 * Sets state 1 before calling the operator so a rotation during the call redraws the spinner.
	 * The result's status is not looked at: any result stops loading, sets state 2, clears the
	 * shared flags and, with autoFinish, closes the activity.
	 */
	private void startLogin() {
		loginController.showLoading();
		setState(1);
		AuthLogger.log(8, "login button clicked.");
		try {
			if (operator == LoginUIHelper.OperatorType.OPERATOR_CU) {
				CuccAuth cuAuthHelper = CuccAuth.getInstance(activity);
				cuAuthHelper.loginAuth(new VerifyListener() {
					@Override
					public void onResult(int status, String content, String operator, JSONObject obj) {
						// The UI update waits 300 ms on a new thread and then moves to the UI
						// thread, since loginController changes views.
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
										loginController.setLoginEnabled(clickCount.get() < 3);
										setState(2);
										resetFlags();
										if (autoFinish) {
											activity.finish();
										}

									}
								});
							}
						}, "CtLoginActivity").start();
					}
				});
			} else if (operator == LoginUIHelper.OperatorType.OPERATOR_CT) {
				// A null CT or CM helper skips the call and leaves the loading state in place.
				CtccAuth ctAuthHelper = CtccAuth.getInstance(activity.getApplicationContext());
				if (ctAuthHelper != null) {
					ctAuthHelper.loginAuth(new VerifyListener() {
						@Override
						public void onResult(int status, String content, String operator, JSONObject obj) {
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
											loginController.setLoginEnabled(clickCount.get() < 3);
											loginController.stopLoading();
											setState(2);
											resetFlags();
											if (autoFinish) {
												activity.finish();
											}
										}
									});
								}
							}, "CtLoginActivity").start();
						}
					});
				}
			} else if (operator == LoginUIHelper.OperatorType.OPERATOR_CM) {
				CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(activity.getApplicationContext());
				if (cmAuthHelper != null) {
					cmAuthHelper.loginAuth(new VerifyListener() {
						@Override
						public void onResult(int status, String content, String operator, JSONObject obj) {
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
											loginController.setLoginEnabled(clickCount.get() < 3);
											loginController.stopLoading();
											setState(2);
											resetFlags();
											if (autoFinish) {
												activity.finish();
											}
										}
									});
								}
							}, "CtLoginActivity").start();
						}
					});
				}
			} else if (operator == LoginUIHelper.OperatorType.OPERATOR_TEST_UI) {
				// The test UI waits 2 seconds on a background thread before calling loginAuth; its
				// result does not touch the login button.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							TimeUnit.SECONDS.sleep(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						TestUiAuthHelper.getInstance().loginAuth(new VerifyListener() {
							@Override
							public void onResult(int status, String content, String operator, JSONObject obj) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										loginController.stopLoading();
										setState(2);
										resetFlags();
										if (autoFinish) {
											activity.finish();
										}
									}
								});
							}
						});
					}
				}, "testUi").start();
			}
		} catch (Throwable t) {
			// A failure while starting hides loading and records state 3 so a rotation keeps it
			// hidden.
			Logger.error("CtLoginActivity", "click login button error:" + t);
			loginController.hideLoading();
			setState(3);
		}
	}

	/**
	 * Increments before comparing, so attempts 1 to 3 pass and the fourth and later fail; nothing
	 * in this class lowers the count.
	 */
	private boolean checkClickLimit() {
		return clickCount.addAndGet(1) <= 3;
	}

	@Override
	public void onBackPressed(Activity activity, LoginDelegate.SuperCall superCall) {
		// Back closes the page through finishLogin; the SuperCall is not used, so the default back
		// handling does not run.
		finishLogin(needCloseAnim,null);
	}


	/**
	 * Reports 6002 to the controller, finishes the activity and then tears the page down, passing
	 * the callback on to dismissPage.
	 */
	private void finishLogin(boolean needAnim, RequestCallback<String> callback) {
		if (null != loginHelper) {
			loginHelper.sendResult(6002);
		}
		activity.finish();
		dismissPage(needAnim,callback);
	}

	@Override
	public void onResume(Activity activity) {
		loginController.resumeVideo(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		// Tears down only when the activity is really going away; after finishLogin has run,
		// dismissPage's guard makes this call do nothing.
		if (activity.isFinishing()) {
			dismissPage(needCloseAnim, null);
		}
	}


	/**
	 * needAnim selects the configured transition or none. Only the first call does any work, so a
	 * callback passed to a later call is never invoked.
	 */
	private void dismissPage(boolean needAnim, final RequestCallback<String> callback) {
		// getAndSet lets only the first caller through, even if two closing paths overlap.
		if (pageOpen.getAndSet(false)) {
			loginController.pauseVideo(activity);
			loginController.clearCustomViews();
			if (null != loginHelper) {
				loginHelper.onPageDismissed();
				loginHelper.release();
			}
			JVerifyUIConfig uiConfig = loginController.getUiConfig();
			if (!needAnim) {
				activity.overridePendingTransition(0, 0);
			} else {
				int enterAnim = loginController.getUiConfig().getEnterAnimResId();
				if (enterAnim < 0) {
					enterAnim = 0;
				}
				int exitAnim = loginController.getUiConfig().getExitAnimResId();
				if (exitAnim < 0) {
					exitAnim = 0;
				}
				if (enterAnim != 0 || exitAnim != 0) {
					activity.overridePendingTransition(enterAnim, exitAnim);
				}
			}
			// Stores the config's creation time, or 0 when there is no config.
			VerifyCoreBase.getInstance().setPageConfigTime(uiConfig == null ? 0L : uiConfig.getCreateTime());
			AuthLogger.log(1, "login activity closed.");
			AuthLogger.setPageClosed(true);
			resetFlags();
			if (null != callback) {
				callback.onResult(0, "dismiss finished.");
			}
		}
	}

	/**
	 * Clears the static loginShowing flag and the core's authRunning flag; called after a login
	 * result and on dismissal.
	 */
	private void resetFlags() {
		ViewInspector.loginShowing.set(false);
		VerifyCoreBase.getInstance().authRunning.set(false);
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig, LoginDelegate.SuperCall superCall) {
		// The default configuration handling runs first through the SuperCall.
		superCall.call();
		// Only a real orientation change rebuilds the page; the current checkbox choice and the
		// loading stage are carried over.
		if (orientation != newConfig.orientation) {
			//重新画当前View
			//取当前的横竖屏配置
			orientation = activity.getResources().getConfiguration().orientation;
			initLogin(privacyChecked);
			updateState();
		}
		Logger.debug("CtLoginActivity", "[onOrientationChange] onConfigurationChanged orientation = " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));
	}




	@Override
	public void dismiss(boolean needAnim, RequestCallback<String> callback) {
		finishLogin(needAnim, callback);
	}


	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Read when the 1007 button is clicked and passed into initLogin on rotation.
		privacyChecked = isChecked;
	}
}
