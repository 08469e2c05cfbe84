/*
 * Gives view models java.util.Observable change notification; the constructor ignores its context.
 */
package app.melvalia.base;

import android.content.Context;

import java.util.Observable;

public class BaseViewModel extends Observable {

    public BaseViewModel(Context context) {
    }
}
