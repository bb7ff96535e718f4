// A stand-in for Firebase Authentication's AuthResult, which can't be had here: the result of a
// successful sign-up or sign-in with the FirebaseAuth stand-in.
package com.google.firebase.auth;

/**
 * A class here; Firebase declares AuthResult as an interface.
 */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
