/*
 * Builds a tab screen. onCreate inflates activity_tab_pager and gives the pager a
 * FragmentPagerAdapter whose count and titles come from titles and whose pages come from the
 * subclass's fragment(position); it then links the TabLayout to the pager. FragmentPagerAdapter
 * keeps the fragments it has created, so fragment is called for a position only when none exists
 * for it yet.
 */
package com.cydelin.mobileapps.ViewPager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cydelin.mobileapps.R;

/**
 * A screen of tabs over a pager that keeps its fragments; a subclass gives the titles and each
 * tab's fragment.
 */
public abstract class TabsActivity extends AppCompatActivity {

    /**
     * Sets the number and labels of the tabs; fragment must handle every index below its length.
     */
    protected final String[] titles;

    protected TabsActivity(String... titles) {
        this.titles = titles;
    }

    protected abstract Fragment fragment(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragment(position);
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
        // Runs after the adapter is set, so the tabs are built from its titles; a subclass that
        // changes tabs by index must do so after super.onCreate.
        tabLayout.setupWithViewPager(viewPager);
    }
}
