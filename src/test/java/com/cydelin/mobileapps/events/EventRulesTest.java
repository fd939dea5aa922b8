/*
 * Checks the refusals on check-in. A second tap on the near event is refused. The far event is
 * refused for distance, and a past event for being outside its hours. Only one points entry exists
 * for the near event at the end.
 */
package com.cydelin.mobileapps.events;

import android.app.Activity;
import android.widget.ImageView;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ViewPager.PastEvents;
import com.cydelin.mobileapps.ViewPager.TodayEvents;

import org.junit.Test;

import standin.EventData;
import standin.Seed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EventRulesTest extends EventsTest {

    /**
     * Taps check-in on a details screen and waits for a toast with exactly the given text.
     */
    private static void checkIn(Activity details, String answer) {
        details.findViewById(R.id.checkin_layout).performClick();
        waitForToast(answer);
    }

    @Test
    public void aCheckInIsRefusedTwiceFarAwayAndOutsideTheEventsHours() {
        Activity events = eventsFrom(home());
        Activity near = details(events, tab(events, 0, TodayEvents.class), EventData.NEAR_EVENT);
        near.findViewById(R.id.checkin_layout).performClick();
        // The wait needs both the server's record and the red check icon, so the repeat tap
        // happens only after the screen shows it is checked in.
        waitFor("the check-in", () -> event(EventData.NEAR_EVENT).checkedIn.contains(Seed.DEMO_ID)
                && shadowOf(((ImageView) near.findViewById(R.id.checin_image)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_check_red);
        checkIn(near, "You have already checked In");

        // The far event is running today but lies away from the place set in placeDevice.
        checkIn(details(events, tab(events, 0, TodayEvents.class), EventData.FAR_EVENT),
                "You are too far from the event to check in");
        // A past event is refused because its hours are over.
        checkIn(details(events, tab(events, 2, PastEvents.class), "Spring Poker Run"),
                "You can check in only while the event is on");

        synchronized (server.state()) {
            // Despite two taps, the near event earned the demo user exactly one entry.
            assertEquals(1, server.state().user(Seed.DEMO_ID).earned.stream().filter(p -> p.details.equals(EventData.NEAR_EVENT)).count());
        }
    }
}
