package cn.jiguang.verifysdk.entry.facade;

import android.content.res.Configuration;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.net.Logger;

/**
 * Holds the page look the app set: one config for both orientations (setUiConfig), or a portrait
 * and a landscape one (setUiConfigs). Until the app sets one, pages use a config built with the
 * Builder's defaults.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static final ConfigManager INSTANCE = new ConfigManager();

    private JVerifyUIConfig portraitConfig;
    private JVerifyUIConfig landscapeConfig;
    private JVerifyUIConfig defaultConfig;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * orientation is a Configuration.ORIENTATION_* value. The landscape config is used only in
     * landscape and only when one was set; otherwise the portrait config, and with none set the
     * Builder's defaults. Never null.
     */
    public synchronized JVerifyUIConfig getConfig(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && null != landscapeConfig) {
            return landscapeConfig;
        }
        if (null != portraitConfig) {
            return portraitConfig;
        }
        if (null == defaultConfig) {
            defaultConfig = new JVerifyUIConfig.Builder().build();
        }
        return defaultConfig;
    }

    /**
     * One config for both orientations; a landscape config set earlier is dropped.
     */
    public synchronized void setUiConfig(JVerifyUIConfig config) {
        Logger.debug(TAG, "setUiConfig:" + config);
        portraitConfig = config;
        landscapeConfig = null;
    }

    public synchronized void setUiConfigs(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        Logger.debug(TAG, "setUiConfigs portrait:" + portrait + ", landscape:" + landscape);
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }
}
