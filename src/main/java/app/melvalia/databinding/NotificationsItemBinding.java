/*
 * Shared base for a notification row binding: it holds the clickable LinearLayout container and
 * the NotificationItemViewModel that a subclass's setViewModel stores and getModel returns.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.NotificationItemViewModel;

/**
 * Base for a notification row, a LinearLayout container that takes clicks, bound to a
 * NotificationItemViewModel.
 */
public abstract class NotificationsItemBinding extends ViewDataBinding {

    public final LinearLayout container;

    /**
     * Written only by subclasses; nothing in this class sets it, so it stays null until
     * setViewModel runs.
     */
    protected NotificationItemViewModel model;

    protected NotificationsItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setViewModel(NotificationItemViewModel model);

    
    /**
     * Returns the model last passed to setViewModel, or null before any has been set.
     */
    public NotificationItemViewModel getModel() {
        return model;
    }
}
