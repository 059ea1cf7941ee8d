// Local stand-in for Firebase Firestore's WriteBatch: collects sets and applies them together on
// commit, then notifies the listeners once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore db;
    private final List<Runnable> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        return set(ref, data, SetOptions.OVERWRITE);
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        Map<String, Object> fields = Values.encodeDocument(data);
        FirebaseFirestore.Mode mode = options.isMerge ? FirebaseFirestore.Mode.MERGE : FirebaseFirestore.Mode.SET;
        writes.add(() -> db.apply(ref.path, fields, mode));
        return this;
    }

    public Task<Void> commit() {
        synchronized (db) {
            for (Runnable w : writes) w.run();
            db.changed();
        }
        // Returns an already completed Task once the writes are applied, whereas Firestore's
        // commit() completes later, after the server accepts the batch.
        return Tasks.forResult(null);
    }
}
