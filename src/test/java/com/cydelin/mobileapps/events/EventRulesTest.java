package com.cydelin.mobileapps.events;

import android.app.Activity;
import android.content.Intent;

import com.cydelin.mobileapps.EventDeatils;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ViewPager.EventsActivity;
import com.cydelin.mobileapps.ViewPager.PastEvents;
import com.cydelin.mobileapps.ViewPager.TodayEvents;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.EventAPI;
import com.cydelin.mobileapps.pojos.EventList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.EventData;
import standin.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EventRulesTest extends EventsTest {

    private static void checkIn(Activity details, String answer) {
        details.findViewById(R.id.checkin_layout).performClick();
        waitFor("\"" + answer + "\"", () -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCheckInIsRefusedTwiceFarAwayAndOutsideTheEventsHours() {
        Activity events = eventsFrom(home());
        Activity near = details(events, tab(events, 0, TodayEvents.class), EventData.NEAR_EVENT);
        near.findViewById(R.id.checkin_layout).performClick();
        waitFor("the check-in", () -> event(EventData.NEAR_EVENT).checkedIn.contains(Seed.DEMO_ID));
        checkIn(near, "You have already checked in to this event");

        checkIn(details(events, tab(events, 0, TodayEvents.class), EventData.FAR_EVENT),
                "You are too far from the event to check in");
        checkIn(details(events, tab(events, 2, PastEvents.class), "Spring Poker Run"),
                "You can check in only while the event is on");

        synchronized (server.state()) {
            assertEquals(1, server.state().user(Seed.DEMO_ID).earned.stream().filter(p -> p.details.equals(EventData.NEAR_EVENT)).count());
        }
    }

    @Test
    public void listsComeInPagesOfOffsetRows() throws IOException {
        home();
        EventAPI api = ApplicationDelegate.getClient().create(EventAPI.class);

        assertEquals(EventData.UPCOMING - 10, api.UpcomingEvents(2, 10).execute().body().getEventList().size());
        assertEquals(2, api.PastEvents(1, 2).execute().body().getEventList().size());
        assertEquals(1, api.PastEvents(2, 2).execute().body().getEventList().size());
        assertEquals(2, api.TodayEvents(10).execute().body().getEventList().size());
    }

    @Test
    public void backFromAnEventOpenedByANearEventNoticeLeadsToTheEventsList() throws IOException {
        home();
        EventList item = ApplicationDelegate.getClient().create(EventAPI.class).TodayEvents(10).execute().body().getEventList().get(0);

        for (int flag : new int[]{123, 456}) {
            Intent notice = new Intent(RuntimeEnvironment.getApplication(), EventDeatils.class);
            notice.putExtra("eventList", item);
            notice.putExtra("ExtraFlags", flag);
            start(notice).findViewById(R.id.arrow_image_event).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (flag == 456) {
                assertEquals(EventsActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertNull(next);
            }
        }
    }
}
