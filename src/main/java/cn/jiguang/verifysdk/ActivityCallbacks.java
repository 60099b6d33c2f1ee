package cn.jiguang.verifysdk;

import cn.jiguang.verifysdk.api.RequestCallback;

/**
 * What a login page lets its controller do: close the page (with or without the configured
 * animation), then tell the callback (0, "dismiss finished.").
 */
public interface ActivityCallbacks {
    void dismiss(boolean needAnim, RequestCallback<String> callback);
}
