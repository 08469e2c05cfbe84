/*
 * Abstract base for the suggestions form binding: it exposes the LinearLayout that holds the
 * inputs and keeps the SuggestionViewModel for a subclass to bind.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.SuggestionViewModel;

/**
 * Base binding for the suggestions form: the LinearLayout that holds the inputs, typed to
 * SuggestionViewModel.
 */
public abstract class SuggestionsBinding extends ViewDataBinding {
    public final LinearLayout linearLayout2;

    /**
     * Set only by a subclass's setViewModel; there is no getter here, so only subclasses read it.
     */
    protected SuggestionViewModel viewModel;

    protected SuggestionsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout linearLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout2 = linearLayout2;
    }

    /**
     * EditFormBinding stores the view model and rebinds both inputs, their errors and the send
     * button.
     */
    public abstract void setViewModel(SuggestionViewModel viewModel);
}
