// Local stand-in for Firebase Firestore's DocumentReference: one document path in the in-memory
// store; its writes and reads return already-complete Tasks.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    public Task<Void> set(Object data) {
        return set(data, SetOptions.OVERWRITE);
    }

    public Task<Void> set(Object data, SetOptions options) {
        return db.write(path, Values.encodeDocument(data), options.isMerge ? FirebaseFirestore.Mode.MERGE : FirebaseFirestore.Mode.SET);
    }

    public Task<Void> update(Map<String, Object> data) {
        return db.write(path, Values.encodeDocument(data), FirebaseFirestore.Mode.UPDATE);
    }

    /**
     * Takes one pair; Firebase's update(String, Object, Object...) accepts more.
     */
    public Task<Void> update(String field, Object value) {
        return update(Collections.singletonMap(field, value));
    }

    public Task<Void> delete() {
        db.delete(path);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.listen(this::snapshot, s -> Collections.singletonList(s.data), listener);
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(getId(), db.read(path));
    }
}
