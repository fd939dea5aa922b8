package com.cydelin.mobileapps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started service that clears the stream notification of MainActivityStream when the user swipes
 * the task away.
 */
public class MyServiceStream extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (MainActivityStream.notificationManager != null) {
            MainActivityStream.notificationManager.cancelAll();
        }
        stopSelf();
    }
}
