package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.eb.BlacklistSmsLog;

/**
 * Rows of the SMS inbox grouped by sender: the sender, the message and its time. Rows selected in
 * BlacklistSmsLog are highlighted.
 */
public class SmsLogAdapter extends CursorAdapter {

    public SmsLogAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.row_log, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.rowTitle)).setText(cursor.getString(cursor.getColumnIndexOrThrow("address")));
        ((TextView) view.findViewById(R.id.rowText)).setText(cursor.getString(cursor.getColumnIndexOrThrow("body")));
        ((TextView) view.findViewById(R.id.rowDetails)).setText(DateUtils.getRelativeTimeSpanString(
                cursor.getLong(cursor.getColumnIndexOrThrow("date"))));
        boolean selected = BlacklistSmsLog.selectedPositions.contains(String.valueOf(cursor.getPosition()));
        view.setBackgroundResource(selected ? R.color.selectedRow : android.R.color.transparent);
    }
}
