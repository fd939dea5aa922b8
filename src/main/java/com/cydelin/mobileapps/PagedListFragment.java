/*
 * Loads a list in pages of ten through the subclass's call(page), appending each page's rows to
 * one list that the adapter shares. firstPage resets the state and asks for page 1. The answer to
 * page 1 creates the adapter and attaches the scroll listener; each later answer only notifies the
 * adapter. The listener asks for the next page when scrolling stops on the last row, provided more
 * pages are expected and no request it started is still pending.
 */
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

import com.cydelin.mobileapps.pojos.Result;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list tab that loads ten rows a page, the next page when the list is scrolled to its end.
 * A subclass gives the call for a page, the answer's result and rows, the adapter, and calls
 * firstPage() when the tab should load.
 */
public abstract class PagedListFragment<P, T> extends Fragment {

    private final int layout, recyclerId;
    protected RecyclerView recyclerView;
    private RecyclerView.Adapter<?> mAdapter;
    /**
     * Every page's rows in order; the adapter holds this same list, so addAll followed by
     * notifyDataSetChanged shows the new rows.
     */
    private List<T> listdata_total = new ArrayList<>();
    /**
     * scrool_flg turns false once a page brings fewer than 10 rows or a status other than 1, which
     * stops further loads; loading is true from a scroll-started request until its answer or
     * failure.
     */
    private boolean scrool_flg = true, loading;
    /**
     * The last page requested, counted from 1.
     */
    private int spageno = 1;
    private final EndlessScrollListener scrollListener = new EndlessScrollListener();

    protected PagedListFragment(int layout, int recyclerId) {
        this.layout = layout;
        this.recyclerId = recyclerId;
    }

    protected abstract Call<P> call(int page);

    protected abstract Result result(P body);

    protected abstract List<T> rows(P body);

    protected abstract RecyclerView.Adapter<?> adapter(List<T> rows);

    /** The toast when the list has no rows; none when null. */
    protected String emptyMessage() {
        return null;
    }

    /** Whether an unsuccessful answer shows a toast and a failed call is logged. */
    protected boolean reportsErrors() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(recyclerId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    protected void firstPage() {
        // A new list rather than clear(), so an adapter from an earlier load keeps its old rows
        // until the answer to page 1 replaces it.
        listdata_total = new ArrayList<>();
        spageno = 1;
        scrool_flg = true;
        loading = false;
        load(spageno);
    }

    private void load(final int spage) {
        Callback<P> callback = new Callback<P>() {
            @Override
            public void onResponse(Call<P> call, Response<P> response) {
                loading = false;
                if (getActivity() == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    // Only the newest page rolls back: if page 3 fails while spageno is 3, spageno
                    // returns to 2 and the next scroll to the end asks for page 3 again; page 1 is
                    // never rolled back.
                    if (spage > 1 && spage == spageno) {
                        spageno--;
                    }
                    if (reportsErrors()) {
                        Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else if (result(response.body()).getStatusCode() == 1) {
                    List<T> page = rows(response.body());
                    listdata_total.addAll(page);
                    // A short page marks the end: 10 rows may mean more pages, 7 means this was
                    // the last one.
                    if (page.size() < 10) {
                        scrool_flg = false;
                    }
                    // Removing the listener before adding it keeps repeated firstPage calls from
                    // attaching it twice.
                    if (spage == 1) {
                        mAdapter = adapter(listdata_total);
                        recyclerView.setAdapter(mAdapter);
                        recyclerView.removeOnScrollListener(scrollListener);
                        recyclerView.addOnScrollListener(scrollListener);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Shown only when the subclass gives a message and no rows have arrived at
                    // all.
                    if (emptyMessage() != null && listdata_total.isEmpty()) {
                        Toast.makeText(getActivity(), emptyMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A status other than 1 also stops paging.
                    scrool_flg = false;
                    Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<P> call, Throwable t) {
                loading = false;
                if (spage > 1 && spage == spageno) {
                    spageno--;
                }
                if (reportsErrors()) {
                    Log.e("Error Exception", t.getMessage() != null ? t.getMessage() : PagedListFragment.this.getClass().getSimpleName() + " api failed");
                }
            }
        };
        // Each callback keeps its own page number in spage, which its handlers compare with
        // spageno.
        call(spage).enqueue(new ClientCallback<>(getActivity(), callback));
    }

    public class EndlessScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Fires only when scrolling comes to rest with the last row visible, more pages are
            // expected and no scroll-started request is pending.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && layoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1
                    && scrool_flg && !loading) {
                // Set before the request, so repeated idle events at the end do not ask for the
                // same page twice.
                loading = true;
                spageno++;
                load(spageno);
            }
        }
    }
}
