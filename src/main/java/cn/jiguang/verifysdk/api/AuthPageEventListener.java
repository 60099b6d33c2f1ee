package cn.jiguang.verifysdk.api;

/**
 * Receives the login page's events: 1 closed, 2 started, 3 privacy clicked, 6/7 checkbox checked
 * or unchecked, 8 login clicked.
 */
public interface AuthPageEventListener {
    void onEvent(int code, String msg);
}
