/*
 * Logs in as the demo user, then starts each tabbed screen directly by intent and checks how many
 * tabs its TabLayout holds.
 */
package com.cydelin.mobileapps;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.cydelin.mobileapps.ViewPager.AuctionsActivity;
import com.cydelin.mobileapps.ViewPager.EventsActivity;
import com.cydelin.mobileapps.ViewPager.MyFriendsActivity;
import com.cydelin.mobileapps.ViewPager.PointsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Seed;

import static org.junit.Assert.assertEquals;

public class TabHostsTest extends StandInTest {

    private static int tabs(Class<? extends Activity> host) {
        Activity activity = start(new Intent(RuntimeEnvironment.getApplication(), host));
        // The condition holds at once, so waitFor idles the main looper exactly one time, letting
        // work posted during setup run before the tabs are counted.
        waitFor("the first tab to load", () -> true);
        return ((TabLayout) activity.findViewById(R.id.tablayout)).getTabCount();
    }

    @Test
    public void eachTabHostOpensWithItsTabs() {
        // Only what the login leaves behind matters here; the screen it returns goes unused.
        logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);

        // Every host is expected to hold three tabs except the points screen, which holds two.
        assertEquals(3, tabs(EventsActivity.class));
        assertEquals(3, tabs(AuctionsActivity.class));
        assertEquals(3, tabs(RaffelEntry.class));
        assertEquals(2, tabs(PointsActivity.class));
        assertEquals(3, tabs(MyFriendsActivity.class));
    }
}
