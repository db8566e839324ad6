/*
 * Sends only the session fields; NXToyWebActivity stores the ID it answers in the common
 * preferences before loading pages.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyClientIDResult;
import kr.co.callalin.toy.session.NXToySession;

/** The client ID of the session's service. */
public class NXToyGetClientIDRequest extends NXToyRequest {

    public NXToyGetClientIDRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyClientIDResult.class);
    }
}
