/*
 * A Robolectric smoke test: building ActivityThankYou through its full lifecycle must inflate a
 * layout containing linear_rateus, and the app_name resource must resolve to the app's display
 * name, showing that code and resources are linked.
 */
package com.lanvilin.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.LinearLayout;

import com.lanvilin.callernamelocation.activity.ActivityThankYou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void activityInflatesItsLayoutFromTheLinkedResources() {
        ActivityThankYou activity = Robolectric.buildActivity(ActivityThankYou.class).setup().get();
        LinearLayout rateUs = activity.findViewById(R.id.linear_rateus);
        assertNotNull(rateUs);
        assertEquals("Caller Name Location", activity.getString(R.string.app_name));
    }
}
