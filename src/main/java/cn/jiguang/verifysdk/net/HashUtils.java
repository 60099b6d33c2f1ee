/*
 * Turns text into a lowercase hex MD5 string and tests strings for emptiness.
 */
package cn.jiguang.verifysdk.net;

import java.security.MessageDigest;

public class HashUtils {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes (32 characters); "" for null.
     */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; the 0xf mask drops the sign
                // bits that shifting a negative byte keeps, so byte -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing MD5 or UTF-8 provider yields the same "" that null input does.
            return "";
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
