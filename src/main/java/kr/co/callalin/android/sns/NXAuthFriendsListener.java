package kr.co.callalin.android.sns;

import java.util.List;

/**
 * Callback for paged friend loads; a non-zero errorCode signals failure, and users may then be
 * null.
 */
public interface NXAuthFriendsListener {
	/**
	 * @param hasNext 페이지가 남아있는 경우 true , 마지막 페이지의 경우 false
	 */
	public void onResult(final int errorCode, final String errorDetail, boolean hasNext, final List<NXAuthUser> users);
}
