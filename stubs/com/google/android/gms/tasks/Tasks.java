// Stand-in for the Google Play services tasks API, written for this project because no served jar
// holds it.
package com.google.android.gms.tasks;

/**
 * Makes tasks.
 */
public final class Tasks {
    private Tasks() {
    }

    /**
     * A task that has already succeeded with this result.
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
