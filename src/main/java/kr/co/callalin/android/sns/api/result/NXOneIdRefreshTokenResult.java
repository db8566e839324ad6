/*
 * Carries the new tokens and their lifetime from a token refresh, with constructors that pass
 * error details straight to NXOneIdResult.
 */
package kr.co.callalin.android.sns.api.result;

public class NXOneIdRefreshTokenResult extends NXOneIdResult {

	public String access_token;
	public String refresh_token;
	public String token_type;
	public int expires_in;
	
	public NXOneIdRefreshTokenResult() {
		super();
	}
	
	public NXOneIdRefreshTokenResult(int error_code, String error_description) {
		super( error_code, error_description );
	}
	

	public NXOneIdRefreshTokenResult(int error_code, String error, String error_description) {
		super( error_code, error, error_description );
	}
}
