/*
 * Supplies the event tabs of a pager: getItem builds a new TodayEvents, UpComing or Past fragment
 * for positions 0 to 2, getCount follows the size of tabName, and getPageTitle returns fixed
 * titles. The first constructor keeps the default three names; the second replaces them with the
 * caller's list.
 */
package com.cydelin.mobileapps.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cydelin.mobileapps.ViewPager.TodayEvents;

import java.util.ArrayList;
import java.util.Arrays;

public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {


    int mNumOfTabs = 3;
    ArrayList<String> tabName = new ArrayList<>(
            Arrays.asList("Today", "UpComing", "Past")
    );

    public static final int FRAGMENT_POSITION[] = {0, 1};

    private Context mContext;


    /**
     * The resources argument is not used here, so tabName keeps its three default names and
     * getCount returns 3.
     */
    public SimpleFragmentPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
    }

    /**
     * The page count comes from the size of the given list, because getCount reads tabName rather
     * than NumOfTabs.
     */
    public SimpleFragmentPagerAdapter(FragmentManager fm, int NumOfTabs, ArrayList<String> tabName) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.tabName = tabName;
    }

    // This determines the fragment for each tab
    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this whenever a page needs a fragment, so each call
        // builds a new instance; positions past 2 get null.
        if (position == 0) {
            return new TodayEvents();
        } else if (position == 1) {
            return new UpComing();
        } else if (position == 2) {
            return new Past();
        } else {
            return null;
        }
    }

    // This determines the number of tabs
    @Override
    public int getCount() {
        return tabName.size();
    }

    // This determines the title for each tab
    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        switch (position) {
            // Titles are fixed strings and do not read tabName; any position past 2 gets "Today".
            case 0:
                return "Today";
            case 1:
                return "UpComing";
            case 2:
                return "Past";
            default:
                return "Today";
        }
    }

}
