package cn.jiguang.verifysdk.ui.config;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.inspector.AuthPageController;

/**
 * Controller of the "testUi" page, a stand-in page for UI tests: its login answers at once,
 * without a carrier.
 */
public class TestUiAuthHelper extends AuthPageController {

    private static final TestUiAuthHelper INSTANCE = new TestUiAuthHelper();

    public static TestUiAuthHelper getInstance() {
        return INSTANCE;
    }

    public void loginAuth(VerifyListener listener) {
        if (null != listener) {
            listener.onResult(6000, "test ui login", null, null);
        }
    }
}
