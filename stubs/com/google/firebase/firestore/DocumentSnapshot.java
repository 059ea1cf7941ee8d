// Local stand-in for Firebase Firestore's DocumentSnapshot: a document's id and fields at one
// moment (no fields when the document is missing); accessors hand out copies.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    final Map<String, Object> data; // null when the document does not exist

    DocumentSnapshot(String id, @Nullable Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) Values.copy(data);
    }

    @Nullable
    public Object get(String field) {
        // Reads a top-level key only; Firebase's get follows dotted paths into nested maps.
        return data == null ? null : Values.copy(data.get(field));
    }

    @Nullable
    public String getString(String field) {
        return (String) get(field);
    }

    @Nullable
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Values.toObject(getData(), id, valueType);
    }
}
