/*
 * Opens the near event's details, taps the friends button and checks the checked-in list. That
 * list must show exactly one friend, named from the seeded data.
 */
package com.cydelin.mobileapps.events;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ViewPager.CheckedInList;
import com.cydelin.mobileapps.ViewPager.TodayEvents;

import org.junit.Test;

import standin.EventData;

import static org.junit.Assert.assertEquals;

public class FriendsAtEventTest extends EventsTest {

    @Test
    public void theFriendsButtonListsTheFriendsCheckedInThere() {
        Activity events = eventsFrom(home());
        Activity details = details(events, tab(events, 0, TodayEvents.class), EventData.NEAR_EVENT);

        details.findViewById(R.id.friends_layout_int).performClick();
        Activity friends = follow(details);
        assertEquals(CheckedInList.class, friends.getClass());
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.checked_in_recycler);
        // The wait is only for an adapter to be set; the row count is checked right after.
        waitFor("the friends there", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // Lays the list out at a phone-sized 1080 by 1920 so its first row becomes a child view
        // that getChildAt can return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Alice Johnson", text(list.getChildAt(0), R.id.name_of_user));
    }
}
