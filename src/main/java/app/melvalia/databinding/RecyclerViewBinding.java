/*
 * Abstract binding for a layout holding a single RecyclerView, with a NotificationsViewModel
 * setter left to subclasses.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.melvalia.viewmodel.NotificationsViewModel;

public abstract class RecyclerViewBinding extends ViewDataBinding
{
    protected RecyclerViewBinding(final DataBindingComponent bindingComponent, final View root_, final int localFieldCount, final RecyclerView recyclerView) {
        super(bindingComponent, root_, localFieldCount);
        this.recyclerView = recyclerView;
    }
    
    public abstract void setRecyclerModel(final NotificationsViewModel recyclerModel);
    
    public final RecyclerView recyclerView;
    /**
     * Kept protected and mutable for the implementing class to assign.
     */
    protected NotificationsViewModel recyclerModel;
}
