/*
 * Looks up the caller preview's views once, from an inflated activity_preview_new root. The
 * previews then reach them through final fields instead of repeated findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvilin.callernamelocation.R;

/**
 * The views of layout activity_preview_new, looked up once, as the caller-screen previews use
 * them.
 */
public class ActivityPreviewBinding {
    public final ImageView callerImage;
    public final VideoView callerVideo;
    public final ProgressBar loadingView;
    public final ImageView flashButton;
    public final ImageView vibrationButton;
    public final ImageView closeButton;
    public final ImageView backButton;
    public final TextView setCallerButton;

    /**
     * The root must be the inflated activity_preview_new layout. An id that root lacks leaves its
     * field null, and that field stays null for the life of the binding.
     */
    public ActivityPreviewBinding(View root) {
        callerImage = root.findViewById(R.id.callerImage);
        callerVideo = root.findViewById(R.id.callerVideo);
        loadingView = root.findViewById(R.id.loadingView);
        flashButton = root.findViewById(R.id.flashButton);
        vibrationButton = root.findViewById(R.id.vibrationButton);
        closeButton = root.findViewById(R.id.closeButton);
        backButton = root.findViewById(R.id.backButton);
        setCallerButton = root.findViewById(R.id.setCallerButton);
    }
}
