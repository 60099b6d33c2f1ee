/*
 * Encrypts and decrypts strings with AES, using a 16-character seed as the key and an IV derived
 * from hashing "salt:seed", and exchanges the ciphertext as Base64 text without line wraps. Both
 * directions build the cipher through ReflectCipher with the same transformation and IV rule, so
 * decryption needs the same salt and seed that were used to encrypt. Either method returns null
 * for a missing or wrong-length seed, or when the cipher step fails.
 */
package cn.jiguang.verifysdk.net;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    private static final String transformation;

    static {
        // The transformation name is stored Base64-encoded and decoded once, when the class loads.
        transformation = new String(Base64.decode("QUVTL0NCQy9QS0NTNVBhZGRpbmc=", Base64.NO_WRAP));
    }

    public static String encrypt(String message, String salt, String seed) throws Exception {
        if (seed == null) {
            return null;
        }
        // Sixteen single-byte characters give a 16-byte key, which makes this AES-128.
        if (seed.length() != 16) {
            return null;
        }
        byte[] raw = seed.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The IV is characters 8 to 23 of the lowercased hash, which is 16 bytes. This line sits
        // outside the try, so a failure here reaches the caller instead of producing null.
        byte[] iv = HashUtils.hash(salt + ":" + seed).toLowerCase().substring(8, 24).getBytes();
        try {
            Object cipher = ReflectCipher.createCipher(transformation);
            ReflectCipher.initCipherWithParams(cipher, Cipher.ENCRYPT_MODE, skeySpec, ReflectCipher.newIvParameterSpec(iv));
            byte[] encrypted = ReflectCipher.doFinal(cipher, message.getBytes());
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Throwable e) {
        }
        return null;
    }

    public static String decrypt(String encrypted, String salt, String seed) throws Exception {
        try {
            if (seed == null) {
                return null;
            }
            if (seed.length() != 16) {
                return null;
            }
            byte[] raw = seed.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            byte[] iv = HashUtils.hash(salt + ":" + seed).toLowerCase().substring(8, 24).getBytes();
            Object cipher = ReflectCipher.createCipher(transformation);
            ReflectCipher.initCipherWithParams(cipher, Cipher.DECRYPT_MODE, skeySpec, ReflectCipher.newIvParameterSpec(iv));
            byte[] enc = Base64.decode(encrypted, Base64.NO_WRAP);
            try {
                byte[] result = ReflectCipher.doFinal(cipher, enc);
                return new String(result);
            } catch (Exception e){
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
