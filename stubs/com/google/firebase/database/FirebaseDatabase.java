// Replacement for the Firebase Realtime Database client (firebase-database is not served here and
// its server can't be had): one tree of values kept for the life of the process, the same tree
// for every caller, as the one database of the app would be.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    final JsonObject root = new JsonObject();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
