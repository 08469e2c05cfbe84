/*
 * Declares an image and a progress bar with an ImageLoader model; ImageProgressBindingImpl
 * implements setViewModel and loads the image from that model's URL.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.melvalia.viewmodel.ImageLoader;

public abstract class ImageProgressBinding extends ViewDataBinding {

    public final ImageView image;
    public final ProgressBar progress;

    /**
     * Set by the subclass's setViewModel and read on each rebind.
     */
    protected ImageLoader viewModel;

    protected ImageProgressBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView image, ProgressBar progress
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.progress = progress;
    }

    public abstract void setViewModel(ImageLoader viewModel);

    
}
