package com.cydelin.mobileapps;

import android.support.v4.app.Fragment;

import com.cydelin.mobileapps.ViewPager.TabsActivity;

/**
 * Prize pools in three tabs: current (buy tickets), won by the user, and past ones with winners.
 */
public class RaffelEntry extends TabsActivity {

    public RaffelEntry() {
        super("Current", "Won", "Past");
    }

    // CurrentRaffle shows a blocking dialog from onAttach that only its own load dismisses,
    // so it stays at tab 0 in a pager that keeps its fragments.
    @Override
    protected Fragment fragment(int position) {
        if (position == 0) {
            return new CurrentRaffle();
        } else if (position == 1) {
            return new WinningRaffle();
        }
        return new PastRaffleFragment();
    }
}
