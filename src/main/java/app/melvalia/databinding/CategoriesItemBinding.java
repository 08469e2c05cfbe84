/*
 * Declares the row's three views and the model slot; getModel lets code that holds the binding
 * find the item the row currently shows.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.CategoryItemViewModel;

import com.joooonho.SelectableRoundedImageView;

/**
 * Base for a category row: a rounded image and a title inside a LinearLayout container that takes
 * clicks, bound to a CategoryItemViewModel.
 */
public abstract class CategoriesItemBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final SelectableRoundedImageView imageView;
    public final AppCompatTextView textView;

    /**
     * Written by the subclass's setViewModel and read back by getModel.
     */
    protected CategoryItemViewModel model;

    /**
     * Stores the views the subclass mapped from the layout; each is assigned once.
     */
    protected CategoriesItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, SelectableRoundedImageView imageView, AppCompatTextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * The subclass also registers the model as an observable, so a whole-model change rebinds the
     * row.
     */
    public abstract void setViewModel(CategoryItemViewModel model);

    
    /**
     * Returns the model last passed to setViewModel, or null before any has been set.
     */
    public CategoryItemViewModel getModel() {
        return model;
    }
}
