// Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase.database). The
// in-memory server refuses nothing, so onCancelled never gets one; the app only names the type.
package com.google.firebase.database;

public class DatabaseError {
}
