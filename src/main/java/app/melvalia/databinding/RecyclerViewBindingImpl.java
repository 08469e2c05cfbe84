/*
 * Concrete binding for the RecyclerView layout. The public constructor maps the inflated views
 * into a two-slot array (root at 0, RecyclerView at 1) and passes slot 1 to the base class. The
 * dirtyFlags field, guarded by the instance lock, tracks pending work: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it, which is what hasPendingBindings reports.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import app.melvalia.R;
import app.melvalia.viewmodel.NotificationsViewModel;

public class RecyclerViewBindingImpl extends RecyclerViewBinding
{
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Only the view with id rcv gets a slot beyond the root, so index 1 is the RecyclerView.
     */
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;
    
    static {
        // Maps view ids to their index in the bindings array
        viewsWithIds = new SparseIntArray();
        RecyclerViewBindingImpl.viewsWithIds.put(R.id.rcv, 1);
        // Null tells mapBindings that this layout has no included layouts.
        includes = null;
    }
    
    public RecyclerViewBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // A size of 2 matches the root plus the one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, RecyclerViewBindingImpl.includes, RecyclerViewBindingImpl.viewsWithIds));
    }
    
    private RecyclerViewBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, so onFieldChange is
        // never given anything to handle.
        super(bindingComponent, root, 0, (RecyclerView)bindings[1]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout)bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 so hasPendingBindings reports true until executeBindings runs.
            RecyclerViewBindingImpl.this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void setRecyclerModel(final NotificationsViewModel recyclerModel) {
        // Only stores the model; it sets no dirty bit and requests no rebind.
        this.recyclerModel = recyclerModel;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing under the same lock means a concurrent invalidateAll is either
            // seen now or leaves a fresh nonzero flag for the next pass.
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
