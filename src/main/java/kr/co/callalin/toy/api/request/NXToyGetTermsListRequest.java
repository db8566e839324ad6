/*
 * Sends only the session fields; the answer shares NXToyTermResult with the single-term request,
 * so both are read the same way.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyTermResult;
import kr.co.callalin.toy.session.NXToySession;

/** All the service's terms of service. */
public class NXToyGetTermsListRequest extends NXToyRequest {

    public NXToyGetTermsListRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyTermResult.class);
    }
}
