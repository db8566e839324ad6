// Stand-in for the toy API's nexon.com sign-in and join paths (part of AccountServer, which can't be
// had here): sign-in, account recovery and NPSN by ID and password, Nexon SN, service info, and the sealed values the
// member web pages take, computed from the users and sessions the server keeps.
package accountserver;

import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.callalin.toy.api.request.NXToyRequestType;

import static accountserver.AccountServer.map;
import static accountserver.AccountServer.toy;

public class ToyNexonComPaths {
    public static final int CODE_WRONG_ID_PW = 2001;
    public static final int CODE_INVALID_SESSION = 2002;
    public static final int CODE_SERVICE_CLOSED = 2003;
    /** nxkATL (join verification level) per service ID; 1 where none is set. */
    public final Map<String, Integer> nxkATL = new ConcurrentHashMap<String, Integer>();
    /** Service IDs the server no longer serves: service info and join sealing refuse them. */
    public final Set<String> closedServices = ConcurrentHashMap.newKeySet();

    ToyNexonComPaths(final AccountServer server) {
        server.on(NXToyRequestType.LoginWithNX, call -> {
            if (!call.param("loginType").equals("1")) return null;
            AccountServer.User user = server.byPassword(call);
            if (user == null) return wrongIdPw();
            return toy(user.loginCode, user.loginCode == 0 ? "" : "login refused (" + user.loginCode + ")",
                    map("npSN", user.npsn, "npToken", server.newToken(user), "umKey", "um" + user.npsn));
        });
        server.on(NXToyRequestType.RecoverUser, call -> {
            AccountServer.User user = server.byPassword(call);
            return user == null ? wrongIdPw() : ToyEmailPaths.signedIn(server, user);
        });
        server.on(NXToyRequestType.GetNpsnWithNX, call -> {
            if (!call.param("loginType").equals("1")) return null;
            AccountServer.User user = server.byPassword(call);
            if (user == null) return wrongIdPw();
            return toy(user.loginCode, user.loginCode == 0 ? "" : "no NPSN (" + user.loginCode + ")", map("npSN", user.npsn));
        });
        server.on(NXToyRequestType.GetNexonSN, call -> {
            AccountServer.User user = server.byPassword(call);
            return user == null ? wrongIdPw() : toy(0, "", map("nexonSN", user.nexonSN));
        });
        server.on(NXToyRequestType.GetSvcInfo, call -> closedServices.contains(call.param("svcID")) ? serviceClosed()
                : toy(0, "", map("nxkATL", nxkATL.getOrDefault(call.param("svcID"), 1))));
        server.on(NXToyRequestType.EncryptForNXKRealNameAuthentication, call -> {
            AccountServer.User user = server.bySession(call);
            return user == null ? toy(CODE_INVALID_SESSION, "Invalid session.", null)
                    : toy(0, "", map("encrypt", seal("realname", user.id, String.valueOf(user.npsn))));
        });
        server.on(NXToyRequestType.EncryptForJoinNXKWithGPlus, call -> closedServices.contains(call.param("svcID")) ? serviceClosed()
                : toy(0, "", map("encrypt", seal("join", call.param("email"), call.param("nickname")))));
    }

    private static Object serviceClosed() {
        return toy(CODE_SERVICE_CLOSED, "Service closed.", null);
    }

    private static Object wrongIdPw() {
        return toy(CODE_WRONG_ID_PW, "Incorrect ID or password.", null);
    }

    /** The stand-in's "encryption": the fields, URL-safe Base64. */
    static String seal(String... fields) {
        return Base64.getUrlEncoder().encodeToString(String.join("\n", fields).getBytes());
    }
}
