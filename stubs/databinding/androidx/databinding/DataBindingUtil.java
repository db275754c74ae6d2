// Stand-in for the data binding runtime (androidx.databinding), which no registry here serves.
// As the real runtime does, it asks the app's DataBinderMapperImpl, then each mapper it depends on.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new com.norriren.ojoeventlite.DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBinderMapper mapper, View root, int layoutId) {
        ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            if (binding == null) binding = bind(dependency, root, layoutId);
        }
        return (T) binding;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(MAPPER, content.getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // This binds one root, the parent's last child when attached. When several children are
        // added, the real DataBindingUtil binds all of them through the View[] overload.
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return bind(MAPPER, root, layoutId);
    }
}
