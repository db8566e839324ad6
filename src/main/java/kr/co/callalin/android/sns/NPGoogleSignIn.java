/*
 * Connects a Google sign-in client as soon as an instance is built, and answers the shared
 * auth-plugin calls through that client. login starts the Google sign-in activity. Its outcome
 * reaches the stored listener only when the host activity forwards its result to onActivityResult,
 * which hands it to handleSignInResult. getUserInfo and isConnect run a silent sign-in on the
 * client, and logout signs out; all three report CODE_GOOGLE_NOT_CONNECTED while the client is not
 * connected. Static helpers check Play services availability and show the resolution dialog.
 */
package kr.co.callalin.android.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import kr.co.callalin.mdev.log.NXLog;

/**
 * Implements ConnectionCallbacks so the client can be built with this instance as its listener;
 * both callbacks are empty.
 */
public class NPGoogleSignIn extends NXAuthPlugin implements
		GoogleApiClient.ConnectionCallbacks {

	public static final String SERVICE_NAME = "google";

	/**
	 * Built and told to connect in the constructor; connect is asynchronous, so isConnected can
	 * still be false for a while after construction.
	 */
	private final GoogleApiClient mGoogleApiClient;

	/**
	 * Request code that login starts the sign-in activity with; onActivityResult ignores results
	 * that carry any other code.
	 */
	public static final int RC_SIGN_IN = 9010;

	/** Success or the request send successfully. */
	public final static int SUCCESS = 0;

	public final static int SERVICE_MISSING = 1;

	// Request code to use when launching the resolution activity
	public static final int REQUEST_PLAY_SERVICES_RESOLUTION = 9001;

	private NXAuthListener loginListener;

	public final static int CODE_GOOGLE_NOT_SUPPORT_DEVICE = 90613;

	public final static int CODE_GOOGLE_NOT_CONNECTED = 90611;
	public final static int CODE_GOOGLE_LOGIN_FAIL = 90610;
	public final static int CODE_GOOGLE_GET_USERINFO_FAIL = 90609;
	public final static int CODE_GOOGLE_LOGIN_GET_USERINFO_FAIL = 90608;

	public final static int CODE_GOOGLE_EXPIRE_TOKEN = 90607;
	public final static int CODE_GOOGLE_GET_FRIENDS_LOAD_DATA_FAILED = 90606;
	public final static int CODE_GOOGLE_GAME_LOAD_ACHEIVE_FAIL = 90605;
	public final static int CODE_GOOGLE_GET_FRIENDS_CONNECT_FAILED = 90604;
	public final static int CODE_GOOGLE_GET_USERINFO_CONNECT_FAILED = 90603;
	public final static int CODE_GOOGLE_GET_TOKEN_FAILED = 90602;
	public final static int CODE_GOOGLE_GET_PERSON_FAILED = 90601;

	public final static int CODE_GOOGLE_RECOVERABLE_ERROR = 90612;

	public final static int CODE_GOOGLE_LOAD_CURRENT_PLAYER_SCORE_FAIL = 90614;

	/**
	 * Returns the raw Play services status code, which callers compare with SUCCESS (0). The
	 * dialog is shown only when the flag is set and the error is one the user can resolve; any
	 * other code is just returned.
	 */
	public static int isAvailable(final Activity activity,
			boolean bShowErrorDialog) {
		int statusCode = GoogleApiAvailability.getInstance()
				.isGooglePlayServicesAvailable(activity.getApplicationContext());

		if (GoogleApiAvailability.getInstance().isUserResolvableError(
				statusCode)
				&& bShowErrorDialog) {

			showGoogleErrorDialog(activity, statusCode);
		}

		return statusCode;
	}

	public static void showGoogleErrorDialog(final Activity activity,
			final int statusCode) {
		// The dialog is built and shown on the UI thread, so this may be called from any thread;
		// its outcome comes back to the activity under REQUEST_PLAY_SERVICES_RESOLUTION.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GoogleApiAvailability.getInstance()
						.getErrorDialog(activity, statusCode,
								REQUEST_PLAY_SERVICES_RESOLUTION).show();
			}
		});
	}

	public NPGoogleSignIn(Context context) {
		super(context);

		// Asks for email, id and profile, which getUserInfo later reads from the signed-in
		// account.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.requestId()
				.requestProfile().build();

		mGoogleApiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();

		mGoogleApiClient.connect();
	}

	@Override
	public void login(Activity activity, NXAuthListener listener) {
		// Replaces any earlier listener, so only the most recent login call hears the result.
		loginListener = listener;

		Intent signInIntent = Auth.GoogleSignInApi
				.getSignInIntent(mGoogleApiClient);

		// The result arrives in the host activity's onActivityResult with RC_SIGN_IN, and that
		// activity must forward it here.
		activity.startActivityForResult(signInIntent, RC_SIGN_IN);

	}

	@Override
	public void logout(Context context, final NXAuthListener listener) {
		// When the client is not connected nothing is signed out, and the listener hears so.
		if (mGoogleApiClient.isConnected()) {
			// The callback reports SUCCESS without reading the returned status.
			Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
					new ResultCallback<Status>() {
						@Override
						public void onResult(Status status) {
							if (listener != null) {
								listener.onResult(SUCCESS, "", null);
							}
						}
					});
		}
		else if (listener != null) {
			listener.onResult(CODE_GOOGLE_NOT_CONNECTED, "api client not connected", null);
		}
	}

	@Override
	public void getUserInfo(Context context, final NXAuthListener listener) {
		if (mGoogleApiClient.isConnected()) {

			// silentSignIn reuses the last signed-in account without showing UI; the callback
			// fires whether the result is ready at once or later.
			OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);

			opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
				@Override
				public void onResult(GoogleSignInResult result) {
					if (result.isSuccess()) {
						NXLog.debug("isSuccess");

						GoogleSignInAccount acct = result.getSignInAccount();

						NXLog.debug("ppp " + acct.getId());

						Bundle bundle = new Bundle();
						// KEY_ACCOUNTNAME and KEY_NAME both receive the display name.
						bundle.putString(KEY_ID, acct.getId());
						bundle.putString(KEY_ACCOUNTNAME, acct.getDisplayName());
						bundle.putString(KEY_EMAIL, acct.getEmail());

						bundle.putString(KEY_NAME, acct.getDisplayName());

						Uri uri = acct.getPhotoUrl();
						// A missing photo gives an empty string, so the picture URL entry is never
						// null.
						String urlStr = "";
						if(uri != null){
							urlStr = uri.toString();
						}

						bundle.putString(KEY_PICTURE_URL, urlStr);

						listener.onResult(SUCCESS, "", bundle);
					} else {
						NXLog.debug("isFailed");

						listener.onResult(CODE_GOOGLE_GET_PERSON_FAILED, "silent login failed", null);
					}

				}
			});

		}
		else {
			listener.onResult(CODE_GOOGLE_NOT_CONNECTED, "api client not connected", null);
		}


	}

	@Override
	public void getFriends(Context context, boolean nextPage,
						   NXAuthFriendsListener listener) {
		// Friend lists are not offered; because hasNext is false, getFriendsAll ends on this first
		// call and passes CODE_NOT_SUPPORT on.
		listener.onResult(NXAuthPlugin.CODE_NOT_SUPPORT, "not support", false, null);
	}

	@Override
	public void getAccessToken(Context context, NXAuthListener listener) {
		// No token is fetched; the bundle carries the service name and the same fixed string that
		// handleSignInResult puts under KEY_ACCESSTOKEN.
		Bundle bundle = new Bundle();
		bundle.putString(KEY_SNS_NAME, SERVICE_NAME);
		bundle.putString(KEY_ACCESSTOKEN, "GoogleSignIn_Token");

		listener.onResult(SUCCESS, "", bundle);

	}

	@Override
	public void isConnect(Context context, final NXAuthListener listener) {

		// Unlike isConnected, this also needs a silent sign-in to succeed, so a connected client
		// with no signed-in account reports CODE_GOOGLE_NOT_CONNECTED.
		if (mGoogleApiClient.isConnected()) {

			OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);

			opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
				@Override
				public void onResult(GoogleSignInResult result) {
					if (result.isSuccess()) {
						NXLog.debug("isSuccess");

						listener.onResult(SUCCESS, "", null);
					} else {
						NXLog.debug("isFailed");

						listener.onResult(CODE_GOOGLE_NOT_CONNECTED, "silent login failed", null);
					}

				}
			});
		}
		else {
			listener.onResult(CODE_GOOGLE_NOT_CONNECTED, "api client not connected", null);
		}
	}

	@Override
	public boolean isConnected() {
		// Reports only the client connection, not whether an account is signed in.
		return mGoogleApiClient.isConnected();

	}

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public void onConnected(Bundle connectionHint) {

	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	/**
	 * The host activity must call this from its own onActivityResult; other request codes are
	 * ignored, so it can be handed every result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result returned from launching the Intent from
		// GoogleSignInApi.getSignInIntent(...);
		if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi
					.getSignInResultFromIntent(data);
			handleSignInResult(result);
		}

	}

	/**
	 * On success the bundle holds the id, service name and token, but no email or name. On failure
	 * the listener gets Google's own status code and message, not one of the CODE_GOOGLE
	 * constants; a cancelled sign-in, for example, arrives with Google's status code.
	 */
	private void handleSignInResult(GoogleSignInResult result) {
		NXLog.debug("handleSignInResult:" + result.toString());

		if (result.isSuccess()) {
			GoogleSignInAccount acct = result.getSignInAccount();

			Bundle bundle = new Bundle();
			bundle.putString(KEY_ID, acct.getId());
			bundle.putString(KEY_SNS_NAME, SERVICE_NAME);
			bundle.putString(KEY_ACCESSTOKEN, "GoogleSignIn_Token");

			if(loginListener != null)
				loginListener.onResult(SUCCESS, "", bundle);
			

		} else {
			if(loginListener != null)
				loginListener.onResult(result.getStatus().getStatusCode(),
						result.getStatus().getStatusMessage(), null);

		}
	}

}
