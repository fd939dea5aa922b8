/*
 * Lists the raffles the user has won, fetching 10 per page through RaffleAPI.winRaffle. Unlike the
 * survey screens, it loads only the first time it becomes visible, tracked by _hasLoadedOnce. Each
 * page is appended to listdata_total, which the WinningRaffleAdapter displays. An
 * EndlessScrollListener asks for the next page when scrolling stops on the last row. A non-success
 * status or failure moves spageno back, and a failed first page clears _hasLoadedOnce so the next
 * visibility change retries.
 */
package com.cydelin.mobileapps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.RaffleAPI;
import com.cydelin.mobileapps.pojos.WinningRafflePojo;
import com.cydelin.mobileapps.pojos.WinningRaffles;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class WinningRaffle extends Fragment {
    /**
     * Set on the first visible load so that later visibility changes keep the list already loaded.
     * It is reset only when page 1 fails.
     */
    private boolean _hasLoadedOnce = false;
    /**
     * Cleared when a page has fewer than 10 items or none, which stops any further
     * scroll-triggered requests.
     */
    private boolean scrool_flg = true;
    private RecyclerView recyclerView;

    private WinningRaffleAdapter mAdapter;

    private int spageno = 1;

    private List<WinningRaffles> listdata;
    private List<WinningRaffles> listdata_total;

    /**
     * True from a scroll-triggered request until its response or failure arrives, so that pages
     * are not requested twice.
     */
    private boolean loading;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Unlike SurveysFragment, later visibility changes do not reload the list.
        if (isVisibleToUser && !_hasLoadedOnce) {
            _hasLoadedOnce = true;
            listdata = new ArrayList<>();
            listdata_total = new ArrayList<>();
            spageno = 1;
            scrool_flg = true;
            loading = false;
            WinningRaffle(spageno);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_winning_raffle, container, false);
        recyclerView =  v.findViewById(R.id.recycler_view);
        return v;
    }

    /**
     * The parameter hides the field of the same name. Inside the callback, a bare spageno is the
     * page that was requested, while WinningRaffle.this.spageno is the paging field.
     */
    private void WinningRaffle(int spageno) {

        Callback callback = (new Callback<WinningRafflePojo>() {
            @Override
            public void onResponse(Call<WinningRafflePojo> call, Response<WinningRafflePojo> response) {
                WinningRafflePojo pojo = response.body();
                if (response.isSuccessful()) {
                    if (pojo.getResult().getStatusCode() == 1) {
                        WinningRaffles pojoResult = new WinningRaffles();
                        listdata = pojo.getWonRaffle();
                        // Appended before the size check, so an empty page leaves the total
                        // unchanged.
                        listdata_total.addAll(listdata);
                        if (listdata.size() > 0) {
                            // A page shorter than 10 is the last one. For example, 14 wins arrive
                            // as pages of 10 and 4.
                            if (listdata.size() < 10) {
                                scrool_flg = false;
                            }
                            loading = false;
                            // This checks the requested page, not the field, so only the first
                            // page's response sets up the RecyclerView.
                            if (spageno == 1) {
                                mAdapter = new WinningRaffleAdapter(listdata_total, getActivity());
                                recyclerView.setHasFixedSize(true);

                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(layoutManager);

                                recyclerView.setItemAnimator(new DefaultItemAnimator());

                                recyclerView.setAdapter(mAdapter);
                                // Added without clearing first. A page-1 success happens only
                                // once, because _hasLoadedOnce is reset only after page 1 fails.
                                recyclerView.addOnScrollListener(new EndlessScrollListener(recyclerView));

                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            loading = false;
                            scrool_flg = false;
                        }
                    } else {
                        loading = false;
                        // For example, if page 3 returns a non-1 status, the field goes back to 2
                        // and the next bottom scroll asks for page 3 again.
                        WinningRaffle.this.spageno = spageno - 1;
                        if (getActivity()!=null)
                            Toast.makeText(getActivity(), "No Records found", Toast.LENGTH_LONG).show();
                    }

                }else{
                    loading = false;
                    WinningRaffle.this.spageno = spageno - 1;
                    if (getActivity()!=null)
                        Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<WinningRafflePojo> call, Throwable throwable) {
                loading = false;
                WinningRaffle.this.spageno = spageno - 1;
                // When the first page fails, the next setUserVisibleHint(true) runs the initial
                // load again.
                if (spageno == 1)
                    _hasLoadedOnce = false;
                // String.valueOf keeps the log call working when the throwable has no message.
                Log.e("Error Exception", String.valueOf(throwable.getMessage()));
            }
        });
        RaffleAPI api = ApplicationDelegate.getClient().create(RaffleAPI.class);
        // The page size 10 must match the size checked in onResponse.
        Call<WinningRafflePojo> call = api.winRaffle(spageno,10);
        call.enqueue(new ClientCallback<WinningRafflePojo>(getActivity(),callback));
    }



    // pagination
    public  class EndlessScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView listView;

        public EndlessScrollListener(RecyclerView listView) {
            this.listView=listView;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleitem = layoutManager.findLastVisibleItemPosition();
            // Fires only when scrolling is idle on the adapter's last row, more pages may exist
            // and no request is pending.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleitem == listView.getAdapter().getItemCount()-1 && scrool_flg==true && loading==false) {
                loading = true;
                spageno = spageno+1;

                WinningRaffle(spageno);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }
    }
}
