/*
 * Base for the OneId response classes: after the no-argument constructor it holds error_code 0
 * with empty error strings, otherwise the code and texts given.
 */
package kr.co.callalin.android.sns.api.result;

import kr.co.callalin.mdev.reflect.NXClassInfo;

public class NXOneIdResult extends NXClassInfo {
	public int		 requestTag;
	public int       error_code;
	public String    error;
	public String    error_description;

	public NXOneIdResult() {
		error_code = 0;
		error = "";
		error_description = "";
	}
	
	/**
	 * Also records which request the result belongs to; the other constructors leave requestTag at
	 * 0.
	 */
	public NXOneIdResult(int error_code, String error, String error_description, int tag) {
		this(error_code, error, error_description);
		this.requestTag = tag;
	}
	
	public NXOneIdResult(int error_code, String error, String error_description) {
		this.error_code = error_code;
		this.error = error;
		this.error_description = error_description;
	}

	/**
	 * The one message is stored as both error and error_description.
	 */
	public NXOneIdResult(int error_code, String error_description) {
		this.error_code = error_code;
		this.error = error_description;
		this.error_description = error_description;
	}
}
