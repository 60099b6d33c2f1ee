package cn.jiguang.verifysdk.net;

import android.content.Context;

/**
 * Called once the core is set up. The SDK has no background service of its own: the network
 * listener is started by OperatorUtils.monitorNetwork during init, so this only logs.
 */
public class ServiceStarter {

    public static void start(Context context) {
        Logger.debug("ServiceStarter", "core started, nothing else to start");
    }
}
