/*
 * Fills a paged list of finished prize pools. Each request asks RaffleAPI.pastRaffle for a page of
 * 10 rows, counted from 1. The answer's result and rows go to PagedListFragment, which shows them
 * through PastRaffleAdapter.
 */
package com.cydelin.mobileapps;

import android.support.v7.widget.RecyclerView;

import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.RaffleAPI;
import com.cydelin.mobileapps.pojos.PastRaffle;
import com.cydelin.mobileapps.pojos.PastRafflePojo;
import com.cydelin.mobileapps.pojos.Result;

import java.util.List;

import retrofit2.Call;

/**
 * Lists finished prize pools with their winners, ten per page, loading the next page at the end
 * of the list.
 */
public class PastRaffleFragment extends PagedListFragment<PastRafflePojo, PastRaffle> {

    public PastRaffleFragment() {
        super(R.layout.fragment_winning_raffle, R.id.recycler_view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the loaded pages are dropped and page 1 is fetched
        // again.
        if (isVisibleToUser) {
            firstPage();
        }
    }

    @Override
    protected Call<PastRafflePojo> call(int page) {
        // The 10 must match PagedListFragment's page size, since a page with fewer rows ends
        // paging.
        return ApplicationDelegate.getClient().create(RaffleAPI.class).pastRaffle(page, 10);
    }

    @Override
    protected Result result(PastRafflePojo body) {
        return body.getResult();
    }

    @Override
    protected List<PastRaffle> rows(PastRafflePojo body) {
        return body.getPastRaffle();
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<PastRaffle> rows) {
        return new PastRaffleAdapter(rows, getActivity());
    }
}
