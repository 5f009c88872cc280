package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.eb.BlacklistCallsLog;

/**
 * Rows of a call log cursor (number, name, type, date): the name or the number on top, then the
 * number, call type and time. Rows selected in BlacklistCallsLog are highlighted.
 */
public class CallLogAdapter extends CursorAdapter {

    public CallLogAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.row_log, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String number = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
        int type = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE));
        long date = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
        ((TextView) view.findViewById(R.id.rowTitle)).setText(name == null || name.isEmpty() ? number : name);
        ((TextView) view.findViewById(R.id.rowText)).setText(number);
        int typeText = type == CallLog.Calls.INCOMING_TYPE ? R.string.call_incoming
                : type == CallLog.Calls.OUTGOING_TYPE ? R.string.call_outgoing : R.string.call_missed;
        ((TextView) view.findViewById(R.id.rowDetails)).setText(context.getString(typeText) + "  "
                + DateUtils.getRelativeTimeSpanString(date));
        boolean selected = BlacklistCallsLog.selectedPositions.contains(String.valueOf(cursor.getPosition()));
        view.setBackgroundResource(selected ? R.color.selectedRow : android.R.color.transparent);
    }
}
