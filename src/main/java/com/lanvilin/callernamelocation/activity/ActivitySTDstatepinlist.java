/*
 * Shows the STD code list through showCodes. ActivityStateISDCode reuses that same helper for ISD
 * codes, with the same layout and other arrays.
 */
package com.lanvilin.callernamelocation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanvilin.callernamelocation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseActivity;

/**
 * Lists cities with their STD (trunk dialling) codes.
 */
public class ActivitySTDstatepinlist extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_list);
        // The layout must be set first, because showCodes looks up ivBack, tvTitle and codeList in
        // it.
        showCodes(this, R.string.std_title, R.array.std_places, R.array.std_codes);
    }

    /** Fills the code list layout with places and their codes, from two matching string arrays. */
    static void showCodes(final BaseActivity activity, int title, int placesId, int codesId) {
        // The back arrow goes through the given activity, so the shared helper works for both
        // screens.
        activity.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        ((TextView) activity.findViewById(R.id.tvTitle)).setText(title);
        String[] places = activity.getResources().getStringArray(placesId);
        String[] codes = activity.getResources().getStringArray(codesId);
        List<Map<String, String>> rows = new ArrayList<>();
        // Rows follow the places array. The codes array must be at least as long, or the loop
        // throws.
        for (int i = 0; i < places.length; i++) {
            Map<String, String> row = new HashMap<>();
            row.put("place", places[i]);
            row.put("code", codes[i]);
            rows.add(row);
        }
        ((ListView) activity.findViewById(R.id.codeList)).setAdapter(new SimpleAdapter(activity, rows,
                android.R.layout.simple_list_item_2, new String[]{"place", "code"},
                new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
