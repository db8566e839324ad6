/*
 * Carries the account's SN, a long under result, after the error fields.
 */
package kr.co.callalin.toy.api.result;

/** Nexon SN answer. */
public class NXToyNexonSNResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public long nexonSN;
    }
}
