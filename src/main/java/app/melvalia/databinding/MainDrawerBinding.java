/*
 * Abstract binding for a drawer layout: the DrawerLayout, a content frame, a left panel with menu
 * and close icons, a nested ListBinding for the menu, a footer and a title text. A concrete
 * subclass supplies these to the constructor and implements setDrawerModel, and the HomeViewModel
 * can be held in the protected drawerModel field.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.HomeViewModel;

public abstract class MainDrawerBinding extends ViewDataBinding {
    /**
     * menuLayout arrives as a whole binding rather than a view, so it must be stored before it is
     * registered as contained.
     */
    protected MainDrawerBinding(final DataBindingComponent bindingComponent, final View root_, final int localFieldCount, final DrawerLayout drawer, final FrameLayout contentFrame, final LinearLayout leftPanel, final ImageView menuIcon, final ImageView closeIcon, final ListBinding menuLayout, final LinearLayout footer, final AppCompatTextView titleText) {
        super(bindingComponent, root_, localFieldCount);
        this.drawer = drawer;
        this.contentFrame = contentFrame;
        this.leftPanel = leftPanel;
        this.menuIcon = menuIcon;
        this.closeIcon = closeIcon;
        this.menuLayout = menuLayout;
        // Registers the included menuLayout binding with this one, so the menuLayout rebinds along with
        // this binding.
        setContainedBinding(this.menuLayout);
        this.footer = footer;
        this.titleText = titleText;
    }
    
    public abstract void setDrawerModel(final HomeViewModel drawerModel);
    
    public final DrawerLayout drawer;
    public final FrameLayout contentFrame;
    public final LinearLayout leftPanel;
    public final ImageView menuIcon;
    public final ImageView closeIcon;
    /**
     * A nested binding object, not a view, so the menu's own views are reached through this
     * binding.
     */
    public final ListBinding menuLayout;
    public final LinearLayout footer;
    public final AppCompatTextView titleText;
    /**
     * Mutable and protected so the subclass's setter can replace it at any time.
     */
    protected HomeViewModel drawerModel;
}
