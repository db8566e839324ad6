// Stand-in for the account servers (the toy API at NXToyRequestType paths, the one-id auth server at
// NXOneIdRequestType paths), which can't be had here. A small HTTP server (the JDK's
// com.sun.net.httpserver) on a free loopback port, keeping users, sessions and tokens in memory;
// each part of the SDK answers its own paths in its own class (e.g. ToyNexonComPaths), added below
// in one line. start() points the SDK's requests at it (system property npaccount.server).
package accountserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import kr.co.callalin.mdev.network.NXHttpURLRequest;
import kr.co.callalin.toy.api.request.NXToyRequestType;

public class AccountServer {

    /** One request as a handler sees it: form body and query parameters together. */
    public static class Call {
        public String method;
        public String path;
        public Map<String, String> params = new HashMap<String, String>();
        public Map<String, String> headers = new HashMap<String, String>();

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    /** Answers a call with an object sent as JSON (status 200), a Reply, or null: not mine. */
    public interface Handler {
        Object answer(Call call);
    }

    public static class Reply {
        public final int status;
        public final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** An account. loginCode is what its sign-in answers besides 0 (e.g. 2012: real-name check due). */
    public static class User {
        public String id;
        public String pw;
        public long npsn;
        public long nexonSN;
        public int loginCode;
    }

    public final Map<String, User> users = new ConcurrentHashMap<String, User>();
    /** NP token to NPSN, one per sign-in. */
    public final Map<String, Long> tokens = new ConcurrentHashMap<String, Long>();
    private final Map<String, List<Handler>> handlers = new ConcurrentHashMap<String, List<Handler>>();
    private final AtomicLong serials = new AtomicLong(100000);
    private final Gson gson = new Gson();
    private HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    // Each part's paths, one line each.
    public final ToyNexonComPaths nexonCom = new ToyNexonComPaths(this);
    public final ToyBannerPaths banner = new ToyBannerPaths(this);
    public final ToyPlatePaths plate = new ToyPlatePaths(this);
    public final ToyEmailPaths email = new ToyEmailPaths(this);
    public final OneIdPaths oneId = new OneIdPaths(this);
    public final ToyBackupPaths backup = new ToyBackupPaths(this);
    public final ToyEtcPaths etc = new ToyEtcPaths(this);
    public final ToyLoginPaths login = new ToyLoginPaths(this);

    /** Starts on a free loopback port and points the SDK's requests at it. */
    public static AccountServer start() throws IOException {
        AccountServer server = new AccountServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(server.executor);
        server.http.start();
        System.setProperty(NXHttpURLRequest.SERVER_PROPERTY, server.url());
        return server;
    }

    /** Stops; the setting keeps pointing at the closed port, so later requests fail on this machine. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds a handler for a path; handlers of one path are asked in order until one answers. */
    public void on(String path, Handler handler) {
        handlers.computeIfAbsent(path, k -> new ArrayList<Handler>()).add(handler);
    }

    public void on(NXToyRequestType type, Handler handler) {
        on(URI.create(type.getURL()).getPath(), handler);
    }

    public User addUser(String id, String pw) {
        User user = new User();
        user.id = id;
        user.pw = pw;
        user.npsn = serials.incrementAndGet();
        user.nexonSN = serials.incrementAndGet();
        users.put(id, user);
        return user;
    }

    /** The user whose ID and password the call carries ("id", "pw"), or null. */
    public User byPassword(Call call) {
        User user = users.get(call.param("id"));
        return user != null && user.pw.equals(call.param("pw")) ? user : null;
    }

    /** The user of the call's session ("npsn" and its "npToken"), or null. */
    public User bySession(Call call) {
        Long npsn = tokens.get(call.param("npToken"));
        if (npsn == null || !String.valueOf(npsn).equals(call.param("npsn"))) {
            return null;
        }
        for (User user : users.values()) {
            if (user.npsn == npsn) return user;
        }
        return null;
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.npsn);
        return token;
    }

    /** A toy answer: {errorCode, errorText, errorDetail, result}. */
    public static Map<String, Object> toy(int errorCode, String errorText, Object result) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("errorCode", errorCode);
        answer.put("errorText", errorText);
        answer.put("errorDetail", errorText);
        if (result != null) answer.put("result", result);
        return answer;
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k, v.get(0)));
        parse(exchange.getRequestURI().getRawQuery(), call.params);
        parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), call.params);
        Object answer = null;
        for (Handler handler : handlers.getOrDefault(call.path, new ArrayList<Handler>())) {
            answer = handler.answer(call);
            if (answer != null) break;
        }
        Reply reply = answer instanceof Reply ? (Reply) answer
                : new Reply(answer == null ? 404 : 200, answer == null ? map("error", "no such path") : answer);
        byte[] body = gson.toJson(reply.body).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
