/*
 * Drives the book-code screen from an ExamsViewModel. The hint and visibility fields are observed
 * at local fields 0 and 1 and raise bits 0x1 and 0x2; setViewModel raises 0x4, and the
 * constructor's invalidateAll sets 0x8 for the first pass. executeBindings takes and clears the
 * bits and re-reads only what they cover. It then sets the visibility of the code-input part, the
 * hint of its text and the three click listeners. Each listener class forwards a click to one
 * view-model method and is made once and reused.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.ExamsViewModel;

/**
 * Binds ExamsViewModel to the book-code screen: hint and visibility of the code-input part,
 * onQrClick and onPopUpClick to its two buttons, onItemClick to the stored-code item.
 * updateVisibility puts a new visibility field in place instead of setting the old one, and the
 * model tells no binding of it, so the new field is read when setViewModel is called.
 */
public class FragmentBookCodeBindingImpl extends FragmentBookCodeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view used here is tagged, so none is looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final AppCompatTextView mboundView2;
    private final AppCompatButton mboundView3;
    private final AppCompatButton mboundView4;
    private final AppCompatTextView mboundView5;
    // listeners
    private QrClickListener mViewModelOnQrClick;
    /**
     * Like mViewModelOnQrClick, this is created on the first pass that has a view model and is
     * then rebound rather than replaced.
     */
    private PopUpClickListener mViewModelOnPopUpClick;
    private ItemClickListener mViewModelOnItemClick;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBookCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root (0), the code-input part (1), its text (2), the scan and type buttons
        // (3, 4) and the stored-code item (5).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBookCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields: 0 hint, 1 visibility.
        super(bindingComponent, root, 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // The first pass runs with no view model: the code-input part becomes visible, its hint is
        // null, and all three clickable views lose their listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(ExamsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 is in every mask, so the hint, the current visibility field and the listeners
            // are all read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id, as registered in executeBindings: 0 is hint and 1 is
        // visibility. Only fieldId 0, a whole-object change, sets a bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisibility((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same shape as the hint handler; ObservableField.set raises fieldId 0, which lands here as
     * bit 0x2.
     */
    private boolean onChangeViewModelVisibility(ObservableField<Integer> ViewModelVisibility, int fieldId) {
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
        // The flags are taken and cleared under the lock, so a change arriving during the pass
        // sets a new bit for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<java.lang.String> viewModelHint = null;
        java.lang.String viewModelHintGet = null;
        ObservableField<java.lang.Integer> viewModelVisibility = null;
        java.lang.Integer viewModelVisibilityGet = null;
        int safeUnboxViewModelVisibilityGet = 0;
        app.melvalia.viewmodel.ExamsViewModel viewModel = this.viewModel;
        QrClickListener viewModelOnQrClickAndroidViewViewOnClickListener = null;
        PopUpClickListener viewModelOnPopUpClickAndroidViewViewOnClickListener = null;
        ItemClickListener viewModelOnItemClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xc is view model 0x4 plus initial 0x8: a hint or visibility change alone leaves
            // the listeners as they are.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // read viewModel::onQrClick
                viewModelOnQrClickAndroidViewViewOnClickListener = (((mViewModelOnQrClick == null) ? (mViewModelOnQrClick = new QrClickListener()) : mViewModelOnQrClick).withViewModel(viewModel));
                // read viewModel::onPopUpClick
                viewModelOnPopUpClickAndroidViewViewOnClickListener = (((mViewModelOnPopUpClick == null) ? (mViewModelOnPopUpClick = new PopUpClickListener()) : mViewModelOnPopUpClick).withViewModel(viewModel));
                // read viewModel::onItemClick
                viewModelOnItemClickAndroidViewViewOnClickListener = (((mViewModelOnItemClick == null) ? (mViewModelOnItemClick = new ItemClickListener()) : mViewModelOnItemClick).withViewModel(viewModel));
            }
            // Example: a hint change alone sets 0x1, so only this branch and setHint run, and
            // visibility and listeners are left as they are.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hint
                        viewModelHint = viewModel.hint;
                    }
                    // Registering on each pass follows a replaced hint field; with no view model,
                    // null is passed and the old registration is dropped.
                    updateRegistration(0, viewModelHint);


                    if (viewModelHint != null) {
                        // read viewModel.hint.get()
                        viewModelHintGet = viewModelHint.get();
                    }
            }
            // Example: setting the visibility field to View.GONE, which is 8, raises 0x2, so only
            // the part's visibility is rewritten.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visibility
                        viewModelVisibility = viewModel.visibility;
                    }
                    // Registering the field read now drops the one replaced by updateVisibility.
                    updateRegistration(1, viewModelVisibility);


                    if (viewModelVisibility != null) {
                        // read viewModel.visibility.get()
                        viewModelVisibilityGet = viewModelVisibility.get();
                    }
                    // safe unbox: a null Integer gives 0, View.VISIBLE
                    safeUnboxViewModelVisibilityGet = (viewModelVisibilityGet != null) ? viewModelVisibilityGet : 0;
            }
        }
        // Runs whenever visibility was read, so the view matches the field's current value, or
        // VISIBLE when the field or its value is null.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setVisibility(safeUnboxViewModelVisibilityGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Sets the hint, not the text, of the code-input text view.
            this.mboundView2.setHint(viewModelHintGet);
        }
        // When the view model is null, the three listener variables stay null, so all three click
        // listeners are cleared here.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView3.setOnClickListener(viewModelOnQrClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelOnPopUpClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(viewModelOnItemClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class QrClickListener implements android.view.View.OnClickListener{
        private ExamsViewModel value;
        /**
         * Returns null for a null model, so the view's click is cleared; otherwise it returns this
         * reused instance, now forwarding to the new model.
         */
        public QrClickListener withViewModel(ExamsViewModel value) {
            this.value = value;
            return value == null? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onQrClick(arg0);
        }
    }
    public static class PopUpClickListener implements android.view.View.OnClickListener{
        private ExamsViewModel value;
        /**
         * Follows the same rule as QrClickListener.withViewModel; a click goes to onPopUpClick.
         */
        public PopUpClickListener withViewModel(ExamsViewModel value) {
            this.value = value;
            return value == null? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPopUpClick(arg0);
        }
    }
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private ExamsViewModel value;
        /**
         * Follows the same rule as QrClickListener.withViewModel; a click goes to onItemClick.
         */
        public ItemClickListener withViewModel(ExamsViewModel value) {
            this.value = value;
            return value == null? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.hint
        flag 1 (0x2L): viewModel.visibility
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
