/*
 * Started service that clears the app's notifications and stops itself when the user removes the
 * app's task from recents.
 */
package com.cydelin.mobileapps.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cydelin.mobileapps.Pre_Login_Activity;
import com.cydelin.mobileapps.ui.home.HomeFragment;

public class StreamingNotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is only ever started.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, so
        // onTaskRemoved can still run later.
        return Service.START_STICKY;
    }

    /*
        * When App is killed by user
        * */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        /*
        * Remove all the notifications from the notification bar*/
        if (Pre_Login_Activity.notificationManager != null)
        {
            Pre_Login_Activity.notificationManager.cancelAll();
        }
        if (HomeFragment.notificationManager != null)
        {
            HomeFragment.notificationManager.cancelAll();
        }
        stopSelf();
    }
}
