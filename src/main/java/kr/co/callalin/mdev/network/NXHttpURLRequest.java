/*
 * setHeader and addParameter fill two maps before exec, which encodes the form, resolves the
 * address, sends the request, reads the body in chunks and reports through the delegate. The
 * delegate is called on the thread that runs exec: onDataReceive for each chunk, then onComplete;
 * any exception along the way goes to onError.
 */
package kr.co.callalin.mdev.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request, run on the calling thread: form parameters go in the body (POST) or the
 * query (other methods), and the answer or the failure goes to the delegate.
 * <p>
 * The system property {@link #SERVER_PROPERTY}, when set (e.g. http://127.0.0.1:8080), takes the
 * place of the scheme and host of every address given here; unset, the addresses stand.
 */
public class NXHttpURLRequest {
    public static final String SERVER_PROPERTY = "npaccount.server";

    private final String method;
    private final NXHttpURLRequestDelegate delegate;
    private final String url;
    /**
     * LinkedHashMap sends fields and headers in the order they were added; adding the same key
     * again replaces its value in place.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public NXHttpURLRequest(String method, NXHttpURLRequestDelegate delegate, String url, int tag) {
        this.method = method;
        this.delegate = delegate;
        this.url = url;
    }

    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    public void addParameter(String key, String value) {
        parameters.put(key, value);
    }

    /** The address actually called: the server setting's origin with this address's path. */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An unset or empty property leaves the address as given.
        if (server == null || server.length() == 0) {
            return url;
        }
        URI uri = URI.create(url);
        return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    public void exec() {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                if (form.length() > 0) form.append('&');
                // UTF-8 URL-encoding with a null value sent as empty: {a:"x y", b:null} gives
                // "a=x+y&b=".
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            boolean post = "POST".equals(method);
            String target = resolve(url);
            if (!post && form.length() > 0) {
                // Joins with & when the address already has a query: "/a?x=1" plus "b=2" gives
                // "/a?x=1&b=2".
                target += (target.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(method);
            // 15 s to connect and 30 s per read; a timeout throws and is reported through onError.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            if (post) {
                // Output must be enabled before getOutputStream; the body is the same form string,
                // with no Content-Type unless setHeader gave one.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            NXHttpURLRequestResult result = new NXHttpURLRequestResult();
            result.httpStatus = connection.getResponseCode();
            // A status of 400 or more reads the error stream, so an error answer's body still
            // reaches onComplete with its status; a null stream leaves the body empty.
            InputStream in = result.httpStatus < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // -1 when the server sends no Content-Length; the same value is passed as
                // totalSize with every chunk.
                int total = connection.getContentLength();
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                    // The chunk is copied because the buffer is reused; currentSize is the running
                    // total, e.g. 4096, then 8192.
                    delegate.onDataReceive(Arrays.copyOf(buffer, n), total, body.size());
                }
                in.close();
            }
            connection.disconnect();
            result.bytes = body.toByteArray();
            // Still inside the try, so an exception thrown by onComplete itself is also handed to
            // onError.
            delegate.onComplete(result);
        } catch (Exception e) {
            delegate.onError(e);
        }
    }
}
