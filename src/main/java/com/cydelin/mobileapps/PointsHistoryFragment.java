/*
 * Shows the points-history list and the total points spent, loaded once from the server.
 * onCreateView inflates the layout and finds the total text view and the list. setUserVisibleHint
 * starts the request the first time the fragment becomes visible. The response callback then
 * builds the adapter and fills both views, so it relies on onCreateView having run before the
 * response arrives.
 */
package com.cydelin.mobileapps;

import android.app.Activity;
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

import com.cydelin.mobileapps.adapters.PointsHistoryAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.RewardPointsAPI;
import com.cydelin.mobileapps.pojos.PointsHistory;
import com.cydelin.mobileapps.pojos.PointsHistoryPojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointsHistoryFragment extends Fragment {

    Activity mActivity;
    private RecyclerView recyclerView;
    private List<PointsHistory> listdata;
    private PointsHistoryAdapter mAdapter;
    private TextView finalPoints;
    /**
     * Set as soon as the request is sent, not when it succeeds, so a failed or empty load is not
     * retried on later visibility changes.
     */
    private boolean _hasLoadedOnce = false;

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
        // Load the history only the first time the page becomes visible
        if (isVisibleToUser && !_hasLoadedOnce) {
            pointsHistory();

            _hasLoadedOnce = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.points_history, container, false);

        finalPoints = (TextView) v.findViewById(R.id.finalPoints);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        return v;
    }

    /**
     * Sends the spent-points request asynchronously; the anonymous callback is wrapped in a
     * ClientCallback together with the activity before it is enqueued.
     */
    private void pointsHistory() {

        Callback<PointsHistoryPojo> pointsHistoryDatapull = new Callback<PointsHistoryPojo>() {
            @Override
            public void onResponse(Call<PointsHistoryPojo> call, Response<PointsHistoryPojo> response) {
                // A response can arrive after the fragment is detached; getActivity is then null
                // and the toasts and layout manager below would have no context, so the result is
                // dropped.
                if (getActivity() == null) return;

                PointsHistoryPojo listItem = response.body();

                if (response.isSuccessful()) {

                    // Status code 1 means records were returned; any other code in a successful
                    // HTTP response is reported as no records.
                    if (listItem.getResult().getStatusCode() == 1) {


                        PointsHistory Listobj = new PointsHistory();


                        listdata = listItem.getPointsHistory();

                        mAdapter = new PointsHistoryAdapter(listdata);

                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

                        recyclerView.setLayoutManager(mLayoutManager);

                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                        recyclerView.setAdapter(mAdapter);

                        // Concatenating an empty string makes the total a string for setText.
                        finalPoints.setText(listItem.getTotalPointsSpent() + "");

                    } else {
                        Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PointsHistoryPojo> call, Throwable t) {
                // Only logs the failure; String.valueOf turns a null message into the text "null".
                Log.e("Error Exception", String.valueOf(t.getMessage()));
            }

        };

        RewardPointsAPI service = ApplicationDelegate.getClient().create(RewardPointsAPI.class);

        Call<PointsHistoryPojo> call = service.spentPoints();

        call.enqueue(new ClientCallback<>(getActivity(), pointsHistoryDatapull));


    }
}
