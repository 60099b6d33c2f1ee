package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Told about the SMS page's actions (code sent, invalid phone, unchecked privacy, login click...)
 * with a code and a message. Where the action can go on, it goes on when the listener calls
 * callback.login().
 */
public interface SmsClickActionListener {
    void onClicked(int code, String msg, Context context, Activity activity, boolean privacyChecked,
                   List<PrivacyBean> privacyBeans, JVerifyLoginBtClickCallback callback);
}
