// Stand-in for Google Play Games' Player (com.google.android.gms.games): the device's signed-in player.
// Its id, display name and picture are settings: the system properties games.player.id,
// games.player.name and games.player.image; by default the name is the machine's user name, the id
// is derived from it and there is no picture.
package com.google.android.gms.games;

import android.net.Uri;

public final class Player {
    Player() {
    }

    public String getDisplayName() {
        return System.getProperty("games.player.name", System.getProperty("user.name"));
    }

    public String getPlayerId() {
        return System.getProperty("games.player.id", "g" + Integer.toUnsignedString(getDisplayName().hashCode()));
    }

    public Uri getHiResImageUri() {
        String image = System.getProperty("games.player.image");
        return image == null ? null : Uri.parse(image);
    }
}
