/*
 * Sends an encrypted POST and returns the server's code and content as a pair. Each call makes a
 * fresh 16-character token and encrypts it with a static RSA public key for the Authorization
 * header. The same token serves as the AES seed for the request body and, when asked, for
 * decrypting the reply, so one token covers both directions of a call. Any Exception yields the
 * pair (-1, exception text).
 */
package cn.jiguang.verifysdk.net;

import android.util.Base64;
import android.util.Pair;

import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

import org.json.JSONObject;

import cn.jiguang.verifysdk.core.CallbackHolder;
import cn.jiguang.verifysdk.test.TestReporter;

public class SecureHttpClient {
    private static RSAPublicKey publicKey;

    static {
        try {
            // Parsed once when the class loads. If parsing fails, publicKey stays null.
            publicKey = RsaUtils.parsePublicKey(RsaUtils.defaultPublicKey());
        } catch (Throwable e) {
        }
    }

    private HttpRequest httpRequest;

    /**
     * Draws from 36 lowercase letters and digits. A length-16 result is therefore 16 ASCII bytes,
     * which passes AesCrypto's seed check.
     */
    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public SecureHttpClient(String url) {
        this.httpRequest = new HttpRequest(url);
        httpRequest.setConnectTimeout(15_000);

        httpRequest.setUserAgent("Android-Verify-Code-V1");
        httpRequest.addHeader("Accept", "application/json");
    }

    public Pair<Integer, String> httpPost(String message, String appKey, boolean decrypt, CallbackHolder.ProgressListener listener) {
        try {
            TestReporter.report(5002, "获取配置body", message);
            Logger.debug("HttpSecure", "httpPost body:" + message + " ,appKey:" + appKey);

            String token = randomString(16);
            String encryptedToken = RsaUtils.encrypt(token, publicKey);
            // The current time in milliseconds, written in base 32, is prepended to the message.
            // For example, 1000 ms gives "v8" because 1000 = 31×32 + 8.
            String timestamp = Long.toString(System.currentTimeMillis(), 32);
            String encrypted = AesCrypto.encrypt(timestamp + message, appKey, token);

            // The header value is the Base64 of "appKey:encryptedToken". addHeader replaces
            // earlier values, so a reused client sends only the latest ones.
            String raw = appKey + ":" + encryptedToken;
            String auth = android.util.Base64.encodeToString(raw.getBytes(), android.util.Base64.NO_WRAP);
            httpRequest.addHeader("Authorization", "Basic " + auth);
            // If encryption returned null, this line throws NullPointerException, which the outer
            // catch turns into (-1, text).
            httpRequest.addHeader("Content-Length", String.valueOf(encrypted.getBytes().length));
            // Overrides the 15-second connect timeout set in the constructor.
            httpRequest.setConnectTimeout(30_000);
            httpRequest.setReadTimeout(30_000);
            HttpResponse response = HttpClient.post(httpRequest, encrypted, new HttpClient.HttpListener() {
                @Override
                public void onStart() {
                    if (null != listener) {
                        listener.onStart();
                    }
                }

                @Override
                public void onEnd() {
                    if (null != listener) {
                        listener.onEnd();
                    }
                }
            });
            int code = response.getResponseCode();
            String body = response.getResponseBody();
            Logger.debug("HttpSecure", "httpPost response code:" + code + " ,content:" + body);
            try {
                // A body that is not JSON is returned with the raw HTTP code. Otherwise the JSON
                // "code" and "content" replace the HTTP code and body.
                JSONObject root = new JSONObject(body);
                code = root.getInt("code");
                body = root.optString("content");
            } catch (Throwable e) {
                return new Pair<Integer, String>(code, body);
            }
            String result = null;
            if (decrypt) {
                result = AesCrypto.decrypt(body, appKey, token);
            }

            // The content is returned undecrypted when decryption is off or when decrypting yields
            // null.
            if (null != result) {
                return new Pair<Integer, String>(code, result);
            } else {
                return new Pair<Integer, String>(code, body);
            }


        } catch (Exception e) {
            return new Pair<Integer, String>(-1, e.toString());
        }

    }
}
