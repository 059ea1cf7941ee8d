// Local stand-in for Firebase Firestore's Query: filters, orders and pages the direct documents of
// one collection of the in-memory store, the way Firestore does for these calls.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private record Filter(String field, String op, Object value) {
        boolean matches(Map<String, Object> data) {
            if (!data.containsKey(field)) return false;
            Object v = data.get(field);
            switch (op) {
                case "==":
                    return Values.same(v, value);
                case "in":
                    for (Object o : (List<?>) value) if (Values.same(v, o)) return true;
                    return false;
                default: // a range only matches values of the operand's type
                    if (Values.rank(v) != Values.rank(value)) return false;
                    int c = Values.compare(v, value);
                    return op.equals(">") ? c > 0 : op.equals(">=") ? c >= 0 : c <= 0;
            }
        }
    }

    private record Order(String field, Direction direction) {}

    final FirebaseFirestore db;
    final String path;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit; // -1: none
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore db, String path) {
        this(db, path, List.of(), List.of(), -1, null);
    }

    private Query(FirebaseFirestore db, String path, List<Filter> filters, List<Order> orders, long limit, DocumentSnapshot startAfter) {
        this.db = db;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public Query whereEqualTo(String field, @Nullable Object value) {
        return where(field, "==", value);
    }

    public Query whereIn(String field, List<? extends Object> values) {
        // An empty list here simply matches nothing, whereas Firestore rejects an empty 'in' list,
        // and one that is too long, with IllegalArgumentException.
        return where(field, "in", values);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, ">", value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, ">=", value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, "<=", value);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(field, direction));
        return new Query(db, path, filters, o, limit, startAfter);
    }

    public Query limit(long limit) {
        // Any limit is taken: 0 gives no documents and a negative value means no limit, whereas
        // Firestore throws IllegalArgumentException for a limit that is not positive.
        return new Query(db, path, filters, orders, limit, startAfter);
    }

    /** Starts after that document's position in this query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        if (!snapshot.exists()) throw new IllegalArgumentException("startAfter needs an existing document");
        return new Query(db, path, filters, orders, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        // The Task is already complete when returned, unlike Firestore, whose get() reads from the
        // server or cache and finishes later.
        return Tasks.forResult(run());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.listen(this::run, s -> {
            List<Object> state = new ArrayList<>();
            for (DocumentSnapshot d : s.getDocuments()) {
                state.add(d.getId());
                state.add(d.data);
            }
            return state;
        }, listener);
    }

    private Query where(String field, String op, Object value) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(new Filter(field, op, Values.encode(value)));
        return new Query(db, path, f, orders, limit, startAfter);
    }

    private QuerySnapshot run() {
        // Without orderBy, Firestore orders by the range-filtered fields first; ties (and a query
        // with no order at all) go by document id, in the direction of the last order.
        List<Order> order = new ArrayList<>(orders);
        if (order.isEmpty()) {
            for (Filter f : filters) {
                if (!f.op.equals("==") && !f.op.equals("in") && order.stream().noneMatch(o -> o.field.equals(f.field))) {
                    order.add(new Order(f.field, Direction.ASCENDING));
                }
            }
        }
        Direction idDirection = order.isEmpty() ? Direction.ASCENDING : order.get(order.size() - 1).direction;
        Comparator<DocumentSnapshot> comparator = (a, b) -> {
            for (Order o : order) {
                int c = Values.compare(a.data.get(o.field), b.data.get(o.field));
                if (c != 0) return o.direction == Direction.ASCENDING ? c : -c;
            }
            int c = a.getId().compareTo(b.getId());
            return idDirection == Direction.ASCENDING ? c : -c;
        };

        List<DocumentSnapshot> out = new ArrayList<>();
        for (DocumentSnapshot d : db.children(path)) {
            boolean keep = order.stream().allMatch(o -> d.data.containsKey(o.field)); // orderBy leaves out documents without the field
            for (Filter f : filters) keep &= f.matches(d.data);
            if (keep) out.add(d);
        }
        out.sort(comparator);
        if (startAfter != null) out.removeIf(d -> comparator.compare(d, startAfter) <= 0);
        if (limit >= 0 && out.size() > limit) out = out.subList(0, (int) limit);
        return new QuerySnapshot(out);
    }
}
