// Stand-in for the Google Play services tasks API, written for this project because no served jar
// holds it.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * A finished task holding its result. Listeners are called on the main thread, after the caller's
 * current work, as with a real task.
 */
public class Task<TResult> {
    private final TResult mResult;

    Task(TResult result) {
        mResult = result;
    }

    /**
     * Play services' Task can fail and has getResult; this stub only succeeds.
     */
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(mResult);
            }
        });
        return this;
    }
}
