/*
 * Declares the views of an item layout, an image, a clickable row and a text, with the
 * HomeItemViewModel they show; the Impl subclass supplies setViewModel and fills these views from
 * the model.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.HomeItemViewModel;

public abstract class ImageLinearTextBinding extends ViewDataBinding {

    public final ImageView image;
    public final LinearLayout item;
    public final AppCompatTextView text;

    /**
     * Set by the subclass's setViewModel, read during its rebind and returned as is by getModel.
     */
    protected HomeItemViewModel model;

    /**
     * The views are handed in by the subclass, which finds them in the inflated layout.
     */
    protected ImageLinearTextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView image, LinearLayout item, AppCompatTextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.item = item;
        this.text = text;
    }

    public abstract void setViewModel(HomeItemViewModel model);

    
    public HomeItemViewModel getModel() {
        return model;
    }
}
