/*
 * Fills a ListView with the call log. This happens right away when READ_CALL_LOG is already
 * granted, or later when the permission answer arrives in onRequestPermissionsResult. loadCallLog
 * stores the cursor it queries, the adapter only reads it, and onDestroyView closes it.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanvilin.callernamelocation.R;

/**
 * Lists the recent calls of the call log, newest first, through CallLogAdapter. The call log
 * permission is asked for when missing; until it is granted the empty text shows.
 */
public class CallerInfoFragment extends Fragment {

    public ListView listView;
    public TextView emptyText;
    public Cursor cursor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caller_info, container, false);
        listView = view.findViewById(R.id.lvCallLog);
        emptyText = view.findViewById(R.id.tvCallLogEmpty);
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            loadCallLog();
        } else {
            // The result handler does not check request code 1; it looks only at the first grant
            // result.
            requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, 1);
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // listView must already be set by onCreateView. A denial or an empty result leaves the
        // views as the layout has them.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && listView != null) {
            loadCallLog();
        }
    }

    public void loadCallLog() {
        String[] projection = new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE};
        // Sorted newest first by DATE. _ID is fetched, but the adapter reads only the other four
        // columns.
        cursor = requireContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DATE + " DESC");
        // A null cursor or zero rows shows the empty text instead of the list. A zero-row cursor
        // is still kept in the field and closed in onDestroyView.
        if (cursor != null && cursor.getCount() > 0) {
            listView.setAdapter(new CallLogAdapter(getContext(), cursor));
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing here ties the cursor's life to the fragment's view.
        if (cursor != null) {
            cursor.close();
        }
    }
}
