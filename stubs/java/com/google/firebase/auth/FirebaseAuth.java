/*
 * Stand-in for Firebase Authentication (a sign-in service that cannot be had here): anonymous
 * sign-in always succeeds at once. Only the members the app calls.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    private FirebaseUser currentUser;

    /** The signed-in user, null until a sign-in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** A completed, successful task, as the real service gives for a working anonymous sign-in. */
    public Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult() { });
    }
}
