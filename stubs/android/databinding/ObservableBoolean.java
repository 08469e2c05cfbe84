// Stand-in for the data binding library's runtime, written for this project because no served jar
// holds it.
package android.databinding;

import java.io.Serializable;

/**
 * An observable boolean. set notifies only when the value changes.
 */
public class ObservableBoolean extends BaseObservable implements Serializable {
    /**
     * Unlike the library's ObservableBoolean, this stub is only Serializable, not Parcelable.
     */
    static final long serialVersionUID = 1L;
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
