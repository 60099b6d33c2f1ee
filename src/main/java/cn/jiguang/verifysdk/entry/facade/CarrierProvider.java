package cn.jiguang.verifysdk.entry.facade;

import cn.jiguang.verifysdk.inspector.SmsAuth;

/**
 * The SMS helper the facade registers.
 */
public class CarrierProvider extends SmsAuth {
}
