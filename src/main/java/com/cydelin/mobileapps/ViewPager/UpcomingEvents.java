/*
 * Pages through upcoming events ten at a time and shows them with UpComingEventAdapter. The first
 * time the page becomes visible, it resets the paging state and requests page 1. That reply
 * installs a new adapter over listdata_total and attaches EndlessScrollListener, which requests
 * the next page when scrolling stops on the last row. Each reply appends to listdata_total. The
 * flags scrool_flg and loading, shared by the callback and the listener, stop requests after a
 * short page and block new scroll requests while one is pending. A failed request steps spageno
 * back so the same page is asked for again.
 */
package com.cydelin.mobileapps.ViewPager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.EventAPI;
import com.cydelin.mobileapps.pojos.EventList;
import com.cydelin.mobileapps.pojos.Eventspojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingEvents extends Fragment {
    RecyclerView today_recycler;
    List<EventList> UpComingEvents = new ArrayList<>();
    /**
     * Set before the first request and cleared only when page 1 fails, so the next time the page
     * becomes visible the load is tried again.
     */
    private boolean _hasLoadedOnceU = false;
    /**
     * scrool_flg stays true while more pages may exist; loading is true from a listener request
     * until its reply or failure.
     */
    private boolean scrool_flg = true, loading;
    /**
     * Number of the last page requested; the listener increments it before each request, and
     * failures step it back.
     */
    private int spageno = 1;
    /**
     * Accumulates every page received; after the first reply, it is the list the visible adapter
     * shows.
     */
    private List<EventList> listdata_total;
    private UpComingEventAdapter upComingEventAdapter;

    public UpcomingEvents() {
    }

    @Override
    public void setUserVisibleHint(boolean visible) {

        super.setUserVisibleHint(visible);
        if (visible && !_hasLoadedOnceU) {
            listdata_total = new ArrayList<>();
            spageno = 1;
            scrool_flg = true;
            loading = false;
            _hasLoadedOnceU = true;
            upcomingevents(spageno);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_today_event, container, false);
        today_recycler=(RecyclerView)view.findViewById(R.id.today_recycler);
        // Built over the still-empty UpComingEvents list so the RecyclerView has an adapter before
        // any data arrives; the page-1 reply replaces it.
        upComingEventAdapter=new UpComingEventAdapter(UpComingEvents,getActivity());
        today_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        today_recycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        today_recycler.setAdapter(upComingEventAdapter);
        upComingEventAdapter.notifyDataSetChanged();
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void upcomingevents(final int spage) {
        Callback<Eventspojo> calleventsCall = new Callback<Eventspojo>() {
            @Override
            public void onResponse(Call<Eventspojo> call, Response<Eventspojo> response) {
                Eventspojo responsemodel = response.body();
                if (response.isSuccessful()) {
                    if (response.body().getResult().getStatusCode() == 1) {
                        // The field now points at this page's list only; rows reach the screen
                        // through listdata_total, which grows with each page.
                        UpComingEvents = responsemodel.getEventList();
                        listdata_total.addAll(UpComingEvents);
                        if (UpComingEvents.size() > 0) {
                            // A page with fewer than 10 events, the size sent with the request, is
                            // taken as the last page. For example, pages of 10, 10 and then 4
                            // events end paging after 24 rows.
                            if (UpComingEvents.size() < 10) {
                                scrool_flg = false;
                            }
                            loading = false;

                            // Only the first page creates the adapter and scroll listener. Later
                            // pages land in listdata_total, which that adapter holds, so a notify
                            // is enough.
                            if (spage == 1) {
                                upComingEventAdapter=new UpComingEventAdapter(listdata_total,getActivity());
                                today_recycler.setHasFixedSize(true);
                                today_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                                today_recycler.setAdapter(upComingEventAdapter);
                                today_recycler.addOnScrollListener(new EndlessScrollListener(today_recycler));

                            } else {
                                upComingEventAdapter.notifyDataSetChanged();
                            }
                        } else {
                            loading = false;
                            scrool_flg = false;
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "No result found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                            loading = false;
                            // Stepping back means the listener's next increment asks for this same
                            // page again.
                            spageno = spage - 1;

                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_LONG).show();
                            }

                    }
                } else {
                    loading = false;
                    spageno = spage - 1;
                }
            }

            @Override
            public void onFailure(Call<Eventspojo> call, Throwable t) {
                loading = false;
                spageno = spage - 1;
                // Only a failed first page reopens the initial load; a failed later page is
                // retried by scrolling.
                if (spage == 1)
                    _hasLoadedOnceU = false;
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load events", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Requests page spage with a page size of 10, the number the short-page check above relies
        // on.
        ApplicationDelegate.getClient().create(EventAPI.class).UpcomingEvents(spage, 10).enqueue(new ClientCallback<Eventspojo>(getActivity(), calleventsCall));
    }
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Rebinds all rows of the current adapter whenever the fragment resumes.
        upComingEventAdapter.notifyDataSetChanged();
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
            // The cast relies on the LinearLayoutManager set in onCreateView or in the page-1
            // reply.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Load the next page once scrolling stops on the last item
            if (newState == 0)
                if (lastVisibleItemPosition == this.listView.getAdapter().getItemCount() - 1)
                    if (scrool_flg && !loading) {
                        // Setting loading before the request keeps another scroll stop from
                        // starting a second fetch until this one returns or fails.
                        loading = true;
                        spageno += 1;
                        upcomingevents(spageno);
                    }
        }
    }
}
