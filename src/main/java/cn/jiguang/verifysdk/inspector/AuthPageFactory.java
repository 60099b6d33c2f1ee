package cn.jiguang.verifysdk.inspector;

import android.content.Context;

import cn.jiguang.verifysdk.ui.config.TestUiAuthHelper;

/**
 * Finds the controller of a page by its operator.
 */
public final class AuthPageFactory {

    private AuthPageFactory() {
    }

    /** Creates the helpers; true when the CM, CU and CT helpers exist. */
    public static boolean init(Context context) {
        CmAuthHelper cm = CmAuthHelper.getInstance(context);
        CuccAuth cu = CuccAuth.getInstance(context);
        CtccAuth ct = CtccAuth.getInstance(context);
        SmsAuth.getInstance(context);
        return null != cm && null != cu && null != ct;
    }

    /** "CT", "CU", "CM"/"CMHK", "SMS", "testUi"; null for anything else. */
    public static AuthPageController getController(Context context, String operator) {
        if ("CT".equals(operator)) {
            return CtccAuth.getInstance(context);
        } else if ("CU".equals(operator)) {
            return CuccAuth.getInstance(context);
        } else if ("CM".equals(operator) || "CMHK".equals(operator)) {
            return CmAuthHelper.getInstance(context);
        } else if ("SMS".equals(operator)) {
            return SmsAuth.getInstance(context);
        } else if ("testUi".equals(operator)) {
            return TestUiAuthHelper.getInstance();
        }
        return null;
    }
}
