// Stand-in for Glide's RequestBuilder (com.bumptech.glide).
// Decodes the image at a URI through the ImageManager stand-in and shows it in the ImageView on the
// main thread; an unreadable URI leaves the view as it was.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.gms.common.images.ImageManager;

public final class RequestBuilder {
    private final Context context;
    private final Uri uri;

    RequestBuilder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public void into(ImageView view) {
        ImageManager.create(context).loadImage((loaded, drawable, succeeded) -> {
            if (succeeded) view.setImageDrawable(drawable);
        }, uri);
    }
}
