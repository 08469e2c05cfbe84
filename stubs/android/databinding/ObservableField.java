// Stand-in for the data binding library's runtime, written for this project because no served jar
// holds it.
package android.databinding;

import java.io.Serializable;

/**
 * One observable value. set notifies only when another value (by reference) is stored.
 */
public class ObservableField<T> extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;
    private T mValue;

    public ObservableField(T value) {
        mValue = value;
    }

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
