/*
 * Holds direct references to a screen's image, empty-state text view and list, all handed in by a
 * subclass constructor, along with a view-model slot that subclasses fill through setViewModel.
 * The view fields are final, so they stay fixed for the life of the binding.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.melvalia.viewmodel.CategoriesViewModel;

public abstract class CategoriesBinding extends ViewDataBinding {
    public final ImageView image;
    public final AppCompatTextView noDataView;
    public final RecyclerView categoriesList;

    /**
     * Protected so the concrete subclass can store the model it receives; it is null until
     * setViewModel runs.
     */
    protected CategoriesViewModel viewModel;

    protected CategoriesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView image, AppCompatTextView noDataView, RecyclerView categoriesList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.noDataView = noDataView;
        this.categoriesList = categoriesList;
    }

    public abstract void setViewModel(CategoriesViewModel viewModel);
}
