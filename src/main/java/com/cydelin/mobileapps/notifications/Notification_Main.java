/*
 * Shows the notifications list inside a ViewPager that holds one page, with a back arrow that
 * closes the screen. onCreate inflates the layout, wires the arrow and calls setupViewPager, which
 * builds the adapter with a single Notifications_list page titled "Notifications". The system back
 * button behaves differently from the arrow: it closes this screen and then opens
 * BottomNavigationPreLogin.
 */
package com.cydelin.mobileapps.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.R;

public class Notification_Main extends AppCompatActivity {



    private ViewPager viewPager;
    ViewPagerAdapter_Notifications adapter;
    ImageView arrow_image_noti;
    Notifications_list notifications_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications);
        viewPager = (ViewPager) findViewById(R.id.viewpager_notifications);

        arrow_image_noti = (ImageView) findViewById(R.id.arrow_image_noti);

        // Only one page is ever added, so this limit keeps nothing extra alive at present.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager(viewPager);
        arrow_image_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the activity; unlike onBackPressed, it opens no other screen.
                finish();
            }
        });





    }




    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter_Notifications(getSupportFragmentManager());

        notifications_list = new Notifications_list();
        adapter.addFragment(notifications_list, "Notifications");
        viewPager.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
         finish();
        // Started after finish, so back from here lands on BottomNavigationPreLogin rather than
        // the previous screen.
        Intent intent =new Intent(this, BottomNavigationPreLogin.class);
        startActivity(intent);
    }
}
