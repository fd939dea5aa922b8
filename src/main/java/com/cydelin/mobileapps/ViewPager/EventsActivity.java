/*
 * Three event tabs on TabsActivity. Position 0 gives TodayEvents, 1 gives UpcomingEvents and any
 * other position gives PastEvents, matching the order of the titles.
 */
package com.cydelin.mobileapps.ViewPager;

import android.support.v4.app.Fragment;

/**
 * Events in three tabs: today, upcoming and past.
 */
public class EventsActivity extends TabsActivity {

    public EventsActivity() {
        super("Today", "Upcoming", "Past");
    }

    @Override
    protected Fragment fragment(int position) {
        if (position == 0) {
            return new TodayEvents();
        } else if (position == 1) {
            return new UpcomingEvents();
        }
        return new PastEvents();
    }
}
