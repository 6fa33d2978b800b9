// Stand-in for Google Sign-In's GoogleSignInOptions (play-services-auth): what a sign-in would ask for.
// Google Sign-In needs Google Play services on the device, so it is a stand-in that never signs in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
