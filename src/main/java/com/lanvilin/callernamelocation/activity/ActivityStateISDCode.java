/*
 * Shows the country ISD code list by handing the shared code list layout, title and arrays to
 * ActivitySTDstatepinlist.showCodes.
 */
package com.lanvilin.callernamelocation.activity;

import android.os.Bundle;

import com.lanvilin.callernamelocation.R;

import unnamed.BaseActivity;

/**
 * Lists countries with their ISD (international dialling) codes.
 */
public class ActivityStateISDCode extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_list);
        // isd_countries and isd_codes are the same arrays the number lookup spinner uses.
        ActivitySTDstatepinlist.showCodes(this, R.string.isd_title, R.array.isd_countries, R.array.isd_codes);
    }
}
