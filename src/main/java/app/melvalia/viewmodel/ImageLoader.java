/*
 * Holds the image URL that the zoom layout binds to. Its static binding adapter turns the imageUrl
 * attribute into an actual image load, which it leaves to Navigator.
 */
package app.melvalia.viewmodel;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.widget.ImageView;

import app.melvalia.base.BaseViewModel;
import app.melvalia.base.Navigator;

/**
 * View model of the zoom page: the URL of the image it shows.
 */
public class ImageLoader extends BaseViewModel {

    private String url;

    public ImageLoader(Context context, String url) {
        super(context);
        this.url = url;
    }

    /**
     * Read by the layout's binding expressions to feed the imageUrl attribute.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Loads the image at the URL into the view; a null or empty URL loads nothing.
     */
    @BindingAdapter({"imageUrl"})
    public static void loadImage(ImageView imageView, String url) {
        Navigator.loadImage(imageView, url);
    }
}
