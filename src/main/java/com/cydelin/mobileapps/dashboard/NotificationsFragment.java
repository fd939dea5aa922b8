package com.cydelin.mobileapps.dashboard;

import android.os.Bundle;

import com.cydelin.mobileapps.notifications.Notifications_list;

/**
 * The notifications tab of Dashboard_new_UI: the notification list, loaded as soon as the tab
 * opens, since no pager marks it visible.
 */
public class NotificationsFragment extends Notifications_list {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUserVisibleHint(true);
    }
}
