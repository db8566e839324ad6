package kr.co.callalin.toy.api.result;

/**
 * The toy server's answer: errorCode 0 is success; errorText is for the user, errorDetail for
 * the caller. Subclasses add a nested ResultSet under the field "result", as the server sends it.
 */
public class NXToyResult {
    public int errorCode;
    public String errorText = "";
    public String errorDetail = "";
    public int requestTag;

    public NXToyResult() {
    }

    public NXToyResult(int errorCode, String errorText, String errorDetail) {
        this.errorCode = errorCode;
        this.errorText = errorText;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errorCode=" + errorCode + ", errorText=" + errorText
                + ", errorDetail=" + errorDetail + ", requestTag=" + requestTag + "}";
    }
}
