// Stand-in for the toy API's banner paths (part of AccountServer, which can't be had here): the list
// of the banners it keeps, and the clicks on each banner, by serial number.
package accountserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.model.NXToyBanner;

import static accountserver.AccountServer.map;
import static accountserver.AccountServer.toy;

public class ToyBannerPaths {
    /** The banners getBannerList answers, in order. */
    public final List<NXToyBanner> banners = new CopyOnWriteArrayList<NXToyBanner>();
    /** Clicks per banner serial number. */
    public final Map<String, Integer> clicks = new ConcurrentHashMap<String, Integer>();

    ToyBannerPaths(AccountServer server) {
        server.on(NXToyRequestType.GetBannerList, call -> toy(0, "", map("bannerList", banners)));
        server.on(NXToyRequestType.IncrBannerClickCount, call -> {
            clicks.merge(call.param("sn"), 1, Integer::sum);
            return toy(0, "", null);
        });
    }
}
