/*
 * Sends the ID and password as the form fields "id" and "pw" next to the session fields, and reads
 * the answer into its SN result class.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyNexonSNResult;
import kr.co.callalin.toy.session.NXToySession;

/** The account's Nexon SN, from its ID and password. */
public class NXToyGetNexonSNRequest extends NXToyRequest {

    public NXToyGetNexonSNRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyNexonSNResult.class);
    }

    public void set(String id, String pw) {
        addParam("id", id);
        addParam("pw", pw);
    }
}
