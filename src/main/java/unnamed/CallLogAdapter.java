/*
 * Adapts a call-log cursor to a ListView without CursorAdapter. getCount reads the cursor size,
 * and getView moves the cursor to each position before reading NUMBER, CACHED_NAME, TYPE and DATE
 * by column name. The adapter never closes the cursor; its owner does. Items and ids are the
 * positions themselves.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.eb.BlacklistCallsLog;

/**
 * Rows of a call log cursor (number, name, type, date): the name or the number on top, then the
 * number, call type and time. Rows selected in BlacklistCallsLog are highlighted.
 */
public class CallLogAdapter extends BaseAdapter {

    protected final Context context;
    protected final Cursor cursor;

    public CallLogAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, matching getItemId; row data is read from the cursor, not
        // from the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A plain adapter, as the log cursors have no _id column. */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as is, because every text and the background are overwritten
        // below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_log, parent, false);
        }
        // The one cursor is shared by all rows, so it must be moved before every read; otherwise
        // the row would show whatever row was read last.
        cursor.moveToPosition(position);
        String number = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
        int type = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE));
        long date = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
        ((TextView) view.findViewById(R.id.rowTitle)).setText(name == null || name.isEmpty() ? number : name);
        ((TextView) view.findViewById(R.id.rowText)).setText(number);
        // Any type other than incoming or outgoing, such as missed, rejected or blocked, gets the
        // missed label.
        int typeText = type == CallLog.Calls.INCOMING_TYPE ? R.string.call_incoming
                : type == CallLog.Calls.OUTGOING_TYPE ? R.string.call_outgoing : R.string.call_missed;
        ((TextView) view.findViewById(R.id.rowDetails)).setText(context.getString(typeText) + "  "
                + DateUtils.getRelativeTimeSpanString(date));
        // BlacklistCallsLog keeps the selection as positions in string form, so position 2 is
        // looked up as "2". The background is set either way, so a reused view drops an old
        // highlight.
        boolean selected = BlacklistCallsLog.selectedPositions.contains(String.valueOf(position));
        view.setBackgroundResource(selected ? R.color.selectedRow : android.R.color.transparent);
        return view;
    }
}
