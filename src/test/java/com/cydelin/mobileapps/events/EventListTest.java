/*
 * Opens the events screen from the home and checks its three tabs: today, upcoming and past. Today
 * holds both seeded events. Upcoming first shows a page of 10 rows, then loads the rest after a
 * drag. Past holds three rows, including the seeded past event.
 */
package com.cydelin.mobileapps.events;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ViewPager.EventsActivity;
import com.cydelin.mobileapps.ViewPager.PastEvents;
import com.cydelin.mobileapps.ViewPager.TodayEvents;
import com.cydelin.mobileapps.ViewPager.UpcomingEvents;

import org.junit.Test;

import standin.EventData;

import static org.junit.Assert.assertEquals;

public class EventListTest extends EventsTest {

    @Test
    public void theHomesEventsButtonListsTodaysUpcomingPageByPageAndPastEvents() {
        Activity events = eventsFrom(home());
        assertEquals(EventsActivity.class, events.getClass());

        RecyclerView today = tab(events, 0, TodayEvents.class);
        // Today's tab lists exactly the near and far seeded events.
        assertEquals(2, today.getAdapter().getItemCount());
        row(today, R.id.title_today, EventData.NEAR_EVENT);
        row(today, R.id.title_today, EventData.FAR_EVENT);

        RecyclerView upcoming = tab(events, 1, UpcomingEvents.class);
        // The first upcoming page holds 10 rows, and the earliest must be at the top.
        assertEquals(10, upcoming.getAdapter().getItemCount());
        assertEquals("Charity Ride", text(upcoming.getChildAt(0), R.id.title_upc));
        row(upcoming, R.id.title_upc, "Fall Rally");
        // After the drag, the wait ends only when the adapter holds all EventData.UPCOMING events,
        // so the second page must have been added.
        drag(upcoming, 400, 300);
        waitFor("the next page", () -> upcoming.getAdapter().getItemCount() == EventData.UPCOMING);

        RecyclerView past = tab(events, 2, PastEvents.class);
        assertEquals(3, past.getAdapter().getItemCount());
        // Past rows use the same title_today id as today's rows.
        row(past, R.id.title_today, EventData.PAST_EVENT);
    }
}
