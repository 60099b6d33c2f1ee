/*
 * Login screen activity whose only job is to supply a CtLoginDelegate; BaseActivity forwards its
 * lifecycle, key, menu and resource calls to it.
 */
package cn.jiguang.verifysdk;

import cn.jiguang.verifysdk.activity.BaseActivity;
import cn.jiguang.verifysdk.activity.CtLoginDelegate;
import cn.jiguang.verifysdk.activity.LoginDelegate;

/**
 * 登录activity
 */
public class CtLoginActivity extends BaseActivity {

    @Override
    public LoginDelegate createLoginDelegate() {
        return new CtLoginDelegate();
    }
}
