package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.entry.facade.VerifyFacade;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    @Test
    public void ctPageLoginGivesTheEncryptedToken() throws Exception {
        Application app = TestEnv.app(TestEnv.CT);
        assertEquals(8000, TestEnv.init(app));
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        VerifyFacade.verifyWithSettings(app, null, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject json) {
                result.set(new Object[]{code, content, operator});
            }
        });
        ActivityController<CtLoginActivity> page = TestEnv.nextPage(app, CtLoginActivity.class);
        assertNotNull(page);
        Activity activity = page.get();
        find(activity.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        activity.findViewById(1007).performClick();
        Object[] r = TestEnv.await(result);
        assertEquals(6000, r[0]);
        JSONObject token = new JSONObject(decrypt((String) r[1]));
        assertEquals("3", token.getString("operatorType"));
    }

    static String decrypt(String token) throws Exception {
        String hex = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(TestEnv.APP_KEY.getBytes("UTF-8"))));
        byte[] key = hex.substring(8, 24).getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return new String(cipher.doFinal(Base64.decode(token, Base64.NO_WRAP)), "UTF-8");
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (null != found) {
                    return found;
                }
            }
        }
        return null;
    }
}
