// Local stand-in for Firebase Auth's FirebaseUser: a signed-in user of the in-memory FirebaseAuth
// (anonymous when it has no email).
package com.google.firebase.auth;

import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, @Nullable String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public boolean isAnonymous() {
        return email == null;
    }

    /** A made-up token: nothing checks it. */
    public Task<String> getIdToken(boolean forceRefresh) {
        return Tasks.forResult("local-token-" + uid);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return FirebaseAuth.getInstance().reauthenticate(this, credential);
    }

    /**
     * Firebase can demand a recent sign-in here; this stub never does.
     */
    public Task<Void> updatePassword(String password) {
        return FirebaseAuth.getInstance().updatePassword(this, password);
    }
}
