/*
 * Shows the user's incoming friend requests and reloads them each time the fragment becomes
 * visible. setMenuVisibility(true) calls friendRequest, which asks MyFriendsAPI for the request
 * list without waiting for the reply. When a successful reply with status 1 arrives, the callback
 * stores the list in listdata and shows it through a new FriendRequestAdapter. That adapter is
 * also given the count TextViews from the host activity's first and third tabs. onCreateView binds
 * recyclerView and those count views, and the callback uses all three.
 */
package com.cydelin.mobileapps;

import android.content.Context;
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
import com.cydelin.mobileapps.adapters.FriendRequestAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.MyFriendsAPI;
import com.cydelin.mobileapps.pojos.FindFriendsPojo;
import com.cydelin.mobileapps.pojos.FriendsInfomation;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendRequest extends Fragment {

    private boolean _hasLoadedOnce = false;
    private FriendRequestAdapter mAdapter;
    private RecyclerView recyclerView;
    private List<FriendsInfomation> listdata;
    TextView friends_count,request_count;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    /**
     * Reloading on every show keeps the list current when the user comes back to this tab. The
     * notify here only redraws the old adapter until the new reply replaces it.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            friendRequest();
                if(mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myfriends, container, false);

        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);

        // The host activity must contain a TabLayout with id tablayout whose tabs at index 0 and 2
        // have custom views that each include a tv_count view.
        TabLayout mTabLayout = (TabLayout) getActivity().findViewById(R.id.tablayout);

        // Index 0 is the friends tab and index 2 the requests tab. Their count labels go to the
        // adapter so it can update those numbers.
        View tabFriends =  mTabLayout.getTabAt(0).getCustomView();
        View tabRequest =  mTabLayout.getTabAt(2).getCustomView();

         friends_count = (TextView) tabFriends.findViewById(R.id.tv_count);
         request_count = (TextView) tabRequest.findViewById(R.id.tv_count);

        return view;
    }

    private void friendRequest() {
        Callback<FindFriendsPojo> cb = new Callback<FindFriendsPojo>() {
            @Override
            public void onResponse(Call<FindFriendsPojo> call, Response<FindFriendsPojo> response) {
                FindFriendsPojo friendInfo = response.body();
                if (response.isSuccessful()) {

                    // Any other status falls to the branch below, which shows a message and keeps
                    // the current list.
                    if (friendInfo.getResult().getStatusCode() == 1) {
                        FriendsInfomation friendsInfomation = new FriendsInfomation();

                        listdata = friendInfo.getFriendsInfomation();
                        // A new adapter is built for every reload, so the list always reflects the
                        // latest reply.
                        mAdapter = new FriendRequestAdapter(listdata,friends_count,request_count,getActivity());

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        // The count check keeps the divider from being added again on each reload.
                        if (recyclerView.getItemDecorationCount() == 0)
                            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                    } else if ( getActivity() != null) {


                        Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                    }
                }


            }
            @Override
            public void onFailure(Call<FindFriendsPojo> call, Throwable t) {
                // Failures are only logged, so the previous list stays visible.
                Log.e("Error Exception",String.valueOf(t.getMessage()));
            }
        };
        ////////////// CALLING THE API ///////////////
        ApplicationDelegate.getClient().create(MyFriendsAPI.class).getFrenRequestList()
                .enqueue(new ClientCallback<>(getActivity(), cb));
    }




}
