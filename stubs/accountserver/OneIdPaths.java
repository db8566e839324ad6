// Stand-in for the one-id auth server (the NXOneIdRequestType paths; part of AccountServer, which
// can't be had here): accounts by email (an address with no '@' is refused at the check), session
// tokens for a client, sign-in (and sign-in with migration) giving access and refresh tokens, the
// profile of a token, token refresh and expiry, password reset mails; and the toy API's sign-in and
// NPSN by a one-id user id and access token.
package accountserver;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.co.callalin.toy.api.request.NXToyRequestType;

import static accountserver.AccountServer.map;
import static accountserver.AccountServer.toy;

public class OneIdPaths {
    public static final int CODE_INVALID_CLIENT = 20001;
    public static final int CODE_INVALID_SESSION = 20002;
    public static final int CODE_WRONG_PASSWORD = 20003;
    public static final int CODE_INVALID_ACCESS_TOKEN = 20015;
    public static final int CODE_EXPIRED_ACCESS_TOKEN = 20016;
    public static final int CODE_INVALID_REFRESH_TOKEN = 20017;
    public static final int CODE_NOT_REGISTERED = 29003;
    public static final int CODE_REGISTERED = 29004;
    public static final int CODE_INVALID_EMAIL = 29005;
    public static final int CODE_NO_NPSN = 1203;

    public static class Account {
        public String userId;
        public String email;
        public String password;
    }

    /** An access token with its refresh token, for a user. */
    public static class Grant {
        public String userId;
        public String accessToken;
        public String refreshToken;
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    /** Session token to the client id it was made for. */
    public final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    /** Grants by access token; those in expired answer 20016 until refreshed. */
    public final Map<String, Grant> grants = new ConcurrentHashMap<String, Grant>();
    public final Set<String> expired = ConcurrentHashMap.newKeySet();
    public final List<String> resetMails = new CopyOnWriteArrayList<String>();
    public final List<String> migrated = new CopyOnWriteArrayList<String>();

    OneIdPaths(final AccountServer server) {
        server.on("/mainst/nxo/signup/enable", call -> !call.param("email").contains("@") ? error(CODE_INVALID_EMAIL, "invalid email")
                : accounts.containsKey(call.param("email")) ? error(CODE_REGISTERED, "already registered") : map("error_code", 0));
        server.on("/mainst/nxo/session", call -> {
            if (call.param("client_id").isEmpty()) return error(CODE_INVALID_CLIENT, "invalid client");
            String token = UUID.randomUUID().toString();
            sessions.put(token, call.param("client_id"));
            return map("access_token", token, "refresh_token", "", "token_type", "session", "expires_in", 600);
        });
        server.on("/mainst/nxo/signin/mobile", this::signIn);
        server.on("/mainst/nxo/signin/mobile/migrate", call -> {
            Object answer = signIn(call);
            if (!(answer instanceof AccountServer.Reply)) migrated.add(call.param("email"));
            return answer;
        });
        server.on("/mainst/nxo/me", call -> {
            Grant grant = grants.get(bearer(call));
            if (grant == null) return error(CODE_INVALID_ACCESS_TOKEN, "invalid access token");
            if (expired.contains(grant.accessToken)) return error(CODE_EXPIRED_ACCESS_TOKEN, "access token expired");
            Account account = byUserId(grant.userId);
            return map("user_id", account.userId, "email", account.email);
        });
        server.on("/mainst/nxo/oauth2/token/refresh", call -> {
            Grant grant = grants.get(bearer(call));
            if (grant == null) return error(CODE_INVALID_ACCESS_TOKEN, "invalid access token");
            if (!grant.refreshToken.equals(call.param("refresh_token"))) return error(CODE_INVALID_REFRESH_TOKEN, "invalid refresh token");
            grants.remove(grant.accessToken);
            Grant fresh = grant(grant.userId);
            return map("access_token", fresh.accessToken, "refresh_token", fresh.refreshToken, "token_type", "bearer", "expires_in", 3600);
        });
        server.on("/mainst/nxo/oauth2/token/expire", call -> {
            Grant grant = grants.get(bearer(call));
            if (grant == null) return error(CODE_INVALID_ACCESS_TOKEN, "invalid access token");
            if (!grant.refreshToken.equals(call.param("refresh_token"))) return error(CODE_INVALID_REFRESH_TOKEN, "invalid refresh token");
            grants.remove(grant.accessToken);
            return map("error_code", 0);
        });
        server.on("/mainst/nxo/password/find", call -> {
            if (!accounts.containsKey(call.param("email"))) return error(CODE_NOT_REGISTERED, "not registered");
            resetMails.add(call.param("email"));
            return map("error_code", 0);
        });
        // the toy API: id = one-id user id, pw = its access token
        server.on(NXToyRequestType.LoginWithNXOneId, call -> {
            if (!call.param("loginType").equals("6")) return null;
            if (!granted(call)) return toy(ToyNexonComPaths.CODE_INVALID_SESSION, "Invalid one-id token.", null);
            AccountServer.User user = server.users.get(toyId(call));
            return ToyEmailPaths.signedIn(server, user != null ? user : server.addUser(toyId(call), UUID.randomUUID().toString()));
        });
        server.on(NXToyRequestType.GetNpsnWithNXOneId, call -> {
            if (!call.param("loginType").equals("6")) return null;
            if (!granted(call)) return toy(ToyNexonComPaths.CODE_INVALID_SESSION, "Invalid one-id token.", null);
            AccountServer.User user = server.users.get(toyId(call));
            return user == null ? toy(CODE_NO_NPSN, "npsn not found", null) : toy(0, "", map("npSN", user.npsn));
        });
    }

