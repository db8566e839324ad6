// Stand-in for the toy API's guest and Google sign-in (part of AccountServer, which can't be had here):
// a guest keeps its account while its session lives, else gets a new one; a Google account id gets
// one account. A sign-in carrying the live session of another account is refused with 1202 (already
// logged-in user). An account's loginCode refuses its sign-in; 2091 (channeling) tells where to go.
package accountserver;

import com.google.gson.Gson;

import java.util.Map;
import java.util.UUID;

import kr.co.callalin.toy.api.request.NXToyRequestType;

import static accountserver.AccountServer.map;
import static accountserver.AccountServer.toy;

public class ToyLoginPaths {
    public static final int CODE_ALREADY_LOGINED = 1202;
    public static final int CODE_CHANNELING = 2091;
    private static final String GUEST = "guest:";
    private static final String GOOGLE = "google:";
    private final AccountServer server;

    ToyLoginPaths(final AccountServer server) {
        this.server = server;
        server.on(NXToyRequestType.LoginWithGuest, call -> {
            if (!call.param("loginType").equals("9999")) return null;
            AccountServer.User current = server.bySession(call);
            if (current != null && !current.id.startsWith(GUEST)) return alreadyLogined();
            return signIn(current != null ? current : server.addUser(GUEST + UUID.randomUUID(), ""));
        });
        server.on(NXToyRequestType.LoginWithGoogleSignIn, call -> {
            if (!call.param("loginType").equals("103")) return null;
            if (call.param("id").isEmpty() || call.param("pw").isEmpty()) return toy(ToyNexonComPaths.CODE_WRONG_ID_PW, "No Google account.", null);
            AccountServer.User user = googleUser(call.param("id"));
            AccountServer.User current = server.bySession(call);
            return current != null && current != user ? alreadyLogined() : signIn(user);
        });
    }

    /** The account of a Google account id, made on its first sign-in. */
    public synchronized AccountServer.User googleUser(String googleId) {
        AccountServer.User user = server.users.get(GOOGLE + googleId);
        return user != null ? user : server.addUser(GOOGLE + googleId, "");
    }

    private Object signIn(AccountServer.User user) {
        if (user.loginCode == 0) return ToyEmailPaths.signedIn(server, user);
        Map<String, Object> refused = toy(user.loginCode, "login refused (" + user.loginCode + ")", null);
        if (user.loginCode == CODE_CHANNELING) {
            refused.put("errorDetail", new Gson().toJson(map("channelingErrorMessage", "This account logs in through its channel partner.",
                    "channelingUrl", server.url() + "/channeling?npsn=" + user.npsn)));
        }
        return refused;
    }

    private static Object alreadyLogined() {
        return toy(CODE_ALREADY_LOGINED, "Another account is logged in here.", null);
    }
}
