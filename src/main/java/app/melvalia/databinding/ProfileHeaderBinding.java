/*
 * Abstract binding for a profile header: a circular avatar, an info box, an edit button and their
 * container, exposed as public final fields. A subclass implements setProfileModel, and the
 * ProfileViewModel can be kept in profileModel.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.melvalia.viewmodel.ProfileViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    /**
     * Stores each view exactly as passed, after the superclass receives the root and field count.
     */
    protected ProfileHeaderBinding(final DataBindingComponent bindingComponent, final View root_, final int localFieldCount, final CircleImageView avatar, final LinearLayout infoBox, final AppCompatButton editButton, final RelativeLayout headerContainer) {
        super(bindingComponent, root_, localFieldCount);
        this.avatar = avatar;
        this.infoBox = infoBox;
        this.editButton = editButton;
        this.headerContainer = headerContainer;
    }
    
    public abstract void setProfileModel(final ProfileViewModel profileModel);
    
    public final CircleImageView avatar;
    public final LinearLayout infoBox;
    public final AppCompatButton editButton;
    public final RelativeLayout headerContainer;
    protected ProfileViewModel profileModel;
}
