// Stand-in for the data binding library's runtime, written for this project because no served jar
// holds it.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates a layout and binds it. The binding class comes from the app's DataBinderMapperImpl, or
 * else from the mappers it depends on.
 */
public class DataBindingUtil {
    private static List<DataBinderMapper> sMappers;

    private DataBindingUtil() {
    }

    /**
     * Inflates the layout and binds its root; with attachToParent the root is the child that the
     * inflation added last to parent. Null when the layout has no binding class.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent, the library binds every child the inflation added, which can be
        // several for a merge layout. This stub binds only the last one.
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            return bind(null, parent.getChildAt(parent.getChildCount() - 1), layoutId);
        }
        return bind(null, view, layoutId);
    }

    /**
     * Sets the activity's content to the layout and binds the layout's root.
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Only child 0 is bound here, while the library binds every child the layout added.
        return bind(null, contentView.getChildAt(0), layoutId);
    }

    /**
     * The binding of a layout's root: the one made before, or a new one found by the root's layout
     * tag. Null when the root carries no binding tag.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = (T) ViewDataBinding.getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            // The library throws IllegalArgumentException for a root that is not a binding layout.
            // This stub returns null here and at the check below.
            return null;
        }
        int layoutId = 0;
        for (DataBinderMapper mapper : mappers()) {
            layoutId = mapper.getLayoutId((String) tag);
            if (layoutId != 0) {
                break;
            }
        }
        if (layoutId == 0) {
            return null;
        }
        return bind(null, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (sMappers == null) {
            List<DataBinderMapper> mappers = new ArrayList<>();
            addMapper(mappers, new app.melvalia.DataBinderMapperImpl());
            sMappers = mappers;
        }
        return sMappers;
    }

    /**
     * Adds the mapper, then the mappers it depends on, each class once.
     */
    private static void addMapper(List<DataBinderMapper> mappers, DataBinderMapper mapper) {
        for (DataBinderMapper existing : mappers) {
            if (existing.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(mappers, dependency);
        }
    }
}
