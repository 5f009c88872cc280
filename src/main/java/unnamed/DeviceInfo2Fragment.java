/*
 * Inflates its layout and fills four text views from Build.VERSION and the display metrics. Each
 * value goes through a format string resource, and is read once each time the view is created.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilin.callernamelocation.R;

/**
 * Second device info page: Android version, SDK level, screen size in pixels and density.
 */
public class DeviceInfo2Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_info2, container, false);
        // The metrics come from the fragment's resources, so the sizes are in pixels for the
        // current configuration and swap when the screen rotates.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ((TextView) view.findViewById(R.id.tvVersion)).setText(getString(R.string.device_version, Build.VERSION.RELEASE));
        ((TextView) view.findViewById(R.id.tvSdk)).setText(getString(R.string.device_sdk, Build.VERSION.SDK_INT));
        ((TextView) view.findViewById(R.id.tvScreenSize)).setText(getString(R.string.device_screen, metrics.widthPixels, metrics.heightPixels));
        ((TextView) view.findViewById(R.id.tvDensity)).setText(getString(R.string.device_density, metrics.densityDpi));
        return view;
    }
}
