/*
 * Fetches notifications from NotificationApi ten per page and shows them in a RecyclerView, asking
 * for the next page when scrolling stops on the last item. Each time the fragment becomes visible,
 * setUserVisibleHint clears the accumulated list, resets the page number and flags, and requests
 * page 1. The page 1 response installs a new adapter over listdata_total, the layout manager and
 * the scroll listener; later pages append to the same list and only notify the adapter. The fields
 * loading and scrool_flg are shared with the listener: loading blocks overlapping requests, and
 * scrool_flg stops paging once a short or empty page arrives.
 */
package com.cydelin.mobileapps.notifications;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.NotificationApi;
import com.cydelin.mobileapps.pojos.Notification;
import com.cydelin.mobileapps.pojos.NotificationsPojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notifications_list extends Fragment {
    /**
     * Page last requested, starting at 1; failed requests roll it back by one.
     */
    private int spageno = 1;
    /**
     * True while a scroll-triggered request is in flight.
     */
    private boolean loading;
    /**
     * Cleared when the server has no further pages.
     */
    private boolean scrool_flg = true;
    RecyclerView notificationrecycler;

    private NotificationAdapter notificationAdapter;
    /**
     * After a response this holds only the latest page, not the whole list.
     */
    List<Notification> notifications = new ArrayList<>();
    /**
     * Every page fetched since the fragment last became visible; the page 1 adapter reads from
     * this list.
     */
    private List<Notification> listdata_total;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.activity_today_event, container, false);
        notificationrecycler = (RecyclerView) rootView.findViewById(R.id.today_recycler);
        // Empty until the page 1 response replaces this adapter.
        notificationAdapter = new NotificationAdapter(notifications, getActivity());
        notificationrecycler.setAdapter(notificationAdapter);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A fresh list on each visit, so pages are reloaded rather than appended to the old
            // ones.
            listdata_total = new ArrayList<>();
            spageno = 1;
            scrool_flg = true;
            loading = false;
            currentNotifications(spageno);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (notificationAdapter != null) {
            notificationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notificationAdapter = new NotificationAdapter();
    }

    private void currentNotifications(final int spage) {

        Callback<NotificationsPojo> callback = new Callback<NotificationsPojo>() {
            @Override
            public void onResponse(Call<NotificationsPojo> call, Response<NotificationsPojo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResult().getStatusCode() == 1) {
                        notifications = response.body().getNotifications();
                        // Appended before the size check, so an empty page adds nothing.
                        listdata_total.addAll(notifications);
                        if (notifications.size() > 0) {

                            // A page shorter than the page size is the last one
                            if (notifications.size() < 10) {
                                scrool_flg = false;
                            }
                            loading = false;
                            // Example: a page 1 response wires up the view; a page 3 response only
                            // notifies, since listdata_total now holds pages 1 to 3.
                            if (spage == 1) {

                                notificationAdapter = new NotificationAdapter(listdata_total, getActivity());
                                notificationrecycler.setHasFixedSize(true);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                notificationrecycler.setLayoutManager(layoutManager);
                                notificationrecycler.setAdapter(notificationAdapter);
                                notificationrecycler.addOnScrollListener(new EndlessScrollListener(
                                        notificationrecycler));
                            } else {
                                notificationAdapter.notifyDataSetChanged();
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
                        // Rolls the page back so the next scroll to the end asks for it again:
                        // page 3 rejected gives spageno 2, and the listener increments it back to
                        // 3.
                        spageno = spage - 1;
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    loading = false;
                    spageno = spage - 1;
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationsPojo> call, Throwable t) {
                loading = false;
                // Same rollback as a rejected response, so a network failure can be retried by
                // scrolling.
                spageno = spage - 1;

                if (getActivity()!=null){
                Toast.makeText(getActivity(), "Connectivity Issues ", Toast.LENGTH_LONG).show();
            }}

        };


        NotificationApi notificationApi = ApplicationDelegate.getClient()
                .create(NotificationApi.class);
        // Page size 10 matches the check that treats a shorter page as the last.
        Call<NotificationsPojo> call = notificationApi.listofNotifications(spage, 10);

        // The response reaches the callback above through ClientCallback, built with the current
        // activity.
        call.enqueue(new ClientCallback<NotificationsPojo>(getActivity(), callback));

    }

    // Loads the next page once the list is scrolled to its last item
    public class EndlessScrollListener extends RecyclerView.OnScrollListener {

        private RecyclerView listView;

        public EndlessScrollListener(RecyclerView recyclerView) {
            this.listView = recyclerView;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            // The cast relies on the LinearLayoutManager set during the page 1 response.
            LinearLayoutManager llm = ((LinearLayoutManager) recyclerView.getLayoutManager());
            int pos = llm.findLastVisibleItemPosition();
            // Paging is triggered only once scrolling stops, not on every scroll step.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (pos == listView.getAdapter().getItemCount() - 1) {
                    if (scrool_flg) {
                        // Set before the request so repeated idle events at the bottom send one
                        // request; every callback path clears it again.
                        if (!loading) {
                            loading = true;
                            spageno++;
                            currentNotifications(spageno);
                        }
                    }
                }
            }

        }

        /**
         * Left empty; paging is driven only by onScrollStateChanged.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


        }

    }

}
