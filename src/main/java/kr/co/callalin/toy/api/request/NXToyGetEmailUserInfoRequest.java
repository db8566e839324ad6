/*
 * Sends only the session's npsn, token and service ID, which name the account; the answer is read
 * into NXToyEmailUserInfoResult.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyEmailUserInfoResult;
import kr.co.callalin.toy.session.NXToySession;

/** The email account of the session. */
public class NXToyGetEmailUserInfoRequest extends NXToyRequest {

    public NXToyGetEmailUserInfoRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyEmailUserInfoResult.class);
    }
}
