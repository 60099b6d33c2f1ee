package cn.jiguang.verifysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

/**
 * The page logic a BaseActivity forwards its lifecycle, key, menu and resource calls to. Every
 * method has a default: where a SuperCall is passed, the default runs the platform behaviour
 * through it; otherwise it does nothing. resolveResources returns null, which makes BaseActivity
 * use the platform resources.
 */
public abstract class LoginDelegate {

    /**
     * Runs the platform (super) implementation of the forwarded call and returns its result, or
     * null for void calls.
     */
    public interface SuperCall {
        Object call();
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public boolean onCreateOptionsMenu(Activity activity, Menu menu, SuperCall superCall) {
        return callForBoolean(superCall, false);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, SuperCall superCall) {
        if (null != superCall) {
            superCall.call();
        }
    }

    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event, SuperCall superCall) {
        return callForBoolean(superCall, false);
    }

    public void onStart(Activity activity, Intent intent) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onResume(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onBackPressed(Activity activity, SuperCall superCall) {
        if (null != superCall) {
            superCall.call();
        }
    }

    public Resources resolveResources(Activity activity, SuperCall superCall) {
        return null;
    }

    private static boolean callForBoolean(SuperCall superCall, boolean fallback) {
        if (null == superCall) {
            return fallback;
        }
        Object result = superCall.call();
        if (result instanceof Boolean) {
            return (Boolean) result;
        }
        return fallback;
    }
}
