// Stand-in for Firebase Storage (com.google.firebase.storage): the stored objects are files under
// the app's files dir, in "firebase_storage".
package com.google.firebase.storage;

import android.app.ActivityThread;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(new File(ActivityThread.currentApplication().getFilesDir(), "firebase_storage")).child(path);
    }
}
