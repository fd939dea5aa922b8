/*
 * Shows the user's acquired reward points as a list that loads 10 items per request and grows as
 * the user scrolls. Each time the tab becomes visible, the paging state is reset and page 1 is
 * requested. The first successful page builds the adapter over listdata_total, shows the total and
 * attaches the scroll listener. Later pages are appended to that same list, and the adapter is
 * notified. The listener asks for the next page when scrolling stops on the last item, guarded by
 * scrool_flg and loading. A failed page rolls spageno back, and a response for a list that a newer
 * reset has replaced is dropped.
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
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.adapters.RecyclerViewAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.RewardPointsAPI;
import com.cydelin.mobileapps.pojos.AcquiredPoint;
import com.cydelin.mobileapps.pojos.AcquiredPointsPojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcquiredPoints extends Fragment {

    private TextView finalPoints;

    private  boolean _hasLoadedOnce= false;

    private RecyclerViewAdapter mAdapter;

    /**
     * Stays true while more pages may exist. It is cleared when a page returns fewer than 10 items
     * or none.
     */
    private boolean scrool_flg = true;
    /**
     * The 1-based number of the page most recently requested.
     */
    private int spageno = 1;

    /**
     * Holds only the most recent page, while listdata_total accumulates every page and is the
     * adapter's backing list.
     */
    private List<AcquiredPoint> listdata;
    private List<AcquiredPoint> listdata_total;

    private RecyclerView recyclerView;
    private boolean loading;
    private ProgressDialog progress;

    public AcquiredPoints() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The dialog cannot be dismissed by the user. It is shown only while the tab is visible
        // and stays up until the first request's callback cancels it.
        progress = new ProgressDialog(context);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        if (getUserVisibleHint()) progress.show();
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
            // New list objects are created on every visible transition, so any request still in
            // flight against the old list is treated as stale by the identity check in the
            // callback.
            listdata = new ArrayList<>();
            listdata_total = new ArrayList<>();
            spageno = 1;
            scrool_flg = true;
            loading = false;
            acquiredPoints(spageno);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.accured_points, container, false);
        finalPoints = (TextView) v.findViewById(R.id.finalPoints);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        return v;
    }


    private void acquiredPoints(final int spage){
        // The list captured here is compared by reference in both callbacks, so only responses
        // belonging to the current reset are applied.
        final List<AcquiredPoint> requestList = listdata_total;

        Callback<AcquiredPointsPojo> acquiredPointCallback = new Callback<AcquiredPointsPojo>() {
            @Override
            public void onResponse(Call<AcquiredPointsPojo> call, Response<AcquiredPointsPojo> response) {
                // The dialog is cancelled before the stale check, so it closes even when the
                // response is discarded.
                if(progress!=null) progress.cancel();
                if (requestList != listdata_total) return;
                final AcquiredPointsPojo respDetail = response.body();
                if(response.isSuccessful()){
                    if(respDetail.getResult().getStatusCode() == 1){
                        final AcquiredPoint data_object = new AcquiredPoint();
                        listdata = respDetail.getAcquiredPoints();
                        listdata_total.addAll(listdata);

                        if (listdata.size() > 0) {
                            // A short page marks the end. For example, with 23 items the pages
                            // hold 10, 10 and 3, and the third clears scrool_flg so no fourth
                            // request is made. With exactly 20 items, the third request comes back
                            // empty and the else branch below stops paging.
                            if (listdata.size() < 10) {
                                scrool_flg = false;
                            }
                            loading = false;
                            // Only page 1 configures the RecyclerView. Later pages reuse mAdapter,
                            // which already wraps listdata_total, so notifyDataSetChanged is
                            // enough to show the appended items.
                            if(spage==1) {
                                mAdapter = new RecyclerViewAdapter(listdata_total,getActivity());
                                recyclerView.setHasFixedSize(true);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                                // Clearing first keeps repeated reloads from stacking listeners,
                                // each of which would start its own next-page request.
                                recyclerView.clearOnScrollListeners();
                                recyclerView.addOnScrollListener(new EndlessScrollListener(recyclerView));
                                // The total is taken only from the first page's response.
                                finalPoints.setText(""+respDetail.getTotalPointsAcquired());
                            }else{
                                mAdapter.notifyDataSetChanged();
                            }

                        } else {
                            loading = false;
                            scrool_flg = false;
                            if(getActivity()!=null)
                                Toast.makeText(getActivity(), "No result found", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        pageFailed(spage);
                        if(getActivity()!=null)
                            Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    pageFailed(spage);
                    if(getActivity()!=null)
                        Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AcquiredPointsPojo> call, Throwable e) {
                if(progress!=null) progress.cancel();
                Log.e("Error Exception", String.valueOf(e.getMessage()));
                if (requestList != listdata_total) return;
                pageFailed(spage);
            }
        };

        RewardPointsAPI rwrdPointsAPI = ApplicationDelegate.getClient().create(RewardPointsAPI.class);
        // Requests page spage with a page size of 10, the same size the short-page check in
        // onResponse relies on.
        Call<AcquiredPointsPojo> callForgot = rwrdPointsAPI.acquiredPoints(spage, 10);
        callForgot.enqueue(new ClientCallback<AcquiredPointsPojo>(getActivity(), acquiredPointCallback));
    }

    /**
     * Rolls spageno back so the next scroll retries the same page. For example, if page 3 fails,
     * spageno becomes 2 and the next end-of-list scroll requests page 3 again. Page 1 is never
     * rolled back.
     */
    private void pageFailed(int spage) {
        loading = false;
        if (spage > 1) {
            spageno = spage - 1;
        }
    }



    /**
     * Inner class, so it reads and writes the fragment's paging fields directly.
     */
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
            LinearLayoutManager llm =(LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = llm.findLastVisibleItemPosition();

            // 0 is RecyclerView.SCROLL_STATE_IDLE, so the check runs only once scrolling has
            // stopped.
            if (newState != 0) {
                return;
            }

            // True when the last visible position is the final adapter position. For example, with
            // 10 items, position 9 gives 9 + 1 == 10.
            boolean endHasBeenReached = lastVisibleItemPosition + 1 == listView.getAdapter().getItemCount();

            if (lastVisibleItemPosition != (listView.getAdapter().getItemCount()-1)) {
                return;
            }

            // Load the next page once scrolling stops at the last item
            if (endHasBeenReached) {
                // The loading flag keeps a second request from starting while one is in flight. It
                // is cleared when the response or failure arrives.
                if (scrool_flg && !loading) {
                    // Set before the request is made, so a second idle event at the end of the
                    // list cannot start a duplicate request.
                    loading = true;
                    spageno = spageno + 1;
                    acquiredPoints(spageno);
                }
            }

        }
    }

}
