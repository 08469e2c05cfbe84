// Stand-in for the Google Play services tasks API, written for this project because no served jar
// holds it.
package com.google.android.gms.tasks;

/**
 * Called with the result of a task that succeeded.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
