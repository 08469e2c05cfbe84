/*
 * Holds final references to a layout's image, container, button and title, handed in by a subclass
 * constructor, together with a LoginViewModel slot. setViewModel is abstract, so the subclass
 * decides how the model reaches these views and when they refresh.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.LoginViewModel;

public abstract class ItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final LinearLayout container;
    public final AppCompatButton button;
    public final AppCompatTextView title;

    /**
     * Protected so the subclass can keep and read the model it is given; it stays null until then.
     */
    protected LoginViewModel viewModel;

    protected ItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView image, LinearLayout container, AppCompatButton button, AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
        this.button = button;
        this.title = title;
    }

    public abstract void setViewModel(LoginViewModel viewModel);
}
