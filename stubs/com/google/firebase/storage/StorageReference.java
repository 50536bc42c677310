// Stand-in for Firebase Storage's StorageReference (com.google.firebase.storage): one file of the app.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    public Task<Void> putBytes(byte[] bytes) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return Task.forResult(null);
        } catch (IOException e) {
            return Task.forException(e);
        }
    }

    /** The file's file:// URI; fails if nothing was stored here. */
    public Task<Uri> getDownloadUrl() {
        if (!file.exists()) return Task.forException(new FileNotFoundException(file.getPath()));
        return Task.forResult(Uri.fromFile(file));
    }
}
