/*
 * Sends one POST over HttpURLConnection and returns the status code and the body as text. post
 * opens the connection, on the request's Network when it has one, then applies the timeouts and
 * headers. It streams the body as UTF-8 with a fixed length, then reads the normal stream or the
 * error stream through readAll. The optional listener gets onStart before anything else and onEnd
 * in finally, so onEnd runs both after a response and after a thrown failure.
 */
package cn.jiguang.verifysdk.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {

    public interface HttpListener {
        void onStart();

        void onEnd();
    }

    /**
     * Posts body with the request's headers and timeouts, on the request's Network when it has
     * one. Transport failures are thrown to the caller.
     */
    public static HttpResponse post(HttpRequest request, String body, HttpListener listener) throws Exception {
        HttpURLConnection connection = null;
        if (null != listener) {
            listener.onStart();
        }
        try {
            URL url = new URL(request.getUrl());
            if (null != request.getNetwork()) {
                connection = (HttpURLConnection) request.getNetwork().openConnection(url);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            // A negative value leaves the connection's own timeout in place; 0 is passed on, which
            // HttpURLConnection treats as no limit.
            if (request.getConnectTimeout() >= 0) {
                connection.setConnectTimeout(request.getConnectTimeout());
            }
            if (request.getReadTimeout() >= 0) {
                connection.setReadTimeout(request.getReadTimeout());
            }
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                // Any Content-Length from the caller is dropped, because the fixed-length mode
                // below sets it from the real byte count.
                if (!"Content-Length".equalsIgnoreCase(header.getKey())) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A null body sends zero bytes instead of failing.
            byte[] data = body == null ? new byte[0] : body.getBytes("UTF-8");
            // The length is the byte count, not the character count; for example, "é" counts as 2
            // bytes.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(data);
                out.flush();
            } finally {
                out.close();
            }

            HttpResponse response = new HttpResponse(request.getUrl());
            int code = connection.getResponseCode();
            response.setResponseCode(code);
            // For status 400 and above, getInputStream would throw, so the body comes from
            // getErrorStream; that stream can be null, and the body then becomes "".
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.setResponseBody(in == null ? "" : readAll(in));
            Logger.debug("HttpClient", "post " + request.getUrl() + " code:" + code);
            return response;
        } finally {
            if (null != connection) {
                connection.disconnect();
            }
            if (null != listener) {
                listener.onEnd();
            }
        }
    }

    private static String readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // Reads 4096-byte chunks until the end of the stream. Decoding waits for the whole
            // buffer, so a multi-byte character split across two chunks stays whole.
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
