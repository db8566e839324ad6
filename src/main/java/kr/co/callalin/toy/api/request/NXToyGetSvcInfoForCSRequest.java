/*
 * Adds nothing beyond the session, whose service ID picks the service; the answer is parsed into
 * NXToyCustomerServiceInfoResult.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyCustomerServiceInfoResult;
import kr.co.callalin.toy.session.NXToySession;

/** The help centre of the session's service. */
public class NXToyGetSvcInfoForCSRequest extends NXToyRequest {

    public NXToyGetSvcInfoForCSRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyCustomerServiceInfoResult.class);
    }
}
