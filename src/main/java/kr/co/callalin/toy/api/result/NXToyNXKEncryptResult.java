package kr.co.callalin.toy.api.result;

/** A sealed value for a member web page. */
public class NXToyNXKEncryptResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public String encrypt;
    }
}
