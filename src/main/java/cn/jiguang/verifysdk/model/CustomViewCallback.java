package cn.jiguang.verifysdk.model;

import cn.jiguang.verifysdk.ui.CustomView;

/**
 * Told when a custom view on a page or in the privacy dialog is clicked.
 */
public interface CustomViewCallback {
    void onCustomViewClicked(CustomView customView);
}
