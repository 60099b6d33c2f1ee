/*
 * Abstract activity that hands its screen logic to a LoginDelegate built once in onCreate by the
 * subclass's createLoginDelegate. Every forwarded callback first checks the delegate for null.
 * Callbacks whose default behavior may or may not run pass a SuperCall that invokes the matching
 * super method, so the delegate decides whether and when that happens. Apart from the delegate, a
 * down touch outside the focused EditText hides the soft keyboard.
 */
package cn.jiguang.verifysdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class BaseActivity extends Activity {

    /**
     * Created once in onCreate and possibly null, which is why every override checks it before
     * use.
     */
    LoginDelegate loginDelegate;

    /**
     * Called from onCreate right after super.onCreate; a null result leaves the activity with no
     * delegated behavior.
     */
    public abstract LoginDelegate createLoginDelegate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginDelegate = createLoginDelegate();
        if (null != loginDelegate) {
            loginDelegate.onCreate(this, savedInstanceState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (null != loginDelegate) {
            // The delegate's answer becomes this method's result; the SuperCall lets it fall back
            // to the Activity menu handling.
            return loginDelegate.onCreateOptionsMenu(this, menu, new LoginDelegate.SuperCall() {
                @Override
                public Object call() {
                    return BaseActivity.super.onCreateOptionsMenu(menu);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != loginDelegate) {
            loginDelegate.onConfigurationChanged(this, newConfig, new LoginDelegate.SuperCall() {
                @Override
                public Object call() {
                    BaseActivity.super.onConfigurationChanged(newConfig);
                    return null;
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (null != loginDelegate) {
            // The delegate decides whether the key counts as handled and can still reach the
            // default key handling through the SuperCall.
            return loginDelegate.onKeyDown(this, keyCode, event, new LoginDelegate.SuperCall() {
                @Override
                public Object call() {
                    return BaseActivity.super.onKeyDown(keyCode, event);
                }
            });
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != loginDelegate) {
            // Passes the activity's current intent, which is the launching intent unless setIntent
            // replaced it.
            loginDelegate.onStart(this, getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (null != loginDelegate) {
            loginDelegate.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != loginDelegate) {
            loginDelegate.onResume(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != loginDelegate) {
            loginDelegate.onRestart(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != loginDelegate) {
            loginDelegate.onDestroy(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != loginDelegate) {
            loginDelegate.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != loginDelegate) {
            loginDelegate.onPause(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (null != loginDelegate) {
            // Nothing here calls super directly; the default back handling, which finishes the
            // activity, only runs if the delegate invokes the SuperCall.
            loginDelegate.onBackPressed(this, new LoginDelegate.SuperCall() {
                @Override
                public Object call() {
                    BaseActivity.super.onBackPressed();
                    return null;
                }
            });
        }
    }

    @Override
    public Resources getResources() {
        if (null != loginDelegate) {
            // The delegate may substitute its own Resources; the SuperCall gives it the default
            // set to build on or return.
            Resources resources = loginDelegate.resolveResources(this, new LoginDelegate.SuperCall() {
                @Override
                public Object call() {
                    return BaseActivity.super.getResources();
                }
            });
            // A null answer from the delegate falls back to the activity's own resources.
            if (null == resources) {
                resources = super.getResources();
            }
            return resources;
        }
        return super.getResources();
    }

    /**
     * Only ACTION_DOWN is inspected, and the event is always passed on to super afterwards, so
     * hiding the keyboard does not consume the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; a null or any other focused view returns
        // false.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            // Window coordinates of the view's top-left corner, compared with the event's
            // coordinates as the activity receives them.
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Comparisons are strict, so a touch exactly on an edge counts as outside: for an
            // EditText at (100, 200) sized 300 by 50, a touch at (150, 220) keeps the keyboard,
            // while (150, 260) or (100, 220) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A view not attached to a window has no token, in which case nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED in place.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
