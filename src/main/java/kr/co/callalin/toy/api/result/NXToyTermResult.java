package kr.co.callalin.toy.api.result;

import java.util.List;

import kr.co.callalin.toy.api.result.model.NXToyTerm;

/** Terms of service (GetTerms: the one asked for; GetTermsList: all of the service's). */
public class NXToyTermResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public List<NXToyTerm> terms;
    }
}
