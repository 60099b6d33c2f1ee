/*
 * Activity for the SMS-code login screen; it supplies an SmsLoginActivityImpl delegate, and
 * BaseActivity routes its lifecycle and input callbacks there.
 */
package cn.jiguang.verifysdk;

import cn.jiguang.verifysdk.activity.BaseActivity;
import cn.jiguang.verifysdk.activity.LoginDelegate;
import cn.jiguang.verifysdk.activity.SmsLoginActivityImpl;

/**
 * 短验登录activity
 */
public class SmsLoginActivity extends BaseActivity {

    @Override
    public LoginDelegate createLoginDelegate() {
        return new SmsLoginActivityImpl();
    }

}
