// Stand-in for Google Play Games' PlayersClient (com.google.android.gms.games).
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public final class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        return Task.forResult(new Player());
    }
}
