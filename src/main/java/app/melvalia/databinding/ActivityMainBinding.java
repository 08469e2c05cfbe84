/*
 * Keeps a dirty-bit word: setDrawerModel ORs in 0x1, invalidateAll resets it to 0x2, and both
 * schedule executeBindings. That pass copies and clears the word and, if either bit was set,
 * rebinds both click listeners to the current model and hands the model to the included
 * ListBinding. The two listener objects are created once and only get a new model on later passes.
 * Nothing here observes fields, so later changes inside HomeViewModel reach the screen only
 * through the included binding or another setDrawerModel call.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.melvalia.R;
import app.melvalia.viewmodel.HomeViewModel;

/**
 * Binds the home screen's drawer layout to a HomeViewModel: the menu icon opens the drawer, the
 * notifications icon opens the notifications, and the model is handed on to the included drawer
 * panel (menu_layout), which shows the header fields.
 */
public class ActivityMainBinding extends MainDrawerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The left panel (slot 3) holds the menu_layout include, whose binding goes to slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(3, new String[] {"menu_layout"}, new int[] {4}, new int[] {R.layout.menu_layout});
        // Views with ids but no binding expressions; mapBindings puts each at the given slot so
        // the superclass can hold them as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_main, 5);
        sViewsWithIds.put(R.id.close_icon, 6);
        sViewsWithIds.put(R.id.footer, 7);
        sViewsWithIds.put(R.id.title_text, 8);
    }

    /**
     * The notifications icon; it only takes a listener, so it stays private instead of being a
     * public field.
     */
    private final ImageView mboundView2;

    /**
     * All bits set until the constructor's invalidateAll narrows the word to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the drawer (0), the menu icon (1), the notifications icon (2), the left panel
        // (3), the included panel binding (4) and the four views found by id (5 to 8).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields: HomeViewModel is not a data binding Observable, and its header
        // fields are observed by the included binding.
        super(bindingComponent, root, 0
            , (DrawerLayout) bindings[0]
            , (FrameLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (ListBinding) bindings[4]
            , (LinearLayout) bindings[7]
            , (AppCompatTextView) bindings[8]
            );
        // These tags only served mapBindings to find the views and are cleared now.
        this.drawer.setTag(null);
        this.leftPanel.setTag(null);
        this.menuIcon.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Bit 0x2 passes the 0x3 masks even while drawerModel is null, so the first pass installs
        // null listeners and gives menuLayout a null model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; a pending 0x1 is not lost, because both bits lead to
                // the same work.
                mDirtyFlags = 0x2L;
        }
        // Makes the included panel redo all its header fields on its next pass too.
        menuLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included panel counts too, so a change in the header keeps this binding pending.
        if (menuLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setDrawerModel(HomeViewModel DrawerModel) {
        this.drawerModel = DrawerModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so no field event can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass raises a
            // fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.melvalia.viewmodel.HomeViewModel DrawerModel = drawerModel;
        MenuClickListener DrawerModel_onMenuClickAndroidViewViewOnClickListener = null;
        NotificationsClickListener DrawerModel_onNotificationsClickAndroidViewViewOnClickListener = null;

        // Either bit re-reads the model; with a null model both listeners stay null, and
        // setOnClickListener(null) then removes the click listener from both icons.
        if ((dirtyFlags & 0x3L) != 0) {

                if (DrawerModel != null) {
                    // read DrawerModel::onMenuClick
                    DrawerModel_onMenuClickAndroidViewViewOnClickListener = (((mMenuClickListener == null) ? (mMenuClickListener = new MenuClickListener()) : mMenuClickListener).bindModel(DrawerModel));
                    // read DrawerModel::onNotificationsClick
                    DrawerModel_onNotificationsClickAndroidViewViewOnClickListener = (((mNotificationsClickListener == null) ? (mNotificationsClickListener = new NotificationsClickListener()) : mNotificationsClickListener).bindModel(DrawerModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.menuIcon.setOnClickListener(DrawerModel_onMenuClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(DrawerModel_onNotificationsClickAndroidViewViewOnClickListener);
            // The drawer panel shows the same model's header fields.
            this.menuLayout.setViewModel(DrawerModel);
        }
    }
    // Listener Stub Implementations

    public static class MenuClickListener implements View.OnClickListener {
        private HomeViewModel value;
        /**
         * Returns null for a null model, so the icon gets no listener at all rather than one that
         * would call into null.
         */
        public MenuClickListener bindModel(HomeViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is set before any click: bindModel is only called from executeBindings with a
            // non-null model.
            this.value.onMenuClick(view);
        }
    }
    /**
     * Made on the first non-null model and reused; later passes only replace its value.
     */
    private MenuClickListener mMenuClickListener;

    public static class NotificationsClickListener implements View.OnClickListener {
        private HomeViewModel value;
        public NotificationsClickListener bindModel(HomeViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onNotificationsClick(view);
        }
    }
    private NotificationsClickListener mNotificationsClickListener;
    /* flag mapping
        flag 0 (0x1L): drawerModel
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
