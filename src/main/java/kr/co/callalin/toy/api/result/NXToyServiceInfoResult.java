package kr.co.callalin.toy.api.result;

/** Service settings: nxkATL is the verification level of the join page (2 asks for it). */
public class NXToyServiceInfoResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public int nxkATL;
    }
}
