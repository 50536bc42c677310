// Stand-in for Firebase Realtime Database's ServerValue (com.google.firebase.database): a value that
// the server works out as it writes, here an increment of the number stored at the path.
package com.google.firebase.database;

import java.util.Collections;

public class ServerValue {
    /** Written with setValue, adds delta to the number stored there (none counts as 0) in one step. */
    public static Object increment(long delta) {
        return Collections.singletonMap(".sv", Collections.singletonMap("increment", delta));
    }
}
