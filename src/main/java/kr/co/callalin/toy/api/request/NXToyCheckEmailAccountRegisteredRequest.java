/*
 * Sends the address as the "id" form field next to the session fields every request carries.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyCheckEmailAccountRegisteredResult;
import kr.co.callalin.toy.session.NXToySession;

/** Whether an email address has an account. */
public class NXToyCheckEmailAccountRegisteredRequest extends NXToyRequest {

    public NXToyCheckEmailAccountRegisteredRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyCheckEmailAccountRegisteredResult.class);
    }

    public void setUserID(String id) {
        // A null id is sent as an empty string, as addParam does for any null.
        addParam("id", id);
    }
}
