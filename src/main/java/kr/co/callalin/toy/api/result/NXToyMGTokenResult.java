package kr.co.callalin.toy.api.result;

/** Migration token answer (CreateMGToken): the code that restores the account's data elsewhere. */
public class NXToyMGTokenResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public String mgToken;
    }
}
