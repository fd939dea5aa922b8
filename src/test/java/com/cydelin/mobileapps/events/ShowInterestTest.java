/*
 * Checks that interest in an event can be shown from two places. Tapping an upcoming event's star
 * raises the count on its row and adds the demo user to the event's interested list. On the
 * details screen, the interest button adds the user's interest and then removes it. Each change is
 * checked first in the text on screen and then in the server's record.
 */
package com.cydelin.mobileapps.events;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ViewPager.TodayEvents;
import com.cydelin.mobileapps.ViewPager.UpcomingEvents;

import org.junit.Test;

import standin.EventData;
import standin.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShowInterestTest extends EventsTest {

    @Test
    public void theStarOfAnUpcomingEventAndTheDetailsButtonToggleInterest() {
        Activity events = eventsFrom(home());

        // Tab 1 of the events pager holds the upcoming list, and the row is found by its title
        // text.
        RecyclerView upcoming = tab(events, 1, UpcomingEvents.class);
        View row = row(upcoming, R.id.title_upc, "Charity Ride");
        row.findViewById(R.id.star_upcoming).performClick();
        // The row is looked up again inside the wait, so the check reads whichever view shows
        // "Charity Ride" once the new count of "2" is bound.
        waitFor("the new count", () -> text(row(upcoming, R.id.title_upc, "Charity Ride"), R.id.displayImg1_upc_t).equals("2"));
        assertTrue(event("Charity Ride").interested.contains(Seed.DEMO_ID));

        // The near event's details are opened from today's tab (tab 0). Its count starts at "2",
        // one tap makes it "3" and a second tap returns it to "2".
        Activity details = details(events, tab(events, 0, TodayEvents.class), EventData.NEAR_EVENT);
        assertEquals("2", text(details, R.id.details_count_inter));
        details.findViewById(R.id.show_interest).performClick();
        waitFor("interest shown", () -> text(details, R.id.details_count_inter).equals("3"));
        details.findViewById(R.id.show_interest).performClick();
        waitFor("interest withdrawn", () -> text(details, R.id.details_count_inter).equals("2"));
        // After the second tap, the demo user is no longer in the event's interested list.
        assertFalse(event(EventData.NEAR_EVENT).interested.contains(Seed.DEMO_ID));
    }
}
