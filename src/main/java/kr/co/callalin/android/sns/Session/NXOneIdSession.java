package kr.co.callalin.android.sns.Session;

/**
 * The one-id sign-in state that NXOneIdSessionManager keeps as JSON: the session token of the
 * create-session request, and the user id with its access and refresh tokens from sign-in.
 */
public class NXOneIdSession {
    public String sessionToken;
    public String accessToken;
    public String refreshToken;
    public String userId;

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
