// Stand-in for the data binding library's runtime, written for this project because no served jar
// holds it.
package android.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every binding class. It finds the layout's views (mapBindings), listens to the
 * observables the binding reads (updateRegistration) and reruns executeBindings when one of them
 * changes. A rebind runs at once on the UI thread; a request from another thread is posted there.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";
    /**
     * How often one executePendingBindings runs executeBindings when rebinds are asked for while
     * it runs (a two-way field writing back what it was just given).
     */
    private static final int MAX_REBIND_PASSES = 10;

    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    private final List<ViewDataBinding> mContainedBindings = new ArrayList<>();
    private boolean mIsExecutingPendingBindings;
    private boolean mRebindRequested;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // bindingComponent is ignored here. The library keeps it, and throws IllegalStateException
        // when the creating thread has no Looper, which this stub does not check.
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    /**
     * Stops listening to every observable. A later rebind registers the ones it reads again.
     */
    public void unbind() {
        for (int i = 0; i < mLocalFieldObservers.length; i++) {
            unregisterFrom(i);
        }
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected void requestRebind() {
        // The library defers every rebind to the next frame, even on the UI thread, and merges
        // repeated requests; a contained binding also forwards its request to the binding that
        // contains it. Here each request runs at once or is posted separately.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    executePendingBindings();
                }
            });
            return;
        }
        executePendingBindings();
    }

    /**
     * Runs executeBindings if anything is pending, then the contained bindings. Asked again while
     * it runs, it runs once more after the pass ends.
     */
    public void executePendingBindings() {
        // On re-entry the library schedules a fresh rebind. This stub reruns within the same call
        // instead, for at most MAX_REBIND_PASSES passes, and runs contained bindings after the
        // parent rather than from inside executeBindings.
        if (mIsExecutingPendingBindings) {
            mRebindRequested = true;
            return;
        }
        mIsExecutingPendingBindings = true;
        int passes = 0;
        do {
            mRebindRequested = false;
            if (hasPendingBindings()) {
                executeBindings();
            }
        } while (mRebindRequested && ++passes < MAX_REBIND_PASSES);
        for (ViewDataBinding containedBinding : mContainedBindings) {
            containedBinding.executePendingBindings();
        }
        mIsExecutingPendingBindings = false;
    }

    /**
     * Keeps the binding of an included layout, so that executePendingBindings runs it too.
     */
    protected void setContainedBinding(ViewDataBinding containedBinding) {
        if (containedBinding != null) {
            mContainedBindings.add(containedBinding);
        }
    }

    /**
     * Stores this binding as the root's tag (the layout tag is no longer needed), so that
     * DataBindingUtil.bind(root) returns it instead of mapping the views again.
     */
    protected void setRootTag(View view) {
        // The library stores the binding under a keyed tag and leaves the plain tag alone. Here
        // getTag() on the root returns the binding from then on.
        view.setTag(this);
    }

    static ViewDataBinding getBinding(View view) {
        Object tag = view != null ? view.getTag() : null;
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    /**
     * Listens to the observable under localFieldId instead of what was there; null stops
     * listening. True when the registration changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        if (isRegistered(localFieldId, observable)) {
            return false;
        }
        unregisterFrom(localFieldId);
        mLocalFieldObservers[localFieldId] = new PropertyListener(this, localFieldId, observable);
        return true;
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        if (isRegistered(localFieldId, observable)) {
            return false;
        }
        unregisterFrom(localFieldId);
        mLocalFieldObservers[localFieldId] = new ListListener(this, localFieldId, observable);
        return true;
    }

    private boolean isRegistered(int localFieldId, Object observable) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        return listener != null && listener.getTarget() == observable;
    }

    private boolean unregisterFrom(int localFieldId) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener == null) {
            return false;
        }
        listener.unregister();
        mLocalFieldObservers[localFieldId] = null;
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Finds the layout's views: the root tagged "layout/<name>_0" goes to index 0, a view tagged
     * "binding_<n>" to index n, a view whose id is a key of viewsWithIds to that value, and each
     * included layout is bound into the index that includes gives it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        // The root of a layout that is already bound belongs to that binding.
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        } else if (viewsWithIds != null && view.getId() > 0) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        String[] includedLayouts = (includes != null && index >= 0) ? includes.layouts[index] : null;
        int minInclude = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            int includeIndex = -1;
            if (includedLayouts != null) {
                // The same layout may be included twice: each match moves past the last one.
                for (int k = minInclude; k < includedLayouts.length && includeIndex < 0; k++) {
                    // The library compares only the layout name between the slash and "_0",
                    // whatever the folder, and binds every root of an included merge layout. This
                    // stub needs this exact tag and binds a single child.
                    if ((LAYOUT_TAG_PREFIX + includedLayouts[k] + "_0").equals(child.getTag())) {
                        includeIndex = k;
                    }
                }
            }
            if (includeIndex >= 0) {
                minInclude = includeIndex + 1;
                bindings[includes.indexes[index][includeIndex]] = DataBindingUtil.bind(bindingComponent, child,
                        includes.layoutIds[index][includeIndex]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /**
     * The layouts included in a binding's layout: for the view at an index, the names of the
     * layouts among its children, the indexes their bindings take and their layout ids.
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    private interface FieldListener {
        Object getTarget();

        void unregister();
    }

    /**
     * Holds its binding weakly, so an observable that outlives the binding does not keep it.
     */
    private static class PropertyListener extends Observable.OnPropertyChangedCallback implements FieldListener {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        private final Observable mTarget;

        PropertyListener(ViewDataBinding binding, int localFieldId, Observable target) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
            mTarget = target;
            target.addOnPropertyChangedCallback(this);
        }

        @Override
        public Object getTarget() {
            return mTarget;
        }

        @Override
        public void unregister() {
            mTarget.removeOnPropertyChangedCallback(this);
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The library also ignores a notification whose sender is not the registered target;
            // this stub has no such check.
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                unregister();
                return;
            }
            binding.handleFieldChange(mLocalFieldId, sender, propertyId);
        }
    }

    /**
     * Any change of the list counts as a change of the whole field (field id 0).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static class ListListener extends ObservableList.OnListChangedCallback<ObservableList> implements FieldListener {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        private final ObservableList mTarget;

        ListListener(ViewDataBinding binding, int localFieldId, ObservableList target) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
            mTarget = target;
            target.addOnListChangedCallback(this);
        }

        @Override
        public Object getTarget() {
            return mTarget;
        }

        @Override
        public void unregister() {
            mTarget.removeOnListChangedCallback(this);
        }

        @Override
        public void onChanged(ObservableList sender) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                unregister();
                return;
            }
            binding.handleFieldChange(mLocalFieldId, sender, 0);
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }
    }
}
