/*
 * Declares the two views callers can reach, messageText and submitButton, and the model slot; the
 * score texts stay private in the Impl.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import app.melvalia.viewmodel.QuizViewModel;

/**
 * Base binding for the popup shown at the end of a test: the message text and the submit button,
 * typed to QuizViewModel.
 */
public abstract class EndTestPopupBinding extends ViewDataBinding {
    public final AppCompatTextView messageText;
    public final AppCompatButton submitButton;

    /**
     * Null until setViewModel runs; the Impl reads all four text fields from it.
     */
    protected QuizViewModel viewModel;

    /**
     * Takes the views the Impl mapped at slots 4 and 5; each is assigned once.
     */
    protected EndTestPopupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView messageText, AppCompatButton submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
        this.submitButton = submitButton;
    }

    /**
     * EndTestPopupBindingImpl stores the view model and schedules a rebind of the score texts and
     * the explanation. The submit button is left to the caller.
     */
    public abstract void setViewModel(QuizViewModel viewModel);
}
