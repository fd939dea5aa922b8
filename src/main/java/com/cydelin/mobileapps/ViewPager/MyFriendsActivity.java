package com.cydelin.mobileapps.ViewPager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cydelin.mobileapps.FindFriends;
import com.cydelin.mobileapps.FriendRequest;
import com.cydelin.mobileapps.MyFriendsFragment;
import com.cydelin.mobileapps.R;

/**
 * Friends in three tabs: my friends, find friends and pending requests. Every tab has a custom
 * view whose tv_count shows "(n)"; the fragments look up the ones of tabs 0 and 2.
 */
public class MyFriendsActivity extends TabsActivity {

    public MyFriendsActivity() {
        super("My Friends", "Find Friends", "Requests");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        for (int i = 0; i < titles.length; i++) {
            View tab = getLayoutInflater().inflate(R.layout.friends_tab, null);
            ((TextView) tab.findViewById(R.id.tv_title)).setText(titles[i]);
            tabLayout.getTabAt(i).setCustomView(tab);
        }
    }

    @Override
    protected Fragment fragment(int position) {
        if (position == 0) {
            return new MyFriendsFragment();
        } else if (position == 1) {
            return new FindFriends();
        }
        return new FriendRequest();
    }
}
