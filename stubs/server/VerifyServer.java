// Stands in for the SDK's server (config, reports, SMS codes, credential tokens), which is not
// part of this project. It speaks SecureHttpClient's protocol and uses only java.* and org.json,
// so it runs in any JVM: the tests and the example start it on 127.0.0.1 with a free port.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each request runs on a pooled thread in serve, which waits delayMillis if set, then uses the RSA
 * private key to recover the appKey and a 16-character token from the Authorization header. It
 * AES-decrypts the body with them, parses JSON from its first '{' and hands the path to answer.
 * answer holds the object's lock while it updates the shared maps of codes, expiries, send ids and
 * issued tokens. The reply carries a numeric code and content encrypted with the same keys; an
 * undecodable request gets 400, an unknown path 404 and a thrown error 500. Tests read the state
 * back through latestCode, reportCount, lastCustomData and issued.
 */
public final class VerifyServer {
    /** How long a sent SMS code stays valid. */
    public static long codeLifetimeMillis = 300_000L;

    /** PKCS#8 (base64) private half of the key whose public half RsaUtils.defaultPublicKey() gives. */
    private static final String PRIVATE_KEY =
            "MIIEvwIBADANBgkqhkiG9w0BAQEFAASCBKkwggSlAgEAAoIBAQDPoK/YgIjz/B9PEgq+P9aeuyfj" +
            "bY+UsNtfdiy+f7+6cHChe4Tb3Wn96ECRcH3ep4FmvS7KsBb5UYKX58GyLGfYRMK3fVsRjS0QDONh" +
            "jxFm6ucHghnyBkghOlvPVo1Qcv8/Fj0yn9smHxz7avXsq68dIJTKcML20FjaFS2D6d9zMFgXIFwi" +
            "t/JjkwDhCBQUV2becXEQUOj64Rddu4+vaT47yOk1p8ftgOloQDzLfVVIFVbfcYETO7AvR+IlBQkf" +
            "xCJyaS55PJoU0JuwxKH3kHc6YgxM32WPjfTf7mfKAfdAvnwHy+9bgP5nswBfuNOSYKiYcjGwgoXe" +
            "MqgOa9EiEbQsMbUJMGJIxsMTCVVk8n1dXZTxlsK8u7/MMz2olkDIkf4+//WCK56H8v3xD0bFr/GQ" +
            "5t3FWfL0BxT8/L0V5xNREz+XHeoArvbzYDfOOSHJ/+QP6B5f2XkA7D/7+kFTeglkDWbOB2I4GzLL" +
            "Wy9a9X/EE/iTT/kV/3B54p13SnLZ7hqOK0yFG37SRpECDXlrpVoTtVCV1AafQl27Jf6D2IM79z90" +
            "cSVKDjzCA+P/76puuD5ZMYdh+aoVLPVLzKpCGB8frsn6oDjbYJ1xrFrDkSfVS3t13t/JyY0mIQjr" +
            "eZdYPev941kUPzfhafiRrtDgTQSy4S/Bqqjwnxi5EXeNq/+Z6zCV10qbqjsfTVJYaJY43cgTyrO2" +
            "aDHRSz07NTw2+lzQfn5YoXdpheikWJp+IltfrYNHv4XDYIzvUuGLhHMUHCDRxQfvWjmyEp817Rwk" +
            "+j98rFGWq9fOwMYjScnDaK3JwONZ+JGqHcA+AbeidQ0URTxBbzAcV2JFjcA4jlh2wtm1rcLPefJ7" +
            "v+9R5dJpZCHDsSWYRDGN+NAOixn1xE15j2LTsz6lr0u8JpVtKzNWIEu+KpSnBpvnLFSSTeBj6ADJ" +
            "G9BFZmjufUMllv60xlLJuEROPKNVUdz2bqZBbRFB6+Q+VaRJjzgs+RRvwoGlWiKSB8IfPWm80TbU" +
            "zAQwp6H/8wACaPqj0HVaXVWyDI63N0GgLeJUwDKjXROBfK4H+IQOxsmM5tFJ/8eiMrFJ00FyGSNb" +
            "VnnS1XlGIPZOYoCilYH4ZSdZsa1bkzwpF3gL0T6n/t+C+F1q3Hy6fsxGSRvBdT+1LjTo37NA828a" +
            "bQrOCY0NvME+vmbqKis+Tq3OrZ/9gKNvQe/Xn9hig03DhN3FaKV6d3daWZMSoWVHcwm3bYn+9UK1" +
            "DdnkrUo8nm3r3zy22uLkUdEJNm4KhnA2vbUL1rO+LmshEyNYytcItzolSYF8eMqvi2oiaD1BcHFw" +
            "PVLbLUemZ26YeEJ/CF1vPLjMR8cob0swdKkC/lzRhWt7JGe9VLJTqQgeOrqmKOltnrXOlfyIWtF2" +
            "+oiBAGYGgTENqir2/Pf1wQD2RyJGUrUn2eyAGEN2/mbKk8/XUsccwM+Jkb18tsxLYDDxi8G5VN5E" +
            "TR4uuGJrZ6g74tORN/d4WdQ9EFbMZTCCJgoUoz52lkuWPgRnMDIoe/BrPA7hFcLCl+Va2RENXy6l" +
            "JCDoHvrDIGbEYfPnKD+DVxB9qTr0lH==";

