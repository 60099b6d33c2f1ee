package cn.jiguang.verifysdk.callback.base;

import cn.jiguang.verifysdk.prelogin.callback.PreLoginListenerBase;

/**
 * A PreLoginListenerBase whose results are handed on unchanged to dispatch.
 */
public abstract class PreLoginCallback implements PreLoginListenerBase {

    @Override
    public void onResult(int code, String content, Object... args) {
        dispatch(code, content, args);
    }

    public abstract void dispatch(int code, String content, Object... args);
}
