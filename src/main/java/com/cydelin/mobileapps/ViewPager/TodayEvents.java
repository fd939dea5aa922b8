package com.cydelin.mobileapps.ViewPager;

import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.EventAPI;
import com.cydelin.mobileapps.pojos.Eventspojo;

import retrofit2.Call;

/**
 * Lists today's events ten per page; a row opens EventDeatils, where the user checks in.
 */
public class TodayEvents extends EventPages {

    public TodayEvents() {
        super("No events today");
    }

    @Override
    protected Call<Eventspojo> call(int page) {
        return ApplicationDelegate.getClient().create(EventAPI.class).TodayEvents(page, 10);
    }
}
