/*
 * Carries the account's NPSN as a long under the result field.
 */
package kr.co.callalin.toy.api.result;

/** NPSN answer. */
public class NXToyNpsnResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public long npSN;
    }
}
