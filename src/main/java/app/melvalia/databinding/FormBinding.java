/*
 * Exposes the form's image, field container and submit button as final references supplied by the
 * subclass. It declares setViewModel so the subclass can attach a ChangePasswordViewModel and
 * schedule the views to refresh from it.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.ChangePasswordViewModel;

public abstract class FormBinding extends ViewDataBinding {
    public final ImageView image;
    public final LinearLayout container;
    public final AppCompatButton submitButton;

    /**
     * Null until setViewModel runs, so subclass code must check for null before reading it.
     */
    protected ChangePasswordViewModel viewModel;

    protected FormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView image, LinearLayout container, AppCompatButton submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
        this.submitButton = submitButton;
    }

    public abstract void setViewModel(ChangePasswordViewModel viewModel);
}
