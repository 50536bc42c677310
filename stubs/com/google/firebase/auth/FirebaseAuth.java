// Stand-in for Firebase Authentication (com.google.firebase.auth): anonymous sign-in always succeeds;
// the first one creates a user with a random uid, and later ones return that user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        return Task.forResult(new AuthResult(currentUser));
    }
}
