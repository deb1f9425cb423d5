// Replacement for the Firebase Realtime Database client (not served here; see FirebaseDatabase).
// The in-process tree never fails a read, so no error is made; the type is what listeners name.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
