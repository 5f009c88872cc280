/*
 * Shows the carrier logo, carrier name and location for a phone number entered on the
 * ActivityNumberLocaker screen. onCreate reads the number and dialing code from that class's
 * static fields and opens the database through DatabaseHelper. It then runs one query and picks a
 * branch by dialing code, matching the first row's provider text against fixed names to choose a
 * drawable. The cursor and helper are kept in fields so that onDestroy can close them after
 * onCreate has opened them.
 */
package com.lanvilin.callernamelocation.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.AdsCode.CommonAds;
import com.lanvilin.callernamelocation.R;

import unnamed.BaseActivity;
import unnamed.DatabaseHelper;

/**
 * Shows the network provider and location for the looked-up number.
 */
public class ActivityDetails extends BaseActivity {

    /**
     * locationText gets either a fixed country string or column 4 of the first row. networkText is
     * set only on the "91" path; every other dialing-code branch leaves it as the layout defined
     * it.
     */
    public TextView locationText, networkText;
    /**
     * Carrier logo. Each branch sets it from a drawable chosen by comparing column 3 of the first
     * row, ignoring case, with fixed provider names.
     */
    public ImageView networkProviderImage;
    /**
     * Created and opened in onCreate and closed in onDestroy, so it stays open for the whole life
     * of the screen.
     */
    public DatabaseHelper dbHelper;
    /**
     * Result of getNumberDetails, kept so that onDestroy can close it. Every read moves to the
     * first row before calling getString, so only that row is ever used.
     */
    public Cursor cursor;

    /**
     * Header back arrow. Its click handler calls onBackPressed, so it closes the screen the same
     * way the system back key does.
     */
    public ImageView backButton;