    public Account addAccount(String email, String password) {
        Account account = new Account();
        account.userId = "u" + UUID.randomUUID().toString().substring(0, 8);
        account.email = email;
        account.password = password;
        accounts.put(email, account);
        return account;
    }

    private Object signIn(AccountServer.Call call) {
        String client = sessions.get(call.headers.getOrDefault("Authorization", "").replaceFirst("^Session ", ""));
        if (client == null) return error(CODE_INVALID_SESSION, "invalid session");
        if (!client.equals(call.param("client_id")) || call.param("client_secret").isEmpty()) return error(CODE_INVALID_CLIENT, "invalid client");
        Account account = accounts.get(call.param("email"));
        if (account == null) return error(CODE_NOT_REGISTERED, "not registered");
        if (!account.password.equals(call.param("password"))) return error(CODE_WRONG_PASSWORD, "wrong password");
        Grant grant = grant(account.userId);
        return map("user_id", account.userId, "access_token", grant.accessToken, "refresh_token", grant.refreshToken,
                "token_type", "bearer", "expires_in", 3600);
    }

    private Grant grant(String userId) {
        Grant grant = new Grant();
        grant.userId = userId;
        grant.accessToken = UUID.randomUUID().toString();
        grant.refreshToken = UUID.randomUUID().toString();
        grants.put(grant.accessToken, grant);
        return grant;
    }

    private Account byUserId(String userId) {
        for (Account account : accounts.values()) {
            if (account.userId.equals(userId)) return account;
        }
        return null;
    }

    private boolean granted(AccountServer.Call call) {
        Grant grant = grants.get(call.param("pw"));
        return grant != null && grant.userId.equals(call.param("id")) && !expired.contains(grant.accessToken);
    }

    private static String toyId(AccountServer.Call call) {
        return "nxoneid:" + call.param("id");
    }

    private static String bearer(AccountServer.Call call) {
        return call.headers.getOrDefault("Authorization", "").replaceFirst("^Bearer ", "");
    }

    private static Object error(int code, String error) {
        return new AccountServer.Reply(400, map("error_code", code, "error", error, "error_description", error + " (" + code + ")"));
    }
}
