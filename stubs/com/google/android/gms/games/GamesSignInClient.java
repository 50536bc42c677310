// Stand-in for Google Play Games' GamesSignInClient (com.google.android.gms.games).
// The device's player is always signed in.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public final class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Task.forResult(new AuthenticationResult(true));
    }

    public Task<AuthenticationResult> signIn() {
        return isAuthenticated();
    }
}
