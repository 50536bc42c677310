// Stand-in for Google Play Games' PlayGamesSdk (com.google.android.gms.games): nothing to set up here.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
    }
}
