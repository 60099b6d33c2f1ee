package cn.jiguang.verifysdk.prelogin.callback;

/**
 * What ListenerWrapper delivers pre-login results to: the code, the message and the raw extra
 * values.
 */
public interface PreLoginListenerBase {
    void onResult(int code, String content, Object... args);
}
