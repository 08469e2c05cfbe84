package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import app.melvalia.viewmodel.CategoryItemViewModel2;

/**
 * Base for an exam row whose title takes clicks, bound to a CategoryItemViewModel2.
 */
public abstract class ExamsItemBinding extends ViewDataBinding {

    protected CategoryItemViewModel2 model;

    protected ExamsItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(CategoryItemViewModel2 model);

    /**
     * Returns the model last passed to setViewModel, or null before any has been set.
     */
    public CategoryItemViewModel2 getModel() {
        return model;
    }
}
