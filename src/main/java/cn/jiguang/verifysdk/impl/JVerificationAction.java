package cn.jiguang.verifysdk.impl;

/**
 * The action class this SDK hands to the vendor core (JCoreInterface.initAction). The SDK has
 * no work for the core to call back into, so the class is empty.
 */
public class JVerificationAction {
}
