/*
 * Checks check-in from the home's check-in button on a station of type 2 with id 30. It opens the
 * check-in map screen, then picks the near event from today's list and checks in. The test then
 * expects a snackbar naming the points. On the server it expects a "Check In" entry and a balance
 * raised by the check-in points.
 */
package com.cydelin.mobileapps.events;

import android.app.Activity;
import android.widget.TextView;

import com.cydelin.mobileapps.CheckinMapFragment;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ViewPager.TodayEvents;

import org.junit.Test;

import standin.EventData;
import standin.Options;
import standin.Seed;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CheckInTest extends EventsTest {

    /** The home's check-in button belongs to the rolling-campaign stations. */
    @Override
    protected Options options() {
        return new Options().station("2", "30");
    }

    @Test
    public void theHomesCheckInButtonLeadsToACheckInThatEarnsPoints() {
        Activity home = home();
        // The balance is taken first so the gain is measured as a difference.
        long before = balance(Seed.DEMO_ID);
        home.findViewById(R.id.checkInBtn).performClick();
        Activity checkin = follow(home);
        assertEquals(CheckinMapFragment.class, checkin.getClass());

        // listOf waits for the TodayEvents fragment hosted inside the check-in screen, then
        // details opens the near event's row.
        Activity details = details(checkin, listOf(checkin, TodayEvents.class), EventData.NEAR_EVENT);
        details.findViewById(R.id.checkin_layout).performClick();
        // The answer comes back from the server, so the test waits for the snackbar view to exist
        // before reading it.
        waitFor("the check-in answer", () -> details.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Checked in to " + EventData.NEAR_EVENT + ": 100 points added",
                ((TextView) details.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        assertTrue(event(EventData.NEAR_EVENT).checkedIn.contains(Seed.DEMO_ID));
        synchronized (server.state()) {
            User demo = server.state().user(Seed.DEMO_ID);
            assertEquals("Check In", demo.earned.get(0).action);
            // The check-in must be the demo user's first earned entry, and the balance must grow
            // by exactly EventData.CHECK_IN_POINTS.
            assertEquals(before + EventData.CHECK_IN_POINTS, server.state().balance(demo));
        }
    }
}
