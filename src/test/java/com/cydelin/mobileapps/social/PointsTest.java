/*
 * Checks the points screen opened from the profile's points row. Eight awards of 5 points are
 * added before it opens. The acquired tab shows a total of "590", lists the history newest first
 * ten rows at a time, and loads the rest on a drag. The spent tab shows "50" and a single auction
 * row.
 */
package com.cydelin.mobileapps.social;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelin.mobileapps.AcquiredPoints;
import com.cydelin.mobileapps.PointsHistoryFragment;
import com.cydelin.mobileapps.R;

import org.junit.Test;

import standin.Seed;
import standin.User;

import static org.junit.Assert.assertEquals;

public class PointsTest extends SocialTest {

    @Test
    public void theProfilePointsRowShowsTheAcquiredPagesAndTheSpentHistory() {
        synchronized (server.state()) {
            User demo = server.state().user(Seed.DEMO_ID);
            // The award for "Song 8" comes last, so it heads the list as the newest row.
            for (int i = 1; i <= 8; i++) {
                server.state().award(demo, 5, "Song Rating", "Song " + i);
            }
        }
        Activity points = fromProfile(home(), R.id.points_layout);
        ViewPager pager = points.findViewById(R.id.viewpager);
        View acquired = tab(points, AcquiredPoints.class);
        RecyclerView rows = acquired.findViewById(R.id.recycler_view);
        // The history holds 12 rows, so the first page stops at 10.
        waitFor("the first page", () -> count(rows) == 10);
        assertEquals("590", text(acquired, R.id.finalPoints));
        View newest = row(rows, 0);
        assertEquals("Song Rating Song 8 5", text(newest, R.id.action) + " " + text(newest, R.id.details) + " " + text(newest, R.id.points));

        // Reaching row 9 and then dragging the list loads the next page, which brings the count to
        // 12 with "Sign Up Bonus" as the oldest row.
        row(rows, 9);
        drag(rows, 200, 100);
        waitFor("the second page", () -> count(rows) == 12);
        assertEquals("Sign Up Bonus", text(row(rows, 11), R.id.action));

        // The spent history is on the pager's second page.
        pager.setCurrentItem(1);
        View spent = tab(points, PointsHistoryFragment.class);
        waitFor("the spent history", () -> count(spent.findViewById(R.id.recycler_view)) == 1);
        assertEquals("50", text(spent, R.id.finalPoints));
        View auction = row(spent.findViewById(R.id.recycler_view), 0);
        assertEquals("Auction Concert tickets 50", text(auction, R.id.action) + " " + text(auction, R.id.details) + " " + text(auction, R.id.points));
    }
}
