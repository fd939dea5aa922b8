/*
 * A sticky background service that, while the session is logged in, polls the event backend once a
 * minute for today's and upcoming events. For each of today's events it measures the straight-line
 * distance from the tracked device position to the event. For events within 1000 metres that are
 * not checked in, it asks the backend to send a nearby push. Upcoming events have their start
 * times converted from UTC to the device zone and compared with the current minute, and the result
 * is only logged. onStartCommand must run first, because it creates mSession, sessionManagement
 * and locationTrack, which the poll loop and the Retrofit callbacks read.
 */
package com.cydelin.mobileapps.background_services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cydelin.mobileapps.EventDeatils;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ViewPager.EventsActivity;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.EventAPI;
import com.cydelin.mobileapps.api.NotificationApi_background;
import com.cydelin.mobileapps.dashboard.LocationTrack;
import com.cydelin.mobileapps.notifications.NotificationUtils;
import com.cydelin.mobileapps.pojos.EventList;
import com.cydelin.mobileapps.pojos.Eventspojo;
import com.cydelin.mobileapps.pojos.NearByPojo;
import com.cydelin.mobileapps.pojos.NotificationApiPojo;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SensorService extends Service {

    /**
     * Replaced wholesale by each successful today-events response; send_distance_Notification
     * reads it by index.
     */
    List<EventList> todayEvents = new ArrayList<>();
    List<EventList> UpComingEvents = new ArrayList<>();
    /**
     * Created on the thread that builds the service, which is the main thread, so the poll
     * runnable and the callbacks it starts share that thread with the lifecycle methods.
     */
    Handler handler = new Handler();
    Intent mServiceIntent;
    private SensorService mSensorService;
    Context ctx;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * A copy of todayEvents, refreshed both in the today-events callback and on every poll tick.
     */
    List<EventList> listdata_total = new ArrayList<>();
    HashMap<String, Integer> h = new HashMap<>();
    EventList eventList;
    /**
     * A copy of the last upcoming-events response; the upcoming notification builders read it by
     * index, so any index they get must fit this list.
     */
    List<EventList> listdata_upcoming = new ArrayList<>();
    /**
     * Filled in step with start_date and listdata_upcoming and cleared with them, so the same
     * index refers to the same event in all three.
     */
    List<Integer> eventId = new ArrayList<>();
    List<String> start_date = new ArrayList<>();
    List<EventList> end_date = new ArrayList<>();
    /**
     * Incremented once per second by the task that startTimer schedules; nothing else in this
     * class reads it.
     */
    public int counter = 0;
    private SessionManagement mSession;
    /**
     * Set from locationTrack.getLatitude() while latitudeNetwork is set from getLongitude(); both
     * are passed on as intent extras under these names.
     */
    double longitudeNetwork;
    double latitudeNetwork;
    /**
     * Only the network provider's state survives, because each second assignment overwrites the
     * GPS result.
     */
    boolean enabled;
    LocationTrack locationTrack;
    SessionManagement sessionManagement;
    long oldTime = 0;
    // broadcast receiver to get notification registered event
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * The context argument is ignored; only the superclass constructor runs.
     */
    public SensorService(Context applicationContext)
    {
        super();
        Log.i("HERE", "here I am!");
    }

    /**
     * The system creates services through this no-argument constructor.
     */
    public SensorService() {
    }

    public Context getCtx() {
        return ctx;
    }

    /**
     * Returning null means the service can only be started and never bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    /**
     * Each start tears down the previous location listener, poll loop and receiver before building
     * new ones, so repeated startService calls leave only one of each.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The old listener has to be stopped before its reference is replaced, otherwise it keeps
        // receiving updates with nothing left to stop it.
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
        locationTrack= new LocationTrack(SensorService.this);

        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        sessionManagement=new SessionManagement(SensorService.this);


        // Passing null removes every pending runnable on this handler, so a second start does not
        // run two poll loops side by side.
        handler.removeCallbacksAndMessages(null);
        // Even with zero delay, the first run happens on a later pass of the main looper, after
        // this method has returned. By then mSession has been assigned further down.
        handler.postDelayed(new Runnable() {
            public void run() {
                // Re-posting at the start of each run schedules the next run one minute (60,000
                // ms) out before this run's work begins. onStartCommand replaces any earlier loop
                // and onDestroy removes it.
                handler.postDelayed(this, 60000);
                Log.i("in timer", "in timer ++++  ");
                // Both requests are asynchronous, so the copy below takes todayEvents from an
                // earlier response, not from the requests just sent.
                if(mSession.isLoggedIn()) {
                    currentEvents();
                    upcomingevents();
                    listdata_total.clear();
                    listdata_total.addAll(todayEvents);
                }
            }
        }, 0);
        // Unregistering the previous receiver first stops old instances from building up across
        // restarts.
        if (mRegistrationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        }
        // the receiver has to exist before it is registered
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the two actions registered below reach this receiver.
                if (intent.getAction().equals("registrationComplete")) {
                    // After registration completes, the device is subscribed to the "global" topic
                    // and the stored token is logged.
                    FirebaseMessaging.getInstance().subscribeToTopic("global");


                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };

        // The same receiver object is registered twice, once for each action, and one unregister
        // call later removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // registering the receiver for new notification
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // Any notifications already showing are cleared each time the service starts.
        NotificationUtils.clearNotifications(getApplicationContext());


        LocationManager lmm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        enabled = lmm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        enabled = lmm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The listener created just above is stopped and replaced again here, so only this second
        // instance is left active.
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
        locationTrack= new LocationTrack(SensorService.this);

        // These are two separate SessionManagement objects on the same context. mSession is used
        // for login state and the user id; sessionManagement is used for the location flag.
        mSession = new SessionManagement(SensorService.this);
        sessionManagement=new SessionManagement(SensorService.this);
        // The position is read only when the stored location flag is set and the tracker has a
        // fix. Otherwise a short toast is shown and the fields keep their earlier values.
        if (sessionManagement.getLocation()) {
            if (locationTrack.canGetLocation()) {
                double longitude = locationTrack.getLatitude();
                double latitude = locationTrack.getLongitude();
                Log.e("55", "" + longitude);
                Log.e("56", "" + latitude);
                LatLng currentLatlng = new LatLng(longitude, latitude);
                Location locationA = new Location("");
                Location locationB = new Location("");
                longitudeNetwork = longitude;
                latitudeNetwork = latitude;
                locationA.setLatitude(longitude);
                locationA.setLongitude(latitude);
            } else {
                Toast.makeText(getApplicationContext(), "Sorry location fetch is not available for today", Toast.LENGTH_SHORT).show();
            }
        }


        mSession.getCOOKIE();


        // With START_STICKY the system recreates the service after killing it and calls this
        // method again with a null intent.
        return START_STICKY;
    }
    /**
     * Stops the location listener, the poll loop and both receiver registrations, then sends an
     * explicit broadcast to SensorRestarterBroadcastReceiver. Last, it cancels the per-second
     * timer; this does nothing if startTimer never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("EXIT", "ondestroy!");
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
        handler.removeCallbacksAndMessages(null);
        if (mRegistrationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        }
        Intent broadcastIntent = new Intent(this, SensorRestarterBroadcastReceiver.class);
        sendBroadcast(broadcastIntent);
        stoptimertask();
    }
    /**
     * The first tick runs after 2000 ms and then every 1000 ms on the Timer's own thread. A new
     * Timer is created on each call, and an earlier one keeps running unless stoptimertask
     * cancelled it.
     */
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 2000, 1000);
    }
    /**
     * This has to run before schedule, because startTimer passes the timerTask field that is set
     * here.
     */
    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {
                Log.i("in timer", "in timer ++++  "+ (counter++));

            }
        };
    }
    /**
     * Does nothing when no timer exists. Clearing the field lets startTimer build a fresh Timer,
     * since a cancelled Timer cannot be reused.
     */
    public void stoptimertask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Pads values up to 9 to two characters, for example 7 gives "07" and 12 gives "12". Negative
     * values also pass the test, so -3 gives "0-3".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Queues the today-events request. On a status code of 1, the callback stores the list and,
     * for each event, compares the current fix with the event's coordinates. It then sends one
     * nearby-push request for each event that is within range and not checked in. A failure here
     * is silent, unlike the upcoming-events request.
     */
    public void currentEvents() {

        ClientCallback callback = new ClientCallback<Eventspojo>(getApplicationContext(), new Callback<Eventspojo>() {
            @Override
            public void onResponse(Call<Eventspojo> call, Response<Eventspojo> response) {
                Eventspojo eventspojo = response.body();
                if (response.isSuccessful()) {
                    if(response.body().getResult().getStatusCode() == 1) {

                        todayEvents = eventspojo.getEventList();
                        listdata_total.clear();
                        listdata_total.addAll(todayEvents);
                        if (todayEvents.size() > 0) {
                           for(int i=0;i<=todayEvents.size()-1;i++) {
                                // The flag and the fix are checked again for every event, so the
                                // position is read once per event within a single response.
                                if (sessionManagement.getLocation()) {
                                    if (locationTrack.canGetLocation()) {
                                        // The local names are swapped, but so are the setters
                                        // below, so locationA still gets the real latitude. For
                                        // example, if getLatitude returns 12.9, then
                                        // locationA.setLatitude receives 12.9.
                                        double longitude = locationTrack.getLatitude();
                                        double latitude = locationTrack.getLongitude();
                                        Log.e("55", "" + longitude);
                                        Log.e("56", "" + latitude);
                                        LatLng currentLatlng = new LatLng(longitude, latitude);
                                        Location locationA = new Location("");
                                        Location locationB = new Location("");
                                        longitudeNetwork = longitude;
                                        latitudeNetwork = latitude;
                                        locationA.setLatitude(longitude);
                                        locationA.setLongitude(latitude);

                                        locationB.setLatitude(todayEvents.get(i).getLatitude());
                                        locationB.setLongitude(todayEvents.get(i).getLongitude());
                                        float ditanceInmeters = locationA.distanceTo(locationB);
                                        Log.e("distance", "" + ditanceInmeters + todayEvents.get(i).getEventID());
                                        // distanceTo returns metres. An event 850 m away that is
                                        // not checked in qualifies; one at 1200 m, or one already
                                        // checked in, does not.
                                        if ((ditanceInmeters <= 1000)&&(todayEvents.get(i).isIsCheckedIn()!=true)) {
                                            NotificationApiPojo putNotificationInputs = new NotificationApiPojo();

                                            putNotificationInputs.setEventID(todayEvents.get(i).getEventID());
                                            putNotificationInputs.setUserId(mSession.getUserID());


                                            // On status code 1 this only logs the backend's status
                                            // description. A transport failure shows a
                                            // connectivity toast.
                                            Callback<NearByPojo> nearByCallback = new Callback<NearByPojo>() {
                                                @Override
                                                public void onResponse(Call<NearByPojo> call, Response<NearByPojo> response) {
                                                    if (response.isSuccessful()) {
                                                        if (response.body().getResult().getStatusCode() == 1) {
                                                            /**Name of API and description on success*/
                                                            String apiName = response.body().getResult().getStatusDescription();
                                                            /**log method for logging*/
                                                            Log.d("Success", apiName);
                                                        }


                                                    } else {
                                                        Log.d("Failure", response.message());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<NearByPojo> call, Throwable t) {
                                                    Toast.makeText(getApplicationContext(), "Connectivity Issues " , Toast.LENGTH_LONG).show();
                                                }
                                            };

                                            // Nothing records which events were already sent, so
                                            // an event that stays in range and unchecked triggers
                                            // another request on every minute's poll.
                                            ApplicationDelegate
                                                    .getClient().create(NotificationApi_background.class).
                                                    NearByPushNotification(putNotificationInputs)
                                                    .enqueue(nearByCallback);
                                        }

                                    }
                                }
                            }
                        }
                    }

                }



            }


            @Override
            public void onFailure(Call<Eventspojo> callEvent, Throwable t) {
            }
        });
        // The callback is built before the call is queued; its result arrives later on the main
        // thread.
        ApplicationDelegate
                .getClient().create(EventAPI.class).TodayEvents(10).enqueue(callback);
    }

    /**
     * Queues the upcoming-events request. On a status code of 1, the callback refreshes the
     * upcoming list and its parallel id and start-time lists. For each event it converts the start
     * time to local time and logs how far it is from the current minute. An empty list shows "No
     * result found".
     */
    private void upcomingevents() {

        ClientCallback callback = new ClientCallback<Eventspojo>(getApplicationContext(),new Callback<Eventspojo>() {
            @Override
            public void onResponse(Call<Eventspojo> call, Response<Eventspojo> response) {
                Eventspojo eventspojo = response.body();
                if (response.isSuccessful()) {
                    if (response.body().getResult().getStatusCode() == 1) {

                        UpComingEvents = eventspojo.getEventList();
                        // Clearing all three lists together keeps start_date and eventId aligned
                        // with listdata_upcoming by index.
                        listdata_upcoming.clear();
                        start_date.clear();
                        eventId.clear();
                        listdata_upcoming.addAll(UpComingEvents);
                        for (int i = 0; i <= listdata_upcoming.size() - 1; i++) {
                            if (sessionManagement.getLocation()) {
                                if (locationTrack.canGetLocation()) {
                                    double longitude = locationTrack.getLatitude();
                                    double latitude = locationTrack.getLongitude();
                                    Log.e("55", "" + longitude);
                                    Log.e("56", "" + latitude);
                                    LatLng currentLatlng = new LatLng(longitude, latitude);
                                    Location locationA = new Location("");
                                    Location locationB = new Location("");
                                    longitudeNetwork = longitude;
                                    latitudeNetwork = latitude;
                                    locationA.setLatitude(longitude);
                                    locationA.setLongitude(latitude);

                                    locationB.setLatitude(listdata_upcoming.get(i).getLatitude());
                                    locationB.setLongitude(listdata_upcoming.get(i).getLongitude());
                                    float ditanceInmeters = locationA.distanceTo(locationB);
                                    if ((ditanceInmeters <= 1000)&&(listdata_upcoming.get(i).isIsCheckedIn()!=true)) {
                                    }
                                }
                            }
                        }

                        // The alignment holds only because both lists are filled in the same loop,
                        // in the same order.
                        if (UpComingEvents.size() > 0) {
                            for (int i = 0; i <= listdata_upcoming.size() - 1; i++) {
                                start_date.add(listdata_upcoming.get(i).getStartTimeFormatted());
                                eventId.add(listdata_upcoming.get(i).getEventID());
                                // This try only logs the converted time. An unparseable start time
                                // prints a stack trace here and again in the next try, and the
                                // loop moves on to the next event.
                                try {
                                    toLocalTime(listdata_upcoming.get(i).getStartTimeFormatted());
                                    Log.d("value","" + toLocalTime(listdata_upcoming.get(i).getStartTimeFormatted()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                try {
                                 String startTime = toLocalTime(listdata_upcoming.get(i).getStartTimeFormatted());
                                    // These two formats use Locale.ENGLISH for the AM/PM marker,
                                    // as toLocalTime writes it, and read times in the device's
                                    // zone.
                                    SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.ENGLISH);

                                    format1.setTimeZone(TimeZone.getDefault());
                                    Date dateObj = format1.parse (startTime);

                                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.ENGLISH);

                                    // Formatting the current time to the minute and parsing it
                                    // back drops the seconds, so both dates are compared at minute
                                    // precision.
                                    String currentDate = format1.format(Calendar.getInstance().getTime());

                                    format.setTimeZone(TimeZone.getDefault());
                                   Date dd =format.parse(currentDate);

                                    Log.d("value1",startTime+"\t"+dateObj);
                                    Log.d("value2",currentDate+"\t"+dd);
                                    // For example, a start of 08:00 PM at a current time of 06:30
                                    // PM gives o = 5,400,000 ms and pt = 90 minutes, while hr =
                                    // 90/60/24 = 0 by integer division. The else branch gives the
                                    // same positive gap for starts already past.
                                    if (dateObj.getTime() > dd.getTime()) {
                                      long o=  dateObj.getTime() - dd.getTime();
                                      long pt = o/1000/60;
                                      long hr = pt/60/24;

                                      Log.d("value3",o+"\t"+pt);
                                    }else {
                                        long o = dd.getTime() -  dateObj.getTime();
                                        long pt = o / 1000 / 60;
                                        long hr = pt / 60 / 24;
                                        Log.d("value3",o+"\t"+pt);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "No result found", Toast.LENGTH_SHORT).show();
                        }

                    }

                }


            }

            // Unlike the today-events request, a failure here shows a connectivity toast.
            @Override
                public void onFailure(Call<Eventspojo> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Connectivity Issues " , Toast.LENGTH_LONG).show();
                }
            });
            ApplicationDelegate
                    .getClient().create(EventAPI.class).UpcomingEvents(1,10).enqueue(callback);
        }


        /**
         * Logs each key with its value. The map is raw, so a non-String key throws
         * ClassCastException in the loop and a non-Integer value throws at the cast.
         */
        public static void retrieveValuesFromListMethod(Map hashMap){
            Set<String> set = hashMap.keySet(); // get Keys
            for (String s:set){

                Log.d("HashMap",s+" - "+(Integer) hashMap.get(s));
            }
        }

    // retrieving registered notification id
    private void displayFirebaseRegId() {
        // A missing "regId" comes back as null, which TextUtils.isEmpty treats as empty.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e("SensorService", "Firebase reg id: " + regId);

        // Logs in both cases, so a missing token shows up as "null" under the second tag.
        if (!TextUtils.isEmpty(regId))
        Log.i("Firebase Reg Id: ", regId);
        else
        Log.i("Firebase Reg Id not", String.valueOf(regId));
    }
    /**
     * Builds a notification for the upcoming event at index i, which must be valid in
     * listdata_upcoming. The large icon is decoded from the Base64 string imag. If decoding fails,
     * StringToBitMap returns null and the builder gets a null large icon.
     */
    private void sendNotification(String messageTitle, String messageBody,int i,String imag,int colorCode) {
        Intent intent = new Intent(this, EventDeatils.class);
        intent.putExtra("eventList",listdata_upcoming.get(i));
        intent.putExtra("latitudeNetwork",latitudeNetwork);
        intent.putExtra("longitudeNetwork",longitudeNetwork);
        intent.putExtra("latitudeUser",locationTrack.getLatitude());
        intent.putExtra("longitudeUser",locationTrack.getLongitude());
        intent.putExtra("exrtaFlag", 123);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT swaps the extras of an existing PendingIntent with the same request
        // code. A later call therefore changes which event an earlier, still-visible notification
        // opens. Request codes 0, 1 and 2 keep the three builders' intents apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent1 = getLaunchIntent(100, getBaseContext());

        String channelId = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setLargeIcon(StringToBitMap(imag))
                .setSmallIcon(R.mipmap.user_profile)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageBody))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(defaultSoundUri)
                        .setCategory("event")
                        .setNumber(3)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("EVENTs",messageBody);
        // Notification channels exist from API 26 onward. Creating a channel whose id already
        // exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // This builder uses id 1. Both distance builders use id 0, so each of those replaces
        // whatever the other last posted.
        notificationManager.notify(1,notificationBuilder.build());
    }

    /**
     * Any exception, including one from null or invalid Base64 input, ends in null. BitmapFactory
     * also returns null when the bytes are not a decodable image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    /**
     * Builds the notification for the today event at index i, which must be valid in todayEvents.
     * Its exrtaFlag value is 456, while both upcoming builders pass 123.
     */
    private void send_distance_Notification(String messageTitle, String messageBody,int i) {

        Intent intent = new Intent(this, EventDeatils.class);
        intent.putExtra("eventList",todayEvents.get(i));
        intent.putExtra("latitudeNetwork",latitudeNetwork);
        intent.putExtra("longitudeNetwork",longitudeNetwork);
        intent.putExtra("latitudeUser",locationTrack.getLatitude());
        intent.putExtra("longitudeUser",locationTrack.getLongitude());
        intent.putExtra("exrtaFlag", 456);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent1 = getLaunchIntent(100, getBaseContext());

        String channelId = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.user_profile)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageBody))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("EVENTs",messageTitle+messageBody);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0,notificationBuilder.build());
    }

    /**
     * Builds the same notification as the today-event one but from listdata_upcoming, with request
     * code 2 and flag 123. It posts under id 0, so it replaces the today-event notification.
     */
    private void send_distance_Notification_upcoming(String messageTitle, String messageBody,int i) {

        Intent intent = new Intent(this, EventDeatils.class);
        intent.putExtra("eventList", listdata_upcoming.get(i));
        intent.putExtra("latitudeNetwork", latitudeNetwork);
        intent.putExtra("longitudeNetwork", longitudeNetwork);
        intent.putExtra("latitudeUser", locationTrack.getLatitude());
        intent.putExtra("longitudeUser", locationTrack.getLongitude());
        intent.putExtra("exrtaFlag", 123);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 2 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent1 = getLaunchIntent(100, getBaseContext());

        String channelId = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.user_profile)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageBody))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("EVENTs", messageTitle + messageBody);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notificationBuilder.build());
}
    /**
     * Builds a PendingIntent that opens EventsActivity in a new, cleared task, passing
     * notificationId as an extra. FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent
     * before creating this one.
     */
    public PendingIntent getLaunchIntent(int notificationId, Context context) {

        final Intent popup = new Intent(context, EventsActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        popup.putExtra("notificationId", notificationId);

        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, popup, PendingIntent.FLAG_CANCEL_CURRENT);

        return pendingIntent;
    }

    /**
     * Parses a start time written in UTC and re-formats it in the device zone, using the same
     * pattern both ways. For example, 02:30 PM becomes 08:00 PM on a device at UTC+05:30. Text
     * that does not match the pattern throws ParseException to the caller.
     */
    public String toLocalTime(String dateAndTime ) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.ENGLISH);

        // The zone must be set before parsing, because parse reads the text in whatever zone the
        // formatter holds at that moment.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = df.parse(dateAndTime);
        Log.e("Dateandlocal2",""+ date);
        // Desired output in the device timezone

        df.setTimeZone(TimeZone.getDefault());
        String formattedDate = df.format(date);

        Log.e("Dateandlocal", formattedDate);
        return formattedDate;
    }
}
