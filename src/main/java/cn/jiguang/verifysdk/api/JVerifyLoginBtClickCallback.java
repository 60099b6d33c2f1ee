package cn.jiguang.verifysdk.api;

/**
 * Handed to the app's login-button listeners. Calling login() goes on with the login.
 */
public interface JVerifyLoginBtClickCallback {
    void login();
}
