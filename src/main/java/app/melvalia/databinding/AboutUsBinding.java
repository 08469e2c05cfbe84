/*
 * Holds the one list view and the model reference; a generated subclass supplies the binding work
 * and setViewModel.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.melvalia.viewmodel.LinksViewModel;

/**
 * Base binding for the about-us screen: a single list of links, typed to LinksViewModel.
 */
public abstract class AboutUsBinding extends ViewDataBinding {
    /**
     * Assigned once from the subclass's mapped views; callers reach the list through it to fill
     * it.
     */
    public final RecyclerView recyclerView;

    /**
     * Null until setViewModel runs; protected so the subclass can keep the model here.
     */
    protected LinksViewModel viewModel;

    protected AboutUsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * FragmentAboutUsBinding only stores this reference; the list is filled by the fragment.
     */
    public abstract void setViewModel(LinksViewModel viewModel);
}
