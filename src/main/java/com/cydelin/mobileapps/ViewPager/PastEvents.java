package com.cydelin.mobileapps.ViewPager;

import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.EventAPI;
import com.cydelin.mobileapps.pojos.Eventspojo;

import retrofit2.Call;

/**
 * Lists past events ten per page, in the same rows as today's events.
 */
public class PastEvents extends EventPages {

    public PastEvents() {
        super("No past events");
    }

    @Override
    protected Call<Eventspojo> call(int page) {
        return ApplicationDelegate.getClient().create(EventAPI.class).PastEvents(page, 10);
    }
}
