package cn.jiguang.verifysdk.entry.facade;

import cn.jiguang.verifysdk.core.CallbackHolder;

/** The config holder the facade registers with the core (through CallbackHolder.PreloadListener). */
public class UiConfigHolder extends CallbackHolder {

    private static final UiConfigHolder INSTANCE = new UiConfigHolder();

    private UiConfigHolder() {
    }

    public static UiConfigHolder getInstance() {
        return INSTANCE;
    }
}