    private final String appKey;
    private final String appSecret;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final PrivateKey privateKey;

    private final Map<String, String> inbox = new HashMap<String, String>();
    private final Map<String, String> pendingCodes = new HashMap<String, String>();
    private final Map<String, Long> codeExpiry = new HashMap<String, Long>();
    /** The send id issued with the pending code of each phone. */
    private final Map<String, String> sendIds = new HashMap<String, String>();
    private final Set<String> issuedTokens = new HashSet<String>();
    private int reports;
    private String lastCustomData;
    private volatile long delayMillis;

    private VerifyServer(String appKey, String appSecret) throws Exception {
        this.appKey = appKey;
        this.appSecret = appSecret;
        byte[] der = Base64.getDecoder().decode(PRIVATE_KEY);
        this.privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                serve(exchange);
            }
        });
        this.http.setExecutor(executor);
    }

    public static VerifyServer start(String appKey, String appSecret) {
        try {
            VerifyServer server = new VerifyServer(appKey, appSecret);
            server.http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the server stand-in", e);
        }
    }

    public String url() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The SMS inbox standing in for the phone: the last code sent to that number, or null. */
    public synchronized String latestCode(String phone) {
        return inbox.get(phone);
    }

    public synchronized int reportCount() {
        return reports;
    }

    /** The customData JSON text of the last /v1/token request, or null. */
    public synchronized String lastCustomData() {
        return lastCustomData;
    }

    public synchronized boolean issued(String token) {
        return issuedTokens.contains(token);
    }

    /** Every answer is held back this long (for timeout tests). */
    public void setDelayMillis(long millis) {
        this.delayMillis = millis;
    }

    private void serve(HttpExchange exchange) {
        try {
            if (delayMillis > 0) {
                Thread.sleep(delayMillis);
            }
            String[] keys = readKeys(exchange.getRequestHeaders().getFirst("Authorization"));
            String plain = keys == null ? null : aes(Cipher.DECRYPT_MODE, readBody(exchange), keys[0], keys[1]);
            int start = plain == null ? -1 : plain.indexOf('{');
            if (start < 0) {
                send(exchange, 400, "bad request");
                return;
            }
            JSONObject body = new JSONObject(plain.substring(start));
            Object[] answer = answer(exchange.getRequestURI().getPath(), keys[0], body);
            if (answer == null) {
                send(exchange, 404, "not found");
                return;
            }
            JSONObject reply = new JSONObject();
            reply.put("code", answer[0]);
            reply.put("content", aes(Cipher.ENCRYPT_MODE, (String) answer[1], keys[0], keys[1]));
            send(exchange, 200, reply.toString());
        } catch (Throwable e) {
            try {
                send(exchange, 500, String.valueOf(e));
            } catch (Throwable ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized Object[] answer(String path, String headerKey, JSONObject body) throws Exception {
        if ("/v1/config".equals(path)) {
            if (!appKey.equals(headerKey) || !appKey.equals(body.optString("appKey"))) {
                return new Object[]{4031, "unknown appKey"};
            }
            return new Object[]{0, config().toString()};
        }
        if ("/v1/report".equals(path)) {
            reports++;
            return new Object[]{0, "ok"};
        }
        if ("/v1/sms/send".equals(path)) {
            String phone = body.optString("phone");
            if (!phone.matches("^1[3-9]\\d{9}$")) {
                return new Object[]{3002, "invalid phone"};
            }
            String code = String.format("%06d", random.nextInt(1000000));
            inbox.put(phone, code);
            pendingCodes.put(phone, code);
            codeExpiry.put(phone, System.currentTimeMillis() + codeLifetimeMillis);
            sendIds.put(phone, UUID.randomUUID().toString());
            return new Object[]{3000, sendIds.get(phone)};
        }
        if ("/v1/sms/verify".equals(path)) {
            String phone = body.optString("phone");
            String code = pendingCodes.get(phone);
            Long expiry = codeExpiry.get(phone);
            if (code == null || !code.equals(body.optString("code")) || expiry < System.currentTimeMillis()
                    || !body.optString("sendId").equals(sendIds.get(phone))) {
                return new Object[]{4001, "wrong or expired code"};
            }
            pendingCodes.remove(phone);
            codeExpiry.remove(phone);
            sendIds.remove(phone);
            return new Object[]{4000, issue()};
        }
        if ("/v1/token".equals(path)) {
            Object customData = body.opt("customData");
            lastCustomData = customData == null ? null : customData.toString();
            if (!appKey.equals(body.optString("appKey")) || !appSecret.equals(body.optString("appSecret"))) {
                return new Object[]{4010, "appSecret invalid"};
            }
            return new Object[]{6000, issue()};
        }
        return null;
    }

    private String issue() {
        String token = UUID.randomUUID().toString();
        issuedTokens.add(token);
        return token;
    }

    private JSONObject config() throws Exception {
        JSONObject config = new JSONObject();
        config.put("wifiSwitch", 0);
        config.put("actions", new JSONArray().put("logintoken_info").put("prelogin_info").put("sms"));
        config.put("expiresAt", System.currentTimeMillis() + 24L * 3600 * 1000);
        JSONObject credentials = new JSONObject();
        String[] carriers = {"CM", "CU", "CT"};
        for (String carrier : carriers) {
            JSONObject credential = new JSONObject();
            credential.put("appId", carrier.toLowerCase() + md5(appKey + ":" + carrier).substring(0, 10));
            credential.put("appKey", md5(carrier + ":" + appKey).substring(0, 16));
            credentials.put(carrier, credential);
        }
        config.put("credentials", credentials);
        return config;
    }

    /** Authorization "Basic base64(appKey:rsa(token16))" gives {appKey, token16}, or null. */
    private String[] readKeys(String authorization) {
        try {
            String raw = new String(Base64.getDecoder().decode(authorization.substring("Basic ".length()).trim()), "UTF-8");
            int colon = raw.indexOf(':');
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            String token = new String(rsa.doFinal(Base64.getDecoder().decode(raw.substring(colon + 1))), "UTF-8");
            return token.length() == 16 ? new String[]{raw.substring(0, colon), token} : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /** AesCrypto's rule: key = token16, iv = md5hex(appKey + ":" + token16)[8, 24). */
    private static String aes(int mode, String text, String appKey, String token) {
        try {
            byte[] iv = md5(appKey + ":" + token).substring(8, 24).getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(token.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
            }
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), "UTF-8");
        } catch (Throwable e) {
            return null;
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String readBody(HttpExchange exchange) throws Exception {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String text) throws Exception {
        byte[] data = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
