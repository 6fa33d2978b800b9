// Stand-in for Firebase Auth's GoogleAuthProvider: credentials from a Google Sign-In ID token, which
// the sign-in service (FirebaseAuth) reads the account from.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        // Drops the access token, unlike Firebase.
        return new AuthCredential(PROVIDER_ID, null, idToken);
    }
}
