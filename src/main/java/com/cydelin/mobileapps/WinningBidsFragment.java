/*
 * Fills a paged list of auctions the user won. Each request asks AuctionsAPI.winBids for a page of
 * 10 rows, counted from 1. The answer's result and won-auction rows go to PagedListFragment, which
 * shows them through WinningBidsAdapter.
 */
package com.cydelin.mobileapps;

import android.support.v7.widget.RecyclerView;

import com.cydelin.mobileapps.adapters.WinningBidsAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.AuctionsAPI;
import com.cydelin.mobileapps.pojos.MyWinningBidsPojo;
import com.cydelin.mobileapps.pojos.Result;
import com.cydelin.mobileapps.pojos.WonAuction;

import java.util.List;

import retrofit2.Call;

/**
 * Lists the auctions the user won, ten per page, loading the next page at the end of the list.
 */
public class WinningBidsFragment extends PagedListFragment<MyWinningBidsPojo, WonAuction> {

    public WinningBidsFragment() {
        super(R.layout.current_auctions, R.id.recycler_view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the tab becomes visible, loading starts again from page 1 with an empty list.
        if (isVisibleToUser) {
            firstPage();
        }
    }

    @Override
    protected Call<MyWinningBidsPojo> call(int page) {
        // The 10 must match PagedListFragment's page size, since a page with fewer rows ends
        // paging.
        return ApplicationDelegate.getClient().create(AuctionsAPI.class).winBids(page, 10);
    }

    @Override
    protected Result result(MyWinningBidsPojo body) {
        return body.getResult();
    }

    @Override
    protected List<WonAuction> rows(MyWinningBidsPojo body) {
        return body.getWonAuction();
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<WonAuction> rows) {
        return new WinningBidsAdapter(rows, getActivity());
    }
}
