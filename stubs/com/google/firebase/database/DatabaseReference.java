// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase.database):
// a path into the shared in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    /**
     * Any characters are accepted here, whereas Firebase throws a DatabaseException for a key
     * holding '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String path) {
        List<String> child = new ArrayList<>(this.path);
        child.addAll(FirebaseDatabase.split(path));
        return new DatabaseReference(child);
    }

    /** Replaces the data here; null removes it. */
    public Task<Void> setValue(Object value) {
        FirebaseDatabase.write(path, FirebaseDatabase.toNode(value));
        return Task.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<DataSnapshot> get() {
        return Task.forResult(new DataSnapshot(FirebaseDatabase.key(path), FirebaseDatabase.read(path)));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.listen(path, listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.unlisten(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.unlisten(path, listener);
    }
}
