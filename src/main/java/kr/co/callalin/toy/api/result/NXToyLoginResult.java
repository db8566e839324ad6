package kr.co.callalin.toy.api.result;

/** Sign-in answer: the account's NPSN, its NP token and UM key. */
public class NXToyLoginResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public long npSN;
        public String npToken;
        public String umKey;
    }
}
