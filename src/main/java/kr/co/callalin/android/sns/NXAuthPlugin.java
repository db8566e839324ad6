/*
 * Defines the calls every sign-in provider implements: login, logout, user info, friends, token
 * and connection checks. Most of them report through a listener callback with an error code, a
 * detail string and a bundle. The KEY_ constants name the bundle entries, so callers read results
 * the same way from any provider. getFriendsAll builds on the subclass's getFriends to gather
 * every page into one list. getPref gives subclasses a lazily opened preferences file that all
 * instances share.
 */
package kr.co.callalin.android.sns;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public abstract class NXAuthPlugin {

	/**
	 * Readers must look entries up through these constants rather than by their names, since
	 * KEY_NAME's string value is "KEY_PERSON_NAME".
	 */
	public static final String KEY_ID = "KEY_ID";
	public static final String KEY_SNS_NAME = "KEY_SNS_NAME";
	public static final String KEY_ACCESSTOKEN = "KEY_ACCESSTOKEN";
	public static final String KEY_SECRETTOKEN = "KEY_SECRETTOKEN";

	public static final String KEY_ACCOUNTNAME = "KEY_ACCOUNTNAME";
	public static final String KEY_EMAIL = "KEY_EMAIL";

	public static final String KEY_NAME = "KEY_PERSON_NAME";
	public static final String KEY_POST_ID = "KEY_POST_ID";
	public static final String KEY_PICTURE_URL = "KEY_PICTURE_URL";
	public static final String KEY_URL = "KEY_URL";

	public static final String KEY_ACH_ID = "KEY_ACH_ID";
	public static final String KEY_ACH_TYPE = "KEY_ACH_TYPE";
	public static final String KEY_ACH_NAME = "KEY_ACH_NAME";
	public static final String KEY_ACH_STATE = "KEY_ACH_STATE";
	public static final String KEY_ACH_TOTAL_STEP = "KEY_ACH_TOTAL_STEP";
	public static final String KEY_ACH_CUR_STEP = "KEY_ACH_CUR_STEP";

	public static final String KEY_PLAYER_SCORE = "KEY_PLAYER_SCORE";
	public static final String KEY_PLAYER_STATS = "KEY_PLAYER_STATS";

	public static final String KEY_ACH_LIST = "KEY_ACH_LIST";

	public static final String KEY_HAS_NEXT = "KEY_HAS_NEXT";

	public static final String KEY_FIRSTNAME = "KEY_FIRSTNAME";
	public static final String KEY_MIDDLENAME = "KEY_MIDDLENAME";
	public static final String KEY_LASTNAME = "KEY_LASTNAME";
	public static final String KEY_BIRTHDAY = "KEY_BIRTHDAY";
	public static final String KEY_GENDER = "KEY_GENDER";
	public static final String KEY_AGERANGE_MIN = "KEY_AGERANGE_MIN";
	public static final String KEY_AGERANGE_MAX = "KEY_AGERANGE_MAX";
	public static final String KEY_FRIENDS_JSON = "KEY_FRIENDS_JSON";
	public static final String KEY_FRIENDS_IDS_JSON = "KEY_FRIENDS_IDS_JSON";

	public static final int GENDER_MALE = 0;
	public static final int GENDER_FEMALE = 1;
	public static final int GENDER_OTHER = 2;
	public static final int GENDER_NONE = 3;

	/**
	 * Error codes shared by all providers; subclasses report success as 0.
	 */
	public static final int CODE_NOT_SUPPORT = 90400;
	public static final int CODE_USER_CANCEL = 90401;
	public static final int CODE_UNKNOWN_ERROR = 90402;
	public static final int CODE_INVITE_FAIL = 90403;

    /**
     * Opened on the first getPref call and reused after that.
     */
    private SharedPreferences pref;
	protected Context applicationContext;
	/**
	 * Set before login; NXEmail reads it as the session JSON.
	 */
	protected String extraData;

	public NXAuthPlugin(Context context) {
		super();
		applicationContext = context;
	}

	/**
	 * 로그인 시 필요한 데이터를 넣습니다.
	 */
	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	abstract public void login(Activity activity, NXAuthListener listener);

	abstract public void logout(Context context, NXAuthListener listener);

	abstract public void getUserInfo(Context context, NXAuthListener listener);

	abstract public void getFriends(Context context, boolean nextPage, NXAuthFriendsListener listener);

	abstract public void getAccessToken(Context context, NXAuthListener listener);

	abstract public void isConnect(Context context, NXAuthListener listener);

	abstract public boolean isConnected();

	abstract public String getServiceName();

	public void getFriendsAll(final Context context, final NXAuthFriendsListener listener) {
		final ArrayList<NXAuthUser> userList = new ArrayList<NXAuthUser>();
		NXAuthFriendsListener nextlistner = new NXAuthFriendsListener(){

			@Override
			public void onResult(int errorCode, String errorDetail,
					boolean hasNext, List<NXAuthUser> users) {

				// Any error ends the walk and throws away pages gathered so far; the caller gets
				// null, not a partial list.
				if(errorCode != 0){
					listener.onResult(errorCode, errorDetail, false, null);
				}
				else{
					if(users != null && users.size() > 0){
						userList.addAll(users);
					}
					if(hasNext){	//다음에 더 남아있으면
						// Passes this same listener, so every page lands in the one userList. For
						// example, pages of 2 and 3 users, the second with hasNext false, give a
						// single callback with 5 users.
						getFriends(context, true, this);
					}
					else{
						// On success userList may be empty but is never null.
						listener.onResult(0, "", false, userList);
					}
				}

			}

		};
		// The first page is requested with nextPage false; later pages are requested with true.
		getFriends(context, false, nextlistner);
	}

	/**
	 * Every instance and subclass opens the same "NPSNSPref" file, so keys such as NXEmail's
	 * "email" share one namespace.
	 */
	protected SharedPreferences getPref()
	{
		if(pref == null)
		{
			synchronized (NXAuthPlugin.class) {

				pref = applicationContext.getSharedPreferences("NPSNSPref",
						Context.MODE_PRIVATE);
			}
		}
		return pref;
	}

	/**
	 * Each call returns a new editor, so changes must be committed on that same editor object.
	 */
	protected SharedPreferences.Editor getEditor()
	{
		return getPref().edit();
	}
}
