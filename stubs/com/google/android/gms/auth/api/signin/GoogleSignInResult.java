// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInResult
// (Google sign-in needs the Play services app, a host no machine here has).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        return status.getStatusCode() == Status.SUCCESS;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "GoogleSignInResult{" + status + "}";
    }
}
