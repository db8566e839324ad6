// Stand-in for the toy API's plate menu, help centre and board paths (part of AccountServer, which
// can't be had here): the service's client ID, its terms of service, rating card and help centre,
// and each account's push and SMS choices, kept in memory.
package accountserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import kr.co.callalin.toy.api.request.NXToyRequestType;

import static accountserver.AccountServer.map;
import static accountserver.AccountServer.toy;

public class ToyPlatePaths {
    public static final int CODE_NOT_FOUND = 3001;
    /** Terms of service by ID, in ID order. */
    public final Map<Integer, Map<String, Object>> terms = new ConcurrentSkipListMap<Integer, Map<String, Object>>();
    /** The service's rating card (GetGameInfo) and help centre (GetSvcInfoForCS); null: none. */
    public volatile Map<String, Object> gameInfo;
    public volatile Map<String, Object> customerService;
    /** Push and SMS choices per NPSN. */
    public final Map<Long, boolean[]> push = new ConcurrentHashMap<Long, boolean[]>();

    ToyPlatePaths(final AccountServer server) {
        server.on(NXToyRequestType.GetClientID, call -> toy(0, "", map("clientId", "client-" + call.param("svcID"))));
        server.on(NXToyRequestType.GetTerms, call -> {
            Map<String, Object> term = call.param("termID").matches("\\d+") ? terms.get(Integer.valueOf(call.param("termID"))) : null;
            return term == null ? notFound("term") : toy(0, "", map("terms", Collections.singletonList(term)));
        });
        server.on(NXToyRequestType.GetTermsList, call -> toy(0, "", map("terms", new ArrayList<Object>(terms.values()))));
        server.on(NXToyRequestType.GetGameInfo, call -> gameInfo == null ? notFound("game info") : toy(0, "", gameInfo));
        server.on(NXToyRequestType.GetSvcInfoForCS, call -> customerService == null ? notFound("help centre") : toy(0, "", customerService));
        server.on(NXToyRequestType.OnPush, call -> setPush(server, call, true));
        server.on(NXToyRequestType.OffPush, call -> setPush(server, call, false));
    }

    public void addTerm(int termID, String title, String contents) {
        terms.put(termID, map("termID", termID, "title", title, "contents", contents));
    }

    private Object setPush(AccountServer server, AccountServer.Call call, boolean on) {
        AccountServer.User user = server.bySession(call);
        if (user == null) return toy(ToyNexonComPaths.CODE_INVALID_SESSION, "Invalid session.", null);
        push.put(user.npsn, new boolean[] {on, call.param("sms").equals("Y")});
        return toy(0, "", null);
    }

    private static Object notFound(String what) {
        return toy(CODE_NOT_FOUND, "No " + what + ".", null);
    }
}
