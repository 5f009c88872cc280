/*
 * Inflates its layout and fills five text views from Build constants. Each value goes through a
 * format string resource that takes it as its one argument, and is read once each time the view is
 * created.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilin.callernamelocation.R;

/**
 * First device info page: maker, model, brand, board and hardware of the device.
 */
public class DeviceInfo1Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in the inflated view, because it is not attached to the activity
        // yet.
        View view = inflater.inflate(R.layout.fragment_device_info1, container, false);
        ((TextView) view.findViewById(R.id.tvManufacturer)).setText(getString(R.string.device_manufacturer, Build.MANUFACTURER));
        ((TextView) view.findViewById(R.id.tvModel)).setText(getString(R.string.device_model, Build.MODEL));
        ((TextView) view.findViewById(R.id.tvBrand)).setText(getString(R.string.device_brand, Build.BRAND));
        ((TextView) view.findViewById(R.id.tvBoard)).setText(getString(R.string.device_board, Build.BOARD));
        ((TextView) view.findViewById(R.id.tvHardware)).setText(getString(R.string.device_hardware, Build.HARDWARE));
        return view;
    }
}
