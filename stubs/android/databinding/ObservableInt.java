// Stand-in for the data binding library's runtime, written for this project because no served jar
// holds it.
package android.databinding;

import java.io.Serializable;

/**
 * An observable int. set notifies only when the value changes.
 */
public class ObservableInt extends BaseObservable implements Serializable {
    /**
     * Unlike the library's ObservableInt, this stub is only Serializable, not Parcelable.
     */
    static final long serialVersionUID = 1L;
    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public ObservableInt() {
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
