/*
 * Callback that receives an operation's error code, detail text and optional result bundle.
 */
package kr.co.callalin.android.sns;

import android.os.Bundle;

public interface NXAuthListener {
	public void onResult(final int errorCode,final String errorDetail, final Bundle bundle);
}
