/*
 * Keeps the drawer header's avatar, name, email and click listener in step with a HomeViewModel
 * through a mask of pending-change bits. setViewModel sets a bit and asks for a rebind, and so do
 * the change callbacks of the model's three observed fields. executeBindings then takes and clears
 * the mask, reads the model again and writes only the views whose mask matches. All access to
 * mDirtyFlags shares the lock on this binding.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.melvalia.R;
import app.melvalia.base.Navigator;
import app.melvalia.viewmodel.HomeViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the drawer's header to a HomeViewModel: the avatar image, the user name and
 * the email, and onProfileClick on the whole header. The menu list below is filled by the activity.
 */
public class MenuLayoutBinding extends ListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The list has an id but no binding expression, so it is found by id and placed in slot 5.
        sViewsWithIds.put(R.id.list, 5);
    }

    private final AppCompatTextView mboundView3;
    private final AppCompatTextView mboundView4;

    /**
     * -1 sets every bit, so hasPendingBindings is true from the start; invalidateAll in the
     * constructor then narrows it to the initial bit 0x10.
     */
    private long mDirtyFlags = -1L;

    public MenuLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root (0), the header (1), the avatar (2), the two texts (3, 4) and the list
        // (5).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MenuLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields: username at 0, email at 1 and avatar at 2.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[0]
            , (CircleImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[5]
            );
        // The tags let mapBindings find each view; they are cleared once the views are held in
        // fields.
        this.root.setTag(null);
        this.itemView.setTag(null);
        this.avatar.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x10 alone; every mask in executeBindings contains it, so the
     * next pass rewrites all views and registers all three fields.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 is in the listener mask and in all three field masks, so a new model rebinds every
     * view; with a null model the listener and the texts become null on the next pass.
     */
    @Override
    public void setViewModel(HomeViewModel Model) {
        // HomeViewModel is not a data binding Observable, so only its fields are registered.
        this.viewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Local ids are the ones executeBindings passes to updateRegistration: 0 username, 1 email, 2
     * avatar; an unknown id returns false and asks for no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUsername((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeEmail((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeAvatar((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set reports field id 0, so only that marks bit 0x1 and returns true to ask
     * for a rebind. Example: a new username gives 0x1, which matches the 0x19 mask only, so the
     * pass rewrites the name text and leaves the email, avatar and listener alone.
     */
    private boolean onChangeUsername(ObservableField<String> OUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x2, which only the email mask 0x1a matches among the field masks.
     */
    private boolean onChangeEmail(ObservableField<String> OEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x4, which only the avatar mask 0x1c matches among the field masks.
     */
    private boolean onChangeAvatar(ObservableField<String> OAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that arrives while the
        // views are being written sets a fresh bit and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.melvalia.viewmodel.HomeViewModel Model = viewModel;
        java.lang.String usernameValue = null;
        java.lang.String emailValue = null;
        java.lang.String avatarValue = null;
        ClickListener Model_onProfileClickAndroidViewViewOnClickListener = null;
        ObservableField<java.lang.String> OUsername = null;
        ObservableField<java.lang.String> OEmail = null;
        ObservableField<java.lang.String> OAvatar = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x18 is view model 0x8 plus initial 0x10: field changes alone leave the click
            // listener as it is.
            if ((dirtyFlags & 0x18L) != 0) {

                // One ClickListener is made on first use and then re-pointed by bindModel; with a
                // null Model the local stays null and the header gets a null listener.
                if (Model != null) {
                    // read Model::onProfileClick
                    Model_onProfileClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).bindModel(Model));
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (Model != null) {
                    // read Model.username
                    OUsername = Model.username;
                }
                // Registration follows each read, so a replaced field is the one observed, and a
                // null field (no model) drops the old registration at id 0.
                updateRegistration(0, OUsername);

                if (OUsername != null) {
                    // read Model.username.get()
                    usernameValue = OUsername.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (Model != null) {
                    // read Model.email
                    OEmail = Model.email;
                }
                updateRegistration(1, OEmail);

                if (OEmail != null) {
                    // read Model.email.get()
                    emailValue = OEmail.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (Model != null) {
                    // read Model.avatar
                    OAvatar = Model.avatar;
                }
                updateRegistration(2, OAvatar);

                if (OAvatar != null) {
                    // read Model.avatar.get()
                    avatarValue = OAvatar.get();
                }
            }
        }
        // Each write below uses the same mask that guarded its read, so a view is written only in
        // a pass that also read its value.
        if ((dirtyFlags & 0x1cL) != 0) {

            // An empty url leaves the placeholder of the layout in place.
            Navigator.loadImage(this.avatar, avatarValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.itemView.setOnClickListener(Model_onProfileClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, usernameValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, emailValue);
        }
    }
    // Listener Stub Implementations

    public static class ClickListener implements View.OnClickListener {
        private HomeViewModel value;
        /**
         * Returns null for a null model, so a view is never handed a listener whose onClick has no
         * model to call.
         */
        public ClickListener bindModel(HomeViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onProfileClick(view);
        }
    }
    /**
     * Kept across passes, so rebinding re-points this one listener instead of allocating another.
     */
    private ClickListener mClickListener;
    /* flag mapping
        flag 0 (0x1L): username
        flag 1 (0x2L): email
        flag 2 (0x4L): avatar
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
