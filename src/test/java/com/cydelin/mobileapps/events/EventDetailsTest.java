/*
 * Opens the near event's details from today's tab and compares the screen with the server's
 * record. It checks the name, place, start date, start and end times, and the interested and
 * friends counts. Times are formatted in the default time zone before comparing.
 */
package com.cydelin.mobileapps.events;

import android.app.Activity;
import android.view.View;

import com.cydelin.mobileapps.EventDeatils;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ViewPager.TodayEvents;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import standin.EventData;

import static org.junit.Assert.assertEquals;

public class EventDetailsTest extends EventsTest {

    @Test
    public void aRowOpensTheEventWithItsPlaceTimesAndCounts() {
        synchronized (server.state()) {
            long now = server.state().now();
            // Milliseconds in one day.
            long day = 24 * 3600 * 1000L;
            // Moves the server clock to 13:15 of the current UTC day: now / day * day is that
            // day's midnight, plus 13h15m, minus now; e.g. at 09:00 the step is +4h15m, and after
            // 13:15 it is negative.
            server.state().advance(now / day * day + 13 * 3600 * 1000L + 15 * 60 * 1000L - now);
        }
        Activity events = eventsFrom(home());
        Activity details = details(events, tab(events, 0, TodayEvents.class), EventData.NEAR_EVENT);
        assertEquals(EventDeatils.class, details.getClass());
        EventData.Event e = event(EventData.NEAR_EVENT);
        View screen = details.getWindow().getDecorView();

        assertEquals(EventData.NEAR_EVENT, text(screen, R.id.event_name_details));
        assertEquals(e.location, text(screen, R.id.address_details));
        assertEquals(local("dd MMM", e.start), text(screen, R.id.start_date_details));
        assertEquals(local("hh:mm a", e.start), text(screen, R.id.start_time_details2));
        assertEquals(local("hh:mm a", e.end), text(screen, R.id.end_time_details2));
        // The expected counts, 2 interested and 1 friend, come from the seeded near event.
        assertEquals("2", text(screen, R.id.details_count_inter));
        assertEquals("1", text(screen, R.id.details_count_friends));
    }

    /**
     * Formats millis with the pattern in the default time zone, e.g. "hh:mm a" gives a 12-hour
     * time such as "01:15 PM".
     */
    private static String local(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getDefault());
        return f.format(new Date(millis));
    }
}
