// Stand-in for Firebase Auth's AuthResult: the answer of a sign-in or a credential link.
package com.google.firebase.auth;

public interface AuthResult {
    AdditionalUserInfo getAdditionalUserInfo();
}
