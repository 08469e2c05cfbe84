/*
 * Two-way binds a change-password form: the old- and new-password edit texts show the model's
 * ObservableField values and write edits back to them, their error text comes from the matching
 * error fields, and the submit button forwards clicks to the model. setViewModel, invalidateAll
 * and changes in any of the four observed fields each set a bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock and updates only the
 * views whose inputs changed, while text the user types flows back into the model through the two
 * InverseBindingListener instances.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.melvalia.R;
import app.melvalia.viewmodel.ChangePasswordViewModel;

public class FormBindingImpl extends FormBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Views reached by id land at indexes 4 and 5. Indexes 1 to 3 (the two edit texts and the
        // button) and index 0 (the root) are filled by mapBindings without an entry here.
        viewIds.put(R.id.image, 4);
        viewIds.put(R.id.ll, 5);
    }
    // views
    private final ScrollView mboundView0;
    /**
     * Old-password field at index 1; the new-password field below comes from index 2.
     */
    private final AppCompatEditText mboundView1;
    private final AppCompatEditText mboundView2;
    // listeners
    private FormClickListener mButtonClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the old-password text changes and copies that text into viewModel.oldPassword.
        // It does nothing if the model or that field is null, so text typed before setViewModel
        // stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.oldPassword.get()
            String oldPassword = TextViewBindingAdapter.getTextString(mboundView1);
            ChangePasswordViewModel viewModel = FormBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.oldPassword != null
            boolean viewModelOldPasswordJavaLangObjectNull = false;
            // viewModel.oldPassword
            ObservableField<String> viewModelOldPassword = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.oldPassword
                viewModelOldPassword = viewModel.oldPassword;

                viewModelOldPasswordJavaLangObjectNull = (viewModelOldPassword) != (null);
                if (viewModelOldPasswordJavaLangObjectNull) {




                    // Setting the field notifies this binding through registration id 2, which
                    // marks 0x4, so executeBindings later writes the text back to mboundView1.
                    viewModelOldPassword.set(((java.lang.String) oldPassword));
                }
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for the new-password field: the text goes into viewModel.newPassword, and
        // the resulting change arrives through id 3 as flag 0x8.
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword.get()
            String newPassword = TextViewBindingAdapter.getTextString(mboundView2);
            ChangePasswordViewModel viewModel = FormBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.newPassword != null
            boolean viewModelNewPasswordJavaLangObjectNull = false;
            // viewModel.newPassword
            ObservableField<String> viewModelNewPassword = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.newPassword
                viewModelNewPassword = viewModel.newPassword;

                viewModelNewPasswordJavaLangObjectNull = (viewModelNewPassword) != (null);
                if (viewModelNewPasswordJavaLangObjectNull) {




                    viewModelNewPassword.set(((java.lang.String) newPassword));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six entries: the root, two edit texts, the button, the image and the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }
    private FormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable fields watched through updateRegistration ids 0 to 3.
        super(bindingComponent, root, 4
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , (AppCompatButton) bindings[3]
            );
        this.mboundView1 = (AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatEditText) bindings[2];
        this.mboundView2.setTag(null);
        // submitButton was already assigned by the superclass constructor, so only its tag is
        // cleared here.
        this.submitButton.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Calling invalidateAll as the last step schedules the first full bind after every view
        // field has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag layout: 0x1 newPasswordError, 0x2 oldPasswordError, 0x4 oldPassword, 0x8
                // newPassword, 0x10 view model, 0x20 full refresh. Assigning instead of OR-ing
                // drops the other bits, which loses nothing because 0x20 is part of every mask
                // executeBindings tests.
                mDirtyFlags = 0x20L;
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
    public void setViewModel(ChangePasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Every mask from 0x30 to 0x38 contains 0x10, so each branch that reads the model runs
            // again.
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners on this binding that its view-model property changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration: 0
        // newPasswordError, 1 oldPasswordError, 2 oldPassword, 3 newPassword. Returning true
        // reports that a dirty bit was set and a rebind is wanted; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewPasswordError((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelOldPasswordError((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelOldPassword((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelNewPassword((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id an ObservableField reports when its value is set, marks 0x4; other
     * property ids are ignored.
     */
    private boolean onChangeViewModelOldPassword(ObservableField<String> ViewModelOldPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Old-password error changes map to 0x2, which drives setError on mboundView1.
     */
    private boolean onChangeViewModelOldPasswordError(ObservableField<String> ViewModelOldPasswordError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * New-password text changes map to 0x8, which drives setText on mboundView2.
     */
    private boolean onChangeViewModelNewPassword(ObservableField<String> ViewModelNewPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * New-password error changes map to 0x1, which drives setError on mboundView2.
     */
    private boolean onChangeViewModelNewPasswordError(ObservableField<String> ViewModelNewPasswordError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so any change that arrives while the
        // views update sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNewPasswordErrorGet = null;
        java.lang.String viewModelOldPasswordErrorGet = null;
        ObservableField<java.lang.String> viewModelOldPassword = null;
        app.melvalia.viewmodel.ChangePasswordViewModel viewModel = this.viewModel;
        FormClickListener viewModelAndroidDatabindingViewDataBindingSafeUnboxViewModelonSubmitClickAndroidViewViewAndroidDatabindingViewDataBindingDefaultClassImplementation = null;
        java.lang.String viewModelNewPasswordGet = null;
        java.lang.String viewModelOldPasswordGet = null;
        ObservableField<java.lang.String> viewModelNewPasswordError = null;
        ObservableField<java.lang.String> viewModelOldPasswordError = null;
        ObservableField<java.lang.String> viewModelNewPassword = null;

        // 0x3f covers every bit, so model values are read unless nothing at all is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
                // Click wiring depends only on the model itself (0x10) or a full refresh (0x20).
                // The stub is created once and reused. A null model skips this branch, so the
                // local stays null and the button later gets no listener.
                if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                    // read viewModel::onSubmitClick
                    viewModelAndroidDatabindingViewDataBindingSafeUnboxViewModelonSubmitClickAndroidViewViewAndroidDatabindingViewDataBindingDefaultClassImplementation = (((mButtonClickListener == null) ? (mButtonClickListener = new FormClickListener()) : mButtonClickListener).withViewModel(viewModel));
                }
            // Example: a newPasswordError change sets only 0x1. Because 0x1 & 0x31 is non-zero
            // while 0x1 masked with 0x32, 0x34 and 0x38 is zero, only this read block and the
            // final setError run.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPasswordError
                        viewModelNewPasswordError = viewModel.newPasswordError;
                    }
                    // Called even when the field is null, so id 0 always follows whatever the
                    // current model holds, including no field at all.
                    updateRegistration(0, viewModelNewPasswordError);


                    if (viewModelNewPasswordError != null) {
                        // read viewModel.newPasswordError.get()
                        viewModelNewPasswordErrorGet = viewModelNewPasswordError.get();
                    }
            }
            // Reruns for an old-password error change, a new model or a full refresh.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.oldPasswordError
                        viewModelOldPasswordError = viewModel.oldPasswordError;
                    }
                    updateRegistration(1, viewModelOldPasswordError);


                    if (viewModelOldPasswordError != null) {
                        // read viewModel.oldPasswordError.get()
                        viewModelOldPasswordErrorGet = viewModelOldPasswordError.get();
                    }
            }
            // Reruns for an old-password text change, a new model or a full refresh.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.oldPassword
                        viewModelOldPassword = viewModel.oldPassword;
                    }
                    updateRegistration(2, viewModelOldPassword);


                    if (viewModelOldPassword != null) {
                        // read viewModel.oldPassword.get()
                        viewModelOldPasswordGet = viewModelOldPassword.get();
                    }
            }
            // Reruns for a new-password text change, a new model or a full refresh.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPassword
                        viewModelNewPassword = viewModel.newPassword;
                    }
                    updateRegistration(3, viewModelNewPassword);


                    if (viewModelNewPassword != null) {
                        // read viewModel.newPassword.get()
                        viewModelNewPasswordGet = viewModelNewPassword.get();
                    }
            }
        }
        // Runs after all reads, so a null local from a null model clears any earlier click
        // handler.
        if ((dirtyFlags & 0x30L) != 0) {

            this.submitButton.setOnClickListener(viewModelAndroidDatabindingViewDataBindingSafeUnboxViewModelonSubmitClickAndroidViewViewAndroidDatabindingViewDataBindingDefaultClassImplementation);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Null text from a missing model or field is passed straight to the adapter.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelOldPasswordGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView1.setError(viewModelOldPasswordErrorGet);
        }
        // Text watchers are installed only on a full refresh (0x20), so they are attached once per
        // invalidateAll instead of on every change.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelNewPasswordGet);
        }
        // A null error string clears any error shown on the field.
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView2.setError(viewModelNewPasswordErrorGet);
        }
    }
    // Listener Stub Implementations
    public static class FormClickListener implements android.view.View.OnClickListener{
        /**
         * The model that a button click is forwarded to; it is replaced whenever a rebind matches
         * 0x30.
         */
        private ChangePasswordViewModel value;

        public FormClickListener withViewModel(ChangePasswordViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the button's listener instead
            // of installing one with nothing to call.
            return value == null? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls whatever model withViewModel last stored, passing along the clicked view.
            this.value.onSubmitClick(arg0); 
        }
    }
}
