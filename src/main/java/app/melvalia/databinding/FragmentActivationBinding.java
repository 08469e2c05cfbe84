/*
 * Keeps the activation form and ActivationViewModel in step in both directions. From model to
 * view: changes to the code and hint fields, or a new view model, set bits in mDirtyFlags, and
 * executeBindings reads only the parts those bits cover. From view to model: codeTextListener,
 * attached through the text watcher on the first full pass, copies the typed text into Model.code,
 * which comes back as bit 0x1. The submit button forwards clicks through one reused ClickListener
 * to onSubmitClick.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.ActivationViewModel;

/**
 * Binds ActivationViewModel to the form: the hint one-way, the code two-way and onSubmitClick to
 * the submit button. Each observed field owns one dirty bit, as listed in the flag mapping at the
 * end.
 */
public class FragmentActivationBinding extends ActivityActivationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final AppCompatTextView hintText;
    private final AppCompatEditText codeInput;
    private final AppCompatButton submitButton;

    /**
     * All ones at first; the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentActivationBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root (0), the hint (1), the code input (2) and the submit button (3).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentActivationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: code at 0 and hint at 1, as dispatched in onFieldChange.
        super(bindingComponent, root, 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hintText = (AppCompatTextView) bindings[1];
        this.hintText.setTag(null);
        this.codeInput = (AppCompatEditText) bindings[2];
        this.codeInput.setTag(null);
        this.submitButton = (AppCompatButton) bindings[3];
        this.submitButton.setTag(null);
        setRootTag(root);
        // The first pass attaches the watcher; before a model is set, it shows a null hint and
        // code and clears the button's listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x8, so a full pass runs each branch and
                // attaches the text watcher.
                mDirtyFlags = 0x8L;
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
    public void setViewModel(ActivationViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            // 0x4 re-reads both fields and rebinds the button listener. The watcher reads
            // this.viewModel on each change, so it is not reattached.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id, matching the updateRegistration calls in executeBindings:
        // 0 is code and 1 is hint.
        switch (localFieldId) {
            case 0 :
                return onChangeCode((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeHint((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCode(ObservableField<String> OCode, int fieldId) {
        // Only fieldId 0, the whole-object change that ObservableField.set sends, sets the bit;
        // other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHint(ObservableField<String> OHint, int fieldId) {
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
        // The flags are taken and cleared under the lock, so a change that lands during the pass
        // sets a new bit and is applied on a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.melvalia.viewmodel.ActivationViewModel Model = viewModel;
        java.lang.String codeValue = null;
        java.lang.String hintValue = null;
        ClickListener Model_onSubmitClickAndroidViewViewOnClickListener = null;
        ObservableField<java.lang.String> OCode = null;
        ObservableField<java.lang.String> OHint = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is code 0x1, view model 0x4 and initial binding 0x8.
            if ((dirtyFlags & 0xdL) != 0) {

                if (Model != null) {
                    // read Model.code
                    OCode = Model.code;
                }
                // Re-registers on each pass so that a replaced code field is observed; null drops
                // the old registration.
                updateRegistration(0, OCode);

                if (OCode != null) {
                    // read Model.code.get()
                    codeValue = OCode.get();
                }
            }
            // Example: when only the hint changed, 0x2, the code stays as typed and only hintText
            // is set.
            if ((dirtyFlags & 0xeL) != 0) {

                if (Model != null) {
                    // read Model.hint
                    OHint = Model.hint;
                }
                updateRegistration(1, OHint);

                if (OHint != null) {
                    // read Model.hint.get()
                    hintValue = OHint.get();
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                // With no model the listener stays null, and the button's click is cleared below.
                if (Model != null) {
                    // read Model::onSubmitClick
                    Model_onSubmitClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).bindModel(Model));
                }
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.hintText, hintValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // writing back the value just typed does not reset the field or fire the watcher
            // again.
            TextViewBindingAdapter.setText(this.codeInput, codeValue);
        }
        // The text watcher is attached only on a pass carrying the initial-binding bit.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(codeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, codeTextListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.submitButton.setOnClickListener(Model_onSubmitClickAndroidViewViewOnClickListener);
        }
    }
    // writes the text of codeInput back to Model.code
    private InverseBindingListener codeTextListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Runs after each edit. With no model or no code field, the text is dropped; otherwise
            // set raises bit 0x1 through onChangeCode.
            String codeValue = TextViewBindingAdapter.getTextString(FragmentActivationBinding.this.codeInput);
            app.melvalia.viewmodel.ActivationViewModel Model = FragmentActivationBinding.this.viewModel;

            if (Model != null) {
                ObservableField<java.lang.String> OCode = Model.code;
                if (OCode != null) {
                    OCode.set(codeValue);
                }
            }
        }
    };
    // Listener Stub Implementations

    public static class ClickListener implements View.OnClickListener {
        private ActivationViewModel value;
        /**
         * Returns null for a null model, which clears the click; otherwise it returns this same
         * instance, now pointing at the new model.
         */
        public ClickListener bindModel(ActivationViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onSubmitClick(view);
        }
    }
    /**
     * Made on the first pass that has a model and then reused, so later passes only change its
     * target.
     */
    private ClickListener mClickListener;
    /* flag mapping
        flag 0 (0x1L): code
        flag 1 (0x2L): hint
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
