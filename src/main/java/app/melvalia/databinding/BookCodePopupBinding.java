/*
 * Declares the model slot for the popup; the Impl holds the views privately and does the binding.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import app.melvalia.viewmodel.ExamsViewModel;

/**
 * Base binding for the popup in which a book code is typed, typed to ExamsViewModel.
 */
public abstract class BookCodePopupBinding extends ViewDataBinding {

    /**
     * The Impl's text listener reads this each time it fires, so after a model swap typed text
     * goes to the new model.
     */
    protected ExamsViewModel viewModel;

    protected BookCodePopupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * BookCodePopupBindingImpl stores the view model and schedules a rebind of the code and the
     * confirm button.
     */
    public abstract void setViewModel(ExamsViewModel viewModel);
}
