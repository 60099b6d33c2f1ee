package cn.jiguang.verifysdk.ui;

import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

/**
 * A view the app adds to a page through JVerifyUIConfig.Builder, with its click behaviour.
 */
public class CustomView {
    public View view;
    /** Told about clicks. */
    public JVerifyUIClickCallback callback;
    /** The page closes when the view is clicked. */
    public boolean isFinish;
    /** The view goes in the nav bar rather than the page content. */
    public boolean isNavControl;
}
