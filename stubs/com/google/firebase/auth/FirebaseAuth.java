// A stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which can't be had
// here. It plays the sign-in service with accounts (email -> password) kept in memory for the
// life of the process, and answers with real play-services Tasks, so listeners run on the main
// looper as with the real library.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** Email (lowercased: emails match regardless of case) -> password. */
    private final Map<String, String> accounts = new HashMap<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Fails when the email is taken; otherwise creates the account and signs it in. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = key(email);
        if (accounts.containsKey(key)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        // Any password is stored; Firebase rejects those under six characters.
        accounts.put(key, password);
        return signIn(key);
    }

    /** Fails for an unknown email or a wrong password; otherwise signs the account in. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = key(email);
        if (!accounts.containsKey(key)) {
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier."));
        }
        if (!accounts.get(key).equals(password)) {
            return Tasks.forException(new Exception("The password is invalid."));
        }
        return signIn(key);
    }

    /** Fails for an unknown email; sends nothing otherwise. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(key(email))) {
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier."));
        }
        return Tasks.forResult(null);
    }

    /** The signed-in user, or null when signed out. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signIn(String email) {
        FirebaseUser user = new FirebaseUser(email);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    private static String key(String email) {
        // Null gives an empty key; Firebase throws IllegalArgumentException for a null or empty
        // email.
        return email == null ? "" : email.toLowerCase(Locale.US);
    }
}
