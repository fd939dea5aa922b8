package com.cydelin.mobileapps.background_services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts SensorService again when the service sends this broadcast from its onDestroy.
 */
public class SensorRestarterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(SensorRestarterBroadcastReceiver.class.getSimpleName(), "Service stopped, restarting it");
        context.startService(new Intent(context, SensorService.class));
    }
}
