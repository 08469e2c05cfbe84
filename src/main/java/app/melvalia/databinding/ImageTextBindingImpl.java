/*
 * Shows an InfoViewModel's content field in a text view and keeps it current by observing that
 * field. setViewModel and the field's change callback each set a bit in mDirtyFlags.
 * executeBindings takes the bits under the lock, re-registers the field and writes its value. The
 * image view is only found by id and handed to the superclass.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import app.melvalia.R;
import app.melvalia.viewmodel.InfoViewModel;

public class ImageTextBindingImpl extends ImageTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Image found by id into slot 2; the root sits in slot 0 and the text in slot 1 by binding
        // tag.
        sViewsWithIds.put(R.id.image, 2);
    }

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ImageTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, Model.content at id 0.
        super(bindingComponent, root, 1, (ImageView) bindings[2]
            , (AppCompatTextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within mask 0x7, so the first pass writes the content.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(InfoViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            // Bit 0x2 makes executeBindings fetch the new model's content field and move the
            // registration under id 0 to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeText(ObservableField<String> OText, int fieldId) {
        // ObservableField.set reports with fieldId 0; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidDatabindingObservableFieldFieldGet = null;
        ObservableField<java.lang.String> OText = null;
        app.melvalia.viewmodel.InfoViewModel Model = viewModel;

        // Every bit leads to the same single read, so one mask covers all cases.
        if ((dirtyFlags & 0x7L) != 0) {

                if (Model != null) {
                    // read Model.content
                    OText = Model.content;
                }
            // Null, when there is no model, drops the watch on the previous model's field.
            updateRegistration(0, OText);


            if (OText != null) {
                // read Model.content.get()
                androidDatabindingObservableFieldFieldGet = OText.get();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // Gets null when the model or its content field is missing.
            TextViewBindingAdapter.setText(this.text, androidDatabindingObservableFieldFieldGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
