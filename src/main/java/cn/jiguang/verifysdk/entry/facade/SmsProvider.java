package cn.jiguang.verifysdk.entry.facade;

import android.content.Context;

import cn.jiguang.verifysdk.inspector.CuccAuth;

/**
 * The CU helper the facade registers.
 */
public class SmsProvider extends CuccAuth {

    public SmsProvider(Context context) {
        super(context);
    }
}
