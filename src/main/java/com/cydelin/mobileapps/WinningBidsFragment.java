package com.cydelin.mobileapps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydelin.mobileapps.adapters.WinningBidsAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.AuctionsAPI;
import com.cydelin.mobileapps.pojos.MyWinningBidsPojo;
import com.cydelin.mobileapps.pojos.WonAuction;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the auctions the user won, ten per page, loading the next page at the end of the list.
 */
public class WinningBidsFragment extends Fragment {

    private RecyclerView recyclerView;
    private WinningBidsAdapter mAdapter;
    private List<WonAuction> listdata_total = new ArrayList<>();
    private boolean scrool_flg = true, loading;
    private int spageno = 1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            listdata_total = new ArrayList<>();
            spageno = 1;
            scrool_flg = true;
            loading = false;
            winBids(spageno);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.current_auctions, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    private void winBids(final int spage) {
        Callback<MyWinningBidsPojo> callback = new Callback<MyWinningBidsPojo>() {
            @Override
            public void onResponse(Call<MyWinningBidsPojo> call, Response<MyWinningBidsPojo> response) {
                loading = false;
                if (getActivity() == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_SHORT).show();
                } else if (response.body().getResult().getStatusCode() == 1) {
                    List<WonAuction> page = response.body().getWonAuction();
                    listdata_total.addAll(page);
                    if (page.size() < 10) {
                        scrool_flg = false;
                    }
                    if (spage == 1) {
                        mAdapter = new WinningBidsAdapter(listdata_total, getActivity());
                        recyclerView.setAdapter(mAdapter);
                        recyclerView.addOnScrollListener(new EndlessScrollListener());
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    scrool_flg = false;
                    Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyWinningBidsPojo> call, Throwable t) {
                loading = false;
                Log.e("Error Exception", t.getMessage() != null ? t.getMessage() : "won auctions api failed");
            }
        };
        AuctionsAPI api = ApplicationDelegate.getClient().create(AuctionsAPI.class);
        api.winBids(spage, 10).enqueue(new ClientCallback<>(getActivity(), callback));
    }

    public class EndlessScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && layoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1
                    && scrool_flg && !loading) {
                loading = true;
                spageno++;
                winBids(spageno);
            }
        }
    }
}
