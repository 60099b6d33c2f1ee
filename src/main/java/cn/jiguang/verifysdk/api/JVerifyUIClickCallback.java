package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Click callback of a custom view added through JVerifyUIConfig.Builder.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
