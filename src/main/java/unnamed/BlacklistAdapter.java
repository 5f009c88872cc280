/*
 * Binds blacklist cursor rows to row_log views. CursorAdapter calls newView only when no view can
 * be reused, and calls bindView for every row shown. The cursor must have PhoneNumber and Name
 * columns, plus the _id column that CursorAdapter requires.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.eb.MainActivity;

/**
 * Rows of the blacklist: the name (or the number when there is none) over the number. Rows
 * selected for deletion in MainActivity are highlighted.
 */
public class BlacklistAdapter extends CursorAdapter {

    public BlacklistAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.row_log, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String number = cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
        ((TextView) view.findViewById(R.id.rowTitle)).setText(name == null || name.isEmpty() ? number : name);
        ((TextView) view.findViewById(R.id.rowText)).setText(number);
        // MainActivity keeps the selection as row positions in string form, so the highlight
        // follows the cursor position, not the _id. Position 3 is checked as "3".
        boolean selected = MainActivity.selectedPositions.contains(String.valueOf(cursor.getPosition()));
        // The background is set on every bind, so a reused view drops a previous row's highlight.
        view.setBackgroundResource(selected ? R.color.selectedRow : android.R.color.transparent);
    }
}
