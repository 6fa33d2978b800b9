// Stand-in for Firebase Auth's GoogleAuthProvider: credentials from a Google Sign-In token. Google
// Sign-In never signs in here, so such a credential only reaches the sign-in service stand-in,
// whose answer a test sets (FirebaseAuth.enqueue...ForTests).
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, null);
    }
}
