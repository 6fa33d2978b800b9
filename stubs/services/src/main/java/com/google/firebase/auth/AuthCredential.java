// Stand-in for Firebase Auth's AuthCredential: proof of identity from one provider, made by
// EmailAuthProvider or GoogleAuthProvider and handed to signInWithCredential, linkWithCredential or
// reauthenticate, where the sign-in service checks it.
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;
    /** The email the credential names; null where the provider's token carries it (Google). */
    final String email;
    /** The proof: the email sign-in link, or Google's ID token. */
    final String token;

    AuthCredential(String provider, String email, String token) {
        this.provider = provider;
        this.email = email;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }
}
