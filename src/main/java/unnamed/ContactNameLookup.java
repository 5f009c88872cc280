/*
 * Two stateless helpers: a contacts lookup by phone number and a density conversion.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Small helpers of the call blocker: a contact's name for a number, and dp to pixels.
 */
public class ContactNameLookup {

    /** The name of the contact with this number, or "" when there is none. */
    public String getContactName(Context context, String number) {
        // The number is URI-encoded and appended to the phone lookup filter, so the contacts
        // provider does the number matching.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // When several contacts share the number, only the first match's display name is
                // used.
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    public int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
