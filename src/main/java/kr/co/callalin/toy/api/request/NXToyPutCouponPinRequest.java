/*
 * Sends the pin as the "couponPin" field with the session fields and reads the outcome into
 * NXToyPutCouponResult.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyPutCouponResult;
import kr.co.callalin.toy.session.NXToySession;

/** Redeems a coupon pin for the session's account. */
public class NXToyPutCouponPinRequest extends NXToyRequest {

    public NXToyPutCouponPinRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyPutCouponResult.class);
    }

    public void set(String couponPin) {
        // The pin is sent as given; a null becomes an empty field.
        addParam("couponPin", couponPin);
    }
}
