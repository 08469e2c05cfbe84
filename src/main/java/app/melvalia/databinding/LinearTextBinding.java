/*
 * Declares a clickable container and a text view with the LinkItemViewModel they display;
 * LinearTextBindingImpl supplies setViewModel and fills the views.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.LinkItemViewModel;

public abstract class LinearTextBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final AppCompatTextView text;

    /**
     * Set by the subclass's setViewModel; getModel returns it as is.
     */
    protected LinkItemViewModel model;

    protected LinearTextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, AppCompatTextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.text = text;
    }

    public abstract void setViewModel(LinkItemViewModel model);

    
    public LinkItemViewModel getModel() {
        return model;
    }
}
