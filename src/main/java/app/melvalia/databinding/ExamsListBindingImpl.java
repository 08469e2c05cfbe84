/*
 * Maps the exam-list layout to its views: the root LinearLayout goes to slot 0 and the view with
 * id rcv goes to slot 1, which becomes the list field. No field is observed, so onFieldChange
 * always returns false and executeBindings has nothing to apply to any view.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.R;
import app.melvalia.viewmodel.ExamsListViewModel;

/**
 * Implementation of ExamsListBinding. It binds nothing from the view model, so setViewModel only
 * stores the reference.
 */
public class ExamsListBindingImpl extends ExamsListBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Views with no binding expression are found by id; this entry puts R.id.rcv into slot 1
        // of the bindings array.
        viewIds.put(R.id.rcv, 1);
    }
    // views
    private final LinearLayout mboundView0;

    public ExamsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root LinearLayout at 0 and the RecyclerView mapped to 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }
    private ExamsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed local fields, since nothing in the layout reads the view model.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is used. executeBindings just clears the flags, so
                // hasPendingBindings stays false after one pass until the next invalidateAll.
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
    public void setViewModel(ExamsListViewModel viewModel) {
        // No dirty bit or rebind request follows, so storing a model changes nothing on screen.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only consumes the flags, so hasPendingBindings reports false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
