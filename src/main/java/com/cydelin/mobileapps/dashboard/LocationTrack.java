/*
 * Wraps LocationManager so callers can read the latest coordinates. The constructor runs
 * getLocation once: it registers this object for updates on each enabled provider and seeds
 * latitude and longitude from that provider's last fix. Later onLocationChanged calls overwrite
 * both values on the main looper. Callers check canGetLocation, then read getLatitude and
 * getLongitude, and must call stopListener when done, or updates keep arriving.
 */
package com.cydelin.mobileapps.dashboard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Reads the device location from the GPS and network providers. Without a location permission or
 * an enabled provider it reports 0.0 for both coordinates.
 */
public class LocationTrack implements LocationListener {

    /**
     * A new update needs at least 10 metres of movement.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * 1000 * 60 = 60,000 ms, so updates are asked for no more often than once a minute per
     * provider.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;

    private final Context mContext;
    private LocationManager locationManager;
    /**
     * Set true as soon as either provider is enabled, even before any fix arrives, so it can be
     * true while both coordinates still read 0.0.
     */
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public LocationTrack(Context mContext) {
        this.mContext = mContext;
        getLocation();
    }

    private void getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        // Returns only when both permissions are missing; either one lets the reads go ahead.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A revoked permission or a provider the device lacks ends the reads here, and the fields
        // keep whatever values they already had.
        try {
            boolean checkGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean checkNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Network is read before GPS, so when both have a last fix the GPS fix is applied
            // second and wins.
            if (checkNetwork) {
                canGetLocation = true;
                readProvider(LocationManager.NETWORK_PROVIDER);
            }
            if (checkGPS) {
                canGetLocation = true;
                readProvider(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void readProvider(String provider) {
        // Updates are delivered on the main looper, so this works even when the calling thread has
        // no looper of its own.
        locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            onLocationChanged(last);
        }
    }

    /** Ends the updates that getLocation asked for; the owner calls it when it is destroyed. */
    public void stopListener() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Offers to open the location settings screen; AlertDialog needs a window, so mContext must be
     * an activity for show to work.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS is not Enabled!");
        alertDialog.setMessage("Do you want to turn on GPS?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
