package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Set on JVerifyUIConfig to take over the login button click. The login only goes on when the
 * listener calls callback.login().
 */
public interface JVerifyLoginBtClickListener {
    void onClicked(Context context, Activity activity, List<PrivacyBean> privacyBeans, JVerifyLoginBtClickCallback callback);
}
