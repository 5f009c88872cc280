package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Stand-in for the press-animation library the app uses, which is not served: it groups views
 * whose press shrinks them and whose release grows them back.
 */
public class ButtonAnimations {

    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    public static AnimatedViewGroup group(View... views) {
        return new AnimatedViewGroup(views);
    }
}
