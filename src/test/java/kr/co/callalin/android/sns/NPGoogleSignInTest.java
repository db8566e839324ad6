/*
 * Tests NPGoogleSignIn against a bare Activity. The sign-in client connects only when the main
 * looper runs, so before connect() every query answers not connected. After it, login starts a
 * sign-in screen for result, and onActivityResult turns the returned account into a Bundle for the
 * listener. Each listener call is appended to results as {errorCode, errorDetail, bundle}, and
 * last() reads the newest one. connect() also logs out, because an account can remain from an
 * earlier client.
 */
package kr.co.callalin.android.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NPGoogleSignInTest {
    private Activity activity;
    private NPGoogleSignIn google;
    /**
     * Each entry is one listener call: the error code boxed as an Integer, the detail, and a
     * Bundle or null.
     */
    private final List<Object[]> results = new ArrayList<Object[]>();
    private final NXAuthListener listener = new NXAuthListener() {
        @Override
        public void onResult(int errorCode, String errorDetail, Bundle bundle) {
            results.add(new Object[] { errorCode, errorDetail, bundle });
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A new client is built in each test from the application context.
        google = new NPGoogleSignIn(activity.getApplicationContext());
    }

    private Object[] last() {
        return results.get(results.size() - 1);
    }

    private void connect() {
        // Idling lets the client's connection finish. Before this, isConnected() is false.
        shadowOf(Looper.getMainLooper()).idle();
        google.logout(activity, null); // Play services keeps the account between clients
    }

    @Test
    public void beforeTheClientConnectsNothingIsAsked() {
        // Without a connection, getUserInfo and isConnect answer CODE_GOOGLE_NOT_CONNECTED. logout
        // still answers the listener, which gives three results.
        assertFalse(google.isConnected());
        google.getUserInfo(activity, listener);
        assertEquals(NPGoogleSignIn.CODE_GOOGLE_NOT_CONNECTED, last()[0]);
        google.isConnect(activity, listener);
        assertEquals(NPGoogleSignIn.CODE_GOOGLE_NOT_CONNECTED, last()[0]);
        google.logout(activity, listener);
        assertEquals(3, results.size());
    }

    @Test
    public void loginAnswersTheChosenAccountAndSilentSignInThenFindsIt() {
        connect();
        assertTrue(google.isConnected());
        google.getUserInfo(activity, listener);
        // Connected but signed out: getUserInfo fails with GET_PERSON_FAILED, and isConnect still
        // reports not connected. So isConnect follows the signed-in account, not the client link.
        assertEquals(NPGoogleSignIn.CODE_GOOGLE_GET_PERSON_FAILED, last()[0]);
        google.isConnect(activity, listener);
        assertEquals(NPGoogleSignIn.CODE_GOOGLE_NOT_CONNECTED, last()[0]);

        google.login(activity, listener);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NPGoogleSignIn.RC_SIGN_IN, started.requestCode);
        // The result intent carries the chosen GoogleSignInAccount under EXTRA_ACCOUNT, as the
        // sign-in screen returns it.
        Intent answer = new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT,
                new GoogleSignInAccount("1077", "Mina Park", "mina@example.com", null));
        google.onActivityResult(started.requestCode, Activity.RESULT_OK, answer);
        // The login Bundle takes the account's ID, the SNS name "google" and a fixed access token
        // string.
        Bundle login = (Bundle) last()[2];
        assertEquals(0, last()[0]);
        assertEquals("1077", login.getString(NXAuthPlugin.KEY_ID));
        assertEquals("google", login.getString(NXAuthPlugin.KEY_SNS_NAME));
        assertEquals("GoogleSignIn_Token", login.getString(NXAuthPlugin.KEY_ACCESSTOKEN));

        google.getUserInfo(activity, listener);
        Bundle info = (Bundle) last()[2];
        assertEquals("1077", info.getString(NXAuthPlugin.KEY_ID));
        assertEquals("Mina Park", info.getString(NXAuthPlugin.KEY_ACCOUNTNAME));
        assertEquals("Mina Park", info.getString(NXAuthPlugin.KEY_NAME));
        assertEquals("mina@example.com", info.getString(NXAuthPlugin.KEY_EMAIL));
        // An account with no photo gives an empty picture URL rather than null.
        assertEquals("", info.getString(NXAuthPlugin.KEY_PICTURE_URL));
        google.isConnect(activity, listener);
        assertEquals(0, last()[0]);

        // After logout, the account is gone, so getUserInfo fails again.
        google.logout(activity, listener);
        assertEquals(0, last()[0]);
        google.getUserInfo(activity, listener);
        assertEquals(NPGoogleSignIn.CODE_GOOGLE_GET_PERSON_FAILED, last()[0]);
    }

    @Test
    public void cancelledLoginPassesGooglesStatusOn() {
        connect();
        google.login(activity, listener);
        // A cancelled result with null data passes SIGN_IN_CANCELLED on as the error code, with no
        // Bundle.
        google.onActivityResult(NPGoogleSignIn.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        assertEquals(GoogleSignInApi.SIGN_IN_CANCELLED, last()[0]);
        assertNull(last()[2]);
    }

    @Test
    public void accessTokenIsFixedAndFriendsAreNotSupported() {
        // The token needs no connection: it is always the same fixed string.
        google.getAccessToken(activity, listener);
        assertEquals("GoogleSignIn_Token", ((Bundle) last()[2]).getString(NXAuthPlugin.KEY_ACCESSTOKEN));
        final List<Integer> codes = new ArrayList<Integer>();
        google.getFriendsAll(activity, new NXAuthFriendsListener() {
            @Override
            public void onResult(int errorCode, String errorDetail, boolean hasNext, List<NXAuthUser> users) {
                codes.add(errorCode);
            }
        });
        // getFriendsAll answers exactly once, with CODE_NOT_SUPPORT.
        assertEquals(List.of(NXAuthPlugin.CODE_NOT_SUPPORT), codes);
    }

    @Test
    public void isAvailableShowsTheErrorDialogOnlyWhenAskedAndPlayServicesIsMissing() {
        // With Play services available, the call returns 0 and shows no dialog.
        assertEquals(0, NPGoogleSignIn.isAvailable(activity, true));
        GoogleApiAvailability.getInstance().playServicesStatus = NPGoogleSignIn.SERVICE_MISSING;
        try {
            // A missing service returns SERVICE_MISSING. With false as the second argument, no
            // error dialog appears even after idling.
            assertEquals(NPGoogleSignIn.SERVICE_MISSING, NPGoogleSignIn.isAvailable(activity, false));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());
            // The same status with true shows Google's error dialog.
            NPGoogleSignIn.isAvailable(activity, true);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
        } finally {
            // Restored so that later tests find Play services available.
            GoogleApiAvailability.getInstance().playServicesStatus = 0;
        }
    }
}
