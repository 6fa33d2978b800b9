// Stand-in for Firebase Auth's EmailAuthProvider: credentials for email-link sign-in.
package com.google.firebase.auth;

public class EmailAuthProvider {

    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredentialWithLink(String email, String emailLink) {
        return new AuthCredential(PROVIDER_ID, email, emailLink);
    }
}
