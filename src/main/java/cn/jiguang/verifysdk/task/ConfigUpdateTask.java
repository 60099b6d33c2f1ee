package cn.jiguang.verifysdk.task;

import android.content.Context;

import cn.jiguang.verifysdk.cache.CacheStore;
import cn.jiguang.verifysdk.core.CallbackHolder;
import cn.jiguang.verifysdk.impl.VerifyCoreBase;
import cn.jiguang.verifysdk.net.Logger;

/**
 * Start task of the local init: loads the cached carrier config in the background, so the
 * config check of the first init can answer from it.
 */
public class ConfigUpdateTask {

    private static final String TAG = "ConfigUpdateTask";

    public Runnable create() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    VerifyCoreBase core = VerifyCoreBase.getInstance();
                    Context context = core == null ? null : core.appContext;
                    CacheStore.init(context);
                    Logger.debug(TAG, "cached config usable:" + CallbackHolder.getInstance().hasLocalConfig());
                } catch (Throwable e) {
                    Logger.warn(TAG, "load cached config error:" + e);
                }
            }
        };
    }
}
