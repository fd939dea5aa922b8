/*
 * Fills a paged list of finished auctions. Each request asks AuctionsAPI.pastAuctions for a page
 * of 10 rows, counted from 1. The answer's result and past-auction rows go to PagedListFragment,
 * which shows them through PastAuctionsAdapter.
 */
package com.cydelin.mobileapps;

import android.support.v7.widget.RecyclerView;

import com.cydelin.mobileapps.adapters.PastAuctionsAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.AuctionsAPI;
import com.cydelin.mobileapps.pojos.PastAuction;
import com.cydelin.mobileapps.pojos.PastAuctionsPojo;
import com.cydelin.mobileapps.pojos.Result;

import java.util.List;

import retrofit2.Call;

/**
 * Lists finished auctions with their winners, ten per page, loading the next page at the end of
 * the list.
 */
public class PastAuctionsFragment extends PagedListFragment<PastAuctionsPojo, PastAuction> {

    public PastAuctionsFragment() {
        super(R.layout.current_auctions, R.id.recycler_view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visible hint drops the loaded pages and fetches page 1 again, so each return to
        // this tab reloads it.
        if (isVisibleToUser) {
            firstPage();
        }
    }

    @Override
    protected Call<PastAuctionsPojo> call(int page) {
        // The 10 here matches the page size that PagedListFragment uses to spot the last page; a
        // smaller value would end paging after the first page.
        return ApplicationDelegate.getClient().create(AuctionsAPI.class).pastAuctions(page, 10);
    }

    @Override
    protected Result result(PastAuctionsPojo body) {
        return body.getResult();
    }

    @Override
    protected List<PastAuction> rows(PastAuctionsPojo body) {
        return body.getPastAuctions();
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<PastAuction> rows) {
        return new PastAuctionsAdapter(rows, getActivity());
    }
}
