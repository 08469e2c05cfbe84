/*
 * Declares the book-code binding: it holds the ExamsViewModel in a protected field that
 * FragmentBookCodeBindingImpl reads in executeBindings, and it passes the root and the count of
 * observed fields up to ViewDataBinding.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import app.melvalia.viewmodel.ExamsViewModel;

/**
 * Base binding for the book-code screen: the code-input part and the stored-code item, typed to
 * ExamsViewModel.
 */
public abstract class FragmentBookCodeBinding extends ViewDataBinding {

    protected ExamsViewModel viewModel;

    protected FragmentBookCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * FragmentBookCodeBindingImpl stores the view model and schedules a rebind of the hint, the
     * visibility and the three click listeners.
     */
    public abstract void setViewModel(ExamsViewModel viewModel);
}
