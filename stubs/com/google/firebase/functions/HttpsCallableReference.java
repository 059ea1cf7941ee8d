// Local stand-in for Firebase Functions' HttpsCallableReference: a callable by name, answered by
// LocalServer.
package com.google.firebase.functions;

import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.TimeUnit;

public class HttpsCallableReference {
    private final String name;
    private final long timeoutMillis; // kept, not enforced

    HttpsCallableReference(String name, long timeoutMillis) {
        this.name = name;
        this.timeoutMillis = timeoutMillis;
    }

    public HttpsCallableReference withTimeout(long timeout, TimeUnit units) {
        return new HttpsCallableReference(name, units.toMillis(timeout));
    }

    public Task<HttpsCallableResult> call(@Nullable Object data) {
        // The data object is handed over as is, not serialized to JSON as Firebase Functions does.
        return LocalServer.call(name, data);
    }
}
