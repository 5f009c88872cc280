/*
 * Builds the page once in onCreateView: StatFs on the data directory gives internal storage's
 * total and available bytes, each formatted as a readable size. Registering a null receiver for
 * the battery action returns the last sticky broadcast without subscribing. The battery percent is
 * level times 100 divided by scale in integer arithmetic, with a fallback string when no usable
 * broadcast is there.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilin.callernamelocation.R;

/**
 * Second system usage page: total and free internal storage and the battery level, read from
 * the sticky battery broadcast.
 */
public class SystemInfoTwoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_info_two, container, false);
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        ((TextView) view.findViewById(R.id.tvTotalStorage)).setText(getString(R.string.storage_total, Formatter.formatFileSize(getContext(), statFs.getTotalBytes())));
        ((TextView) view.findViewById(R.id.tvFreeStorage)).setText(getString(R.string.storage_free, Formatter.formatFileSize(getContext(), statFs.getAvailableBytes())));
        // With a null receiver nothing is registered, so nothing needs unregistering; the call
        // only returns the sticky intent, or null when there is none.
        Intent battery = requireContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        TextView batteryText = view.findViewById(R.id.tvBattery);
        // Checking that the scale is positive first means the division below never divides by zero
        // or by the -1 default.
        if (battery != null && battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1) > 0) {
            // Multiplying before dividing keeps a whole percent: level 57 on scale 100 gives 57,
            // level 1 on scale 3 gives 100 / 3 = 33.
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            batteryText.setText(getString(R.string.battery_level, level));
        } else {
            batteryText.setText(getString(R.string.battery_level_unknown));
        }
        return view;
    }
}
