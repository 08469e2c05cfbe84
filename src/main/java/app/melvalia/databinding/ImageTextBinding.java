/*
 * Declares an image and a text view with an InfoViewModel; ImageTextBindingImpl implements
 * setViewModel and writes the model's content into the text.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import app.melvalia.viewmodel.InfoViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {

    public final ImageView image;
    public final AppCompatTextView text;

    /**
     * Set by the subclass's setViewModel and read on each rebind.
     */
    protected InfoViewModel viewModel;

    protected ImageTextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView image, AppCompatTextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.text = text;
    }

    public abstract void setViewModel(InfoViewModel viewModel);

    
}
