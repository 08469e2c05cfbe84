/*
 * Tracks six dirty bits: one per text field (0x1 congratulation, 0x2 correct, 0x4 wrong, 0x8
 * explanation), 0x10 for a new model and 0x20 for the initial pass. The four ObservableFields are
 * registered while binding, so a set() on any of them marks just its bit and the next pass
 * rewrites only that TextView. Passes run after requestRebind; each copies and clears the bits
 * under the lock before reading the model. No listeners are built here.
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

import app.melvalia.R;
import app.melvalia.viewmodel.QuizViewModel;

/**
 * Binds QuizViewModel to the end-of-test popup: the congratulation, the correct and wrong counts
 * and, in messageText, the explanation. The submit button has no binding; QuestionsFragment sets
 * its listener.
 */
public class EndTestPopupBindingImpl extends EndTestPopupBinding  {

    /**
     * No includes; only the submit button is found by id, the other views by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The submit button has an id but no binding expression, so it takes slot 5 after the
        // four tagged views.
        sViewsWithIds.put(R.id.submit_button, 5);
    }

    // views
    private final LinearLayout mboundView0;
    private final AppCompatTextView mboundView1;
    private final AppCompatTextView mboundView2;
    private final AppCompatTextView mboundView3;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public EndTestPopupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root (0), the three score texts (1 to 3), messageText (4) and the submit
        // button mapped above (5).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EndTestPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable local fields: 0 congratulationText, 1 correctAnswersText, 2
        // wrongAnswersText, 3 explanation.
        super(bindingComponent, root, 4
            , (AppCompatTextView) bindings[4]
            , (AppCompatButton) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        // messageText comes from the superclass field, so its tag is cleared through that
        // reference; the submit button, found by id, has no binding tag to clear.
        this.messageText.setTag(null);
        setRootTag(root);
        // Starts the first pass with bit 0x20, which every mask contains.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; since 0x20 is in all masks, a full invalidate rewrites
                // all four texts.
                mDirtyFlags = 0x20L;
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
    public void setViewModel(QuizViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Besides re-reading every text, a new model makes the pass move all four
            // registrations to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding which variable changed, by its id; the views change only
        // in the scheduled pass.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 match the updateRegistration slots in executeBindings; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCongratulationText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelCorrectAnswersText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelWrongAnswersText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelExplanation((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCongratulationText(ObservableField<String> ViewModelCongratulationText, int fieldId) {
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
    private boolean onChangeViewModelCorrectAnswersText(ObservableField<String> ViewModelCorrectAnswersText, int fieldId) {
        // Marks only the correct-answers bit, 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWrongAnswersText(ObservableField<String> ViewModelWrongAnswersText, int fieldId) {
        // Marks only the wrong-answers bit, 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExplanation(ObservableField<String> ViewModelExplanation, int fieldId) {
        // Marks only the explanation bit, 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock means a set() during this pass raises a fresh
            // bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<java.lang.String> viewModelCongratulationText = null;
        ObservableField<java.lang.String> viewModelCorrectAnswersText = null;
        ObservableField<java.lang.String> viewModelWrongAnswersText = null;
        ObservableField<java.lang.String> viewModelExplanation = null;
        java.lang.String viewModelCongratulationTextGet = null;
        java.lang.String viewModelCorrectAnswersTextGet = null;
        java.lang.String viewModelWrongAnswersTextGet = null;
        java.lang.String viewModelExplanationGet = null;
        // Read once, so the whole pass works on one model even if setViewModel runs meanwhile.
        app.melvalia.viewmodel.QuizViewModel viewModel = this.viewModel;

        // Each nested mask is one field's bit plus 0x30, so a new view model or a full pass reads
        // every field again.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.congratulationText
                        viewModelCongratulationText = viewModel.congratulationText;
                    }
                    // Points slot 0 at the current model's field, or at nothing for a null model,
                    // so the previous model's field stops marking this binding dirty.
                    updateRegistration(0, viewModelCongratulationText);


                    if (viewModelCongratulationText != null) {
                        // read viewModel.congratulationText.get()
                        viewModelCongratulationTextGet = viewModelCongratulationText.get();
                    }
            }
            // Example: after correctAnswersText.set the word is 0x2; 0x2 & 0x32 is nonzero while
            // the 0x31, 0x34 and 0x38 masks give zero, so only mboundView2 is rewritten and the
            // other registrations stay as they are.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.correctAnswersText
                        viewModelCorrectAnswersText = viewModel.correctAnswersText;
                    }
                    // Same hand-over for slot 1.
                    updateRegistration(1, viewModelCorrectAnswersText);


                    if (viewModelCorrectAnswersText != null) {
                        // read viewModel.correctAnswersText.get()
                        viewModelCorrectAnswersTextGet = viewModelCorrectAnswersText.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wrongAnswersText
                        viewModelWrongAnswersText = viewModel.wrongAnswersText;
                    }
                    // Same hand-over for slot 2.
                    updateRegistration(2, viewModelWrongAnswersText);


                    if (viewModelWrongAnswersText != null) {
                        // read viewModel.wrongAnswersText.get()
                        viewModelWrongAnswersTextGet = viewModelWrongAnswersText.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.explanation
                        viewModelExplanation = viewModel.explanation;
                    }
                    // Same hand-over for slot 3.
                    updateRegistration(3, viewModelExplanation);


                    if (viewModelExplanation != null) {
                        // read viewModel.explanation.get()
                        viewModelExplanationGet = viewModelExplanation.get();
                    }
            }
        }
        // The write phase uses the same masks as the read phase, so a view is only set when its
        // value was just read; otherwise the null locals would blank it.
        if ((dirtyFlags & 0x31L) != 0) {

            // A null model or field passes null, which shows as empty text.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelCongratulationTextGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelCorrectAnswersTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelWrongAnswersTextGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // setText skips the write when the text is unchanged, so repeated passes leave the
            // view as it is.
            TextViewBindingAdapter.setText(this.messageText, viewModelExplanationGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.congratulationText
        flag 1 (0x2L): viewModel.correctAnswersText
        flag 2 (0x4L): viewModel.wrongAnswersText
        flag 3 (0x8L): viewModel.explanation
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): initial binding
    flag mapping end*/
}
