/*
 * Loads an image from an ImageLoader's URL into the image view through ImageLoader.loadImage.
 * Nothing is observed: the URL is read with getUrl only on a rebind that setViewModel or
 * invalidateAll has flagged.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.melvalia.R;
import app.melvalia.viewmodel.ImageLoader;

public class ImageProgressBindingImpl extends ImageProgressBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The progress bar is found by id into slot 2 and only handed to the superclass; this
        // class never changes it.
        sViewsWithIds.put(R.id.progress, 2);
    }

    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ImageProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local ids, matching the onFieldChange that handles none.
        super(bindingComponent, root, 0, (ImageView) bindings[1]
            , (ProgressBar) bindings[2]);
        this.image.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so the first pass loads the model's URL, or null if no
                // model is set.
                mDirtyFlags = 0x2L;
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

    @Override
    public void setViewModel(ImageLoader Model) {
        this.viewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so there is nothing to route.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUrl = null;
        app.melvalia.viewmodel.ImageLoader Model = viewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                if (Model != null) {
                    // read Model.getUrl()
                    viewModelUrl = Model.getUrl();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // With no model, loadImage gets a null URL.
            ImageLoader.loadImage(this.image, viewModelUrl);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
