/*
 * Keeps the tips popup in step with a QuizViewModel: one text view shows all four answers with
 * their hints, built from eight observed string fields, and a button is wired to the model's
 * onCancelClick. A change in any of those fields sets its own bit in mDirtyFlags and asks for a
 * rebind, and so do a new view model and a full invalidation. executeBindings takes and clears the
 * bits under the lock on this binding and rebuilds the whole text whenever any bit is set. It
 * rewires the button only for a new model or a full pass.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.QuizViewModel;

/**
 * Binds QuizViewModel to the tips popup: tipsText lists each answer's text with its hint, and the
 * close button calls onCancelClick. A null text or hint shows as an empty one.
 */
public class TipsPopupBindingImpl extends TipsPopupBinding  {

    /**
     * No included layouts and no id-only views, so mapBindings finds all three views by their
     * tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout mboundView0;
    /**
     * The close button; its listener is set in executeBindings.
     */
    private final AppCompatButton mboundView2;
    // listeners
    private CancelClickListener mViewModelOnCancelClick;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public TipsPopupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root (0), tipsText (1) and the close button (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TipsPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 observable local fields, 0 to 7: option1Text, option1Hint, option2Text, option2Hint,
        // option3Text, option3Hint, option4Text, option4Hint.
        super(bindingComponent, root, 8
            , (AppCompatTextView) bindings[1]
            );
        // Tags let mapBindings find each view and are cleared once the views are held in fields;
        // setRootTag then links the root view to this binding.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        this.tipsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x200 alone; it matches both the text mask 0x3ff and the listener
     * mask 0x300, so the next pass rewrites both and registers all eight fields.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any of the ten bits is set; executeBindings clears them all at its start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100 is in both masks, so a new model rebuilds the text, rewires the button and
     * re-registers all eight fields; notifyPropertyChanged informs observers of this binding and
     * requestRebind schedules the pass.
     */
    @Override
    public void setViewModel(QuizViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id n marks bit 1 << n; all eight feed the one tipsText expression.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOption1Text((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelOption1Hint((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelOption2Text((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelOption2Hint((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelOption3Text((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelOption3Hint((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelOption4Text((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelOption4Hint((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set reports field id 0, so only that marks a bit. Example: setting
     * option1Text gives 0x1, which matches 0x3ff but not 0x300, so the pass rebuilds the text and
     * leaves the button's listener alone.
     */
    private boolean onChangeViewModelOption1Text(ObservableField<String> ViewModelOption1Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x2.
     */
    private boolean onChangeViewModelOption1Hint(ObservableField<String> ViewModelOption1Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x4.
     */
    private boolean onChangeViewModelOption2Text(ObservableField<String> ViewModelOption2Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x8.
     */
    private boolean onChangeViewModelOption2Hint(ObservableField<String> ViewModelOption2Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x10.
     */
    private boolean onChangeViewModelOption3Text(ObservableField<String> ViewModelOption3Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x20.
     */
    private boolean onChangeViewModelOption3Hint(ObservableField<String> ViewModelOption3Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x40.
     */
    private boolean onChangeViewModelOption4Text(ObservableField<String> ViewModelOption4Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x80.
     */
    private boolean onChangeViewModelOption4Hint(ObservableField<String> ViewModelOption4Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change arriving while tipsText
        // is written sets a fresh bit and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        app.melvalia.viewmodel.QuizViewModel viewModel = this.viewModel;
        CancelClickListener viewModelOnCancelClickAndroidViewViewOnClickListener = null;
        ObservableField<java.lang.String> viewModelOption1Text = null;
        ObservableField<java.lang.String> viewModelOption1Hint = null;
        ObservableField<java.lang.String> viewModelOption2Text = null;
        ObservableField<java.lang.String> viewModelOption2Hint = null;
        ObservableField<java.lang.String> viewModelOption3Text = null;
        ObservableField<java.lang.String> viewModelOption3Hint = null;
        ObservableField<java.lang.String> viewModelOption4Text = null;
        ObservableField<java.lang.String> viewModelOption4Hint = null;
        java.lang.String viewModelOption1TextGet = null;
        java.lang.String viewModelOption1HintGet = null;
        java.lang.String viewModelOption2TextGet = null;
        java.lang.String viewModelOption2HintGet = null;
        java.lang.String viewModelOption3TextGet = null;
        java.lang.String viewModelOption3HintGet = null;
        java.lang.String viewModelOption4TextGet = null;
        java.lang.String viewModelOption4HintGet = null;
        java.lang.String tipsTextValue = null;

        // One expression reads all eight fields, so a change of any of them (bits 0x1 to 0x80),
        // a new view model (0x100) or a full pass (0x200) reads them all again.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Only bits 0x100 and 0x200 rebuild the listener; on a text-only change the local
            // stays null, and the button write below, guarded by the same 0x300 mask, is skipped.
            // One CancelClickListener is made on first use and re-pointed by withViewModel.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                // read viewModel::onCancelClick
                viewModelOnCancelClickAndroidViewViewOnClickListener = (((mViewModelOnCancelClick == null) ? (mViewModelOnCancelClick = new CancelClickListener()) : mViewModelOnCancelClick).withViewModel(viewModel));
            }

                // With a null viewModel all eight locals stay null, and the registrations below
                // drop any fields of an earlier model.
                if (viewModel != null) {
                    // read viewModel.option1Text .. viewModel.option4Hint
                    viewModelOption1Text = viewModel.option1Text;
                    viewModelOption1Hint = viewModel.option1Hint;
                    viewModelOption2Text = viewModel.option2Text;
                    viewModelOption2Hint = viewModel.option2Hint;
                    viewModelOption3Text = viewModel.option3Text;
                    viewModelOption3Hint = viewModel.option3Hint;
                    viewModelOption4Text = viewModel.option4Text;
                    viewModelOption4Hint = viewModel.option4Hint;
                }
                // All eight are registered in every pass, even when a single bit brought it,
                // because each pass reads them all; these ids must match the cases in
                // onFieldChange.
                updateRegistration(0, viewModelOption1Text);
                updateRegistration(1, viewModelOption1Hint);
                updateRegistration(2, viewModelOption2Text);
                updateRegistration(3, viewModelOption2Hint);
                updateRegistration(4, viewModelOption3Text);
                updateRegistration(5, viewModelOption3Hint);
                updateRegistration(6, viewModelOption4Text);
                updateRegistration(7, viewModelOption4Hint);


                // A null field leaves its value null, which the text expression turns into an
                // empty string.
                if (viewModelOption1Text != null) {
                    // read viewModel.option1Text.get()
                    viewModelOption1TextGet = viewModelOption1Text.get();
                }
                if (viewModelOption1Hint != null) {
                    // read viewModel.option1Hint.get()
                    viewModelOption1HintGet = viewModelOption1Hint.get();
                }
                if (viewModelOption2Text != null) {
                    // read viewModel.option2Text.get()
                    viewModelOption2TextGet = viewModelOption2Text.get();
                }
                if (viewModelOption2Hint != null) {
                    // read viewModel.option2Hint.get()
                    viewModelOption2HintGet = viewModelOption2Hint.get();
                }
                if (viewModelOption3Text != null) {
                    // read viewModel.option3Text.get()
                    viewModelOption3TextGet = viewModelOption3Text.get();
                }
                if (viewModelOption3Hint != null) {
                    // read viewModel.option3Hint.get()
                    viewModelOption3HintGet = viewModelOption3Hint.get();
                }
                if (viewModelOption4Text != null) {
                    // read viewModel.option4Text.get()
                    viewModelOption4TextGet = viewModelOption4Text.get();
                }
                if (viewModelOption4Hint != null) {
                    // read viewModel.option4Hint.get()
                    viewModelOption4HintGet = viewModelOption4Hint.get();
                }

                // read (optionNText ?? "") + ": " + (optionNHint ?? "") for N = 1..4, one per paragraph
                tipsTextValue = ((viewModelOption1TextGet != null) ? viewModelOption1TextGet : "") + ": " + ((viewModelOption1HintGet != null) ? viewModelOption1HintGet : "")
                        + "\n\n" + ((viewModelOption2TextGet != null) ? viewModelOption2TextGet : "") + ": " + ((viewModelOption2HintGet != null) ? viewModelOption2HintGet : "")
                        + "\n\n" + ((viewModelOption3TextGet != null) ? viewModelOption3TextGet : "") + ": " + ((viewModelOption3HintGet != null) ? viewModelOption3HintGet : "")
                        + "\n\n" + ((viewModelOption4TextGet != null) ? viewModelOption4TextGet : "") + ": " + ((viewModelOption4HintGet != null) ? viewModelOption4HintGet : "");
        }
        // Example: texts A to D with hints a to d give four paragraphs "A: a", "B: b", "C: c", "D:
        // d" separated by blank lines; with no view model each paragraph is just ": ", so setText
        // never receives null here.
        if ((dirtyFlags & 0x3ffL) != 0) {

            TextViewBindingAdapter.setText(this.tipsText, tipsTextValue);
        }
        // With a null viewModel the local is null, and the close button is left with no listener.
        if ((dirtyFlags & 0x300L) != 0) {

            this.mboundView2.setOnClickListener(viewModelOnCancelClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class CancelClickListener implements android.view.View.OnClickListener{
        /**
         * Model whose onCancelClick each click calls; it is replaced on every withViewModel.
         */
        private QuizViewModel value;
        /**
         * Returns null for a null model, so the button is never handed a listener whose onClick
         * has no model to call; the one instance is reused across passes.
         */
        public CancelClickListener withViewModel(QuizViewModel value) {
            this.value = value;
            return value == null? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.option1Text
        flag 1 (0x2L): viewModel.option1Hint
        flag 2 (0x4L): viewModel.option2Text
        flag 3 (0x8L): viewModel.option2Hint
        flag 4 (0x10L): viewModel.option3Text
        flag 5 (0x20L): viewModel.option3Hint
        flag 6 (0x40L): viewModel.option4Text
        flag 7 (0x80L): viewModel.option4Hint
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): initial binding
    flag mapping end*/
}
