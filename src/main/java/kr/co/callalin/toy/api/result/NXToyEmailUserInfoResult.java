package kr.co.callalin.toy.api.result;

/** The signed-in email account: its email and, under extend, its id. */
public class NXToyEmailUserInfoResult extends NXToyResult {
    public String email;
    public Extend extend;

    public static class Extend {
        public String id;
    }
}
