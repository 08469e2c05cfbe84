/*
 * Declares the exam-list binding: the implementation's constructor passes in the RecyclerView
 * found in the layout, which is kept in the public final list field, and setViewModel is left to
 * the implementation.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.melvalia.viewmodel.ExamsListViewModel;

/**
 * Base binding for a layout holding a single RecyclerView, typed to ExamsListViewModel.
 */
public abstract class ExamsListBinding extends ViewDataBinding {
    public final RecyclerView list;

    protected ExamsListViewModel viewModel;

    protected ExamsListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    public abstract void setViewModel(ExamsListViewModel viewModel);
}
