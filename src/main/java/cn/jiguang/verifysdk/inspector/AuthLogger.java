package cn.jiguang.verifysdk.inspector;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.net.Logger;

/**
 * Hands the login pages' events to the app's AuthPageEventListener: 1 closed, 2 started,
 * 3 privacy clicked, 6/7 checkbox checked/unchecked, 8 login clicked.
 * A page may be reported started from two places (its controller and ViewInspector); only the
 * first "started" of a page reaches the app, and nothing after "closed" until the next page.
 */
public final class AuthLogger {

    private static final String TAG = "AuthLogger";

    private static volatile AuthPageEventListener listener;
    private static boolean pageStarted;
    private static boolean pageClosed;

    private AuthLogger() {
    }

    public static void setListener(AuthPageEventListener eventListener) {
        listener = eventListener;
    }

    public static void log(int code, String msg) {
        synchronized (AuthLogger.class) {
            if (2 == code) {
                if (pageStarted && !pageClosed) {
                    Logger.debug(TAG, "page already reported started");
                    return;
                }
                pageStarted = true;
                pageClosed = false;
            } else if (pageClosed) {
                Logger.debug(TAG, "page closed, event dropped:" + code);
                return;
            }
        }
        Logger.debug(TAG, "auth page event:" + code + " " + msg);
        AuthPageEventListener target = listener;
        if (null == target) {
            return;
        }
        try {
            target.onEvent(code, msg);
        } catch (Throwable e) {
            Logger.error(TAG, "auth page listener error:" + e);
        }
    }

    /** After the page's "closed" event: the page reports nothing more. */
    public static synchronized void setPageClosed(boolean closed) {
        pageClosed = closed;
        if (closed) {
            pageStarted = false;
        }
    }

    /** A page is starting: its events are delivered again. */
    public static synchronized void reset() {
        pageClosed = false;
    }
}
