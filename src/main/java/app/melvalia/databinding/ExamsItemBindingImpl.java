/*
 * Keeps an exam row in step with its ExamItemViewModel. setViewModel and changes to the observed
 * title field set bits in mDirtyFlags, requestRebind schedules a pass, and executeBindings takes
 * and clears the bits under the lock before it touches any view. The model is observed at local
 * field 0 and its title at 1, each with its own bit, and 0x4 marks the first full pass started by
 * the constructor. A click on the row goes through one reused ClickListener to the model's
 * onClick.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.ExamItemViewModel;

/**
 * Binds an exam row: the title and the click on the whole row come from one
 * ExamItemViewModel.
 */
public class ExamsItemBindingImpl extends ExamsItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout mboundView0;
    private final AppCompatTextView mboundView1;

    /**
     * All bits start set, but the constructor's invalidateAll replaces them with 0x4 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public ExamsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the row at the root (0) and its title (1).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ExamsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two observed local fields are the model itself at 0 and its title at 1.
        super(bindingComponent, root, 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues the first pass; with no model set yet, it sets a null text and a null click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(ExamItemViewModel Model) {
        // Registering the model at id 0 makes its whole-object change set bit 0x1, which is in
        // every mask.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by local field id: 0 is the model and 1 is its title field. Only fieldId
        // 0, a whole-object change, sets a bit and returns true; any other property id returns
        // false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ExamItemViewModel) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(ExamItemViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> OTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.melvalia.viewmodel.ExamItemViewModel Model = model;
        java.lang.String androidDatabindingObservableFieldFieldGet = null;
        ClickListener Model_onClickAndroidViewViewOnClickListener = null;
        ObservableField<java.lang.String> OTitle = null;

        // Example: a title change sets only 0x2, so this branch re-reads Model.title and its text,
        // while the 0x5 branch below is skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 is model 0x1 plus initial 0x4, so a title change alone leaves the click
            // listener as it is.
            if ((dirtyFlags & 0x5L) != 0) {

                    // With no model the listener stays null, so the row's click listener is
                    // cleared below.
                    if (Model != null) {
                        // read Model::onClick
                        Model_onClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).bindModel(Model));
                    }
            }

                if (Model != null) {
                    // read Model.title
                    OTitle = Model.title;
                }
            // Registering on every pass follows a replaced title field; passing null when there is
            // no model drops the old registration.
            updateRegistration(1, OTitle);

            if (OTitle != null) {
                // read Model.title.get()
                androidDatabindingObservableFieldFieldGet = OTitle.get();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setOnClickListener(Model_onClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, androidDatabindingObservableFieldFieldGet);
        }
    }
    // Listener Stub Implementations

    public static class ClickListener implements View.OnClickListener {
        private ExamItemViewModel value;
        /**
         * Returns null for a null model, so setOnClickListener clears the click; otherwise it
         * returns this reused instance, now pointing at the new model.
         */
        public ClickListener bindModel(ExamItemViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
    /**
     * Created on the first pass that has a model and reused after that, so a rebind only swaps the
     * model it forwards to.
     */
    private ClickListener mClickListener;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): title
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
