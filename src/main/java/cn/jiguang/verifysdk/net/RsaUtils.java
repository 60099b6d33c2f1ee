/*
 * Encrypts short strings with an RSA public key and returns base64 text. parsePublicKey turns a
 * base64 X.509 key, such as the one from defaultPublicKey, into an RSAPublicKey, which encrypt
 * then needs.
 */
package cn.jiguang.verifysdk.net;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    /**
     * X.509 (base64) public half of the SDK server's RSA-2048 key.
     */
    private static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAz6Cv2ICI8/wfTxIKvj/Wnrsn422Pj5RI" +
            "3IJ8Po+/tXAAMW+xrvRn++SShYxeZKtUW3QNDaEM9VER2OfEM0lcU0BV+HiISpTtBEUV248RcdHJ" +
            "l35s7Fr5cCbmmDYOlYHffyZuY6tXojIceZKzm7PdoSBGCpzyfOhbaDkeAO8e5ig5klxcG7fya6KV" +
            "61CBVwPXaGimBBAGtOlJXo9/pqze+aUpN8tLL2iKLET3wKlxEUErKrggS2OC4kvmLxmMasQiX5Et" +
            "eU0WgOhZ76QktcEmt2XqEuegCcLALOI40zoqS6n5hM/tHbFeMHKzYK2CCBRMhLYDo3ozoDKoAbOF" +
            "c1bC4wIDAQAB";

    public static String defaultPublicKey() {
        return PUBLIC_KEY;
    }

    public static RSAPublicKey parsePublicKey(String base64Key) throws Exception {
        byte[] der = Base64.decode(base64Key, Base64.DEFAULT);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(der));
    }

    public static String encrypt(String plain, RSAPublicKey key) throws Exception {
        // PKCS#1 v1.5 padding uses 11 bytes, so a 2048-bit key accepts at most 245 bytes of UTF-8
        // input; longer input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
        // NO_WRAP keeps the output on one line; the 256-byte block from a 2048-bit key becomes 344
        // characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
