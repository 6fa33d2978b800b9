// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException: the credential already belongs to
// another account. AccountCreatedPresenter checks task.exception against it.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
