package com.cydelin.mobileapps.ViewPager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.adapters.TodayEventAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.EventAPI;
import com.cydelin.mobileapps.pojos.EventList;
import com.cydelin.mobileapps.pojos.Eventspojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists today's events ten per page; a row opens EventDeatils, where the user checks in.
 */
public class TodayEvents extends Fragment {
    RecyclerView today_recycler;
    private boolean scrool_flg = true, loading;
    private int spageno = 1;
    private List<EventList> listdata_total = new ArrayList<>();
    private TodayEventAdapter todayEventAdapter;

    public TodayEvents() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_today_event, container, false);
        today_recycler = (RecyclerView) view.findViewById(R.id.today_recycler);
        today_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        today_recycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listdata_total = new ArrayList<>();
        spageno = 1;
        scrool_flg = true;
        loading = false;
        todayEvents(spageno);
    }

    private void todayEvents(final int spage) {
        Callback<Eventspojo> callback = new Callback<Eventspojo>() {
            @Override
            public void onResponse(Call<Eventspojo> call, Response<Eventspojo> response) {
                loading = false;
                if (getActivity() == null || !response.isSuccessful()) {
                    return;
                }
                if (response.body().getResult().getStatusCode() == 1) {
                    List<EventList> page = response.body().getEventList();
                    listdata_total.addAll(page);
                    if (page.size() < 10) {
                        scrool_flg = false;
                    }
                    if (spage == 1) {
                        todayEventAdapter = new TodayEventAdapter(listdata_total, getActivity());
                        today_recycler.setAdapter(todayEventAdapter);
                        today_recycler.addOnScrollListener(new EndlessScrollListener());
                    } else {
                        todayEventAdapter.notifyDataSetChanged();
                    }
                    if (listdata_total.isEmpty()) {
                        Toast.makeText(getActivity(), "No events today", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    scrool_flg = false;
                    Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Eventspojo> call, Throwable t) {
                loading = false;
            }
        };
        ApplicationDelegate.getClient().create(EventAPI.class).TodayEvents(spage, 10).enqueue(new ClientCallback<Eventspojo>(getActivity(), callback));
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
                todayEvents(spageno);
            }
        }
    }
}
