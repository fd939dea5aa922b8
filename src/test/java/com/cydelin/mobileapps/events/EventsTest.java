/*
 * Base for the events tests. Before each test it grants location permission and places both
 * providers' last known location at the near event's coordinates. Its helpers open the events
 * screen, select a tab, wait for the tab's list, find a row by title and open an event's details.
 * Each opening helper returns the started activity through follow, so tests chain them: home,
 * events screen, tab, details.
 */
package com.cydelin.mobileapps.events;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.StandInTest;
import com.cydelin.mobileapps.ui.home.HomeFragment;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.EventData;

import static org.robolectric.Shadows.shadowOf;

/** Events tests: the device stands at the seeded event's place, with location granted. */
abstract class EventsTest extends StandInTest {

    /**
     * Both GPS and network providers are enabled and report the same place, so whichever one the
     * app asks gives the near event's position.
     */
    @Before
    public void placeDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location here = new Location(provider);
            here.setLatitude(EventData.NEAR_LAT);
            here.setLongitude(EventData.NEAR_LNG);
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, here);
        }
    }

    /** The home's events button (in its floating menu) opens the events screen. */
    static Activity eventsFrom(Activity home) {
        // Clicks the first sub-action of HomeFragment's static floating menu, then follow starts
        // the activity that click asked for.
        HomeFragment.floatingActionMenu.getSubActionItems().get(0).view.performClick();
        return follow(home);
    }

    /** Selects a tab of the events screen and returns that tab's list once it shows rows. */
    static RecyclerView tab(Activity events, int position, Class<? extends Fragment> type) {
        ((ViewPager) events.findViewById(R.id.viewpager)).setCurrentItem(position);
        return listOf(events, type);
    }

    /**
     * The waiting lambda cannot assign a local, so a one-element array carries the list out. Each
     * poll looks up the fragment's view again, since the tab may not be attached yet. The wait
     * ends only when the list has an adapter with at least one row. Every tab type here is read
     * through the same today_recycler id.
     */
    static RecyclerView listOf(Activity host, Class<? extends Fragment> type) {
        final RecyclerView[] list = new RecyclerView[1];
        waitFor("the list of " + type.getSimpleName(), () -> {
            View tab = fragmentView(host, type);
            if (tab != null) {
                list[0] = (RecyclerView) tab.findViewById(R.id.today_recycler);
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    /** The row (laid out) whose view titleId reads name. */
    static View row(RecyclerView list, int titleId, String name) {
        // Measures and lays out the list at 1080 by 20000 pixels so it binds child views for its
        // rows. Only bound rows are children, and a name not among them ends in the
        // AssertionError.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, titleId))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Opens an event's details from its row in a list of today's-style rows. */
    static Activity details(Activity host, RecyclerView list, String name) {
        // The click goes to the row's text_layout, not to the row itself.
        row(list, R.id.title_today, name).findViewById(R.id.text_layout).performClick();
        return follow(host);
    }

    /**
     * Looks up a seeded event by name while holding the server state's lock.
     */
    EventData.Event event(String name) {
        synchronized (server.state()) {
            return EventData.of(server.state()).named(name);
        }
    }
}
