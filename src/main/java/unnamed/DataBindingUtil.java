/*
 * Sets the layout, takes the first child of the content frame as the layout's root and wraps it in
 * an ActivityPreviewBinding. The result is cast to whatever type the caller expects.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Sets an activity's content and hands back the binding of its views; activity_preview_new is
 * the one bound layout.
 */
public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (T) new ActivityPreviewBinding(content.getChildAt(0));
    }
}
