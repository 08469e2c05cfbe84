/*
 * Declares only the model slot; the subclass holds the form's views privately and does the
 * rebinding.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import app.melvalia.viewmodel.ActivationViewModel;

/**
 * Base binding for the activation form: the hint, the code input and the submit button, typed to
 * ActivationViewModel.
 */
public abstract class ActivityActivationBinding extends ViewDataBinding {

    /**
     * Null until setViewModel is first called.
     */
    protected ActivationViewModel viewModel;

    /**
     * _localFieldCount, the number of observables the subclass watches, is passed on unchanged.
     */
    protected ActivityActivationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * FragmentActivationBinding stores the view model and rebinds the hint, the code and the
     * click listener.
     */
    public abstract void setViewModel(ActivationViewModel viewModel);
}
