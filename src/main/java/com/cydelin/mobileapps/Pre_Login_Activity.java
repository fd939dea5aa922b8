/*
 * Runs the pre-login screen of a radio streaming app. It asks the backend for the station's
 * stream, resolves that into candidate stream URLs, plays a randomly chosen one and polls the
 * current song every four seconds to fill the now-playing text. Playback state lives in static
 * fields (the player, isPlaying, the play button and the notification objects), so the static
 * switchButtonListener and the BottomNavigationPreLogin screen can read and change it. Control
 * runs from streaming to Task, then prepareExoPlayerFromURL, then initPlayButton and
 * startNotification, so the play button does nothing until the stream request has succeeded. The
 * bottom bar, the five stars and the contact and update dialogs lead to login, a browser, the
 * dialer, SMS or the store.
 */
package com.cydelin.mobileapps;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.CurrentPlaylist;
import com.cydelin.mobileapps.api.StreamingAPI;
import com.cydelin.mobileapps.api.VersionApi;
import com.cydelin.mobileapps.dashboard.LocationTrack;
import com.cydelin.mobileapps.notifications.NotificationUtils;
import com.cydelin.mobileapps.pojos.StreamingInfoPojo;
import com.cydelin.mobileapps.pojos.StreamingPojo;
import com.cydelin.mobileapps.pojos.VersionPojo;
import com.cydelin.mobileapps.services.StreamingNotificationService;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The static members below belong to the class, not to one instance, so each new instance of this
 * activity overwrites the player, play button and notification objects that the previous instance
 * set.
 */
