package com.lanvilin.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvilin.callernamelocation.activity.ActivityDetails;
import com.lanvilin.callernamelocation.activity.ActivityNumberLocaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NumberLocatorTest {

    private Intent search(String number) {
        ActivityNumberLocaker form = Robolectric.buildActivity(ActivityNumberLocaker.class).setup().get();
        ((EditText) form.findViewById(R.id.etNumber)).setText(number);
        ((Button) form.findViewById(R.id.btnSearch)).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    private ActivityDetails details(String code, String number) {
        ActivityNumberLocaker.phnNumber = code;
        ActivityNumberLocaker.countryString = number;
        return Robolectric.buildActivity(ActivityDetails.class).setup().get();
    }

    private int imageOf(ActivityDetails details) {
        return shadowOf(((ImageView) details.findViewById(R.id.network_provider)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void numberOfSeededSeriesShowsOperatorAndLocation() {
        Intent next = search("9810012345");
        assertEquals(ActivityDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("91", ActivityNumberLocaker.phnNumber);
        assertEquals("9810012345", ActivityNumberLocaker.countryString);

        ActivityDetails details = Robolectric.buildActivity(ActivityDetails.class, next).setup().get();
        assertEquals("Airtel", details.networkText.getText().toString());
        assertEquals("Delhi", details.locationText.getText().toString());
        assertEquals(R.drawable.airtell, imageOf(details));
    }

    @Test
    public void emptyNumberIsRefusedOnTheForm() {
        assertNull(search("  "));
    }

    @Test
    public void unknownIndianNumberShowsTheValidNumberDialog() {
        details("91", "1234567890");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Please enter a Valid mobile number",
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void otherCodesShowTheirMatchOrTheNotAvailableImage() {
        ActivityDetails known = details("49", "1771234567");
        assertEquals(R.drawable.eplus, imageOf(known));
        assertEquals("Dusseldorf", known.locationText.getText().toString());

        ActivityDetails unknown = details("49", "1601234567");
        assertEquals(R.drawable.notavailable, imageOf(unknown));
        assertEquals("Germany", unknown.locationText.getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
