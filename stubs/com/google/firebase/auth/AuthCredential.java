// Local stand-in for Firebase Auth's AuthCredential: an email and password, checked by
// FirebaseUser.reauthenticate.
package com.google.firebase.auth;

/**
 * Unlike Firebase's, this stub has no getProvider or getSignInMethod.
 */
public class AuthCredential {
    final String email;
    final String password;

    AuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
