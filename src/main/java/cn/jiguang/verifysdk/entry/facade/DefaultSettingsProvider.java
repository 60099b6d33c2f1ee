package cn.jiguang.verifysdk.entry.facade;

import cn.jiguang.verifysdk.inspector.CmAuthHelper;

/**
 * The CM helper the facade registers.
 */
public class DefaultSettingsProvider extends CmAuthHelper {
}
