package com.cydelin.mobileapps.ViewPager;

import android.support.v4.app.Fragment;

import com.cydelin.mobileapps.AcquiredPoints;
import com.cydelin.mobileapps.PointsHistoryFragment;

/**
 * The user's points in two tabs: acquired and spent.
 */
public class PointsActivity extends TabsActivity {

    public PointsActivity() {
        super("Acquired", "Spent");
    }

    // AcquiredPoints shows a blocking dialog from onAttach that only its own load dismisses,
    // so it stays at tab 0 in a pager that keeps its fragments.
    @Override
    protected Fragment fragment(int position) {
        if (position == 0) {
            return new AcquiredPoints();
        }
        return new PointsHistoryFragment();
    }
}
