package kr.co.callalin.toy.api.result;

/** Policy answer; for the purchase age check, code 2503 is a minor and 2504 an adult. */
public class NXToyValidatePolicyResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public int code;
    }
}
