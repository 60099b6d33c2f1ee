package cn.jiguang.verifysdk.entry.facade;

import cn.jiguang.verifysdk.inspector.CtccAuth;

/**
 * The CT helper the facade registers.
 */
public class NetworkProvider extends CtccAuth {
}
