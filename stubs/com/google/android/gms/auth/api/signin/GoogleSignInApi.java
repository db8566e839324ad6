// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi (Google
// sign-in needs the Play services app, a host no machine here has). The sign-in intent is answered by
// whoever plays the account picker: an answer carrying EXTRA_ACCOUNT signs that account in, any other
// answer is a cancel. The signed-in account is kept, as Play services keeps it, for silentSignIn until
// signOut.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** The answer's extra: the chosen GoogleSignInAccount. */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public static final int SIGN_IN_REQUIRED = 1;
    public static final int SIGN_IN_CANCELLED = 2;

    private GoogleSignInAccount signedIn;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public synchronized GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null)
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "sign-in cancelled"));
        signedIn = account;
        return new GoogleSignInResult(account, new Status(Status.SUCCESS, null));
    }

    public synchronized OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        Status status = signedIn == null ? new Status(SIGN_IN_REQUIRED, "sign-in required") : new Status(Status.SUCCESS, null);
        return new OptionalPendingResult<GoogleSignInResult>(new GoogleSignInResult(signedIn, status));
    }

    public synchronized PendingResult<Status> signOut(GoogleApiClient client) {
        signedIn = null;
        return new PendingResult<Status>(new Status(Status.SUCCESS, null));
    }
}
