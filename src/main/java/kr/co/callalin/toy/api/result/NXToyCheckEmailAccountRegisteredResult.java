package kr.co.callalin.toy.api.result;

/** Whether an email has an account: result.isRegistered is 1 when it has. */
public class NXToyCheckEmailAccountRegisteredResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public int isRegistered;
    }
}
