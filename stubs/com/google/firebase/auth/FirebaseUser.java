// A stand-in for Firebase Authentication's FirebaseUser, which can't be had here: the signed-in
// account of the FirebaseAuth stand-in, known by its (lowercased) email.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
