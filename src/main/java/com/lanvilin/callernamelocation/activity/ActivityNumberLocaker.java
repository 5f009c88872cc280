/*
 * Fills a spinner with "Country (+code)" entries built from two matching string arrays and reads a
 * mobile number. On search it stores the chosen code and the number in static fields, then starts
 * ActivityDetails. The fields must be set before that start, because the next screen reads them.
 */
package com.lanvilin.callernamelocation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanvilin.callernamelocation.R;

import unnamed.BaseActivity;

/**
 * The number lookup form: a country and a mobile number. ActivityDetails reads both from the
 * static fields below once it starts.
 */
public class ActivityNumberLocaker extends BaseActivity {

    /** The chosen country's dialling code, e.g. "91". */
    public static String dialCode;
    /** The typed mobile number, without the dialling code. */
    public static String mobileNumber;

    public Spinner countrySpinner;
    public EditText numberEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_locaker);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // isd_countries and isd_codes share indices. codes must have at least as many entries as
        // countries, or the loop throws.
        final String[] countries = getResources().getStringArray(R.array.isd_countries);
        final String[] codes = getResources().getStringArray(R.array.isd_codes);
        String[] entries = new String[countries.length];
        for (int i = 0; i < countries.length; i++) {
            // For example, country "India" with code "91" becomes "India (+91)".
            entries[i] = countries[i] + " (+" + codes[i] + ")";
        }
        countrySpinner = (Spinner) findViewById(R.id.spCountry);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);
        numberEdit = (EditText) findViewById(R.id.etNumber);

        Button search = (Button) findViewById(R.id.btnSearch);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = numberEdit.getText().toString().trim();
                // Whitespace is trimmed first, so a blank entry also shows the error. The static
                // fields then keep their earlier values and no screen opens.
                if (number.isEmpty()) {
                    numberEdit.setError(getString(R.string.enter_number));
                    return;
                }
                // Spinner positions match the codes array indices, so the selected row gives the
                // code alone, without the "+" shown in the entry.
                dialCode = codes[countrySpinner.getSelectedItemPosition()];
                mobileNumber = number;
                startActivity(new Intent(ActivityNumberLocaker.this, ActivityDetails.class));
            }
        });
    }
}
