package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.melvalia.viewmodel.ExamsViewModel2;

/**
 * Base binding for a layout holding a single RecyclerView, typed to ExamsViewModel2.
 */
public abstract class ListBinding2 extends ViewDataBinding {
    public final RecyclerView list;

    protected ExamsViewModel2 viewModel;

    protected ListBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    public abstract void setViewModel(ExamsViewModel2 viewModel);
}
