package com.cydelin.mobileapps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cydelin.mobileapps.ViewPager.TodayEvents;

/**
 * Check-in entry from the home screen: lists today's events; a row opens EventDeatils, where the
 * check-in is made.
 */
public class CheckinMapFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.checkin_container, new TodayEvents())
                    .commit();
        }
    }
}
