// Stand-in for Glide's RequestBuilder (com.bumptech.glide).
// Decodes the image at a URI (file:, content:, android.resource: or a plain path) and shows it in the
// ImageView on the main thread; an unreadable URI leaves the view as it was.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;

public final class RequestBuilder {
    private final Context context;
    private final Uri uri;

    RequestBuilder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public void into(ImageView view) {
        Bitmap bitmap;
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return;
        }
        if (bitmap != null) new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
    }
}
