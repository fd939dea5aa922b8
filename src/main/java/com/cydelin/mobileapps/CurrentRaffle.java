/*
 * Shows current raffles in a tab, fetched in pages of ten. Whenever the tab becomes visible,
 * setUserVisibleHint starts over with a new listdata_total and asks for page 1; the first
 * non-empty page creates the adapter over that list and installs EndlessScrollListener, which
 * fetches the next page once scrolling halts on the last row. Further pages are added to the same
 * list followed by a redraw. scrool_flg stops paging after a page shorter than ten, loading
 * prevents a second concurrent request, and spageno is moved back after a failed page so it is
 * fetched again on the next scroll.
 */
package com.cydelin.mobileapps;

import android.app.ProgressDialog;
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

import com.cydelin.mobileapps.adapters.CurrentRaffleAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.RaffleAPI;
import com.cydelin.mobileapps.pojos.CurrentRafflePojo;
import com.cydelin.mobileapps.pojos.CurrentRaffles;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentRaffle extends Fragment {

    int numbers = 1;

    private ProgressDialog progress;

    private RecyclerView recyclerView;
    private CurrentRaffleAdapter mAdapter;
    /**
     * All raffles fetched since the tab last became visible; the adapter is built on this exact
     * list, so new pages appear once it is notified.
     */
    private List<CurrentRaffles> listdata_total;
    /**
     * Only the latest page's raffles.
     */
    private List<CurrentRaffles> listdata;

    /**
     * scrool_flg is cleared when the last page has arrived; loading is set while a next-page
     * request is in flight.
     */
    private boolean scrool_flg = true, loading;
    /**
     * Last requested page number, starting at 1.
     */
    private int spageno = 1;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The blocking dialog is shown as soon as the fragment attaches, if its tab is visible.
        // The first response or failure cancels it.
        progress = new ProgressDialog(context);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        if (getUserVisibleHint())
            progress.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A new list object, not a cleared one, is what lets older callbacks detect that they
            // belong to a previous session.
            listdata = new ArrayList<>();
            listdata_total = new ArrayList<>();
            spageno = 1;
            scrool_flg = true;
            loading = false;
            currentRaffle(spageno);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_current_raffle, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        return rootView;
    }


    /**
     * Fetches one page of raffles and, when it succeeds, adds it to listdata_total; every failure
     * path sets spageno back to spage - 1.
     */
    private void currentRaffle(final int spage) {
        // Remembers which list was active when the request was sent, for the stale check in both
        // callbacks.
        final List<CurrentRaffles> requestList = listdata_total;
        Callback<CurrentRafflePojo> callback = new Callback<CurrentRafflePojo>() {


            @Override
            public void onResponse(Call<CurrentRafflePojo> call, Response<CurrentRafflePojo> response) {

                if (progress != null)
                    progress.cancel();
                // If the tab was reset meanwhile, listdata_total is a different list and this
                // result is discarded, after the dialog has already been cancelled.
                if (requestList != listdata_total) return;

                CurrentRafflePojo listdata = response.body();
                if(response.isSuccessful()){
                    if (listdata.getResult().getStatusCode() == 1) {
                        CurrentRaffle.this.listdata = listdata.getCurrentRaffles();
                        listdata_total.addAll(CurrentRaffle.this.listdata);
                        if (CurrentRaffle.this.listdata.size() > 0) {
                            // The request asks for 10 items per page; a page of 4, for example, is
                            // taken as the last one and switches off further loading.
                            if (CurrentRaffle.this.listdata.size() < 10) {
                                scrool_flg = false;
                            }

                            loading = false;
                            // Only the first page configures the RecyclerView; old scroll
                            // listeners are cleared so repeated resets leave just one.
                            if (spage == 1) {
                                progress.dismiss();

                                mAdapter = new CurrentRaffleAdapter(listdata_total, getActivity());
                                recyclerView.setHasFixedSize(true);

                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);

                                recyclerView.clearOnScrollListeners();
                                recyclerView.addOnScrollListener(new EndlessScrollListener(recyclerView));

                            } else {
                                // listdata_total already holds the new page and the adapter shares
                                // it, so only a redraw is needed.
                                mAdapter.notifyDataSetChanged();
                            }


                        } else {

                            // An empty page stops paging without changing the adapter.
                            progress.dismiss();
                            loading = false;
                            scrool_flg = false;
                        }

                    } else {
                        loading = false;
                        // Moving back one page makes the next scroll retry it; if page 2 fails,
                        // spageno becomes 1 and the next scroll raises it to 2 again.
                        spageno = spage - 1;
                        Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                    }

                }else
                {
                    loading = false;
                    spageno = spage - 1;
                    Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CurrentRafflePojo> call, Throwable t) {


                if (progress != null)
                    progress.cancel();
                if (requestList != listdata_total) return;
                loading = false;
                spageno = spage - 1;
                Log.e("Error Exception", t.getMessage()!=null?t.getMessage():"current auctions api failed");
            }
        };
        RaffleAPI api = ApplicationDelegate.getClient().create(RaffleAPI.class);
        // Requests the given page with a page size of 10.
        Call<CurrentRafflePojo> call = api.currentRaffle(spage,10);
        call.enqueue(new ClientCallback<>(getActivity(), callback));
    }


    public class EndlessScrollListener extends RecyclerView.OnScrollListener {

        private RecyclerView listView;

        public EndlessScrollListener(RecyclerView listView) {
            this.listView = listView;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = layoutManager.findLastVisibleItemPosition();

            // Only an idle scroll state (0) with the adapter's last row visible can start the next
            // page.
            if (newState == 0 && position == listView.getAdapter().getItemCount() - 1) {
                // The loading flag blocks a second request while one is in flight. The response
                // or failure clears it.
                if (scrool_flg && !loading) {
                    loading = true;

                    spageno++;
                    currentRaffle(spageno);
                }
            }
        }
    }
}
