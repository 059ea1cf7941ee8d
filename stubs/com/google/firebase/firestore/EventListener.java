// Local stand-in for Firebase Firestore's EventListener: receives snapshot listener deliveries.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
