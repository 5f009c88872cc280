/*
 * Lists one inbox SMS entry per sender address, newest first, without addresses already in the
 * blacklist, and lets the user pick senders to block. It follows the same flow as the call-log
 * picker. A static selectedPositions list toggles on each tap, a floating button shows while any
 * row is chosen, and its handler adds each chosen row to the database and finishes with RESULT_OK.
 * SMS rows carry no name column, so each added address gets its name from ContactNameLookup.
 */
package com.lanvilin.callernamelocation.eb;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilin.callernamelocation.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.BlacklistDatabase;
import unnamed.ContactNameLookup;
import unnamed.SmsLogAdapter;

public class BlacklistSmsLog extends BaseActivity {

    public TextView emptyText;
    public TextView selectedText;
    public ListView listView;
    public BlacklistDatabase database;
    /**
     * Positions are stored as strings, such as "2". Being static, the list lives until onDestroy
     * clears it.
     */
    public static List<String> selectedPositions = new ArrayList<>();
    public SmsLogAdapter adapter;
    public Cursor cursor;
    public FloatingActionButton fab;
    public Context context;

    @SuppressLint("WrongConstant")
    public final void loadSmsLog() {
        // Without READ_SMS nothing is queried, and both views keep their layout state.
        if (checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            // The provider joins the projection into its SELECT, so the first entry turns the
            // query into SELECT DISTINCT address, date, body.
            String[] projection = new String[]{"DISTINCT address", "date", "body"};
            StringBuilder stringBuilder = new StringBuilder();
            List<String> blockedNumbers = new ArrayList<>();
            Cursor blocked = database.getAllNumbers();
            if (blocked != null) {
                if (blocked.getCount() > 0) {
                    for (int i = 0; i < blocked.getCount(); i++) {
                        blocked.moveToNext();
                        // Builds one placeholder per blocked number. For example, two numbers give
                        // "?,?" matched in order by blockedNumbers.
                        stringBuilder.append("?");
                        blockedNumbers.add(String.valueOf(blocked.getString(blocked.getColumnIndexOrThrow("PhoneNumber"))));
                        if (i != blocked.getCount() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                }
                blocked.close();
            }
            // The unbalanced parentheses slip a GROUP BY clause into the provider's query
            if (stringBuilder.length() > 0) {
                // With two blocked numbers the selection reads "address NOT IN (?,?)) GROUP BY
                // (address", which closes against the provider's own wrapping parenthesis.
                cursor = getContentResolver().query(Uri.parse("content://sms/inbox"), projection, "address NOT IN (" + stringBuilder + ")) GROUP BY (address", blockedNumbers.toArray(new String[0]), "date DESC");
            } else {
                // With no blocked numbers, the filter becomes type=1 instead, still followed by
                // the same GROUP BY.
                cursor = getContentResolver().query(Uri.parse("content://sms/inbox"), projection, "type=1) GROUP BY (address", null, "date DESC");
            }
            if (cursor != null) {
                // The cursor stays open as the adapter's data until the button handler or
                // onDestroy closes it.
                if (cursor.getCount() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    adapter = new SmsLogAdapter(context, cursor);
                    listView.setAdapter(adapter);
                    return;
                }
                // A null cursor skips this, leaving visibility unchanged.
                listView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_blacklist_sms_log);
        context = this;
        database = new BlacklistDatabase(this);
        // Opened here and closed only in onDestroy, so it stays open while the picker is alive.
        database.open();
        listView = findViewById(R.id.smsLogListView);
        emptyText = findViewById(R.id.smsLogEmptyText);
        selectedText = findViewById(R.id.smsLogSelectedText);
        fab = findViewById(R.id.smsFab);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint({"SetTextI18n", "RestrictedApi", "WrongConstant"})
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second tap on a selected row removes it, so each position appears at most
                // once.
                if (selectedPositions.contains(String.valueOf(position))) {
                    selectedPositions.remove(String.valueOf(position));
                } else {
                    selectedPositions.add(String.valueOf(position));
                }
                adapter.notifyDataSetChanged();
                selectedText.setText(getString(R.string.selected) + ": " + selectedPositions.size());
                // The button shows only while the selection is non-empty.
                if (selectedPositions.size() > 0) {
                    fab.setVisibility(View.VISIBLE);
                } else {
                    fab.setVisibility(View.GONE);
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                for (String s : BlacklistSmsLog.selectedPositions) {
                    // Each stored position is used as a row index into the grouped cursor the list
                    // was built from.
                    cursor.moveToPosition(Integer.parseInt(s));
                    // The address column is read twice, once as the number and once for a
                    // contact-name lookup, with a new ContactNameLookup created for each row.
                    BlacklistSmsLog.this.database.addNumber(cursor.getString(cursor.getColumnIndexOrThrow("address")), new ContactNameLookup().getContactName(context, cursor.getString(cursor.getColumnIndexOrThrow("address"))));
                }
                // Closed before finishing; the adapter is not used again after this, since the
                // activity ends.
                cursor.close();
                BlacklistSmsLog.this.setResult(RESULT_OK);
                BlacklistSmsLog.this.finish();
            }
        });
        loadSmsLog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cursor != null) cursor.close();
        database.close();
        // Clearing the static list keeps selections from carrying over into the next opening of
        // this screen.
        selectedPositions.clear();
    }
}
