/*
 * Runs the same paged survey list as the activity, but inside a Fragment and with a page size of
 * 10. Each time the fragment becomes visible, setUserVisibleHint resets the paging state and
 * requests page 1. onCreateView supplies the RecyclerView, and onAttach prepares a progress dialog
 * that a response or failure cancels. Responses append to listdata_total, build the adapter and
 * scroll listener on page 1, and only notify the adapter on later pages.
 */
package com.cydelin.mobileapps;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydelin.mobileapps.adapters.SurveyAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.SurveysAPI;
import com.cydelin.mobileapps.pojos.AvailableSurveyPojo;
import com.cydelin.mobileapps.pojos.SurveyList;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveysFragment extends Fragment {
    private boolean scrool_flg = true;
    long surveyCount;

    private ProgressDialog progress;
    private RecyclerView recyclerView;

    private SurveyAdapter mAdapter;
    private Context mContext;

    private int spageno = 1;

    /**
     * Both lists are null until the fragment first becomes visible. setUserVisibleHint creates
     * fresh lists before each page-1 request.
     */
    private List<SurveyList> listdata;
    private List<SurveyList> listdata_total;

    /**
     * Guards the scroll listener against sending a second request while one is still pending.
     */
    private boolean loading = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
         // Shown from attach, when visible, until the first response or failure cancels it. It is not cancelable,
         // so the user waits for the network.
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

        // Every switch back to this fragment discards the loaded pages and reloads from page 1.
        if (isVisibleToUser){
            listdata = new ArrayList<>();
            listdata_total = new ArrayList<>();
            spageno = 1;
            scrool_flg = true;
            loading = false;
            availableSurveys(spageno);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same surveys layout as the activity, so R.id.recycler_view resolves the same
        // way.
        View v = inflater.inflate(R.layout.surveys, container, false);
        recyclerView =  v.findViewById(R.id.recycler_view);
        return v;
    }


    /**
     * Asks for page spage of 10 surveys. The callback below does all list and view updates.
     */
    private void availableSurveys(final int spage){
        Callback callback = new Callback<AvailableSurveyPojo>() {
            @Override
            public void onResponse(Call<AvailableSurveyPojo> call, Response<AvailableSurveyPojo> response) {
                if(progress != null)
                progress.cancel();
                loading = false;
                AvailableSurveyPojo pojo = response.body();
                if (response.isSuccessful()) {
                    if (pojo.getResult().getStatusCode() == 1) {
                        surveyCount = pojo.getTotalCount();
                        listdata = pojo.getSurveyList();
                        listdata_total.addAll(listdata);
                        if (listdata.size() > 0) {
                            // A page shorter than 10 is taken as the last one. For example, 23
                            // surveys arrive as pages of 10, 10 and 3.
                            if (listdata.size() < 10) {
                                scrool_flg = false;
                            }
                            loading = false;
                            // Page 1 builds a new adapter over the freshly created listdata_total,
                            // dropping any earlier adapter.
                            if (spage == 1) {
                                mAdapter = new SurveyAdapter(listdata_total,getActivity());
                                recyclerView.setHasFixedSize(true);

                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(layoutManager);

                                recyclerView.setItemAnimator(new DefaultItemAnimator());

                                recyclerView.setAdapter(mAdapter);
                                // Clearing first stops listeners from piling up when page 1
                                // reloads on every visibility change.
                                recyclerView.clearOnScrollListeners();
                                recyclerView.addOnScrollListener(new EndlessScrollListener(recyclerView));

                            } else {
                                // mAdapter shares listdata_total, so notifying redraws the rows
                                // appended above.
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            loading = false;
                            scrool_flg = false;
                            Toast.makeText(getActivity(), "No result found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With a non-1 status only a toast is shown, and the RecyclerView keeps
                        // its current adapter.
                        Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_LONG).show();
                    }

                }else{
                    // Reached for an HTTP error status. Here loading has already been cleared and
                    // spageno stays where it was.
                    Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AvailableSurveyPojo> call, Throwable t) {
                if(progress != null)
                progress.cancel();
                loading = false;
                // Moves back to the last page that loaded, so the next bottom scroll asks for the
                // failed page again.
                if (spage > 1)
                    spageno = spage - 1;
            }
        };
        SurveysAPI apiService =
                ApplicationDelegate.getClient().create(SurveysAPI.class);

        // The page size 10 must match the size checked in onResponse.
        Call<AvailableSurveyPojo> call = apiService.getSurveyList(spage,10);

        call.enqueue(new ClientCallback<AvailableSurveyPojo>(getActivity(),callback));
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
            // Fires only when scrolling is idle on the last row, more pages may exist and no
            // request is pending.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleitem == listView.getAdapter().getItemCount()-1 && scrool_flg==true && loading==false) {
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
