/*
 * Adds no parameters: the session's service ID and credentials are all it sends, and the answer
 * fills an NXToyGameInfoResult.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyGameInfoResult;
import kr.co.callalin.toy.session.NXToySession;

/** The game's rating card. */
public class NXToyGetGameInfoRequest extends NXToyRequest {

    public NXToyGetGameInfoRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyGameInfoResult.class);
    }
}
