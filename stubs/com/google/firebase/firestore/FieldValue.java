// Local stand-in for Firebase Firestore's FieldValue: a server timestamp (the write time) or an
// increment of the stored number.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

/**
 * Firebase's FieldValue also offers delete, arrayUnion and arrayRemove; this stub has only these
 * two kinds.
 */
public final class FieldValue {
    private final Number increment; // null: server timestamp

    private FieldValue(Number increment) {
        this.increment = increment;
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(null);
    }

    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }

    public static FieldValue increment(double d) {
        return new FieldValue(d);
    }

    /** The value to store in place of the old one (a missing or non-numeric old value counts as 0). */
    Object applyTo(Object old) {
        if (increment == null) return Timestamp.now();
        Number base = old instanceof Number ? (Number) old : 0L;
        if (base instanceof Long && increment instanceof Long) return base.longValue() + increment.longValue();
        return base.doubleValue() + increment.doubleValue();
    }
}
