/*
 * Carries the user id and tokens from a sign-in, and forwards the two error constructors to
 * NXOneIdResult unchanged.
 */
package kr.co.callalin.android.sns.api.result;

public class NXOneIdSignInResult extends NXOneIdResult {

	public String user_id;
	public String access_token;
	public String refresh_token;
	public String token_type;
	public int expires_in;
	
	public NXOneIdSignInResult() {
		super();
	}
	
	public NXOneIdSignInResult(int error_code, String error_description) {
		super( error_code, error_description );
	}
	

	public NXOneIdSignInResult(int error_code, String error, String error_description) {
		super( error_code, error, error_description );
	}
}
