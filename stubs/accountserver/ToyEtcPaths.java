// Stand-in for the toy API's coupon and policy paths (part of AccountServer, which can't be had
// here): coupon pins redeemed once per pin by a signed-in account, and the purchase age check
// (policy 2502), judged from the birth month the request carries.
package accountserver;

import com.google.gson.Gson;

import java.time.YearMonth;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.callalin.toy.api.request.NXToyRequestType;

import static accountserver.AccountServer.map;
import static accountserver.AccountServer.toy;

public class ToyEtcPaths {
    public static final int CODE_INVALID_COUPON = 3001;
    public static final int CODE_USED_COUPON = 3002;
    public static final int CODE_INVALID_POLICY = 3101;
    public static final int POLICY_PURCHASE_AGE = 2502;
    public static final int MINOR = 2503;
    public static final int ADULT = 2504;
    /** Pins that can still be redeemed. */
    public final Set<String> coupons = ConcurrentHashMap.newKeySet();
    /** Redeemed pins, to the NPSN that redeemed each. */
    public final Map<String, Long> redeemed = new ConcurrentHashMap<String, Long>();

    ToyEtcPaths(final AccountServer server) {
        server.on(NXToyRequestType.PutCouponPin, call -> {
            AccountServer.User user = server.bySession(call);
            if (user == null) return toy(ToyNexonComPaths.CODE_INVALID_SESSION, "Invalid session.", null);
            String pin = call.param("couponPin");
            if (redeemed.containsKey(pin)) return toy(CODE_USED_COUPON, "This coupon has already been used.", null);
            if (!coupons.remove(pin)) return toy(CODE_INVALID_COUPON, "No such coupon.", null);
            redeemed.put(pin, user.npsn);
            return toy(0, "", null);
        });
        server.on(NXToyRequestType.ValidatePolicy, call -> {
            YearMonth born;
            try {
                String yyyyMM = (String) new Gson().fromJson(call.param("data"), Map.class).get("yyyyMM");
                born = YearMonth.of(Integer.parseInt(yyyyMM.substring(0, 4)), Integer.parseInt(yyyyMM.substring(4)));
            } catch (RuntimeException e) {
                return toy(CODE_INVALID_POLICY, "Invalid birth month.", null);
            }
            if (!call.param("policyNo").equals(String.valueOf(POLICY_PURCHASE_AGE)) || born.isAfter(YearMonth.now())) {
                return toy(CODE_INVALID_POLICY, "Invalid policy data.", null);
            }
            // 20 or over from the month of the 20th birthday
            return toy(0, "", map("code", born.plusYears(20).isAfter(YearMonth.now()) ? MINOR : ADULT));
        });
    }
}
