// Stand-in for Firebase Auth's AuthCredential: proof of identity from one provider, made by
// EmailAuthProvider or GoogleAuthProvider and handed to linkWithCredential / reauthenticate.
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;
    /** The email the credential names; null where the provider's token would carry it (Google). */
    final String email;

    AuthCredential(String provider, String email) {
        this.provider = provider;
        this.email = email;
    }

    public String getProvider() {
        return provider;
    }
}
