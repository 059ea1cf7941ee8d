// Local stand-in for Firebase Firestore's FirebaseFirestoreException: the failure of a Firestore
// Task (e.g. an update of a missing document).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Holds only a message; Firestore's exception also carries a getCode() error code.
     */
    FirebaseFirestoreException(String message) {
        super(message);
    }
}
