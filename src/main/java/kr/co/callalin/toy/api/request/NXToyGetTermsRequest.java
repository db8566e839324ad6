/*
 * Shares NXToyTermResult with the list request; setTermID chooses which term is asked for.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyTermResult;
import kr.co.callalin.toy.session.NXToySession;

/** One term of service, by its ID. */
public class NXToyGetTermsRequest extends NXToyRequest {

    public NXToyGetTermsRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyTermResult.class);
    }

    public void setTermID(int termID) {
        // The ID goes as the "termID" form field in its decimal text, e.g. 7 becomes "7".
        addParam("termID", termID);
    }
}
