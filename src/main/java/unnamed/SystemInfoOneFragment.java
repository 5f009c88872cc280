/*
 * Reads ActivityManager's MemoryInfo once while the view is created and shows total and available
 * memory, each turned into a readable size by Formatter.formatFileSize and placed into the page's
 * string resources. The values are a snapshot and do not update while the page stays shown.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilin.callernamelocation.R;

/**
 * First system usage page: total and available memory.
 */
public class SystemInfoOneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_info_one, container, false);
        ActivityManager activityManager = (ActivityManager) requireContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryInfo fills this object in place, so it is created first and read only after the
        // call.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        ((TextView) view.findViewById(R.id.tvTotalMemory)).setText(getString(R.string.memory_total, Formatter.formatFileSize(getContext(), memoryInfo.totalMem)));
        ((TextView) view.findViewById(R.id.tvAvailableMemory)).setText(getString(R.string.memory_available, Formatter.formatFileSize(getContext(), memoryInfo.availMem)));
        return view;
    }
}
