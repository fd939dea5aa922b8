/*
 * Shows the user's friends in a list and writes the friend and request counts into the tab headers
 * of the hosting activity. onCreateView builds the list and finds the count views of tabs 0 and 2
 * in the activity. setMenuVisibility starts a new load each time the fragment becomes visible.
 * With status 1, the answer's counts go into those views as "(n)", and its friends list goes into
 * a new MyFriendsAdapter.
 */
package com.cydelin.mobileapps;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.ViewPager.SimpleDividerItemDecoration;
import com.cydelin.mobileapps.adapters.MyFriendsAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.MyFriendsAPI;
import com.cydelin.mobileapps.pojos.MyFriendsPojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's friends, each with a delete button; reloads every time the tab is shown.
 */
public class MyFriendsFragment extends Fragment {

    private RecyclerView recyclerView;
    private MyFriendsAdapter mAdapter;
    /**
     * Views that belong to the activity's tab headers, not to this fragment's layout; onCreateView
     * sets them.
     */
    TextView friends_count, request_count;

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Every time the fragment becomes visible the list and both counts are fetched again.
        if (visible) {
            myFriends();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myfriends, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        // This fragment needs a host whose layout has R.id.tablayout, with custom tab views
        // holding tv_count at positions 0 and 2.
        TabLayout mTabLayout = (TabLayout) getActivity().findViewById(R.id.tablayout);
        friends_count = (TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_count);
        request_count = (TextView) mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_count);
        return view;
    }

    private void myFriends() {
        Callback<MyFriendsPojo> cb = new Callback<MyFriendsPojo>() {
            @Override
            public void onResponse(Call<MyFriendsPojo> call, Response<MyFriendsPojo> response) {
                // A null activity means the fragment was detached before the answer came, so the
                // views are left alone; unsuccessful HTTP answers are dropped without a message.
                if (getActivity() == null || !response.isSuccessful()) {
                    return;
                }
                // Status code 1 means a list was found; any other code shows the no-records toast
                // and leaves the list as it was.
                if (response.body().getResult().getStatusCode() == 1) {
                    friends_count.setText("(" + response.body().getFriendCount() + ")");
                    request_count.setText("(" + response.body().getRequestCount() + ")");
                    // Each load builds a new adapter instead of updating the old one.
                    mAdapter = new MyFriendsAdapter(response.body().getFriendsList(), friends_count, getActivity());
                    recyclerView.setAdapter(mAdapter);
                } else {
                    Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyFriendsPojo> call, Throwable t) {
                // Log.e rejects a null message, so a fixed text is used when the Throwable has
                // none.
                Log.e("Error Exception", t.getMessage() != null ? t.getMessage() : "my friends api failed");
            }
        };
        ApplicationDelegate.getClient().create(MyFriendsAPI.class).getFrensList()
                .enqueue(new ClientCallback<>(getActivity(), cb));
    }
}
