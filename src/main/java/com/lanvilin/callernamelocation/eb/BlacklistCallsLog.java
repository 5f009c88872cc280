/*
 * Lists the device call log, newest first, without the numbers already in the blacklist database,
 * and lets the user pick rows to block. Each tap toggles the row's position in the static
 * selectedPositions list. That list drives the selected-count text and whether the floating button
 * is shown. The button reads each selected row from the same cursor the list shows, adds its
 * number and name to the database, and finishes with RESULT_OK. onDestroy closes the cursor and
 * the database and clears the shared selection.
 */
package com.lanvilin.callernamelocation.eb;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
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
import unnamed.CallLogAdapter;

public class BlacklistCallsLog extends BaseActivity {

    /**
     * Holds list positions as strings, such as "3". Because it is static, it outlives each
     * activity instance until onDestroy clears it.
     */
    public static List<String> selectedPositions = new ArrayList<>();
    public TextView emptyText;
    public TextView selectedText;
    public ListView listView;
    public BlacklistDatabase database;
    public CallLogAdapter adapter;
    public Cursor cursor;
    public FloatingActionButton fab;
    public Context context;

    public final void loadCallLog() {
        // Without READ_CALL_LOG nothing is queried, and the list and empty views keep their layout
        // state.
        if (checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            String[] projection = new String[]{"number", "name", CallLog.Calls.TYPE, CallLog.Calls.DATE};
            StringBuilder stringBuilder = new StringBuilder();
            List<String> blockedNumbers = new ArrayList<>();
            Cursor blocked = database.getAllNumbers();
            if (blocked != null) {
                if (blocked.getCount() > 0) {
                    for (int i = 0; i < blocked.getCount(); i++) {
                        // The first moveToNext steps from before the first row, so pass i reads
                        // row i.
                        blocked.moveToNext();
                        // One placeholder per blocked number, in the same order as blockedNumbers.
                        // For example, three numbers give "?,?,?" and fill the three selection
                        // arguments.
                        stringBuilder.append("?");
                        blockedNumbers.add(String.valueOf(blocked.getString(blocked.getColumnIndexOrThrow("PhoneNumber"))));
                        if (i != blocked.getCount() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                }
                blocked.close();
            }
            // An empty blacklist would produce "NOT IN ()", so the unfiltered query is used
            // instead.
            if (stringBuilder.length() > 0) {
                cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, "number NOT IN (" + stringBuilder + ")", blockedNumbers.toArray(new String[0]), "date DESC");
            } else {
                cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null, "date DESC");
            }
            if (cursor != null) {
                // The cursor stays open as the adapter's data and is later closed by the button
                // handler or by onDestroy.
                if (cursor.getCount() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    adapter = new CallLogAdapter(context, cursor);
                    listView.setAdapter(adapter);
                    return;
                }
                // A null cursor skips both branches and leaves visibility unchanged.
                listView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_blacklist_calls_log);
        context = this;
        database = new BlacklistDatabase(this);
        // Opened once here and kept open until onDestroy, unlike BlacklistAdd, which opens on
        // resume and closes on pause.
        database.open();
        listView = findViewById(R.id.callsLogListView);
        emptyText = findViewById(R.id.callsLogEmptyText);
        selectedText = findViewById(R.id.callsLogSelectedText);
        fab = findViewById(R.id.callsFab);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint({"SetTextI18n", "RestrictedApi", "WrongConstant"})
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected row again removes it, so each position is stored at most
                // once.
                if (selectedPositions.contains(String.valueOf(position))) {
                    selectedPositions.remove(String.valueOf(position));
                } else {
                    selectedPositions.add(String.valueOf(position));
                }
                // Makes the list redraw its rows after the selection changes.
                adapter.notifyDataSetChanged();
                selectedText.setText(getString(R.string.selected) + ": " + selectedPositions.size());
                // The button is visible only while at least one row is selected, so the handler
                // below runs on a non-empty selection.
                if (selectedPositions.size() > 0) {
                    fab.setVisibility(View.VISIBLE);
                } else {
                    fab.setVisibility(View.GONE);
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                for (String s : BlacklistCallsLog.selectedPositions) {
                    // Each stored position is used as a row index in the same cursor the list was
                    // built from.
                    cursor.moveToPosition(Integer.parseInt(s));
                    // The result of addNumber is not checked here, so numbers that were already
                    // present give no message.
                    BlacklistCallsLog.this.database.addNumber(cursor.getString(cursor.getColumnIndexOrThrow("number")), cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
                cursor.close();
                BlacklistCallsLog.this.setResult(RESULT_OK);
                BlacklistCallsLog.this.finish();
            }
        });
        loadCallLog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cursor != null) cursor.close();
        database.close();
        // Needed because the list is static; without this, selections would carry over into the
        // next instance.
        selectedPositions.clear();
    }
}
