package com.cydelin.mobileapps.ViewPager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cydelin.mobileapps.AcquiredPoints;
import com.cydelin.mobileapps.PointsHistoryFragment;
import com.cydelin.mobileapps.R;

/**
 * The user's points in two tabs: acquired and spent.
 */
public class PointsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        final String[] titles = {"Acquired", "Spent"};
        // AcquiredPoints shows a blocking dialog from onAttach that only its own load dismisses,
        // so it stays at tab 0 in a pager that keeps its fragments.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new AcquiredPoints();
                }
                return new PointsHistoryFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
