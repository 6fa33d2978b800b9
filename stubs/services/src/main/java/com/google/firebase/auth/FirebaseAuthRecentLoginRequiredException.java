// Stand-in for Firebase Auth's FirebaseAuthRecentLoginRequiredException: a security-sensitive call
// (deleting the account) needs a recent sign-in, which the user has not made.
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {

    public FirebaseAuthRecentLoginRequiredException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
