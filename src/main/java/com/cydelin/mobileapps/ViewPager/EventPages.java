/*
 * Shared base of the event tabs. It fixes the layout, list id, divider, result and row fields and
 * the adapter, so a subclass supplies only the page call and its empty-list message. Loading
 * starts in onActivityCreated rather than on visibility. reportsErrors returns false, so failed or
 * unsuccessful calls give no toast or log; the user sees only the empty message and "No Records
 * Found" for a status other than 1.
 */
package com.cydelin.mobileapps.ViewPager;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelin.mobileapps.PagedListFragment;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.adapters.TodayEventAdapter;
import com.cydelin.mobileapps.pojos.EventList;
import com.cydelin.mobileapps.pojos.Eventspojo;
import com.cydelin.mobileapps.pojos.Result;

import java.util.List;

/**
 * An events tab: event rows ten per page, loaded when the tab's activity is created; errors pass
 * silently, an empty list shows its message.
 */
public abstract class EventPages extends PagedListFragment<Eventspojo, EventList> {

    private final String emptyMessage;

    protected EventPages(String emptyMessage) {
        super(R.layout.activity_today_event, R.id.today_recycler);
        this.emptyMessage = emptyMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView must run first, because it sets recyclerView, which gets the divider.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restarts at page 1 whenever onActivityCreated runs for this fragment.
        firstPage();
    }

    @Override
    protected Result result(Eventspojo body) {
        return body.getResult();
    }

    @Override
    protected List<EventList> rows(Eventspojo body) {
        return body.getEventList();
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<EventList> rows) {
        return new TodayEventAdapter(rows, getActivity());
    }

    @Override
    protected String emptyMessage() {
        return emptyMessage;
    }

    @Override
    protected boolean reportsErrors() {
        return false;
    }
}
