// Local stand-in for Firebase Auth: email/password accounts and anonymous users kept in memory;
// every Task comes back already complete.
package com.google.firebase.auth;

import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private static final class Account {
        final String uid;
        String password;

        Account(String uid, String password) {
            this.uid = uid;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>(); // by lower-cased email
    private FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Firebase also rejects a badly formatted email; this stub accepts any string.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(key(email))) return failed("The email address is already in use by another account.");
        if (password.length() < 6) return failed("The password must be at least 6 characters long.");
        accounts.put(key(email), new Account(UUID.randomUUID().toString().replace("-", "").substring(0, 28), password));
        return signIn(email);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Account account = accounts.get(key(email));
        if (account == null || !account.password.equals(password)) return failed("The email address or the password is incorrect.");
        return signIn(email);
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), null);
        }
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    // Called by FirebaseUser.

    synchronized Task<Void> reauthenticate(FirebaseUser user, AuthCredential credential) {
        Account account = user.getEmail() == null ? null : accounts.get(key(user.getEmail()));
        if (account == null || !key(user.getEmail()).equals(key(credential.email)))
            return failed("The credential does not belong to the signed-in user.");
        if (!account.password.equals(credential.password)) return failed("The password is incorrect.");
        return Tasks.forResult(null);
    }

    synchronized Task<Void> updatePassword(FirebaseUser user, String password) {
        Account account = user.getEmail() == null ? null : accounts.get(key(user.getEmail()));
        if (account == null) return failed("This user has no email/password account.");
        if (password.length() < 6) return failed("The password must be at least 6 characters long.");
        account.password = password;
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signIn(String email) {
        currentUser = new FirebaseUser(accounts.get(key(email)).uid, email);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Failures are plain FirebaseException here. Firebase throws subclasses such as
     * FirebaseAuthUserCollisionException or FirebaseAuthWeakPasswordException, so checks for those
     * never match.
     */
    private static <T> Task<T> failed(String message) {
        return Tasks.forException(new FirebaseException(message));
    }
}
