/*
 * Two-way binds one edit text to the model's phone field and forwards the button's clicks to the
 * model's onSubmitClick. Three dirty bits track work: 0x1 for a change in phone, 0x2 for a new
 * model and 0x4 for a full refresh. Text the user types goes back into phone through the inverse
 * listener. Model changes mark bits and request a rebind, and executeBindings takes and clears the
 * bits under the lock before updating the input, its watcher and the click listener.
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
import android.widget.ScrollView;

import app.melvalia.R;
import app.melvalia.viewmodel.ForgetPasswordViewModel;

public class SearchBindingImpl extends SearchBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only the image is looked up by id, at index 3. Indexes 1 and 2 (input and button) and
        // index 0 (the root) are filled by mapBindings without an entry here.
        viewIds.put(R.id.image, 3);
    }
    // views
    private final ScrollView mboundView0;
    // listeners
    private SearchClickListener mboundView2AndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchInputandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the typed text into viewModel.phone when both the model and the field exist;
        // otherwise the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            String phone = TextViewBindingAdapter.getTextString(searchInput);
            ForgetPasswordViewModel viewModel = SearchBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel.phone
            ObservableField<String> viewModelPhone = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.phone
                viewModelPhone = viewModel.phone;

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    // The set notifies registration id 0, marking 0x1, so the text is written back
                    // on the next rebind.
                    viewModelPhone.set(((java.lang.String) phone));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public SearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is watched: phone, registered under id 0.
        super(bindingComponent, root, 1
            , (AppCompatEditText) bindings[1]
            , (ImageView) bindings[3]
            , (AppCompatButton) bindings[2]
            );
        // The base constructor already stored these two views, so only their tags are cleared
        // here.
        this.searchInput.setTag(null);
        this.searchButton.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask executeBindings tests contains 0x4 (0x7, 0x6 and 0x4), so this single
                // bit reruns all updates, including the text watcher.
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
    public void setViewModel(ForgetPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is part of 0x7 and 0x6, so a new model rereads phone and rebuilds the click
            // listener but does not reinstall the watcher.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is ever registered, so any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        // fieldId 0 is what an ObservableField reports when it is set; other ids leave the flags
        // alone.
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
        // Swapping the flags out under the lock lets changes made during the update set new bits
        // for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneGet = null;
        ForgetPasswordViewModel viewModel = this.viewModel;
        SearchClickListener viewModelAndroidDatabindingViewDataBindingSafeUnboxViewModelonSubmitClickAndroidViewViewAndroidDatabindingViewDataBindingDefaultClassImplementation1 = null;
        ObservableField<java.lang.String> viewModelPhone = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // Example: when only 0x2 is set, 0x2 & 0x6 is non-zero, so with a non-null model
                // the reused stub is pointed at that model. A lone 0x1 gives zero here and leaves
                // the listener as it is.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel::onSubmitClick
                    viewModelAndroidDatabindingViewDataBindingSafeUnboxViewModelonSubmitClickAndroidViewViewAndroidDatabindingViewDataBindingDefaultClassImplementation1 = (((mboundView2AndroidViewViewOnClickListener == null) ? (mboundView2AndroidViewViewOnClickListener = new SearchClickListener()) : mboundView2AndroidViewViewOnClickListener).withViewModel(viewModel));
                }

                    // Unlike the click block, reading phone also runs for 0x1 alone, because the
                    // outer 0x7 test already covers that bit.
                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    // Passing null when there is no model keeps id 0 tied to the current field, or
                    // to no field at all.
                    updateRegistration(0, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, so a phone change, a new model or a full refresh each push
            // the value, which may be null, into the input.
            TextViewBindingAdapter.setText(this.searchInput, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is attached only on a full refresh, not on every phone change.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, searchInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // If the model is null the local stays null, and the button's click listener is
            // cleared.
            this.searchButton.setOnClickListener(viewModelAndroidDatabindingViewDataBindingSafeUnboxViewModelonSubmitClickAndroidViewViewAndroidDatabindingViewDataBindingDefaultClassImplementation1);
        }
    }
    // Listener Stub Implementations
    public static class SearchClickListener implements android.view.View.OnClickListener{
        /**
         * The model a click is forwarded to; withViewModel replaces it on each rebind that matches
         * 0x6.
         */
        private ForgetPasswordViewModel value;

        public SearchClickListener withViewModel(ForgetPasswordViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller can clear the button's listener.
            return value == null? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the last stored model.
            this.value.onSubmitClick(arg0); 
        }
    }
}
