/*
 * Holds the user id, email, verification flag and state returned by a user-info request, on top of
 * the shared error fields of NXOneIdResult.
 */
package kr.co.callalin.android.sns.api.result;

public class NXOneIdGetUserInfoResult extends NXOneIdResult {
	
	public String user_id;
	public String email;
	public boolean verified;
	public String state;
	
	public NXOneIdGetUserInfoResult() {
		super();
	}
	
	public NXOneIdGetUserInfoResult(int error_code, String error_description) {
		super( error_code, error_description );
	}
	

	public NXOneIdGetUserInfoResult(int error_code, String error, String error_description) {
		super( error_code, error, error_description );
	}
}
