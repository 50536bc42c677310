// Stand-in for Glide's RequestManager (com.bumptech.glide).
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public final class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(context, uri);
    }
}
