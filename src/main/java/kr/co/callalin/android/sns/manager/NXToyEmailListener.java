/*
 * Single callback carrying an error code, error text and result bundle.
 */
package kr.co.callalin.android.sns.manager;

import android.os.Bundle;

public interface NXToyEmailListener {
	void onComplete(int errorCode, String errorText, Bundle bundle);
}
