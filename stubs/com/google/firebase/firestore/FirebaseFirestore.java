// Local stand-in for Firebase Firestore: an in-memory store of documents by path
// ("users/u1", "users/u1/gameAccounts/g1"). Reads and writes return already-complete Tasks;
// snapshot listeners get their deliveries posted to the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    enum Mode { SET, MERGE, UPDATE }

    private final Map<String, Map<String, Object>> docs = new HashMap<>(); // path -> fields; never mutated in place
    private final List<Registration<?>> listeners = new ArrayList<>();

    private FirebaseFirestore() {}

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** Empties the store and drops every snapshot listener. */
    public synchronized Task<Void> clearPersistence() {
        // Firebase's clearPersistence clears only the local cache and fails while the instance is
        // running; here it wipes the store at any time.
        docs.clear();
        for (Registration<?> r : listeners) r.active = false;
        listeners.clear();
        return Tasks.forResult(null);
    }

    synchronized Map<String, Object> read(String path) {
        return docs.get(path);
    }

    /** The documents directly inside a collection. */
    synchronized List<DocumentSnapshot> children(String collectionPath) {
        List<DocumentSnapshot> out = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            String path = e.getKey();
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                out.add(new DocumentSnapshot(path.substring(prefix.length()), e.getValue()));
            }
        }
        return out;
    }

    /** Applies one write without notifying; false when an update finds no document. */
    synchronized boolean apply(String path, Map<String, Object> fields, Mode mode) {
        Map<String, Object> old = docs.get(path);
        if (mode == Mode.UPDATE && old == null) return false;
        // MERGE keeps the old fields but replaces each given top-level value whole, where
        // Firebase's merge deep-merges nested maps.
        Map<String, Object> next = mode == Mode.SET || old == null ? new HashMap<>() : new HashMap<>(old);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object value = e.getValue();
            next.put(e.getKey(), value instanceof FieldValue ? ((FieldValue) value).applyTo(next.get(e.getKey())) : value);
        }
        docs.put(path, next);
        return true;
    }

    synchronized Task<Void> write(String path, Map<String, Object> fields, Mode mode) {
        if (!apply(path, fields, mode)) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
        }
        changed();
        return Tasks.forResult(null);
    }

    synchronized void delete(String path) {
        docs.remove(path);
        changed();
    }

    /** Gives every listener whose result changed a new snapshot. */
    synchronized void changed() {
        for (Registration<?> r : new ArrayList<>(listeners)) r.check();
    }

    synchronized <T> ListenerRegistration listen(Supplier<T> current, Function<T, Object> state, EventListener<T> listener) {
        Registration<T> r = new Registration<>(current, state, listener);
        listeners.add(r);
        r.check();
        return r;
    }

    private final class Registration<T> implements ListenerRegistration {
        final Supplier<T> current;
        final Function<T, Object> state;
        final EventListener<T> listener;
        Object last = this; // equals no state, so the first check always delivers
        volatile boolean active = true;

        Registration(Supplier<T> current, Function<T, Object> state, EventListener<T> listener) {
            this.current = current;
            this.state = state;
            this.listener = listener;
        }

        void check() {
            T snapshot = current.get();
            Object now = state.apply(snapshot);
            if (now.equals(last)) return;
            last = now;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active) listener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                listeners.remove(this);
            }
        }
    }
}
