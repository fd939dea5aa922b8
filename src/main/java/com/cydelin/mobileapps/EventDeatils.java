/*
 * Shows one event passed in as a serialized EventList extra: it loads the event image plainly and
 * as a blurred header, converts the UTC start and end times to the device zone for display, and
 * lets the user mark interest or check in through CheckInApi. onCreate wires all views and
 * handlers, and its last step starts upcomingevents, which fills listdata_upcoming asynchronously.
 * The check-in handler reads that list to refuse events that are still upcoming before calling
 * checkinFunctionality. The fields item, checkinObject and isCheckin are shared between the click
 * handlers and the network callbacks, and extraFlag decides where back navigation goes.
 */
package com.cydelin.mobileapps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.model.LatLng;
import com.cydelin.mobileapps.ViewPager.CheckedInList;
import com.cydelin.mobileapps.ViewPager.EventsActivity;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.CheckInApi;
import com.cydelin.mobileapps.api.EventAPI;
import com.cydelin.mobileapps.dashboard.LocationTrack;
import com.cydelin.mobileapps.pojos.CheckinObject;
import com.cydelin.mobileapps.pojos.CheckinPojo;
import com.cydelin.mobileapps.pojos.EventList;
import com.cydelin.mobileapps.pojos.Eventspojo;
import com.cydelin.mobileapps.pojos.ShowInterestPojo;
import com.cydelin.mobileapps.pojos.UpcomingBoolean;
import com.cydelin.mobileapps.utils.BlurTransformation;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class EventDeatils extends AppCompatActivity {
    ImageView eventImage;
    TextView start_date_details, start_date_details1, start_time_details2, end_details2, event_name_details, address_details, address1_details, details_count_inter, details_count_friends;
    ImageView arrow_image_event;
    RelativeLayout image_layout;
    /**
     * isCheckin and isInterested start from the item's flags in onCreate; isCheckin becomes true
     * after a successful check-in, so later taps show a message instead of sending another
     * request.
     */
    boolean enabled, upcomingNot, isCheckin, isInterested;
    private ProgressDialog progress;
    boolean checkEnabled;
    Snackbar snackbar;
    private LinearLayout coordinatorLayout;
    LinearLayout checkinLayout, friends_layout_int;
    ImageView checkinImage;
    ImageView show_interest_image, firend_interested;
    LinearLayout show_interest;
    CheckinObject checkinObject;
    LocationManager locationManager;
    /**
     * Filled from the tracker in onCreate and only written to the log afterwards.
     */
    double latitudeNetwork, longitudeNetwork;
    LocationTrack locationTrack;
    /**
     * extraFlag holds the intent's "ExtraFlags" value (0 when the extra is absent), and count is
     * incremented on every onResume.
     */
    int eventId, extraFlag, count = 0;
    List<String> start_date = new ArrayList<>();
    String date, endDate;
    List<Integer> eventIds = new ArrayList<>();
    private List<EventList> listdata_total, eventDetails_List;
    List<EventList> UpComingEvents = new ArrayList<>();
    /**
     * Appended to by the upcomingevents response and empty until it arrives, so a check-in tap
     * before then goes straight to checkinFunctionality.
     */
    List<EventList> listdata_upcoming = new ArrayList<>();
    int event_position;
    static final int LOCATION_SETTINGS_REQUEST = 1;
    SessionManagement sessionManagement;
    EventList item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        eventImage = (ImageView) findViewById(R.id.event_image_details);
        start_date_details = (TextView) findViewById(R.id.start_date_details);
        arrow_image_event = (ImageView) findViewById(R.id.arrow_image_event);
        start_date_details1 = (TextView) findViewById(R.id.start_date_details1);
        start_time_details2 = (TextView) findViewById(R.id.start_time_details2);
        end_details2 = (TextView) findViewById(R.id.end_time_details2);
        event_name_details = (TextView) findViewById(R.id.event_name_details);
        address_details = (TextView) findViewById(R.id.address_details);
        address1_details = (TextView) findViewById(R.id.address1_details);
        details_count_inter = (TextView) findViewById(R.id.details_count_inter);
        details_count_friends = (TextView) findViewById(R.id.details_count_friends);
        image_layout = (RelativeLayout) findViewById(R.id.image_layout);
        checkinImage = (ImageView) findViewById(R.id.checin_image);
        show_interest_image = (ImageView) findViewById(R.id.show_interest_image);
        firend_interested = (ImageView) findViewById(R.id.firend_interested);
        checkinLayout = (LinearLayout) findViewById(R.id.checkin_layout);
        show_interest = (LinearLayout) findViewById(R.id.show_interest);
        friends_layout_int = (LinearLayout) findViewById(R.id.friends_layout_int);
        coordinatorLayout = (LinearLayout) findViewById(R.id.coordinatorLayout);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Not cancelable, so the user waits until the show-interest callback dismisses it on
        // either success or failure.
        progress = new ProgressDialog(this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        locationTrack = new LocationTrack(EventDeatils.this);


        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        enabled = service
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        enabled = service
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        sessionManagement = new SessionManagement(EventDeatils.this);

        // Both branches read the same serialized event. The flag (8 from a push, 123 or 456 from a
        // near-event notice) changes only what back navigation does.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getInt("ExtraFlags") == 8) {
                extraFlag = extras.getInt("ExtraFlags");

            } else {
                extraFlag = extras.getInt("ExtraFlags");
                Log.d("errorinId", extras.get("EventID") + "");
                item = (EventList) getIntent().getSerializableExtra("eventList");
                Log.d("errorinI33d", item + "");


            }
            // Every later step of onCreate reads item, so it must be set by this point for any
            // extras case.
            item = (EventList) getIntent().getSerializableExtra("eventList");
            Log.d("errorinI22d", item.getEventID() + "");
            Log.d("errorinI22d", item.getLatitude() + "");
            Log.d("errorinI22d", item.getLongitude() + "");
            Log.d("errorinI22d", item.getEndDateTime() + "");
            Log.d("errorinI22d", item.getStartDateTime() + "");
            Log.d("errorinI22d", item.getImageUrl() + "");

        }

        // The first tracker is stopped and replaced; the fresh instance is the one the handlers
        // read positions from and the one onDestroy stops.
        locationTrack.stopListener();
        locationTrack = new LocationTrack(EventDeatils.this);

        // The distance check runs only when the session's location setting is on and the tracker
        // reports it can supply a position.
        if (sessionManagement.getLocation()) {
            if (locationTrack.canGetLocation()) {
                double longitude = locationTrack.getLatitude();
                double latitude = locationTrack.getLongitude();
                Log.e("55", longitude + "");
                Log.e("56", latitude + "");
                new LatLng(longitude, latitude);
                Location currentLocation = new Location("");
                Location destinationLocation = new Location("");
                longitudeNetwork = longitude;
                latitudeNetwork = latitude;
                currentLocation.setLatitude(longitude);
                currentLocation.setLongitude(latitude);
                destinationLocation.setLatitude(item.getLatitude());
                destinationLocation.setLongitude(item.getLongitude());
                // distanceTo returns metres, so the test below means within one kilometre: at 800
                // m an unchecked event gets the yellow icon and a toast, while at 1200 m the icon
                // is left as set later in onCreate.
                float distance = currentLocation.distanceTo(destinationLocation);
                Log.e("distanceCAlci", distance + "   " + item.getEventID());

                if (distance <= 1000) {
                    //Checkedin
                    if (item.isIsCheckedIn()) {
                        checkinImage.setImageResource(R.mipmap.ic_check_red);
                    } else {
                        checkinImage.setImageResource(R.mipmap.checkin_yellow);
                        Toast.makeText(getApplicationContext(), "Now you are nearby the Event location. ", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "123456", Toast.LENGTH_SHORT).show();
            }

        }

        // Same routing as onBackPressed: flags 8 and 456 reopen EventsActivity before finishing,
        // and any other value only finishes.
        arrow_image_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (extraFlag == 8) {
                    Intent intent = new Intent(EventDeatils.this, EventsActivity.class);
                    startActivity(intent);
                    finish();

                } else if (extraFlag == 456) {
                    Intent intent = new Intent(EventDeatils.this, EventsActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        // Seeded with the event's own coordinates; both the show-interest request and
        // checkinFunctionality overwrite latitude and longitude with the tracker's position before
        // sending.
        checkinObject = new CheckinObject();

        checkinObject.setEventID(item.getEventID());
        checkinObject.setLatitude(item.getLatitude());
        checkinObject.setLongitude(item.getLongitude());

        Glide.with(this).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(eventImage);
        // The blurred background needs image_layout's measured width and height, so init waits for
        // the first layout pass, and the listener removes itself so the blur is requested only
        // once.
        image_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                init();
                image_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });

        address_details.setText(item.getLocation() + "");
        event_name_details.setText(item.getEventName() + "");
        details_count_friends.setText(item.getFriendCount() + "");
        details_count_inter.setText(item.getInterestedCount() + "");
        // Each time string goes through getDatetoLocalTime; for example, 14:30:00 UTC on a device
        // at UTC+5:30 comes back as 08:00:00 PM with a space in place of the 'T'.
        date = getDatetoLocalTime(item.getStartDateTime());
        endDate = getDatetoLocalTime(item.getEndDateTime());
        // This pattern matches getDatetoLocalTime's output. If that method returned an unparsed
        // input, parse throws here, the catch logs it, and the date and time views keep their
        // layout text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
        try {
            Date dates = format.parse(date);
            Date dates1 = format.parse(endDate);
            // format1 gives day and short month, format2 the full weekday name, and format3 a
            // 12-hour time with its marker.
            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM");
            SimpleDateFormat format2 = new SimpleDateFormat("EEEE");
            SimpleDateFormat format3 = new SimpleDateFormat("hh:mm a");
            String endTime = format3.format(dates1);
            String end = format2.format(dates1);
            start_date_details.setText(format1.format(dates));
            start_date_details1.setText(format2.format(dates));
            String startTime = format3.format(dates);
            start_time_details2.setText(startTime);
            end_details2.setText(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Local copies of the flags, starting from their values when the event was received.
        isCheckin = item.isIsCheckedIn();
        isInterested = item.isIsInterested();
        if (item.isIsCheckedIn()) {
            checkinImage.setImageResource(R.mipmap.ic_check_red);
        }
        if (item.isIsInterested()) {
            show_interest_image.setImageResource(R.mipmap.ic_rate_song_white);
        } else {
            show_interest_image.setImageResource(R.mipmap.ic_interest);
        }
        // The same zero test is repeated at click time, where a zero count shows a toast instead
        // of opening the checked-in list.
        if (item.getFriendCount() == 0) {
            firend_interested.setImageResource(R.mipmap.event_friends_grey);
        } else {
            firend_interested.setImageResource(R.mipmap.event_friends);
        }
        friends_layout_int.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getFriendCount() == 0) {
                    Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
                } else {
                    Intent checkinIntent = new Intent(EventDeatils.this, CheckedInList.class);
                    checkinIntent.putExtra("EventID", item.getEventID());
                    startActivity(checkinIntent);
                }


            }
        });
        show_interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Interest is sent with the user's current tracker position, not the event's
                // coordinates.
                checkinObject.setEventID(item.getEventID());
                checkinObject.setLatitude(locationTrack.getLatitude());
                checkinObject.setLongitude(locationTrack.getLongitude());
                progress.show();
                ApplicationDelegate.getClient().create(CheckInApi.class).ShowInterest(checkinObject).enqueue(new retrofit2.Callback<ShowInterestPojo>() {
                    @Override
                    public void onResponse(retrofit2.Call<ShowInterestPojo> call, Response<ShowInterestPojo> response) {
                        progress.dismiss();
                        if (response.isSuccessful()) {

                            // Only status code 1 updates item and the views from the response
                            // body, so the icon and count follow the server's values; any other
                            // code changes nothing on screen.
                            if (response.body().getResult().getStatusCode() == 1) {
                                Toast.makeText(getApplicationContext(), response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();

                                item.setIsInterested(response.body().isIsInterested());
                                if (!response.body().isIsInterested()) {
                                    show_interest_image.setImageResource(R.mipmap.ic_interest);
                                } else {
                                    show_interest_image.setImageResource(R.mipmap.ic_rate_song_white);
                                }
                                item.setInterestedCount(response.body().getInterestedCount());
                                details_count_inter.setText(response.body().getInterestedCount() + "");
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_LONG).show();
                        }


                    }

                    // On failure the dialog is closed and no message is shown.
                    @Override
                    public void onFailure(retrofit2.Call<ShowInterestPojo> call, Throwable t) {
                        progress.dismiss();

                    }
                });

            }
        });

        // Started after the interest handler is set and before the check-in handler; the result
        // arrives later on the callback, not before this call returns.
        upcomingevents();


        checkinLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records whether the current event appears in the upcoming list.
                UpcomingBoolean ub = new UpcomingBoolean();
                LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
                enabled = service
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                enabled = service
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // An empty list means either no upcoming events were returned or the request has
                // not answered yet; both cases go straight to check-in.
                if (listdata_upcoming.size() == 0) {
                    checkinFunctionality();
                } else {
                    // The loop breaks at the first matching ID, so a later entry cannot reset the
                    // flag; with no match, each iteration leaves it false.
                    for (int i = 0; i <= listdata_upcoming.size() - 1; i++) {
                        if (item.getEventID() == listdata_upcoming.get(i).getEventID()) {
                            Log.e("Success", "Event Upcoming");
                            ub.setUpcomingorNot(true);
                            Toast.makeText(getApplicationContext(), "You can only check in from the event's location, once the event starts", Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            Log.e("Failed", "Event Upcoming not");
                            ub.setUpcomingorNot(false);
                        }
                    }

                    // Upcoming events cannot be checked into yet
                    if (!ub.isUpcomingorNot()) {
                        checkinFunctionality();
                    }
                }
            }
        });

    }

    /**
     * Loads the event image as a bitmap, blurs it with BlurTransformation at image_layout's
     * measured size, and sets it as the layout background; the background is applied only on API
     * 16 and above, where setBackground exists.
     */
    protected void init() {
        Glide.with(this).load(item.getImageUrl()).asBitmap().transform(new BlurTransformation(this)).into(new SimpleTarget<Bitmap>(image_layout.getWidth(), image_layout.getHeight()) {
            @SuppressWarnings("deprecation")
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable background = new BitmapDrawable(getResources(), resource);
                if (Build.VERSION.SDK_INT >= 16) {
                    image_layout.setBackground(background);
                }
            }
        });
    }

    /**
     * Sends a check-in with the current tracker position, unless isCheckin already says the user
     * is checked in, in which case it only repaints the icon and shows a toast.
     */
    public void checkinFunctionality() {
        checkinObject.setEventID(item.getEventID());
        checkinObject.setLatitude(locationTrack.getLatitude());

        checkinObject.setLongitude(locationTrack.getLongitude());
        Log.i("logs", longitudeNetwork + "\n" + latitudeNetwork);
        Log.i("logssss", checkinObject.getLongitude() + "" + checkinObject.getLatitude());

        if (isCheckin) {
            checkinImage.setImageResource(R.mipmap.ic_check_red);
            Toast.makeText(getApplicationContext(), "You have already checked In", Toast.LENGTH_LONG).show();

        } else {
            ApplicationDelegate.getClient().create(CheckInApi.class).checkintoEvents(checkinObject).enqueue(new retrofit2.Callback<CheckinPojo>() {
                @Override
                public void onResponse(Call<CheckinPojo> call, Response<CheckinPojo> response) {

                    if (response.isSuccessful()) {
                        if (response.body().getResult().getStatusCode() == 1) {

                            Log.i("logs", longitudeNetwork + "\n" + latitudeNetwork);
                            Log.i("logssss", checkinObject.getLatitude() + "" + checkinObject.getLongitude());
                            if (response.body().getResult().getStatusCode() == 1) {
                                isCheckin = true;
                                checkinImage.setImageResource(R.mipmap.ic_check_red);
                                snackbar = Snackbar.make(coordinatorLayout, response.body().getResult().getStatusDescription(), Snackbar.LENGTH_LONG);
                                checkinImage.setImageResource(R.mipmap.ic_check_red);
                                snackbar.show();
                            }
                        } else {
                            // A non-1 status shows the server's description as a toast and leaves
                            // isCheckin unchanged.
                            Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();
                        }
                    } else {

                        Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_LONG).show();

                    }


                }

                // Network failures are ignored; isCheckin stays false, so the user can tap again.
                @Override
                public void onFailure(Call<CheckinPojo> call, Throwable t) {

                }
            });

        }

    }

    /**
     * Parses a "yyyy-MM-dd'T'HH:mm:ss" string as UTC and reformats it in the default zone as a
     * 12-hour time with a marker, then replaces the 'T' with a space. On a parse error it returns
     * the input unchanged.
     */
    public String getDatetoLocalTime(String dates) {
        Date parsed = null;
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        SimpleDateFormat df = new SimpleDateFormat(inputPattern);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            parsed = df.parse(dates);
        } catch (ParseException e) {
            e.printStackTrace();
            return dates;
        }
        SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss aa");
        sdt.setTimeZone(TimeZone.getDefault());
        dates = sdt.format(parsed);
        dates = dates.replace("T", " ");
        return dates;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; for flags 8 and 456 EventsActivity
        // is then started so the user lands on the event list.
        super.onBackPressed();
        if (extraFlag == 8) {
            Intent intent = new Intent(this, EventsActivity.class);
            startActivity(intent);
            finish();


        } else if (extraFlag == 456) {
            Intent intent = new Intent(this, EventsActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        count++;
        Log.e("onResume called", "2");

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the tracker's listener before the activity is torn down.
        locationTrack.stopListener();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Requests upcoming events with arguments 1 and 10 through a ClientCallback wrapper, and
     * appends the returned list to listdata_upcoming only when the status code is 1, so only
     * events in that response count as upcoming at check-in.
     */
    private void upcomingevents() {
        retrofit2.Callback<Eventspojo> callback = new retrofit2.Callback<Eventspojo>() {

            @Override
            public void onResponse(retrofit2.Call<Eventspojo> call, Response<Eventspojo> response) {

                // The body is read before isSuccessful is checked, but it is used only inside the
                // success branch.
                Eventspojo body = response.body();
                if (response.isSuccessful()) {
                    if (response.body().getResult().getStatusCode() == 1) {
                        UpComingEvents = body.getEventList();
                        listdata_upcoming.addAll(UpComingEvents);

                    }
                }


            }

            @Override
            public void onFailure(Call<Eventspojo> call, Throwable t) {

            }
        };

        ApplicationDelegate.getClient().create(EventAPI.class).UpcomingEvents(1, 10).enqueue(new ClientCallback<Eventspojo>(getApplicationContext(), callback));

    }

    /**
     * Parses a "MM/dd/yy hh:mm aa" string as UTC, switches the same formatter to the default zone
     * and formats it again; for example, 09:15 AM UTC becomes 11:15 AM at UTC+2. Parse errors
     * propagate to the caller.
     */
    public String toLocalTime(String time) throws ParseException {
        String outputPattern = "MM/dd/yy hh:mm aa";
        SimpleDateFormat format = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date parsed = format.parse(time);
        Log.e("Dateandlocal2", parsed + "");
        format.setTimeZone(TimeZone.getDefault());
        String newFormat = format.format(parsed);
        Log.e("Dateandlocal", newFormat);
        return newFormat;

    }
}
