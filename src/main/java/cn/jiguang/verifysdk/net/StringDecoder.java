package cn.jiguang.verifysdk.net;

/**
 * Not a decoder: the obfuscated names handed to it are not decoded, so decode gives null and
 * AndroidUtils.applySecuritySettings logs its failure after turning file access off.
 */
public class StringDecoder {

    public static String decode(byte[] encoded) {
        return null;
    }
}
