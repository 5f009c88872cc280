/*
 * Reuses CallLogAdapter's context and cursor but binds SMS columns: address, body and date. Each
 * getView moves the shared cursor to the row, reads the columns by name, which throws if a column
 * is absent, and sets the background from BlacklistSmsLog's selection set, so a selection change
 * shows once the list is redrawn.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.eb.BlacklistSmsLog;

/**
 * Rows of the SMS inbox grouped by sender: the sender, the message and its time. Rows selected in
 * BlacklistSmsLog are highlighted.
 */
public class SmsLogAdapter extends CallLogAdapter {

    public SmsLogAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when the list hands over no recycled row; a recycled row is fully rebound
        // below, background included, so it shows nothing from its last position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_log, parent, false);
        }
        cursor.moveToPosition(position);
        ((TextView) view.findViewById(R.id.rowTitle)).setText(cursor.getString(cursor.getColumnIndexOrThrow("address")));
        ((TextView) view.findViewById(R.id.rowText)).setText(cursor.getString(cursor.getColumnIndexOrThrow("body")));
        ((TextView) view.findViewById(R.id.rowDetails)).setText(DateUtils.getRelativeTimeSpanString(
                cursor.getLong(cursor.getColumnIndexOrThrow("date"))));
        // selectedPositions holds positions as strings, so the int is converted before the lookup.
        boolean selected = BlacklistSmsLog.selectedPositions.contains(String.valueOf(position));
        view.setBackgroundResource(selected ? R.color.selectedRow : android.R.color.transparent);
        return view;
    }
}
