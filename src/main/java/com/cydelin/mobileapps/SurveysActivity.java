/*
 * Shows a paged list of available surveys in a RecyclerView and fetches 15 surveys per page
 * through SurveysAPI. onResume resets the paging state and asks for page 1. The response callback
 * appends each page to listdata_total, the list the adapter displays. On page 1 it also builds the
 * adapter, layout manager and an EndlessScrollListener. That listener asks for the next page when
 * scrolling stops on the last row, guarded by scrool_flg and loading, and a failed request moves
 * spageno back.
 */
package com.cydelin.mobileapps;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.cydelin.mobileapps.ViewPager.SimpleDividerItemDecoration;
import com.cydelin.mobileapps.adapters.SurveyAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.SurveysAPI;
import com.cydelin.mobileapps.pojos.AvailableSurveyPojo;
import com.cydelin.mobileapps.pojos.SurveyList;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SurveysActivity extends AppCompatActivity {

    /**
     * Cleared when a page comes back with fewer than 15 items, or with none. While it is false the
     * scroll listener requests no more pages.
     */
    private boolean scrool_flg = true;
    /**
     * Total count the server reported with the latest successful page.
     */
    long surveyCount;

    private ProgressDialog progress;
    private RecyclerView recyclerView;

    private SurveyAdapter mAdapter;
    private Context mContext;

    /**
     * One-based number of the most recent page requested. The scroll listener increments it before
     * a request, and onFailure moves it back.
     */
    private int spageno = 1;

    /**
     * Holds only the latest page. listdata_total builds up every page and is the same list the
     * adapter shows, so appending to it and notifying the adapter adds the new rows.
     */
    private List<SurveyList> listdata = new ArrayList<>();
    private List<SurveyList> listdata_total = new ArrayList<>();

    /**
     * True while a scroll-triggered page request is in flight, so another idle scroll at the
     * bottom cannot fire a duplicate. Every response or failure clears it.
     */
    private boolean loading;
    public LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surveys);
    }

    /**
     * Asynchronous: the request is only enqueued here, and all list and view updates happen in the
     * callback once the response arrives.
     */
    private void availableSurveys(final int spage) {

        retrofit2.Callback callback = new retrofit2.Callback<AvailableSurveyPojo>() {
            @Override
            public void onResponse(Call<AvailableSurveyPojo> call, Response<AvailableSurveyPojo> response) {
                if(progress != null)
                    progress.cancel();
                loading = false;
                AvailableSurveyPojo pojo = response.body();
                if(mContext==null)
                    return;
                if (response.isSuccessful()) {
                    // Status code 1 means a page of data. Any other code rebuilds the list over
                    // whatever listdata_total already holds and shows a toast.
                    if (pojo.getResult().getStatusCode() == 1) {
                        surveyCount = pojo.getTotalCount();
                        listdata = pojo.getSurveyList();
                        // The page is appended before its size is checked, so an empty page adds
                        // nothing to the total.
                        listdata_total.addAll(listdata);
                        if (listdata.size() > 0) {
                            // A page shorter than 15 is taken as the last one. For example, 37
                            // surveys arrive as pages of 15, 15 and 7, and the page of 7 clears
                            // scrool_flg.
                            if (listdata.size() < 15) {
                                scrool_flg = false;
                            }
                            loading = false;
                            // Page 1 sets up the RecyclerView from scratch. Later pages only
                            // notify, because the adapter already holds a reference to
                            // listdata_total.
                            if (spage == 1) {
                                mAdapter = new SurveyAdapter(listdata_total, SurveysActivity.this);
                                recyclerView.setHasFixedSize(true);

                                LinearLayoutManager layoutManager = new LinearLayoutManager(SurveysActivity.this);
                                recyclerView.setLayoutManager(layoutManager);

                                recyclerView.setItemAnimator(new DefaultItemAnimator());

                                recyclerView.setAdapter(mAdapter);
                                // Clearing first keeps a single listener, even though every
                                // onResume reloads page 1 on the same RecyclerView.
                                recyclerView.clearOnScrollListeners();
                                recyclerView.addOnScrollListener(new EndlessScrollListener(recyclerView));

                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            loading = false;
                            scrool_flg = false;
                            if(SurveysActivity.this!=null)
                                Toast.makeText(SurveysActivity.this, "No result found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mAdapter = new SurveyAdapter(listdata_total, SurveysActivity.this);
                        recyclerView.setHasFixedSize(true);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(SurveysActivity.this);
                        recyclerView.setLayoutManager(layoutManager);

                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                        recyclerView.setAdapter(mAdapter);
                        // The divider is added only once, because this branch can run again each
                        // time the activity resumes.
                        if (recyclerView.getItemDecorationCount() == 0)
                            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(SurveysActivity.this));
                        recyclerView.clearOnScrollListeners();
                        recyclerView.addOnScrollListener(new EndlessScrollListener(recyclerView));

                        if(SurveysActivity.this!=null)
                            Toast.makeText(SurveysActivity.this, "No Records Found", Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<AvailableSurveyPojo> call, Throwable t) {
                if(progress != null)
                    progress.cancel();
                loading = false;
                // Moves back to the last page that loaded, so the next idle scroll at the bottom
                // asks for the same page again. Page 1 has no earlier page to go back to.
                if (spage > 1)
                    spageno = spage - 1;
            }
        };
        SurveysAPI apiService =
                ApplicationDelegate.getClient().create(SurveysAPI.class);

        // The page size 15 must match the size checked in the callback, or the end of the list is
        // detected wrongly.
        Call<AvailableSurveyPojo> call = apiService.getSurveyList(spage,15);

        call.enqueue(new ClientCallback<AvailableSurveyPojo>(SurveysActivity.this,callback));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume throws away the pages loaded before and starts again from page 1.
        listdata = new ArrayList<>();
        listdata_total = new ArrayList<>();
        // The view is looked up here rather than in onCreate. It must be set before the callback
        // touches it.
        recyclerView =  findViewById(R.id.recycler_view);
        mContext=this;
        spageno = 1;
        scrool_flg = true;
        loading = false;
        availableSurveys(spageno);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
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
            // Fires only when scrolling has stopped, the last visible position is the adapter's
            // last item, more pages may exist and no request is pending. For example, with 30 rows
            // loaded it fires at position 29.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleitem == listView.getAdapter().getItemCount()-1 && scrool_flg==true && loading==false) {
                // Set before the request so that another state change cannot ask for the same page
                // twice.
                loading = true;
                spageno = spageno+1;

                availableSurveys(spageno);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }
    }
}
