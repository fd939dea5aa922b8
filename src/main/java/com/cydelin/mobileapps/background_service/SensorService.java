/*
 * Background Android service that, once started, polls the server every 60 seconds while the
 * session is logged in, and raises notifications near events. Each tick fetches today's events and
 * upcoming events through Retrofit. For today's events it measures the device's distance to each
 * one. When the device is within 1000 m of an event the user has not checked in to, it asks the
 * server to send a nearby push. For upcoming events it converts start times from UTC to local time
 * and logs how far they are from now. onStartCommand must run first, because it builds the
 * location tracker, both session objects and the broadcast receiver that every later step reads.
 * onDestroy tears the polling loop and receiver down again.
 */
package com.cydelin.mobileapps.background_service;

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
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class SensorService extends Service {

    private SensorService mSensorService;
    Context ctx;
    public Context getCtx() {
        return ctx;
    }
    private Timer timer;
    private TimerTask timerTask;

    boolean enabled;
    LocationTrack locationTrack;
    /**
     * Each successful today-events response replaces this field with the response's own list
     * object. send_distance_Notification indexes it by position.
     */
    List<EventList> todayEvents = new ArrayList<EventList>();
    List<EventList> UpComingEvents = new ArrayList<EventList>();
    Handler handler = new Handler();
    /**
     * A copy of todayEvents, refilled both by the today-events callback and by the polling
     * runnable.
     */
    List<EventList> listdata_total = new ArrayList<EventList>();
    EventList eventList;
    HashMap<String, Integer> h = new HashMap<String, Integer>();
    List<EventList> listdata_upcoming = new ArrayList<EventList>();
    /**
     * eventId and start_date are cleared and refilled together with listdata_upcoming, so index i
     * in all three refers to the same event.
     */
    List<Integer> eventId = new ArrayList<>();
    List<String> start_date = new ArrayList<>();
    List<EventList> end_date = new ArrayList<>();
    /**
     * Holds the last device coordinates read in onStartCommand or in either event callback. The
     * three notification builders pass them on as extras.
     */
    double longitudeNetwork;
    double latitudeNetwork;

    /**
     * Assigned only in onStartCommand. The polling runnable and currentEvents read it, so neither
     * may run before onStartCommand.
     */
    private SessionManagement mSession;
    SessionManagement sessionManagement;

    public SensorService(Context applicationContext) {
        super();
        Log.i("HERE", "here I am!");
    }

    /**
     * Android creates services through a public no-argument constructor, so this is the one the
     * system uses.
     */
    public SensorService() {
    }

    Intent mServiceIntent;
    /**
     * Incremented only by the TimerTask, on the Timer's own thread.
     */
    public int counter=0;

    /**
     * Every call rebuilds the location tracker, the polling loop and the broadcast receiver,
     * replacing whatever an earlier call set up, so repeated starts do not stack duplicate loops
     * or receivers.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent,flags,startId);

        // The previous tracker's listener is stopped before the field drops its only reference to
        // it.
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
        locationTrack = new LocationTrack(SensorService.this);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        sessionManagement = new SessionManagement(this);

        // Passing null removes every pending post on this handler, so the loop left by an earlier
        // start ends before the new one is queued.
        handler.removeCallbacksAndMessages(null);
        // The Handler was made on the thread that created the service, so even a zero delay runs
        // only after this method returns. By then mSession has been assigned further down.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rescheduling first keeps the 60 000 ms cadence measured from the start of each
                // run, however long the body takes. Each onStartCommand call replaces any earlier
                // loop.
                handler.postDelayed(this, 60000);
                Log.i("in timer", "in timer ++++  ");
                // The fetches are skipped while logged out, but the loop keeps rescheduling and
                // tries again on the next tick.
                if(mSession.isLoggedIn()){
                    currentEvents();
                    upcomingevents();
                    // Both requests are asynchronous, so these lines copy the todayEvents left by
                    // the previous response, not the one just requested. The callback refills the
                    // list again when its own response arrives.
                    listdata_total.clear();
                    listdata_total.addAll(todayEvents);
                }

            }
        }, 0);

        // Unregistering the old receiver first keeps a second start from leaving two receivers
        // that react to each broadcast.
        if (mRegistrationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        }
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();

                }
            }
        };

        // One receiver object is registered under two filters. The single unregisterReceiver call
        // in onDestroy or on restart removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the service will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area
        NotificationUtils.clearNotifications(getApplicationContext());

        LocationManager locationManagerRequest = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        enabled = locationManagerRequest.isProviderEnabled(LocationManager.GPS_PROVIDER);
        enabled = locationManagerRequest.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // The tracker from the top of this method is stopped and replaced here, so only this
        // second instance stays live.
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
        locationTrack = new LocationTrack(this);
        LocationManager locationManager1 = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mSession = new SessionManagement(this);
        sessionManagement = new SessionManagement(this);
        // The variable named longitude receives getLatitude() and latitude receives
        // getLongitude(). locationA gets them back in crossed order, so its latitude is the device
        // latitude.
        if (sessionManagement.getLocation() == true) {
            if (locationTrack.canGetLocation()) {
                double longitude = locationTrack.getLatitude();
                double latitude = locationTrack.getLongitude();
                Log.e("55", longitude + "");
                Log.e("56", latitude + "");
                final LatLng latLng = new LatLng(longitude, latitude);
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
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again, with a null intent if none is pending.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        // Returning null makes the service unbindable, so it runs only through startService.
        return null;
    }


    /**
     * The tracker is stopped and the restarter broadcast sent first. Then the timer is cancelled
     * and all handler posts removed, so no polling tick runs on this destroyed instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("EXIT", "ondestroy!");
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
        Intent broadcastIntent = new Intent(this, SensorRestarterBroadcastReceiver.class);
        sendBroadcast(broadcastIntent);

        stoptimertask();
        handler.removeCallbacksAndMessages(null);
        if (mRegistrationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        }
    }



    /**
     * A TimerTask can be scheduled only once, so initializeTimerTask must build a fresh task
     * before each schedule call. Passing a null task would throw.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, first run after 2000ms, then every 1000ms
        timer.schedule(timerTask, 2000, 1000);
    }

    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {
                // Runs on the Timer's background thread, not the main thread.
                Log.i("in timer", "in timer ++++  " + (counter++));

            }
        };
    }

    /**
     * cancel discards every scheduled task. Nulling the field makes a second call a no-op.
     */
    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Values up to 9 get a leading zero: 5 gives "05", while 12 stays "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }


    /**
     * Queues the today-events request. On success the callback stores the list and, for each
     * event, compares the device position with the event's coordinates.
     */
    public void currentEvents(){

        final Callback<Eventspojo> task_callback = new Callback<Eventspojo>() {
            @Override
            public void onResponse(Call<Eventspojo> call, Response<Eventspojo> response) {
                final Eventspojo result = response.body();

                if (response.isSuccessful()) {
                    // Only a status code of 1 leads on. Any other code leaves todayEvents and
                    // listdata_total as they were.
                    if (response.body().getResult().getStatusCode() == 1) {

                        todayEvents = result.getEventList();
                        listdata_total.clear();
                        listdata_total.addAll(todayEvents);
                        if (todayEvents.size() > 0) {

                            // The location setting and tracker are checked again for every event.
                            // When either fails, the event is skipped with no distance test.
                            for (int i = 0; i <= todayEvents.size()-1; i++ ){
                                if (sessionManagement.getLocation() == true){
                                    if (locationTrack.canGetLocation()) {
                                        // Same crossed naming as in onStartCommand: locationA
                                        // still ends up holding the device's true latitude and
                                        // longitude.
                                        double longitude = locationTrack.getLatitude();
                                        double latitude = locationTrack.getLongitude();
                                        Log.e("55", longitude + "");
                                        Log.e("56", latitude + "");
                                        final LatLng latLng = new LatLng(longitude, latitude);
                                        Location locationA = new Location("");

                                        Location locationB = new Location("");
                                        longitudeNetwork = longitude;
                                        latitudeNetwork = latitude;
                                        locationA.setLatitude(longitude);
                                        locationA.setLongitude(latitude);
                                        locationB.setLatitude(todayEvents.get(i).getLatitude());
                                        locationB.setLongitude(todayEvents.get(i).getLongitude());
                                        // distanceTo returns metres along the Earth's surface. An
                                        // event 850 m away passes the test below, one 1200 m away
                                        // does not.
                                        float distance = locationA.distanceTo(locationB);
                                        Log.e("distance", distance + ""+todayEvents.get(i).getEventID());


                                        // within 1000 m of an event the user has not checked in to
                                        if (distance <= 1000){

                                            // Nothing records that a request was already sent, so
                                            // each 60-second tick that still finds the event
                                            // within range and unchecked sends another one.
                                            if (todayEvents.get(i).isIsCheckedIn() == false)
                                            {final NotificationApiPojo notificationApiPojo = new NotificationApiPojo();
                                                notificationApiPojo.setEventID(todayEvents.get(i).getEventID());
                                                notificationApiPojo.setUserId(mSession.getUserID());
                                                // The body carries only the event id and the
                                                // session's user id. The server, not this service,
                                                // produces the push.
                                                ApplicationDelegate.getClient().create(NotificationApi_background.class).NearByPushNotification(notificationApiPojo).enqueue(new Callback<NearByPojo>() {

                                                    @Override
                                                    public void onResponse(Call<NearByPojo> call, Response<NearByPojo> response) {
                                                        if (response.isSuccessful()){
                                                            if(response.body().getResult().getStatusCode() == 1) {
                                                                Log.d("Success" , response.body().getResult().getStatusDescription());
                                                            }
                                                        }
                                                        else{
                                                            Log.d("Failure" , "" + response.message());
                                                        }
                                                    }
                                                    @Override
                                                    public void onFailure(Call<NearByPojo> call, Throwable t) {
                                                        // Runs on the main thread, where Retrofit delivers
                                                        // Android callbacks, so showing a Toast here is
                                                        // allowed.
                                                        Toast.makeText(getApplicationContext(), "Connectivity Issues " , Toast.LENGTH_LONG).show();
                                                    }


                                                });}
                                        }

                                    }}}


                        }

                    }

                }
            }


            @Override
            public void onFailure(Call<Eventspojo> call, Throwable t) {

            }
        };
        // enqueue returns at once. task_callback runs later, when the response reaches the
        // ClientCallback wrapper.
        ApplicationDelegate.getClient().create(EventAPI.class).TodayEvents(10).enqueue(new ClientCallback<>(getApplicationContext(), task_callback));
    }

    /**
     * Queues the upcoming-events request, refills the parallel lists and logs each event's time
     * from now. It sends no notification.
     */
    private void upcomingevents() {

        final Callback<Eventspojo> task_callback = new Callback<Eventspojo>() {
            @Override
            public void onResponse(Call<Eventspojo> call, Response<Eventspojo> response) {
                final Eventspojo result = response.body();

                if (response.isSuccessful()) {


                    if (response.body().getResult().getStatusCode() == 1) {


                        UpComingEvents = result.getEventList();
                        // The list is refilled from each successful response. Positions passed to
                        // sendNotification and send_distance_Notification_upcoming index this list.
                        listdata_upcoming.clear();
                        start_date.clear();
                        eventId.clear();
                        listdata_upcoming.addAll(UpComingEvents);
                        // This pass only reads the device position for each event. After it,
                        // latitudeNetwork and longitudeNetwork hold the position read on the last
                        // pass.
                        for (int i = 0; i <= listdata_upcoming.size()-1; i++ ){
                            if (sessionManagement.getLocation() == true){
                                if (locationTrack.canGetLocation()) {
                                    double longitude = locationTrack.getLatitude();
                                    double latitude = locationTrack.getLongitude();
                                    Log.e("55", longitude + "");
                                    Log.e("56", latitude + "");
                                    final LatLng latLng = new LatLng(longitude, latitude);
                                    Location locationA = new Location("");

                                    Location locationB = new Location("");
                                    longitudeNetwork = longitude;
                                    latitudeNetwork = latitude;
                                    locationA.setLatitude(longitude);
                                    locationA.setLongitude(latitude);
                                    locationB.setLatitude(listdata_upcoming.get(i).getLatitude());
                                    locationB.setLongitude(listdata_upcoming.get(i).getLongitude());
                                    float distance = locationA.distanceTo(locationB);

                                }}}

                        // The size test and the loop below both use the latest response.
                        if (UpComingEvents.size() > 0) {

                           // start_date and eventId are appended before parsing, so they stay
                           // aligned with listdata_upcoming even when a parse below fails.
                           for (int i = 0; i <= listdata_upcoming.size()-1; i++) {

                                start_date.add(listdata_upcoming.get(i).getStartTimeFormatted());


                                eventId.add(listdata_upcoming.get(i).getEventID());
                               // This first conversion is only for logging. A ParseException is
                               // printed here, and the next block attempts the same parse again.
                               try {
                                   toLocalTime(listdata_upcoming.get(i).getStartTimeFormatted());
                                   Log.d("value",toLocalTime(listdata_upcoming.get(i).getStartTimeFormatted()));
                               } catch (ParseException e) {
                                   e.printStackTrace();
                               }
                               try {
                                   // The UTC start time is turned into a local string and parsed
                                   // back, and the current time is formatted and parsed with the
                                   // same minute-level pattern. Both values then share a time zone
                                   // and precision.
                                   String dateToString = toLocalTime(listdata_upcoming.get(i).getStartTimeFormatted());
                                   SimpleDateFormat format2 = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.ENGLISH);

                                   format2.setTimeZone(TimeZone.getDefault());


                                   Date dateParsed = null;
                                   dateParsed = format2.parse(dateToString);



                                   SimpleDateFormat format4 = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.ENGLISH);

                                   // Formatting drops seconds, so now at 14:05:40 becomes 14:05.
                                   // An event at 14:30 local then gives 1,500,000 ms, which is 25
                                   // minutes.
                                   String currentTime = format2.format(Calendar.getInstance().getTime());
                                   format4.setTimeZone(TimeZone.getDefault());
                                   Date dateParsed2 = format4.parse(currentTime);
                                   Log.d("value1",dateToString+"\t"+dateParsed);
                                   Log.d("value2",currentTime+"\t"+dateParsed2);



                                   long differenceMilliSeconds;
                                   // The larger value is always subtracted from the smaller, so an
                                   // event 10 minutes past also logs a positive 600,000 ms.
                                   if(dateParsed.getTime() > dateParsed2.getTime()){
                                       differenceMilliSeconds = (dateParsed.getTime() - dateParsed2.getTime());
                                       long differenceSeconds = differenceMilliSeconds / 1000;
                                       long differenceMinutes = differenceSeconds / 60;
                                       long differenceHours = differenceMinutes / 60;
                                       long differenceDays = differenceHours / 24;
                                       Log.d("value3",differenceMilliSeconds+"\t"+differenceMinutes);
                                   }
                                   else{

                                       differenceMilliSeconds = (dateParsed2.getTime() - dateParsed.getTime());
                                       long differenceSeconds = differenceMilliSeconds / 1000;
                                       long differenceMinutes = differenceSeconds / 60;
                                       long differenceHours = differenceMinutes / 60;
                                       long differenceDays = differenceHours / 24;
                                       Log.d("value3",differenceMilliSeconds+"\t"+differenceMinutes);
                                   }


                               } catch (ParseException e) {
                                   e.printStackTrace();
                               }



                            }

                        }

                        else {

                            // An empty but successful response shows a toast. By this point the
                            // lists have already been cleared.
                            Toast.makeText(getApplicationContext(), "No result found", Toast.LENGTH_SHORT).show();
                        }

                    }}
            }

            @Override
            public void onFailure(Call<Eventspojo> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Connectivity Issues " , Toast.LENGTH_LONG).show();



            }
        };
        // Same asynchronous pattern as currentEvents: task_callback runs when the wrapped response
        // arrives.
        ApplicationDelegate.getClient().create(EventAPI.class).UpcomingEvents(1,10).enqueue(new ClientCallback<>(getApplicationContext(), task_callback));

    }

    /**
     * Logs each key with its value, in the map's own key order. Because the Map is raw, keys and
     * values of any type are accepted.
     */
    public static void retrieveValuesFromListMethod(Map listOfMaps) {

        for (Object r : listOfMaps.keySet()) {
            Log.d("HashMap", r + " - "
                    + listOfMaps.get(r));
        }

    }

    /**
     * Reads the stored registration id and logs it. The branch only picks which tag the log line
     * uses.
     */
    private void displayFirebaseRegId() {
        // regId is null until something stores a value under that key.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e("SensorService", "Firebase reg id: " + regId);

        // TextUtils.isEmpty is true for both null and "", so either case falls to the second
        // branch.
        if (!TextUtils.isEmpty(regId)){
            Log.i("Firebase Reg Id: ", regId);}
        else
            Log.i("Firebase Reg Id not", String.valueOf(regId));
    }

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * position must be a valid index into listdata_upcoming, or get throws. bitmapimage is Base64
     * text decoded for the large icon.
     */
    private void sendNotification(String message, String messageBody,int position,String bitmapimage,int a) {

        Intent intent = new Intent(this, EventDeatils.class);
        intent.putExtra("eventList", listdata_upcoming.get(position));
        intent.putExtra("latitudeNetwork", latitudeNetwork);
        intent.putExtra("longitudeNetwork", longitudeNetwork);
        intent.putExtra("latitudeUser", locationTrack.getLatitude());
        intent.putExtra("longitudeUser", locationTrack.getLongitude());

        intent.putExtra("ExtraFlags",123);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_UPDATE_CURRENT with request code 0 overwrites the extras of any earlier
        // PendingIntent from this method. The other two builders use codes 1 and 2, so they do not
        // collide with it.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent launchIntent = getLaunchIntent(100, getBaseContext());

        // The builder's channel id must match the channel created below for the notification to
        // show on Android 8.0 and later.
        String channelId = getString(R.string.app_name);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,channelId)
                        .setLargeIcon( StringToBitMap(bitmapimage))
                        .setSmallIcon(R.mipmap.user_profile)
                        .setContentTitle(message)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(defaultSoundUri)
                        .setCategory("event")
                        .setNumber(3)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("EVENTs", messageBody);
        // Channels exist only from Android 8.0 (API 26). Creating one whose id already exists
        // makes no duplicate.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Uses notification id 1, so it replaces only an earlier notification from this method.
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Any exception while decoding yields null. decodeByteArray also returns null when the bytes
     * are not an image, and the builder then shows no large icon.
     */
    public Bitmap StringToBitMap(String encodedString){
        try{
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        }catch(Exception e){
            e.getMessage();
            return null;
        }
    }
    /**
     * Works like sendNotification but reads the event from todayEvents, uses request code 1, puts
     * 456 in ExtraFlags and sets no large icon.
     */
    private void send_distance_Notification(String message, String messageBody,int position) {

        Intent intent = new Intent(this, EventDeatils.class);
        intent.putExtra("eventList", todayEvents.get(position));

        intent.putExtra("latitudeNetwork", latitudeNetwork);
        intent.putExtra("longitudeNetwork", longitudeNetwork);
        intent.putExtra("latitudeUser", locationTrack.getLatitude());
        intent.putExtra("longitudeUser", locationTrack.getLongitude());

        intent.putExtra("ExtraFlags",456);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent launchIntent = getLaunchIntent(100, getBaseContext());

        String channelId = getString(R.string.app_name);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,channelId)
                        .setSmallIcon(R.mipmap.user_profile)
                        .setContentTitle(message)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("EVENTs", message + messageBody);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Notification id 0 is shared with send_distance_Notification_upcoming, so whichever posts
        // last replaces the other.
        notificationManager.notify(0, notificationBuilder.build());
    }
    /**
     * Reads from listdata_upcoming and uses request code 2, so its PendingIntent extras stay
     * separate from the other two builders'.
     */
    private void send_distance_Notification_upcoming(String message, String messageBody,int position) {

        Intent intent = new Intent(this, EventDeatils.class);
        intent.putExtra("eventList", listdata_upcoming.get(position));

        intent.putExtra("latitudeNetwork", latitudeNetwork);
        intent.putExtra("longitudeNetwork", longitudeNetwork);
        intent.putExtra("latitudeUser", locationTrack.getLatitude());
        intent.putExtra("longitudeUser", locationTrack.getLongitude());

        intent.putExtra("ExtraFlags",123);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent launchIntent = getLaunchIntent(100, getBaseContext());

        String channelId = getString(R.string.app_name);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,channelId)
                        .setSmallIcon(R.mipmap.user_profile)
                        .setContentTitle(message)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("EVENTs", message + messageBody);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * requestCode only goes into the extra. The PendingIntent itself always uses request code 0,
     * so every call replaces the previous one, and FLAG_CANCEL_CURRENT cancels that earlier one
     * first.
     */
    public PendingIntent getLaunchIntent(int requestCode, Context context) {
        Intent intent = new Intent(context, EventsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("notificationId", requestCode);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
    /**
     * Parses in UTC, then formats the same instant in the device's zone with the same English
     * pattern. A UTC 02:30 PM becomes 08:00 PM at UTC+5:30. Text that does not fit the pattern
     * throws ParseException.
     */
    public String toLocalTime(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = sdf.parse(time);
        Log.e("Dateandlocal2", date+"");
        sdf.setTimeZone(TimeZone.getDefault());
        String formattedDate = sdf.format(date);
        Log.e("Dateandlocal", formattedDate);
        return formattedDate;
    }

}
