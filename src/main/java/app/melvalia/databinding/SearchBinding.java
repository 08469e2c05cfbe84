/*
 * Keeps final references to a search input, an icon and a search button supplied by the subclass.
 * It also holds a ForgetPasswordViewModel slot that subclasses fill through setViewModel and use
 * to drive those views.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;

import app.melvalia.viewmodel.ForgetPasswordViewModel;

public abstract class SearchBinding extends ViewDataBinding {
    public final AppCompatEditText searchInput;
    public final ImageView icon;
    public final AppCompatButton searchButton;

    /**
     * Stays null until setViewModel is called, so readers must allow for that.
     */
    protected ForgetPasswordViewModel viewModel;

    protected SearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatEditText searchInput, ImageView icon, AppCompatButton searchButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.icon = icon;
        this.searchButton = searchButton;
    }

    public abstract void setViewModel(ForgetPasswordViewModel viewModel);
}
