/*
 * Lists each auth endpoint with a numeric tag. getAWSURL joins the protocol, host and path, and
 * getCode supplies the tag that NXOneIdRequest passes to NXHttpURLRequest and stores as requestTag
 * on locally built results.
 */
package kr.co.callalin.android.sns.api.request;

public enum NXOneIdRequestType {

    signUpEnable(0, "/mainst/nxo/signup/enable"),
    createSession(1, "/mainst/nxo/session"),
    signin(2, "/mainst/nxo/signin/mobile"),
    getUserInfo(3, "/mainst/nxo/me"),
    refreshToken(4, "/mainst/nxo/oauth2/token/refresh"),
    expireToken(5, "/mainst/nxo/oauth2/token/expire"),
    findPassword(6, "/mainst/nxo/password/find"),
    migrate(7, "/mainst/nxo/signin/mobile/migrate")
    ;

    private int tag;
    private String command;

    /**
     * Private and not reassigned anywhere in the enum, so getAWSURL uses https and AWS_SERVER; for
     * example, signin gives the https URL ending in /mainst/nxo/signin/mobile.
     */
    private static boolean isDevEnv = false;

    private String PROTOCOL = "https://";
    private String DEV_PROTOCOL = "http://";

    private String AWS_DEV_SERVER = "mt-auth.platform.example";
    private String AWS_SERVER = "m-auth.platform.example";

    NXOneIdRequestType(int tag, String command) {
        this.tag = tag;
        this.command = command;
    }

    public int getCode() {
        return this.tag;
    }

    public String getAWSURL() {
        return (isDevEnv) ? DEV_PROTOCOL+AWS_DEV_SERVER+command : PROTOCOL+AWS_SERVER+command;
    }
}
