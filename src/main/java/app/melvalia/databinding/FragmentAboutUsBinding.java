/*
 * Wires the about-us layout: the root RelativeLayout is slot 0, and the view with id recycler_view
 * is slot 1, which is handed to the AboutUsBinding constructor. With no observed fields,
 * onFieldChange always returns false and a rebind pass only clears mDirtyFlags.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import app.melvalia.R;
import app.melvalia.viewmodel.LinksViewModel;

public class FragmentAboutUsBinding extends AboutUsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // recycler_view sits at index 1 because index 0 is the root.
        viewIds.put(R.id.recycler_view, 1);
    }
    // views
    private final RelativeLayout mboundView0;

    public FragmentAboutUsBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots cover the root and the one RecyclerView mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }
    private FragmentAboutUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed local fields, which matches an onFieldChange that never sets a bit.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings reads no view-model state, so a rebind just clears the flags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first pass clears the 0x2 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(LinksViewModel viewModel) {
        // No dirty bit or rebind is requested, since no view reads the view model.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken under the lock and dropped, because no view depends on them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
