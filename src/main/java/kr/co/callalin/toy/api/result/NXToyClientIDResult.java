package kr.co.callalin.toy.api.result;

/** The service's client ID, which the board pages send. */
public class NXToyClientIDResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public String clientId;
    }
}