    /**
     * Finishes this activity directly and skips the superclass handling. The screen is removed
     * from the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Every piece of work happens here: window setup, ads, view lookup, database open, the query
     * and filling in the views. Failures after the query are caught and turned into a toast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class's onCreate runs first, before any window feature or content view is set.
        super.onCreate(savedInstanceState);

        //code to hide notification bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag hides the status bar. It is set together with the no-title request
        // on the line above, and both come before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView comes after requestWindowFeature. Android rejects a window feature
        // request made after content has been set, so this order must stay.
        setContentView(R.layout.activity_details_actitity);
        // The interstitial load call comes before the show call, and both get this activity. The
        // exact ad behaviour lives in AllAdsKeyPlace.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        // Both containers are looked up from the inflated layout and passed together to
        // CommonAds.NativeAdd, which decides how to use them.
        RelativeLayout adsContainer = (RelativeLayout) findViewById(R.id.adsContainer);
        RelativeLayout rlBanner = (RelativeLayout) findViewById(R.id.rlBanner);
        CommonAds.NativeAdd(this, adsContainer, rlBanner);

        // These lookups only work after setContentView. Before it, findViewById would return null
        // and the setters below would throw.
        networkProviderImage = (ImageView) findViewById(R.id.network_provider);
        networkText = (TextView) findViewById(R.id.network);
        locationText = (TextView) findViewById(R.id.location);

        //Connecting with the database
        dbHelper = new DatabaseHelper(getApplicationContext());
        // createDatabase is called before openDatabase, and both run before getNumberDetails
        // further down. The query uses this same helper, so it needs the database opened first.
        dbHelper.createDatabase();
        dbHelper.openDatabase();

        // The click listener calls onBackPressed rather than finish, so the back arrow and the
        // hardware back key share one exit path.
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through this class's onBackPressed override, which calls finish().
                onBackPressed();
            }
        });

        // Declared as locals so that the static fields are read only once. The branches below all
        // use these copies.
        String mobileNumber, dialCode;
        // Both values are static fields of ActivityNumberLocaker and are read once here. They must
        // be set before this activity starts, and later changes do not reach this screen.
        // mobileNumber is also passed to the query, and on the "91" path a null value selects the
        // fixed provider display.
        mobileNumber = ActivityNumberLocaker.mobileNumber;
        dialCode = ActivityNumberLocaker.dialCode;

        //Fetching details from database for the given number
        cursor = dbHelper.getNumberDetails(mobileNumber, dialCode);

        // Everything that reads the cursor or the dialing code sits inside this try block. A
        // runtime failure in any branch is therefore caught, and the activity stays open with
        // whatever views were already set.
        try {
            // The branch is picked by matching dialCode exactly, ignoring case, against a
            // dialing-code string. Only the codes listed below are handled; any other value leaves
            // every view as the layout defined it. A null dialCode throws here and ends in the
            // toast from the catch block.
            if (dialCode.equalsIgnoreCase("91")) {
                // With no rows, the "91" path shows a dialog and touches no view, so the logo,
                // name and location keep their layout values. Other codes handle an empty result
                // by showing the "notavailable" drawable instead.
                if (cursor.getCount() <= 0) {
                    // The dialog is built on the activity context, because it has to attach to
                    // this window. The application context used for the toast could not host it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDetails.this);
                    builder.setTitle("Location");
                    builder.setMessage("Please enter a Valid mobile number");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Closes only the dialog. The activity stays open, showing its default
                            // views.
                            dialog.dismiss();

                        }
                    });

                    // create() builds the dialog from the settings above, and show() displays it
                    // over the details screen.
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // When rows exist but there is no mobile number, a fixed image and label are
                    // shown without reading the cursor, and locationText keeps its layout text.
                    if (mobileNumber == null) {
                        // The same drawable and label as the "idea" match below, but chosen
                        // without reading any row.
                        networkProviderImage.setImageResource(R.drawable.ideaa);
                        networkText.setText("Idea");
                    } else {
                        // A fresh cursor sits before the first row. Without this move, getString
                        // would throw and the catch block would show the toast.
                        cursor.moveToFirst();
                        // Column 3 is read again for every comparison, and the first match in this
                        // chain wins. For example, a stored value "AIRTEL" fails "idea", then
                        // equals "airtel" ignoring case, so the airtell drawable and the label
                        // "Airtel" are shown. A null in column 3 throws and ends in the toast.
                        if (cursor.getString(3).equalsIgnoreCase("idea")) {
                            networkProviderImage.setImageResource(R.drawable.ideaa);
                            networkText.setText("Idea");
                        } else if (cursor.getString(3).equalsIgnoreCase("airtel")) {
                            networkProviderImage.setImageResource(R.drawable.airtell);
                            networkText.setText("Airtel");
                        } else if (cursor.getString(3).equalsIgnoreCase("vodafone")) {
                            networkProviderImage.setImageResource(R.drawable.vodafone);
                            networkText.setText("Vodafone");
                        } else if (cursor.getString(3).equalsIgnoreCase("aircel")) {
                            networkProviderImage.setImageResource(R.drawable.aircell);
                            networkText.setText("Aircel");
                        } else if (cursor.getString(3).equalsIgnoreCase("RELIANCE CDMA")) {
                            networkProviderImage.setImageResource(R.drawable.relliance);
                            networkText.setText("RELIANCE");
                        } else if (cursor.getString(3).equalsIgnoreCase("CELLONE GSM")) {
                            networkProviderImage.setImageResource(R.drawable.cellonee);
                            networkText.setText("CELLONE");
                        } else if (cursor.getString(3).equalsIgnoreCase("LOOP MOBILE")) {
                            networkProviderImage.setImageResource(R.drawable.loopp);
                            networkText.setText("LOOP");
                        } else if (cursor.getString(3).equalsIgnoreCase("TATA INDICOM")) {
                            networkProviderImage.setImageResource(R.drawable.tataindicom);
                            networkText.setText("TATA INDICOM");
                        } else if (cursor.getString(3).equalsIgnoreCase("DATACOM")) {
                            networkProviderImage.setImageResource(R.drawable.datacomm);
                            networkText.setText("TATA DOCOMO");
                        } else if (cursor.getString(3).equalsIgnoreCase("ETISALAT")) {
                            networkProviderImage.setImageResource(R.drawable.etisalat);
                            networkText.setText("ETISALAT");
                        } else if (cursor.getString(3).equalsIgnoreCase("DOLPHIN")) {
                            networkProviderImage.setImageResource(R.drawable.dolphin);
                            networkText.setText("DOLPHIN");
                        } else if (cursor.getString(3).equalsIgnoreCase("RELIANCE GSM")) {
                            networkProviderImage.setImageResource(R.drawable.relliance);
                            networkText.setText("RELIANCE");
                        } else if (cursor.getString(3).equalsIgnoreCase("UNINOR")) {
                            networkProviderImage.setImageResource(R.drawable.uninor);
                            networkText.setText("UNINOR");
                        } else if (cursor.getString(3).equalsIgnoreCase("S TEL")) {
                            networkProviderImage.setImageResource(R.drawable.stell);
                            networkText.setText("S TEL");
                        } else if (cursor.getString(3).equalsIgnoreCase("MTS CDMA")) {
                            networkProviderImage.setImageResource(R.drawable.mtss);
                            networkText.setText("MTS");
                        } else if (cursor.getString(3).equalsIgnoreCase("TATA DOCOMO")) {
                            networkProviderImage.setImageResource(R.drawable.docomo);
                            networkText.setText("TATA DOCOMO");
                        } else if (cursor.getString(3).equalsIgnoreCase("CELLONE GSM")) {
                            networkProviderImage.setImageResource(R.drawable.cellonee);
                            networkText.setText("CELLONE");
                        } else if (cursor.getString(3).equalsIgnoreCase("PING CDMA")) {
                            networkProviderImage.setImageResource(R.drawable.ping);
                            networkText.setText("PING");
                        } else if (cursor.getString(3).equalsIgnoreCase("SPICE")) {
                            networkProviderImage.setImageResource(R.drawable.spice);
                            networkText.setText("SPICE");
                        } else if (cursor.getString(3).equalsIgnoreCase("T24 (BIG BAZAAR)")) {
                            networkProviderImage.setImageResource(R.drawable.t24);
                            networkText.setText("T24 (BIG BAZAAR)");
                        } else if (cursor.getString(3).equalsIgnoreCase("VIRGIN MOBILE GSM")) {
                            networkProviderImage.setImageResource(R.drawable.virginn);
                            networkText.setText("VIRGIN MOBILE");
                        } else if (cursor.getString(3).equalsIgnoreCase("WIND")) {
                            networkProviderImage.setImageResource(R.drawable.wind);
                            networkText.setText("WIND");
                        } else if (cursor.getString(3).equalsIgnoreCase("H3G")) {
                            networkProviderImage.setImageResource(R.drawable.h3g);
                            networkText.setText("H3G");
                        } else if (cursor.getString(3).equalsIgnoreCase("Mobilink")) {
                            networkProviderImage.setImageResource(R.drawable.mobilink);
                            networkText.setText("Mobilink");
                        } else if (cursor.getString(3).equalsIgnoreCase("Zong")) {
                            networkProviderImage.setImageResource(R.drawable.zong);
                            networkText.setText("Zong");
                        } else if (cursor.getString(3).equalsIgnoreCase("SCOM")) {
                            networkProviderImage.setImageResource(R.drawable.scom);
                            networkText.setText("SCOM");
                        } else if (cursor.getString(3).equalsIgnoreCase("Isle of Man")) {
                            networkProviderImage.setImageResource(R.drawable.ilse);
                            networkText.setText("Isle of Man");
                        } else if (cursor.getString(3).equalsIgnoreCase("Comcel")) {
                            networkProviderImage.setImageResource(R.drawable.comcel);
                            networkText.setText("Comcel");
                        } else if (cursor.getString(3).equalsIgnoreCase("DiGi")) {
                            networkProviderImage.setImageResource(R.drawable.digi);
                            networkText.setText("DiGi");
                        } else if (cursor.getString(3).equalsIgnoreCase("RighTel")) {
                            networkProviderImage.setImageResource(R.drawable.rightel);
                            networkText.setText("RighTel");
                        } else if (cursor.getString(3).equalsIgnoreCase("MTN Irancell")) {
                            networkProviderImage.setImageResource(R.drawable.irn);
                            networkText.setText("MTN Irancell");
                        } else if (cursor.getString(3).equalsIgnoreCase("AT&T")) {
                            networkProviderImage.setImageResource(R.drawable.att);
                            networkText.setText("AT&T");
                        } else if (cursor.getString(3).equalsIgnoreCase("Verizon")) {
                            networkProviderImage.setImageResource(R.drawable.verizon);
                            networkText.setText("Verizon");
                        } else if (cursor.getString(3).equalsIgnoreCase("Verizon")) {
                            networkProviderImage.setImageResource(R.drawable.verizon);
                            networkText.setText("Verizon");

                        } else if (cursor.getString(3).equalsIgnoreCase("T-Mobile")) {
                            networkProviderImage.setImageResource(R.drawable.tmobile);
                            networkText.setText("T-Mobile");
                        } else if (cursor.getString(3).equalsIgnoreCase("E-Plus")) {
                            networkProviderImage.setImageResource(R.drawable.eplus);
                            networkText.setText("E-Plus");
                        } else if (cursor.getString(3).equalsIgnoreCase("STC")) {
                            networkProviderImage.setImageResource(R.drawable.stc);
                            networkText.setText("STC");
                        } else if (cursor.getString(3).equalsIgnoreCase("Mobily")) {
                            networkProviderImage.setImageResource(R.drawable.mobily);
                            networkText.setText("Mobily");
                        } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                            networkProviderImage.setImageResource(R.drawable.zain);
                            networkText.setText("Zain");
                        } else if (cursor.getString(3).equalsIgnoreCase("Visafone")) {
                            networkProviderImage.setImageResource(R.drawable.visafone);
                            networkText.setText("Visafone");
                        } else if (cursor.getString(3).equalsIgnoreCase("China Unicom")) {
                            networkProviderImage.setImageResource(R.drawable.chinaunicom);
                            networkText.setText("China Unicom");
                        } else if (cursor.getString(3).equalsIgnoreCase("Telkom Mobile")) {
                            networkProviderImage.setImageResource(R.drawable.telcom);
                            networkText.setText("Telkom Mobile");
                        } else if (cursor.getString(3).equalsIgnoreCase("Natel D")) {
                            networkProviderImage.setImageResource(R.drawable.telcom);
                            networkText.setText("Natel D");
                        } else if (cursor.getString(3).equalsIgnoreCase("Matrix")) {
                            networkProviderImage.setImageResource(R.drawable.matrix);
                            networkText.setText("Matrix");
                        } else if (cursor.getString(3).equalsIgnoreCase("MTN")) {
                            networkProviderImage.setImageResource(R.drawable.irn);
                            networkText.setText("MTN");
                        } else if (cursor.getString(3).equalsIgnoreCase("Net One")) {
                            networkProviderImage.setImageResource(R.drawable.netone);
                            networkText.setText("Net One");
                        } else {
                            networkProviderImage.setImageResource(R.drawable.notavailable);
                            networkText.setText("Not Available");
                        }
                        // Column 4 of the first row becomes the location, but only on this branch
                        // where a number was given. The null-number branch above leaves
                        // locationText untouched.
                        locationText.setText(cursor.getString(4));
                    }
                }

            } else if (dialCode.equalsIgnoreCase("92")) {
                // On the "92" path the fixed text is final, because this branch never reads column
                // 4.
                locationText.setText("Pakisthan");
                // Rows present: the logo follows column 3, with three known names and a
                // notavailable fallback. No rows: notavailable directly, with no dialog.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Mobilink")) {
                        networkProviderImage.setImageResource(R.drawable.mobilink);
                    } else if (cursor.getString(3).equalsIgnoreCase("Zong")) {
                        networkProviderImage.setImageResource(R.drawable.zong);
                    } else if (cursor.getString(3).equalsIgnoreCase("SCOM")) {
                        networkProviderImage.setImageResource(R.drawable.scom);
                    } else {
                        networkProviderImage.setImageResource(R.drawable.notavailable);
                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }
            } else if (dialCode.equalsIgnoreCase("64")) {
                locationText.setText("New  Zealand");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);
                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }
                // Returns from onCreate. Nothing follows the if-chain except the catch block, so
                // this gives the same result as falling out of the chain.
                return;

            } else if (dialCode.equalsIgnoreCase("60")) {
                locationText.setText("Malaysia");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("DiGi")) {
                        networkProviderImage.setImageResource(R.drawable.digi);
                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }
                return;

            } else if (dialCode.equalsIgnoreCase("57")) {
                locationText.setText("Columbia");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Comcel")) {
                        networkProviderImage.setImageResource(R.drawable.comcel);
                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }
                return;
            } else if (dialCode.equalsIgnoreCase("44")) {

                locationText.setText("United Kingdom");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Isle of Man")) {
                        networkProviderImage.setImageResource(R.drawable.ilse);
                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                return;
            } else if (dialCode.equalsIgnoreCase("39")) {
                locationText.setText("Italy");

                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("WIND")) {
                        networkProviderImage.setImageResource(R.drawable.wind);
                    } else if (cursor.getString(3).equalsIgnoreCase("TIM")) {
                        networkProviderImage.setImageResource(R.drawable.notavailable);
                    } else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);
                    } else if (cursor.getString(3).equalsIgnoreCase("H3G")) {
                        networkProviderImage.setImageResource(R.drawable.h3g);
                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }
            } else if (dialCode.equalsIgnoreCase("98")) {
                locationText.setText("Iran");
                if (cursor.getCount() > 0) {
                    // Positions the cursor on the first row. The column 4 read below relies on
                    // this position without moving again.
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("RighTel")) {
                        networkProviderImage.setImageResource(R.drawable.rightel);
                    } else if (cursor.getString(3).equalsIgnoreCase("MTN Irancell")) {
                        networkProviderImage.setImageResource(R.drawable.irn);
                    } else {
                        networkProviderImage.setImageResource(R.drawable.notavailable);
                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                // A second count check, so column 4 is read only when a row exists. For example, 0
                // rows leaves "Iran", and 1 row with column 4 set to some city shows that city.
                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("1")) {
                locationText.setText("USA");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("AT&T")) {
                        networkProviderImage.setImageResource(R.drawable.att);
                    } else if (cursor.getString(3).equalsIgnoreCase("Verizon")) {
                        networkProviderImage.setImageResource(R.drawable.verizon);
                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("49")) {
                locationText.setText("Germany");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("T-Mobile")) {
                        networkProviderImage.setImageResource(R.drawable.tmobile);
                    } else if (cursor.getString(3).equalsIgnoreCase("E-Plus")) {
                        networkProviderImage.setImageResource(R.drawable.eplus);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("81")) {
                locationText.setText("Japan");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("T-Mobile")) {
                        networkProviderImage.setImageResource(R.drawable.tmobile);
                    } else if (cursor.getString(3).equalsIgnoreCase("E-Plus")) {
                        networkProviderImage.setImageResource(R.drawable.eplus);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("966")) {
                locationText.setText("Saudi ");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("STC")) {
                        networkProviderImage.setImageResource(R.drawable.stc);
                    } else if (cursor.getString(3).equalsIgnoreCase("Mobily")) {
                        networkProviderImage.setImageResource(R.drawable.mobily);

                    } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                        networkProviderImage.setImageResource(R.drawable.zain);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("61")) {
                locationText.setText("Australia");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("STC")) {
                        networkProviderImage.setImageResource(R.drawable.stc);
                    } else if (cursor.getString(3).equalsIgnoreCase("Mobily")) {
                        networkProviderImage.setImageResource(R.drawable.mobily);

                    } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                        networkProviderImage.setImageResource(R.drawable.zain);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("234")) {
                locationText.setText("Nigeria");
                // The count goes through string concatenation, because Log.d needs a String
                // message and getCount returns an int.
                Log.d("Nigeria SIZE", "" + cursor.getCount());
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Runs after moveToFirst, so it logs the same value the comparisons below use.
                    Log.d("details", cursor.getString(3));
                    if (cursor.getString(3).equalsIgnoreCase("Airtel")) {
                        networkProviderImage.setImageResource(R.drawable.airtell);
                    } else if (cursor.getString(3).equalsIgnoreCase("Visafone")) {
                        networkProviderImage.setImageResource(R.drawable.visafone);
                    } else {
                        networkProviderImage.setImageResource(R.drawable.notavailable);
                    }
                } else {
                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("86")) {
                locationText.setText("China");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("China Unicom")) {
                        networkProviderImage.setImageResource(R.drawable.chinaunicom);
                    } else {
                        networkProviderImage.setImageResource(R.drawable.notavailable);
                    }
                } else {
                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("27")) {
                locationText.setText("South Africa");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Telkom Mobile")) {
                        networkProviderImage.setImageResource(R.drawable.telcom);
                    } else {
                        networkProviderImage.setImageResource(R.drawable.notavailable);
                    }
                } else {
                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("94")) {
                locationText.setText("Sri Lanka");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Airtel")) {
                        networkProviderImage.setImageResource(R.drawable.airtell);
                    } else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("41")) {
                locationText.setText("Switzerland");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Natel D")) {
                        networkProviderImage.setImageResource(R.drawable.notavailable);
                    } else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);

                    } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                        networkProviderImage.setImageResource(R.drawable.zain);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("66")) {
                locationText.setText("Thailand");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Natel D")) {
                        networkProviderImage.setImageResource(R.drawable.notavailable);
                    } else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);

                    } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                        networkProviderImage.setImageResource(R.drawable.zain);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("852")) {
                locationText.setText("Hong Kong");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Natel D")) {
                        networkProviderImage.setImageResource(R.drawable.notavailable);
                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("62")) {
                locationText.setText("Indonesia");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Matrix ")) {
                        networkProviderImage.setImageResource(R.drawable.matrix);
                    } else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);

                    } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                        networkProviderImage.setImageResource(R.drawable.zain);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("48")) {
                locationText.setText("Poland");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Matrix ")) {
                        networkProviderImage.setImageResource(R.drawable.matrix);
                    } else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);

                    } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                        networkProviderImage.setImageResource(R.drawable.zain);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("34")) {
                locationText.setText("Spain");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Matrix ")) {
                        networkProviderImage.setImageResource(R.drawable.matrix);
                    } else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);

                    } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                        networkProviderImage.setImageResource(R.drawable.zain);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("256")) {
                locationText.setText("Kampala,Uganda");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("MTN")) {
                        networkProviderImage.setImageResource(R.drawable.mtss);
                    } else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);

                    } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                        networkProviderImage.setImageResource(R.drawable.zain);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("249")) {
                locationText.setText("Sudan");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("MTN")) {
                        networkProviderImage.setImageResource(R.drawable.mtss);
                    } else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);

                    } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                        networkProviderImage.setImageResource(R.drawable.zain);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("263")) {
                locationText.setText("Zimbabwe");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Net One")) {
                        networkProviderImage.setImageResource(R.drawable.netone);
                    } else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);

                    } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                        networkProviderImage.setImageResource(R.drawable.zain);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            } else if (dialCode.equalsIgnoreCase("54")) {
                locationText.setText(" Buenos Aires,Argentina");
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(3).equalsIgnoreCase("Net One")) {
                        networkProviderImage.setImageResource(R.drawable.netone);
                    } else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {
                        networkProviderImage.setImageResource(R.drawable.vodafone);

                    } else if (cursor.getString(3).equalsIgnoreCase("Zain")) {
                        networkProviderImage.setImageResource(R.drawable.zain);

                    } else {

                        networkProviderImage.setImageResource(R.drawable.notavailable);

                    }
                } else {

                    networkProviderImage.setImageResource(R.drawable.notavailable);

                }

                if (cursor.getCount() > 0) {
                    locationText.setText(cursor.getString(4));
                }
            }


        } catch (Exception e) {
            // Any exception in the try block lands here, for example a null dialCode, a null
            // cursor, a null provider name, or a column index the cursor lacks. Views updated
            // before the throw keep their new values, and the toast is the only sign of the
            // failure.
            e.printStackTrace();
            // Uses the application context, so the toast does not depend on this window. The
            // message is the same whatever the exception was.
            Toast.makeText(getApplicationContext(), "Network not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cleanup pairs with onCreate: the cursor opened by the query and the helper opened there are
     * both released.
     */
    @Override
    protected void onDestroy() {
        // The lookup's cursor and database stay open while the screen shows; both close here.
        cursor.close();
        // The cursor is closed before the helper that produced it, and super.onDestroy runs last,
        // after both are released.
        dbHelper.close();
        super.onDestroy();
    }
}
