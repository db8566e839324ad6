package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyValidatePolicyResult;
import kr.co.callalin.toy.session.NXToySession;

/** Has the server judge a policy on the given data (a JSON object). */
public class NXToyValidatePolicyRequest extends NXToyRequest {

    public NXToyValidatePolicyRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyValidatePolicyResult.class);
    }

    public void set(int policyNo, String data) {
        addParam("policyNo", policyNo);
        addParam("data", data);
    }
}