public class Pre_Login_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Held statically so switchButtonListener, which has no reference to the activity, can pause
     * and resume it. It is null until prepareExoPlayerFromURL runs, which is why the player and
     * call-state listeners test it before use.
     */
    private static SimpleExoPlayer exoPlayer;
    /**
     * True when either the GPS or the network location provider is on; recomputed in every
     * onResume.
     */
    boolean enabled;
    SharedPreferences.Editor editor;

    /**
     * Kept so onDestroy can unregister it with LISTEN_NONE; only the listener from the most recent
     * prepareExoPlayerFromURL call is held here.
     */
    private PhoneStateListener phoneStateListener;
    private static final String TAG = "PreLogin";
    SharedPreferences preferences;
    /**
     * Value stored under "play" in the default preferences, read once in onCreate; initPlayButton
     * matches the button icon to the player only when this is non-empty.
     */
    String check;
    /**
     * Created in onCreate and used by onResume, which relies on onCreate having run first; its
     * listener is stopped in onDestroy.
     */
    LocationTrack locationTrack;

    /**
     * Registered in onResume for the "registrationComplete" and "pushNotification" local
     * broadcasts, and unregistered in both onPause and onDestroy.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Static so switchButtonListener can swap its icon from outside the activity; it points at the
     * button of the most recently prepared instance.
     */
    public static ImageButton btnPlay_pre;
    TextView artistName, artistSong;
    private FrameLayout frame_container;
    /**
     * Cancelled on every playlist response and on every playlist failure.
     */
    ProgressDialog progress;
    ProgressDialog progressDialog;
    /**
     * Desired playback state. setPlayPause and switchButtonListener copy it into
     * BottomNavigationPreLogin.isPlaying so both screens agree; it starts true, but onCreate
     * replaces it with the other screen's value.
     */
    public static boolean isPlaying = true;
    /**
     * Drives the four-second now-playing poll started by schedulePlaylistData; cancelled in
     * onDestroy.
     */
    private Timer timer;
    /**
     * Long code and loyalty program name from the last successful stream response; they are also
     * saved into the session.
     */
    private String str_mobile_number, loyaltyName;
    private SessionManagement mSession;
    private AlertDialog contactDialog,interactDialog;
    GifImageView gifimages_pre;
    ImageView star1, star2, star3, star4, star5;
    Button installNow, crossFinal;
    TextView update_text;
    /**
     * These static notification objects are filled by startNotification and read by
     * switchButtonListener, which re-posts notification 1 from notificationView and
     * notificationBuilder. They stay null until startNotification has run at least once.
     */
    public static NotificationManager notificationManager;
    static RemoteViews notificationView;
    static Notification notification;
    private String appNickName;
    LinearLayout bottomLayout_pre;
    private String notification_song;
    static NotificationCompat.Builder notificationBuilder;
    static NotificationManagerCompat notificationManagerCompat;
    /**
     * Shared by the channel created in startNotification and by every compat builder, so on
     * Android O and later each posted notification lands on this one channel.
     */
    static String NOTIFICATION_CHANNEL_ID = "001";

    int count = 0;


    /**
     * Connected to MediaPlaybackService at the end of onCreate and disconnected in onDestroy.
     */
    private MediaBrowserCompat mMediaBrowser;

    /**
     * Passed to the player in prepareExoPlayerFromURL. Only playback state changes do any work;
     * every other callback is empty.
     */
    private ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            Log.i(TAG, "onPlayerStateChanged: "+"playWhenReady = " + String.valueOf(playWhenReady) +
                    " playbackState = " + playbackState);
            if (exoPlayer != null) {
                switch (playbackState) {
                    case ExoPlayer.STATE_BUFFERING:
                        Log.i(TAG, "Playback buffering!");
                        break;
                    // Reaching the end runs setPlayPause(false), which also refreshes the icon and
                    // the notification. The seek to 0 that follows means a later play restarts
                    // from the beginning instead of sitting at the end.
                    case ExoPlayer.STATE_ENDED:
                        Log.i(TAG, "Playback ended!");
                        //Stop playback and return to start position
                        setPlayPause(false);
                        exoPlayer.seekTo(0);
                        break;
                    case ExoPlayer.STATE_READY:
                        // The duration is cast to int and formatted by stringForTime; a duration
                        // of 95000 ms, for example, is logged as 01:35.
                        Log.i(TAG, "ExoPlayer ready! pos: " + exoPlayer.getCurrentPosition()
                                + " max: " + stringForTime((int) exoPlayer.getDuration()));
                        break;
                    case ExoPlayer.STATE_IDLE:
                        Log.i(TAG, "ExoPlayer idle!");
                        break;
                }
            }
        }
    };
    /**
     * Stream URL chosen by Task.onPostExecute. It stays null until that runs, so a star or
     * navigation tap before then passes a null "url" extra to LoginActivity.
     */
    public static String url;
    /**
     * Sets up the views, starts the version checks and the stream request, and registers the media
     * browser, location tracker and SMS retriever. Order matters: updateChecker reads version,
     * which is set first, and the star listeners read url, which is filled only later by Task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_pre_login_ui);
        progress = new ProgressDialog(this);
        gifimages_pre = (GifImageView) findViewById(R.id.gifimages_pre);
        star1 = (ImageView) findViewById(R.id.star1_pre);
        star2 = (ImageView) findViewById(R.id.star2_pre);
        star3 = (ImageView) findViewById(R.id.star3_pre);
        star4 = (ImageView) findViewById(R.id.star4_pre);
        star5 = (ImageView) findViewById(R.id.star5_pre);
        bottomLayout_pre = (LinearLayout) findViewById(R.id.bottomLayout_pre);

        mSession = new SessionManagement(this);
        appNickName = getString(R.string.app_nick_name);
        System.out.println("appNameappName "+appNickName);

        // Station type and id type are read from the session, where an earlier streaming()
        // response saved them. For station type "2" the bottom layout is hidden whichever id type
        // is stored.
        if(mSession.getStationType().equals("2"))
        {
            if(mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30"))
            {
                bottomLayout_pre.setVisibility(View.GONE);
            }
            else {
                bottomLayout_pre.setVisibility(View.GONE);
            }
        }
        else {
            // For any other station type, two particular nick names hide the five stars and the
            // animated image, and every other nick name shows the stars.
            if(appNickName.equals("KNML") || appNickName.equals("KKOB"))
            {

                star1.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                star4.setVisibility(View.INVISIBLE);
                star5.setVisibility(View.INVISIBLE);

                gifimages_pre.setVisibility(View.INVISIBLE);
            }
            else
            {
                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                star3.setVisibility(View.VISIBLE);
                star4.setVisibility(View.VISIBLE);
                star5.setVisibility(View.VISIBLE);
            }
        }

        PackageManager packageManager = getPackageManager();
        GetVersionCode getVersionCode = new GetVersionCode();
        // The store scrape runs in the background and sets latestVersion when it finishes.
        // latestVersion is null when the scrape fails.
        getVersionCode.execute();
            // version must be set here, before updateChecker sends it to the server. The scrape
            // started above runs concurrently and does not touch this field.
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
             version = packageInfo.versionName;

            //Shared Prefrence for the Version Update
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("VERSION_UPDATE", MODE_PRIVATE);
            // The installed version name is written under key_Version_Text in the VERSION_UPDATE
            // file each time the activity is created.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("key_Version_Text", version);
            editor.commit();

            //Shared prefrence for Critical Update
            SharedPreferences prefs = getSharedPreferences("CRITICAL_UPDATE", MODE_PRIVATE);
            // key_First_Update defaults to true, so the server update check runs only on the first
            // creation while the CRITICAL_UPDATE file holds no value. The flag is written false
            // before the request is made, so a failed request is not retried on the next launch.
            Boolean bool = Boolean.valueOf(prefs.getBoolean("key_First_Update", true));
            if (bool == true) {
                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("CRITICAL_UPDATE", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences1.edit();
                editor2.putBoolean("key_First_Update", false);
                editor2.commit();
                updateChecker();
            }


            BottomNavigationView navView = findViewById(R.id.nav_view_pre);
            frame_container = findViewById(R.id.frame_container_pre);
            artistSong = (TextView) findViewById(R.id.artistSong_pre);
            artistName = (TextView) findViewById(R.id.artistName_pre);

            btnPlay_pre = (ImageButton) findViewById(R.id.btnPlay_pre);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            check = preferences.getString("play", "");

            // For station type "2" with one of two nick names, the contact and interact items are
            // renamed and the notifications item is hidden, which leaves the how-to-use item
            // visible. Every other combination hides the how-to-use item.
            if(mSession.getStationType().equals("2"))
            {
             if(getString(R.string.app_nick_name).equals("RLaconia") || getString(R.string.app_nick_name).equals("RUSA"))
             {
                 navView.getMenu().findItem(R.id.navigation_contact_pre).setTitle("Text Us");
                 navView.getMenu().findItem(R.id.navigation_interact_pre).setTitle("Keywords");
                 navView.getMenu().findItem(R.id.navigation_notifications_pre).setVisible(false);
             }
             else {
                 navView.getMenu().findItem(R.id.navigation_howtouse_pre).setVisible(false);
             }
            }
            else {
                navView.getMenu().findItem(R.id.navigation_howtouse_pre).setVisible(false);
            }

            // Taps on this listener do nothing. initPlayButton replaces it once a stream URL has
            // been chosen and the player exists.
            btnPlay_pre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Takes the playback state from BottomNavigationPreLogin before the stream is
            // prepared, so the state-change and notification code starts from the other screen's
            // choice.
            isPlaying = BottomNavigationPreLogin.isPlaying;
            // Returns at once. The request and the rest of the chain (Task, player setup, play
            // button, notification, playlist poll) complete in later callbacks.
            streaming();

            startService(new Intent(getBaseContext(), StreamingNotificationService.class));
            locationTrack = new LocationTrack(this);

            // Star Button Click Listener
            // star 1
            star1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All five stars do the same thing: close the floating menu, then open
                    // LoginActivity with the current url and isPlaying as extras.
                    floatingButtonCloseActionMethod();
                    Intent intent = new Intent(Pre_Login_Activity.this, LoginActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("play", isPlaying);
                    startActivity(intent);
                }
            });
            //star2
            star2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floatingButtonCloseActionMethod();
                    Intent intent = new Intent(Pre_Login_Activity.this, LoginActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("play", isPlaying);
                    startActivity(intent);
                }
            });
            //star3
            star3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floatingButtonCloseActionMethod();
                    Intent intent = new Intent(Pre_Login_Activity.this, LoginActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("play", isPlaying);
                    startActivity(intent);
                }
            });
            //star4
            star4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floatingButtonCloseActionMethod();
                    Intent intent = new Intent(Pre_Login_Activity.this, LoginActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("play", isPlaying);
                    startActivity(intent);
                }
            });
            //star5
            star5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floatingButtonCloseActionMethod();
                    Intent intent = new Intent(Pre_Login_Activity.this, LoginActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("play", isPlaying);
                    startActivity(intent);
                }
            });

            // Bottom Navigation Code to handle its action methods
            navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            // Bottom-bar selections go to the mOnNavigationItemSelectedListener field, not to this
            // class's own onNavigationItemSelected. The first Home fragment is loaded through
            // loadFragment, so it is put on the back stack too.
            loadFragment(new HomeFragment_Pre());


            // FCM: GCM  CODE

            mRegistrationBroadcastReceiver = new BroadcastReceiver() {

                // Handles the two local broadcasts registered in onResume by comparing getAction
                // with each action name; an intent carrying any other action falls through and is
                // ignored.
                @Override
                public void onReceive(Context context, Intent intent) {

                    // checking for type intent filter
                    if (intent.getAction().equals("registrationComplete")) {
                        // gcm successfully registered
                        // now subscribe to `global` topic to receive app wide notifications

                        FirebaseMessaging.getInstance().subscribeToTopic("global");

                        displayFirebaseRegId();

                    } else if (intent.getAction().equals("pushNotification")) {
                        // new push notification is received

                        String message = intent.getStringExtra("message");

                        Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                    }
                }
            };

            // When the browser connects, a controller built from the service's session token is
            // attached to this activity with setMediaController. If building it throws
            // RemoteException, no controller is attached and nothing is reported.
            mMediaBrowser = new MediaBrowserCompat(this,
                    new ComponentName(this, MediaPlaybackService.class),
                    new MediaBrowserCompat.ConnectionCallback() {
                        @Override
                        public void onConnected() {

                            try {

                                // Get the token for the MediaSession
                                MediaSessionCompat.Token token = mMediaBrowser.getSessionToken();
                                // Create a MediaControllerCompat
                                MediaControllerCompat mediaController =
                                        new MediaControllerCompat(Pre_Login_Activity.this, token);

                                // Save the controller
                                MediaControllerCompat.setMediaController(Pre_Login_Activity.this, mediaController);
                            } catch (RemoteException e) {
                            }


                        }

                        @Override
                        public void onConnectionSuspended() {
                        }

                        @Override
                        public void onConnectionFailed() {
                        }
                    },
                    null);
            // connect is asynchronous: onConnected runs later, and onDestroy disconnects the
            // browser.
            mMediaBrowser.connect();

            /// get an instance of the SmsRetrieverClient in order to use its API
            com.google.android.gms.tasks.Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();


            // Starting the retriever is only logged on success or failure; nothing in this class
            // reads a retrieved message.
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void none) {
                    Log.d("MainActivity", "Successfully started retriever");
                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.e("MainActivity", "Failed to start retriever");
                }
            });

        }

    // FCM: GCM
    // Reads the reg id from shared preferences
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        TextUtils.isEmpty(regId);
    }

    /**
     * Releases, in order, what onCreate and prepareExoPlayerFromURL started: the push receiver,
     * the location listener, the four-second poll timer, the call-state listener and finally the
     * media browser connection.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (phoneStateListener != null) {
            TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        super.onDestroy();
        mMediaBrowser.disconnect();
    }

    /**
     * The same receiver is registered once per action, so both broadcasts reach it while the
     * activity is in the foreground until onPause unregisters it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // register GCM registration complete receiver
        LocalBroadcastManager.getInstance(Pre_Login_Activity.this).registerReceiver(
                mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(Pre_Login_Activity.this).registerReceiver(
                mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clearing the notification tray
        NotificationUtils.clearNotifications(getApplicationContext());

        // Location counts as enabled if either the GPS or the network provider is on. If neither
        // is, LocationTrack shows its settings prompt on every resume.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        enabled = enabled || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!enabled) {
            locationTrack.showSettingsAlert();
        }
        locationTrack.canGetLocation();
        locationTrack.getLatitude();
        locationTrack.getLongitude();
    }
    /**
     * Undoes the registrations made in onResume, so no push broadcast reaches the activity while
     * it is paused.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Replaces whatever occupies frame_container_pre and adds the transaction to the back stack.
     * Every Home tap therefore adds one entry, and so does the first Home fragment loaded by
     * onCreate.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container_pre, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Every item first closes the floating menu. Returning true marks the tapped item as selected,
     * and an unknown id returns false so the selection stays unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                //Home Click
                case R.id.navigation_home_pre:
                    floatingButtonCloseActionMethod();
                    HomeFragment_Pre Home_Fragment = new HomeFragment_Pre();
                    loadFragment(Home_Fragment);
                    return true;
                //Interact Click
                case R.id.navigation_interact_pre:
                    // Interact and notifications both open LoginActivity with the same extras as
                    // the stars.
                    floatingButtonCloseActionMethod();
                    Intent intent = new Intent(Pre_Login_Activity.this, LoginActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("play",isPlaying);
                    startActivity(intent);
                    return true;

                //Notification Click
                case R.id.navigation_notifications_pre:
                    floatingButtonCloseActionMethod();
                    Intent intent1 = new Intent(Pre_Login_Activity.this, LoginActivity.class);
                    intent1.putExtra("url", url);
                    intent1.putExtra("play",isPlaying);
                    startActivity(intent1);
                    return true;

                //Contact or Text Us Click
                case R.id.navigation_contact_pre:
                    floatingButtonCloseActionMethod();
                    contact_pop_up(Pre_Login_Activity.this);
                    return true;
                // Opens the earn-and-use page in whatever app handles ACTION_VIEW. The item is
                // visible only for the station-type and nick-name combination set up in onCreate.
                case R.id.navigation_howtouse_pre:
                    floatingButtonCloseActionMethod();
                    Uri uri = Uri.parse("https://www.radiostation.example/points-earn-and-use-on-mobile");
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent2);
                    return true;
            }
            return false;
        }
    };

    /**
     * super pops one fragment back-stack entry if there is one, and finish then closes the
     * activity anyway, so Back always leaves this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Called from Task.onPostExecute with the chosen stream URL. It stores the player returned by
     * ExoplayerTest in the static field, starts listening for call-state changes, then wires the
     * play button and the notification through initMediaControls.
     */
    private void prepareExoPlayerFromURL(String uri) {
        exoPlayer = ExoplayerTest.getInstance().play(this, uri,eventListener);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // A ringing or off-hook call pauses the player directly, leaving isPlaying, so idle
                // restores the state from before the call.
                if (state == TelephonyManager.CALL_STATE_RINGING) {

                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                    if (exoPlayer != null) {
                        setPlayPause(isPlaying);
                    }

                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // Registering with LISTEN_CALL_STATE makes the listener above fire on each call-state
        // change. A repeat call registers a new listener, and onDestroy unregisters only the one
        // held in phoneStateListener.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        initMediaControls();
    }
    private void initMediaControls() {
        initPlayButton();
        initTxtTime();
    }

    private void initTxtTime() {

    }

    /**
     * Reached only from prepareExoPlayerFromURL, so exoPlayer is already set when the icon check
     * below reads getPlayWhenReady.
     */
    private void initPlayButton() {
        btnPlay_pre = (ImageButton) findViewById(R.id.btnPlay_pre);
        // With an empty "play" preference the icon is left as the layout defines it.
        if (check.length() > 0) {
            if (exoPlayer.getPlayWhenReady()) {
                btnPlay_pre.setImageResource(R.mipmap.pause);
            } else {
                btnPlay_pre.setImageResource(R.mipmap.play);
            }
        }
        btnPlay_pre.requestFocus();
        // Station type "2" gets no notification here; every other type posts or refreshes
        // notification 1.
        if(mSession.getStationType().equals("2"))
        {

        }
        else {
            startNotification();
        }

        // Replaces the listener from onCreate. With a connection, a tap inverts isPlaying through
        // setPlayPause. Without one the player is left alone, the icon is forced to play and a
        // toast is shown; for stations other than type "2" the notification is refreshed first.
        btnPlay_pre.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                floatingButtonCloseActionMethod();

                if (checkInternetConnections()) {

                    setPlayPause(!isPlaying);

                } else {
                    if(mSession.getStationType().equals("2"))
                    {

                    }
                    else {
                        startNotification();
                    }

                    btnPlay_pre.setImageResource(R.mipmap.play);
                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Keeps the two shared flags, the player, the notification and the icon in step. exoPlayer
     * must already be set; each caller in this class runs only after prepareExoPlayerFromURL or
     * behind a null check.
     */
    private void setPlayPause(boolean _isPlaying) {
        isPlaying = _isPlaying;
        BottomNavigationPreLogin.isPlaying = isPlaying;
        exoPlayer.setPlayWhenReady(_isPlaying);
        // startNotification reads isPlaying, so it has to run after the flag update above to show
        // the new state.
        if(mSession.getStationType().equals("2"))
        {

        }
        else {
            startNotification();
        }
        if (!isPlaying) {
            btnPlay_pre.setImageResource(R.mipmap.play);
        } else
            btnPlay_pre.setImageResource(R.mipmap.pause);
    }

    /**
     * Splits milliseconds into h:mm:ss, or mm:ss when under an hour, dropping leftover
     * milliseconds by integer division. For 3725000 ms: 3725 s, seconds 5, minutes 62 % 60 = 2,
     * hours 1, giving 1:02:05. For 95000 ms hours is 0, giving 01:35.
     */
    private String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    /**
     * The bottom bar uses mOnNavigationItemSelectedListener; this interface method reports every
     * item as not handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Requests station info asynchronously. On a successful response with a body, it resolves the
     * stream URL in Task, saves the long code, loyalty name, station type and station id, and
     * starts the playlist poll. A failed request or an empty body changes nothing and is not
     * retried.
     */
    public void streaming() {

        Call<StreamingPojo> loginCall = null;
        StreamingAPI apiService = null;
        apiService =
                ApplicationDelegate.getClient().create(StreamingAPI.class);
        loginCall = apiService.getURL();
        try {

            loginCall.enqueue(new Callback<StreamingPojo>() {
                @Override
                public void onResponse(Call<StreamingPojo> call, Response<StreamingPojo> response) {
                    SharedPreferences Stermingsharedpreferences =  getApplication().getSharedPreferences("Sterming_PlayBack_Utility", MODE_PRIVATE);
                    SharedPreferences.Editor Stermingpreferneces = Stermingsharedpreferences.edit();
                    if (response.body() != null && response.isSuccessful()) {
                        // Task works in the background, so the session and preference writes below
                        // finish before any stream URL has been chosen.
                        new Task().execute(response.body().getStationInfo().getStreamingURL());
                        str_mobile_number = response.body().getStationInfo().getLongCode();
                        loyaltyName = response.body().getStationInfo().getLoyaltyProgramName();
                        mSession.setLoyaltyName(loyaltyName);
                        mSession.setPhoneNumber(str_mobile_number);

                        // The type and id saved here are read later in this run by
                        // floatingButtonCloseActionMethod, initPlayButton and setPlayPause, and by
                        // onCreate on the next creation of this screen.
                        mSession.setStationType(response.body().getStationInfo().getStationType());
                        mSession.setStationIdType(response.body().getStationInfo().getStationId());

                        Stermingpreferneces.putString("key_PlayBack", response.body().getStationInfo().getStreamingURL());
                        Stermingpreferneces.putString("key_Mobile_Number", loyaltyName);
                        Stermingpreferneces.putString("key_loyalty_Name", str_mobile_number);
                        Stermingpreferneces.commit();


                        // Each successful response starts a new Timer, and the field keeps only
                        // the latest one.
                        schedulePlaylistData();
                    }
                }

                @Override
                public void onFailure(Call<StreamingPojo> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            // enqueue delivers network errors to onFailure, so this catch sees only exceptions
            // thrown while enqueuing.
            e.printStackTrace();
        }
    }

    /**
     * asnyncTask is used to get All URLS
     */
    ArrayList<String> allURls = new ArrayList<>();

    /**
     * Resolves the station's streaming URL into candidate stream URLs. A URL containing ".aac" is
     * used as is. Any other URL is downloaded and each line of the response that starts with http
     * becomes a candidate. Errors are only printed, which can leave the list empty.
     */
    class Task extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... urls) {
            try {

                // The check uses contains, not endsWith, so ".aac" anywhere in the URL makes it a
                // direct stream that skips the download.
                if (urls[0].contains(".aac")) {

                    allURls.add(urls[0]);

                } else {
                    URL url = new URL(urls[0]);
                    // For a three-line response whose first line is a header and whose other two
                    // lines start with http, the two http lines are added after trimming and the
                    // header is skipped.
                    BufferedReader bf = new BufferedReader(new InputStreamReader(url.openStream()));
                    try {
                        String line;
                        while ((line = bf.readLine()) != null) {
                            if (line.trim().startsWith("http")) {
                                allURls.add(line.trim());
                            }
                        }
                    } finally {
                        bf.close();
                    }
                }
            } catch (Exception e) {
                // A download or read error leaves allURls as it was. onPostExecute may then find
                // no candidate and never prepare a player.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // allURls is never cleared, so a later run draws from earlier candidates too. With
            // three candidates nextInt(3) gives 0, 1 or 2, each equally likely; an empty list
            // leaves url null and creates no player.
            if (allURls.size() > 0) {
                Random rand = new Random();
                int r = rand.nextInt(allURls.size());
                url = allURls.get(r);
                prepareExoPlayerFromURL(allURls.get(r));
            }
        }
    }

    // Fetches the currently playing song of the station
    private void streamingPlaylistData() {
        Log.e("calling", "apiiiiii");

        // Called by the timer about every four seconds. Each response replaces the artist line,
        // the song line and the image, so the screen reflects only the latest reply.
        ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails().enqueue(new Callback<StreamingInfoPojo>() {
            @Override
            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {
                if (progress != null) {
                    progress.cancel();
                }
                StreamingInfoPojo data = response.body();
                // An unsuccessful HTTP response leaves the current text and image as they were.
                if (response.isSuccessful()) {

                    // For status code 0 the playlist is not read. The screen shows the headphone
                    // image and the app name, plus a fixed line for two nick names or the server's
                    // status description for any other.
                    if (response.body().getResult().getStatusCode() == 0) {
                        gifimages_pre.setImageResource(R.mipmap.head_phone);
                        System.out.println("appNameappName "+appNickName);
                        if(appNickName.equals("KNML")){
                            artistSong.setText("Albuquerque's Sports Station for Over 25 Years");
                        }
                        else if(appNickName.equals("KKOB"))
                        {
                            artistSong.setText("New Mexico's # 1 Radio Station");
                        }
                        else {
                            artistSong.setText(response.body().getResult().getStatusDescription());
                        }

                        artistName.setText(R.string.app_name);

                    } else {
                        // Artist and title are shown only when both start and end times are
                        // non-empty. Otherwise the status-0 fallback is used, except that other
                        // nick names get a fixed no-song line instead of the server description.
                        if (response.body().getPlaylistInfo().getStartTime().length() > 0 && response.body().getPlaylistInfo().getEndTime().length() > 0) {

                            artistName.setText(response.body().getPlaylistInfo().getArtistName());
                            artistSong.setText(response.body().getPlaylistInfo().getSongTitle());
                            gifimages_pre.setImageResource(R.mipmap.transparent_wave);
                            Log.e("calling", "title@@  " + response.body().getPlaylistInfo().getSongTitle());

                        } else {
                            System.out.println("appNameappName "+appNickName);
                            if(appNickName.equals("KNML")){
                                artistSong.setText("Albuquerque's Sports Station for Over 25 Years");
                            }
                            else if(appNickName.equals("KKOB"))
                            {
                                artistSong.setText("New Mexico's # 1 Radio Station");
                            }
                            else {
                                artistSong.setText("No song is currently being played");
                            }
                            artistName.setText(R.string.app_name);
                            gifimages_pre.setImageResource(R.mipmap.head_phone);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StreamingInfoPojo> call, Throwable throwable) {
                if (progress != null) {
                    progress.cancel();
                }
            }
        });
    }

    //Contact Click Events
    public void contact_pop_up(final Context context) {
        // Builds a dialog with a dial row and a text row, both addressed to the session phone
        // number that streaming() saves from the station's long code. For station type "2" with id
        // type "30" or "31" only the text row is shown, and each row dismisses the dialog after
        // starting its activity.
        LayoutInflater layoutInflater = LayoutInflater.from(Pre_Login_Activity.this);
        View promptView = layoutInflater.inflate(R.layout.activity_contact, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pre_Login_Activity.this);
        alertDialogBuilder.setView(promptView);
        contactDialog = alertDialogBuilder.create();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        contactDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LinearLayout btnSend = (LinearLayout) promptView.findViewById(R.id.dial);
        LinearLayout btnCancel = (LinearLayout) promptView.findViewById(R.id.text_us);
        contactDialog.setCanceledOnTouchOutside(true);
        if(mSession.getStationType().equals("2")){
            if(mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30"))
            {
                btnSend.setVisibility(View.GONE);
            }
        }

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = getSessionInstance().getPhoneNumber();

                // Uri.fromParts builds a tel URI from the stored number; ACTION_DIAL opens the
                // dialer with it filled in but does not place the call.
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null));
                startActivity(dial);

                contactDialog.dismiss();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with an sms: URI opens a messaging app addressed to the same
                // number.
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + getSessionInstance().getPhoneNumber()));
                i.putExtra("sms_body", R.id.message);
                startActivity(i);

                contactDialog.dismiss();
            }
        });
        contactDialog.show();
    }

    /**
     * Recreates the session helper only when mSession is null; onCreate normally sets it before
     * anything else needs it.
     */
    private SessionManagement getSessionInstance() {
        if (mSession == null) {
            mSession = new SessionManagement(Pre_Login_Activity.this);
        }
        return mSession;
    }

    /**
     * Polls the current song on the Timer's own thread. The first run is immediate (delay 0), and
     * later runs come about 4000 ms after the previous one until onDestroy cancels the timer.
     */
    public void schedulePlaylistData() {

        timer = new Timer();

        class SayHello extends TimerTask {
            @Override
            public void run() {
                streamingPlaylistData();
            }
        }

        // A new Timer is made on each call; only the one in the timer field is cancelled later.
        timer.schedule(new SayHello(), 0, 4000);
    }

    /**
     * True only when an active network exists, is available and is connected; with no active
     * network the first test fails and the result is false. Each condition queries
     * getActiveNetworkInfo again.
     */
    public boolean checkInternetConnections() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Builds the playback notification and posts it under id 1, replacing any earlier one. It also
     * fills the static fields that switchButtonListener uses, so that receiver works only after
     * this method has run once. On Android O and later the compat builder with the custom view is
     * posted; earlier versions post the framework Notification.
     */
    private void startNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationView = new RemoteViews(getPackageName(), R.layout.streaming_notification);
        Notification.Builder builder = new Notification.Builder(this);
        notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        // While playing, the framework notification is built as ongoing. The else branch builds it
        // as not ongoing but still adds FLAG_NO_CLEAR, and the O-and-later builder is ongoing in
        // both branches.
        if (isPlaying == true) {
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(true)
                    .build();

            notification.bigContentView = notificationView;

            // The flag becomes "notify" further down, so on the first call the icons follow
            // isPlaying and on later calls they follow playWhenReady, left untouched if there is
            // no player yet. The pause icon hides the delete button; the play icon shows it.
            if (getSessionInstance().getStreamingFalg().length() > 0) {
                if (exoPlayer != null) {
                    if (exoPlayer.getPlayWhenReady()) {
                        btnPlay_pre.setImageResource(R.mipmap.pause);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                        notificationView.setViewVisibility(R.id.delete,View.GONE);

                    } else {
                        btnPlay_pre.setImageResource(R.mipmap.play);
                        notificationView.setViewVisibility(R.id.delete,View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                    }
                }
            } else {
                if (isPlaying) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                    notificationView.setViewVisibility(R.id.delete,View.GONE);

                } else {
                    notificationView.setViewVisibility(R.id.delete,View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                }

            }
            notificationView.setTextViewText(R.id.artistSong, notification_song);
            // Tapping the notification reopens BottomNavigationPreLogin when the session is logged
            // in and this activity otherwise. CLEAR_TOP removes any activities above an existing
            // instance of the target.
            if (mSession.isLoggedIn()) {
                Intent notificationIntent = new Intent(this, BottomNavigationPreLogin.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, 0);

                getSessionInstance().setStreamingFalg("notify");
                notification.contentView = notificationView;
                notification.contentIntent = pendingIntent;
                notification.flags |= Notification.FLAG_NO_CLEAR;
            } else {
                Intent notificationIntent = new Intent(this, Pre_Login_Activity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, 0);

                getSessionInstance().setStreamingFalg("notify");
                notification.contentView = notificationView;
                notification.contentIntent = pendingIntent;
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }

            // Both buttons broadcast to switchButtonListener, and the action set by
            // getPendingSelfIntent tells the two taps apart.
            Intent switchIntent = new Intent(this, switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(this, "play", switchIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(this, "delete", switchIntent));

            // Creating a channel whose id already exists only updates its name and description, so
            // repeating this on every refresh keeps a single channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
                mChannel.setDescription("Channel description");
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(mChannel);

                notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                        .setCustomContentView(notificationView)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                notificationManagerCompat.notify(1, notificationBuilder.build());
            } else {
                notificationManager.notify(1, notification);
            }
        }
        else {
            // Same steps as the playing branch for a paused stream, except that a tap always
            // reopens the activity's own runtime class.
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(false)
                    .build();

            notification.bigContentView = notificationView;
            if (getSessionInstance().getStreamingFalg().length() > 0) {

                if (exoPlayer != null) {
                    if (exoPlayer.getPlayWhenReady()) {
                        btnPlay_pre.setImageResource(R.mipmap.pause);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                        notificationView.setViewVisibility(R.id.delete,View.GONE);
                    } else {
                        btnPlay_pre.setImageResource(R.mipmap.play);
                        notificationView.setViewVisibility(R.id.delete,View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);

                    }
                }
            } else {
                if (isPlaying) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                    notificationView.setViewVisibility(R.id.delete,View.GONE);
                } else {
                    notificationView.setViewVisibility(R.id.delete,View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                }
            }
            notificationView.setTextViewText(R.id.artistSong, notification_song);

            // getClass() here is this activity's runtime class, regardless of login state.
            Intent notificationIntent = new Intent(this, getClass());
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
            getSessionInstance().setStreamingFalg("notify");
            notification.contentView = notificationView;
            notification.contentIntent = pendingIntent;
            notification.flags |= Notification.FLAG_NO_CLEAR;
            Intent switchIntent = new Intent(this, switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(this, "play", switchIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(this, "delete", switchIntent));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
                mChannel.setDescription("Channel description");
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(mChannel);

                notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                        .setCustomContentView(notificationView)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                notificationManagerCompat.notify(1, notificationBuilder.build());
            } else {
                notificationManager.notify(1, notification);

            }
        }


    }

    /**
     * The Intent passed in is changed in place. Intent matching includes the action, so "play" and
     * "delete" give two separate PendingIntents even though both use request code 0 and the same
     * receiver.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, Intent switchIntent) {
        switchIntent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, switchIntent, 0);
    }

    /**
     * Receives the play and delete taps from the notification. It is static, so it works only
     * through the static fields (exoPlayer, isPlaying, btnPlay_pre, notificationView, notificationBuilder,
     * notificationManagerCompat, notificationManager), which startNotification and
     * prepareExoPlayerFromURL set. "play" toggles playback and re-posts notification 1. Any other
     * action removes all of this app's notifications.
     */
    public static class switchButtonListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            // The action comes from getPendingSelfIntent: "play" toggles playback, and "delete" or
            // any other value clears the notifications.
            String action = intent.getAction();

            if (action.equals("play")) {
                // A play tap that arrives before any player exists is ignored.
                if (exoPlayer == null) {
                    return;
                }
                // Each branch does for the notification path what setPlayPause does in the app: it
                // sets the player, both flags and the in-app icon. It then re-posts notification 1
                // with the icon swapped and the delete button shown or hidden.
                if (exoPlayer.getPlayWhenReady()) {
                    exoPlayer.setPlayWhenReady(false);
                    isPlaying = false;
                    BottomNavigationPreLogin.isPlaying = isPlaying;
                    btnPlay_pre.setImageResource(R.mipmap.play);
                    System.out.println("dadadadada");
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                    notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                            .setCustomContentView(notificationView)
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    notificationManagerCompat.notify(1, notificationBuilder.build());
                } else {
                    exoPlayer.setPlayWhenReady(true);
                    isPlaying = true;
                    BottomNavigationPreLogin.isPlaying = isPlaying;
                    btnPlay_pre.setImageResource(R.mipmap.pause);
                    System.out.println("tatatatatata");
                    notificationView.setViewVisibility(R.id.delete, View.GONE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                    notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                            .setCustomContentView(notificationView)
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    notificationManagerCompat.notify(1, notificationBuilder.build());
                }
            } else {
                Log.e("yes..", "worlinggggggggg");
                // cancelAll removes every notification of this app, including notification 1;
                // nothing in this branch changes the player.
                NotificationManagerCompat.from(context).cancelAll();
            }
        }
    }

    /**
     * Sends the installed version name and device code 1 to the version API. A dialog appears only
     * when the status code is 1 and the priority is not "LOW": "CRITICAL" makes the second button
     * and Back close the app, and "HIGH" lets the user dismiss it. Network failures are ignored.
     */
    public void updateChecker() {
        Call<VersionPojo> loginCall = null;
        VersionApi apiService = null;
        String device = "1";
        apiService =
                ApplicationDelegate.getClient().create(VersionApi.class);
        // version comes from onCreate, which sets it before calling this method.
        loginCall = apiService.spentPoints(version, Integer.parseInt(device));
        loginCall.enqueue(new Callback<VersionPojo>() {
            @Override
            public void onResponse(Call<VersionPojo> call, Response<VersionPojo> response) {

                if (response.isSuccessful()) {
                    System.out.println("success update");
                    VersionPojo data = response.body();
                    if (data.getResult().getStatusCode() == 1 && !data.getPriority().equals("LOW")) {
                        System.out.println("critical update");
                        LayoutInflater layoutInflater = LayoutInflater.from(Pre_Login_Activity.this);
                        View promptView = layoutInflater.inflate(R.layout.activity_force_prompt, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pre_Login_Activity.this);
                        alertDialogBuilder.setView(promptView);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        installNow = (Button) promptView.findViewById(R.id.install_now);
                        update_text = (TextView) promptView.findViewById(R.id.update_text);
                        crossFinal = (Button) promptView.findViewById(R.id.close_app);

                        // A priority other than CRITICAL or HIGH that reaches this point keeps the
                        // layout's default texts.
                        if (data.getPriority().equals("CRITICAL")) {
                            crossFinal.setText("CLOSE APP");
                            update_text.setText("Time to update! Please download and install the latest version to continue using the app!");
                        } else if (data.getPriority().equals("HIGH")) {
                            crossFinal.setText("DO IT LATER");
                            update_text.setText("An update is available! We recommend downloading and installing the latest version for the best possible performance.");
                        } else {
                            alertDialog.dismiss();
                        }

                        installNow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                // market: URIs open the store app. When no app handles them,
                                // ActivityNotFoundException triggers the fallback to the web store
                                // page.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        });

                        crossFinal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // finish followed by System.exit(0) ends the process, so the app
                                // cannot be used past a critical prompt without updating.
                                if (response.body().getPriority().equals("CRITICAL")) {
                                    finish();
                                    System.exit(0);
                                } else if (response.body().getPriority().equals("HIGH")) {
                                    alertDialog.dismiss();
                                } else {
                                    alertDialog.dismiss();
                                }
                            }
                        });

                        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface arg0, int keyCode,
                                                 KeyEvent event) {
                                // Only the release of Back is acted on, so one press runs the
                                // branch once. Returning false leaves the event to the dialog's
                                // own key handling.
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                    if (response.body().getPriority().equals("CRITICAL")) {
                                        finish();
                                        System.exit(0);
                                    } else if (response.body().getPriority().equals("HIGH")) {
                                        alertDialog.dismiss();
                                    } else {
                                        alertDialog.dismiss();
                                    }
                                }
                                return false;
                            }
                        });


                        alertDialog.show();
                        // Touches outside the dialog do not close it, so the choice goes through
                        // the two buttons or Back.
                        alertDialog.setCanceledOnTouchOutside(false);
                    }
                } else {
                    System.out.println("no update");
                }
            }

            @Override
            public void onFailure(Call<VersionPojo> call, Throwable throwable) {
            }
        });
    }
    /**
     * Installed version name, read from PackageManager in onCreate and sent to the server by
     * updateChecker.
     */
    String version = null;
    String latestVersion = null;
    /**
     * Fetches the store page in the background with a 30-second timeout and takes the own text of
     * the eighth element matching the selector. Any failure, including fewer than eight matches,
     * is caught and yields null.
     */
    public class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                Elements str_version = document.select(".hAyfc .htlgb");
                newVersion = str_version.get(7).ownText();
                Log.d("newVersion", "playstore version " + newVersion);
            } catch (Exception e) {
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            latestVersion = onlineVersion;
            Log.d("update", "playstore version " + onlineVersion);
        }
    }
    /**
     * Closes the Home fragment's floating menu through its static field. Station type "2" with id
     * type "30" or "31" never touches it.
     */
    void floatingButtonCloseActionMethod(){
        if(mSession.getStationType().equals("2"))
        {
          if(mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30"))
          {

          }
          else {
              HomeFragment_Pre.floatingActionMenu.close(true);
          }
        }
        else {
            HomeFragment_Pre.floatingActionMenu.close(true);
        }

    }
}
