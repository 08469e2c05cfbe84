/*
 * Uses three dirty bits: 0x1 for the code field, 0x2 for a new model, 0x4 for the initial pass.
 * setViewModel sets 0x2, and a set() on viewModel.code, registered during each pass, sets 0x1. The
 * scheduled executeBindings copies and clears them, writes code into the input, attaches the text
 * watcher on the initial pass only and, for a new model, rebuilds the confirm listener. Typing
 * flows back through the watcher into viewModel.code, which raises 0x1 and runs another pass that
 * meets the same text.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.ExamsViewModel;

/**
 * Binds ExamsViewModel to the book-code popup: the code input two-way, so that onConfirmClick
 * reads what was typed, and onConfirmClick to the confirm button.
 */
public class BookCodePopupBindingImpl extends BookCodePopupBinding  {

    /**
     * No includes and no id-only views; all three views are found by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout mboundView0;
    private final AppCompatEditText mboundView1;
    private final AppCompatButton mboundView2;
    // listeners
    private ConfirmClickListener mViewModelOnConfirmClick;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.get()
            String code = TextViewBindingAdapter.getTextString(mboundView1);
            // Read when the text changes, so text typed while no model is set, or while code is
            // null, goes nowhere.
            ExamsViewModel viewModel = BookCodePopupBindingImpl.this.viewModel;
            // viewModel.code
            ObservableField<String> viewModelCode = null;

            if (viewModel != null) {


                viewModelCode = viewModel.code;

                if (viewModelCode != null) {




                    // This set() marks bit 0x1 and schedules a pass that writes the same string
                    // back; TextViewBindingAdapter.setText skips unchanged text, so the round trip
                    // stops there.
                    viewModelCode.set(((java.lang.String) code));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public BookCodePopupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root (0), the code input (1) and the confirm button (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BookCodePopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable local field: 0 code.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-binding bit, which every mask includes; it is also the only
                // path that attaches the text watcher.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nothing is included, so only this binding's own bits count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ExamsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 re-reads code and the confirm listener but does not reattach the text watcher.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is only ever registered with viewModel.code, which is what makes this
                // cast hold.
                return onChangeViewModelCode((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCode(ObservableField<String> ViewModelCode, int fieldId) {
        // ObservableField.set reports fieldId 0; returning true makes the base class schedule a
        // pass.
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
        ObservableField<java.lang.String> viewModelCode = null;
        java.lang.String viewModelCodeGet = null;
        app.melvalia.viewmodel.ExamsViewModel viewModel = this.viewModel;
        ConfirmClickListener viewModelOnConfirmClickAndroidViewViewOnClickListener = null;

        // 0x7 covers every bit, so any change re-reads code; the listener needs 0x6 and a non-null
        // model, so a change of code alone leaves the listener as it was.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel::onConfirmClick
                viewModelOnConfirmClickAndroidViewViewOnClickListener = (((mViewModelOnConfirmClick == null) ? (mViewModelOnConfirmClick = new ConfirmClickListener()) : mViewModelOnConfirmClick).withViewModel(viewModel));
            }

                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.code;
                }
                // Points slot 0 at the current model's code field, or at nothing for a null model,
                // so the previous model's field no longer marks this binding dirty.
                updateRegistration(0, viewModelCode);


                if (viewModelCode != null) {
                    // read viewModel.code.get()
                    viewModelCodeGet = viewModelCode.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or field passes null, which shows as empty text.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // One watcher serves every later model, because the inverse listener looks up the
            // current viewModel each time it fires.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null model the listener is null and the button stops responding.
            this.mboundView2.setOnClickListener(viewModelOnConfirmClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ConfirmClickListener implements android.view.View.OnClickListener{
        private ExamsViewModel value;
        /**
         * One instance is reused across models; a null model yields null instead of this.
         */
        public ConfirmClickListener withViewModel(ExamsViewModel value) {
            this.value = value;
            return value == null? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is set: withViewModel is only called from executeBindings with a non-null
            // model.
            this.value.onConfirmClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.code
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
