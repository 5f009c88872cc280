package unnamed;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the press-animation library's view group: each view scales down while pressed and
 * back on release; touches are not consumed, so clicks reach the shared click listener.
 */
public class AnimatedViewGroup {

    private final View[] views;
    private float pressedScale = 0.92f;
    private long pressDuration = 50L;
    private long releaseDuration = 125L;
    private TimeInterpolator pressInterpolator = ButtonAnimations.DEFAULT_INTERPOLATOR;
    private TimeInterpolator releaseInterpolator = ButtonAnimations.DEFAULT_INTERPOLATOR;

    @SuppressLint("ClickableViewAccessibility")
    public AnimatedViewGroup(View... views) {
        this.views = views;
        for (View view : views) {
            view.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(pressedScale).scaleY(pressedScale)
                                .setDuration(pressDuration).setInterpolator(pressInterpolator).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f)
                                .setDuration(releaseDuration).setInterpolator(releaseInterpolator).start();
                        break;
                    default:
                        break;
                }
                return false;
            });
        }
    }

    /** Mode 1 shrinks a pressed view by the given percent; any other mode takes the scale as given. */
    public void setScale(int mode, float value) {
        pressedScale = mode == 1 ? 1f - value / 100f : value;
    }

    public void setPressDuration(long duration) {
        pressDuration = duration;
    }

    public void setReleaseDuration(long duration) {
        releaseDuration = duration;
    }

    public void setPressInterpolator(TimeInterpolator interpolator) {
        pressInterpolator = interpolator;
    }

    public void setReleaseInterpolator(TimeInterpolator interpolator) {
        releaseInterpolator = interpolator;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
