/*
 * Mutable holder for email, password, login type and mode inputs.
 */
package kr.co.callalin.android.sns.manager;

public class NXToyEmailParam {
	public String email;
	public int loginType;
	public String paswword;
	public String mode;
}
