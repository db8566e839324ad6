// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions
// (Google sign-in needs the Play services app, a host no machine here has). The stand-in's accounts
// carry every field, so the requests are only taken.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestId() {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
