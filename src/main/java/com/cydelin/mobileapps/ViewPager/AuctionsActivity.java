package com.cydelin.mobileapps.ViewPager;

import android.support.v4.app.Fragment;

import com.cydelin.mobileapps.CurrentAuctions;
import com.cydelin.mobileapps.PastAuctionsFragment;
import com.cydelin.mobileapps.WinningBidsFragment;

/**
 * Auctions in three tabs: current (bid or buy), past, and the ones the user won.
 */
public class AuctionsActivity extends TabsActivity {

    public AuctionsActivity() {
        super("Current", "Past", "Won");
    }

    // CurrentAuctions shows a blocking dialog from onAttach that only its own load dismisses,
    // so it stays at tab 0 in a pager that keeps its fragments.
    @Override
    protected Fragment fragment(int position) {
        if (position == 0) {
            return new CurrentAuctions();
        } else if (position == 1) {
            return new PastAuctionsFragment();
        }
        return new WinningBidsFragment();
    }
}
