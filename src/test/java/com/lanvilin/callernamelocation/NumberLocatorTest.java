/*
 * Checks the number-locator hub and the number lookup. The hub tests click each tile and name the
 * activity it starts, with GPS toggled on the LocationManager shadow to choose between opening a
 * map tool and showing the GPS dialog. A lookup goes from the form, which fills the static
 * ActivityNumberLocaker.dialCode and mobileNumber, to ActivityDetails, which reads them when built
 * and shows operator text, location text and an operator image. details() sets those statics
 * directly, to reach the details screen with any code. One test writes a row into the
 * number_series table to show that lookups read the database.
 */
package com.lanvilin.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.content.Context.LOCATION_SERVICE;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvilin.callernamelocation.activity.ActivityDetails;
import com.lanvilin.callernamelocation.activity.ActivityInsideMobileTools;
import com.lanvilin.callernamelocation.activity.ActivityInsideNumberLocator;
import com.lanvilin.callernamelocation.activity.ActivityLocationDetails;
import com.lanvilin.callernamelocation.activity.ActivityNumberLocaker;
import com.lanvilin.callernamelocation.activity.ActivitySTDstatepinlist;
import com.lanvilin.callernamelocation.activity.ActivityStateISDCode;
import com.lanvilin.callernamelocation.activity.ActivityToFragment;
import com.lanvilin.callernamelocation.activity.NearByPlace;
import com.lanvilin.callernamelocation.activity.TrafficFinderWork.TrafficFinderClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.CallTypeHolder;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class NumberLocatorTest {

    /**
     * GPS state is set after the hub is built, so these tests rely on the hub reading it only when
     * a map tile is clicked.
     */
    private ActivityInsideNumberLocator hub(boolean gps) {
        ActivityInsideNumberLocator hub = Robolectric.buildActivity(ActivityInsideNumberLocator.class).setup().get();
        shadowOf((LocationManager) hub.getSystemService(LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        return hub;
    }

    /**
     * Returns the class name of the started activity, or null when the click started nothing, as
     * when a dialog is shown instead.
     */
    private String open(ActivityInsideNumberLocator hub, int tile) {
        hub.findViewById(tile).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void hubTilesOpenTheirScreens() {
        ActivityInsideNumberLocator hub = hub(true);
        assertEquals(ActivityNumberLocaker.class.getName(), open(hub, R.id.NumberLocator));
        assertEquals(ActivityLocationDetails.class.getName(), open(hub, R.id.Location));
        assertEquals(ActivitySTDstatepinlist.class.getName(), open(hub, R.id.STD_Code));
        assertEquals(ActivityStateISDCode.class.getName(), open(hub, R.id.ISD_Code));
        assertEquals(ActivityInsideMobileTools.class.getName(), open(hub, R.id.MobileTools));
        assertEquals(ActivityToFragment.class.getName(), open(hub, R.id.SimCardInfo));
        // Tiles that share ActivityToFragment are told apart by the call type they leave behind.
        assertEquals("Sim", CallTypeHolder.callType);
        assertEquals(ActivityToFragment.class.getName(), open(hub, R.id.BankInfo));
        assertEquals("Bank", CallTypeHolder.callType);
        assertEquals(NearByPlace.class.getName(), open(hub, R.id.NearByPlace));
        assertEquals(TrafficFinderClass.class.getName(), open(hub, R.id.TrafficFinder));
        // With GPS on, no tile may have shown a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mapToolsWithGpsOffShowTheGpsDialog() {
        ActivityInsideNumberLocator hub = hub(false);
        // Each map tile must refuse to open, show the no_gps message, and close when the negative
        // button is pressed.
        for (int tile : new int[]{R.id.NearByPlace, R.id.TrafficFinder}) {
            assertNull(open(hub, tile));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(hub.getString(R.string.no_gps), shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!dialog.isShowing());
        }
        // A third tap on NearByPlace shows the dialog again; this time the positive button must
        // lead to location settings.
        open(hub, R.id.NearByPlace);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(hub).getNextStartedActivity().getAction());
    }

    /**
     * Fills the form and presses search; returns the next intent, or null if the form refused the
     * number.
     */
    private Intent search(String number) {
        ActivityNumberLocaker form = Robolectric.buildActivity(ActivityNumberLocaker.class).setup().get();
        ((EditText) form.findViewById(R.id.etNumber)).setText(number);
        ((Button) form.findViewById(R.id.btnSearch)).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    private ActivityDetails details(String code, String number) {
        // ActivityDetails is built without the form's intent here, so it must take the code and
        // number from these static fields, which therefore have to be set first.
        ActivityNumberLocaker.dialCode = code;
        ActivityNumberLocaker.mobileNumber = number;
        return Robolectric.buildActivity(ActivityDetails.class).setup().get();
    }

    private int imageOf(ActivityDetails details) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, so the
        // operator image can be compared by id.
        return shadowOf(((ImageView) details.findViewById(R.id.network_provider)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void numberOfSeededSeriesShowsOperatorAndLocation() {
        // A ten-digit number from a seeded series; the form must fill in 91 as the dial code.
        Intent next = search("9810012345");
        assertEquals(ActivityDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("91", ActivityNumberLocaker.dialCode);
        assertEquals("9810012345", ActivityNumberLocaker.mobileNumber);

        // Built from the form's intent, the screen must find the series in the seeded data and
        // show its operator, location and image.
        ActivityDetails details = Robolectric.buildActivity(ActivityDetails.class, next).setup().get();
        assertEquals("Airtel", details.networkText.getText().toString());
        assertEquals("Delhi", details.locationText.getText().toString());
        assertEquals(R.drawable.airtell, imageOf(details));
    }

    @Test
    public void emptyNumberIsRefusedOnTheForm() {
        // Input of only spaces must start no screen.
        assertNull(search("  "));
    }

    @Test
    public void unknownIndianNumberShowsTheValidNumberDialog() {
        // Code 91 with a number that matches no series must lead to the invalid-number dialog
        // instead of a result.
        details("91", "1234567890");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Please enter a Valid mobile number",
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void otherCodesShowTheirMatchOrTheNotAvailableImage() {
        // Under code 49 the first number matches a known series; the second matches none, so the
        // image falls back to the not-available one and the location to the country name, and
        // unlike code 91 no dialog is shown.
        ActivityDetails known = details("49", "1771234567");
        assertEquals(R.drawable.eplus, imageOf(known));
        assertEquals("Dusseldorf", known.locationText.getText().toString());

        ActivityDetails unknown = details("49", "1601234567");
        assertEquals(R.drawable.notavailable, imageOf(unknown));
        assertEquals("Germany", unknown.locationText.getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A row added through DatabaseHelper must be found by the next lookup, so details read the
        // number_series table when built; its series 935 is the first three digits of the number
        // used below.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().execSQL("INSERT INTO number_series (code, series, operator, location)"
                + " VALUES ('98', '935', 'MTN Irancell', 'Tehran')");
        db.close();
        ActivityDetails iran = details("98", "9351234567");
        assertEquals(R.drawable.irn, imageOf(iran));
        assertEquals("Tehran", iran.locationText.getText().toString());

        // A nine-digit number under code 256 must still get a location text, but with the
        // not-available image.
        ActivityDetails uganda = details("256", "771234567");
        assertEquals("Kampala,Uganda", uganda.locationText.getText().toString());
        assertEquals(R.drawable.notavailable, imageOf(uganda));
    }
}
