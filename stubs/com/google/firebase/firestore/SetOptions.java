// Local stand-in for Firebase Firestore's SetOptions: merge() makes a set keep the document's
// other top-level fields.
package com.google.firebase.firestore;

public final class SetOptions {
    static final SetOptions OVERWRITE = new SetOptions(false);

    final boolean isMerge;

    private SetOptions(boolean isMerge) {
        this.isMerge = isMerge;
    }

    public static SetOptions merge() {
        return new SetOptions(true);
    }
}
