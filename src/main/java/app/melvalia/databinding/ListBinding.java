/*
 * Declares a screen with a root layout, a circular avatar image, an item layout and a RecyclerView
 * list, plus the HomeViewModel given through the abstract setViewModel; a concrete subclass finds
 * these views and binds them.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.melvalia.viewmodel.HomeViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListBinding extends ViewDataBinding {

    public final CircleImageView avatar;
    public final LinearLayout itemView;
    public final RecyclerView list;
    public final RelativeLayout root;

    /**
     * Held for the subclass, which implements setViewModel and reads it when binding.
     */
    protected HomeViewModel viewModel;

    protected ListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout root, CircleImageView avatar, LinearLayout itemView
        , RecyclerView list
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.avatar = avatar;
        this.itemView = itemView;
        this.list = list;
    }

    public abstract void setViewModel(HomeViewModel viewModel);

    
}
