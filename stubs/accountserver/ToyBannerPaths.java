// Stand-in for the toy API's banner path (part of AccountServer, which can't be had here): counts
// the clicks on each banner, by serial number.
package accountserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.callalin.toy.api.request.NXToyRequestType;

import static accountserver.AccountServer.toy;

public class ToyBannerPaths {
    /** Clicks per banner serial number. */
    public final Map<String, Integer> clicks = new ConcurrentHashMap<String, Integer>();

    ToyBannerPaths(AccountServer server) {
        server.on(NXToyRequestType.IncrBannerClickCount, call -> {
            clicks.merge(call.param("sn"), 1, Integer::sum);
            return toy(0, "", null);
        });
    }
}
