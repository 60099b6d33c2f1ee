package cn.jiguang.verifysdk.core.data;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.net.AndroidUtils;

/** Reads an android.os.SystemProperties value. */
public class SystemPropertyReader {

    /** The property's value, or the default when it is empty or can't be read. */
    public static String read(Context context, String key, String defaultValue) {
        String value = null;
        if (context != null) {
            value = AndroidUtils.getSystemProperty(context, key);
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
