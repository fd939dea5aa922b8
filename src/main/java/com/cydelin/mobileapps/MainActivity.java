/*
 * Runs the app's main screen: a live audio stream with play and pause controls, a status-bar
 * notification, a rotating banner pager, a navigation drawer, and an app update prompt. At
 * creation it reads launch extras, asks the server for a stream address, turns that address into
 * candidate stream URLs on a background task and hands one of them to the player. A 4-second timer
 * then polls the current song and writes it to the screen and to the notification. The player, the
 * play button and the notification objects sit in static fields so the static switchButtonListener
 * receiver can act on them from notification buttons. startNotification rebuilds those objects and
 * must run before the receiver or the song poll touches them. Button taps, phone call state and
 * player events all go through setPlayPause, which keeps isPlaying, the player and the icons in
 * step.
 */
package com.cydelin.mobileapps;

import android.app.Activity;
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
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cydelin.mobileapps.api.BannerAPI;
import com.cydelin.mobileapps.api.CurrentPlaylist;
import com.cydelin.mobileapps.api.MobileNavigationApi;
import com.cydelin.mobileapps.api.StreamingAPI;
import com.cydelin.mobileapps.api.TermsConditionsApi;
import com.cydelin.mobileapps.api.VersionApi;
import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.dashboard.LocationTrack;
import com.cydelin.mobileapps.dashboard.NavMenuExpandableListAdapter;
import com.cydelin.mobileapps.dashboard.NavMenuModel;
import com.cydelin.mobileapps.notifications.NotificationUtils;
import com.cydelin.mobileapps.pojos.Banner;
import com.cydelin.mobileapps.pojos.BannerImagesPojo;
import com.cydelin.mobileapps.pojos.MobileNavigationList;
import com.cydelin.mobileapps.pojos.NavigationPojo;
import com.cydelin.mobileapps.pojos.StreamingInfoPojo;
import com.cydelin.mobileapps.pojos.StreamingPojo;
import com.cydelin.mobileapps.pojos.TermsNconditionsPojo;
import com.cydelin.mobileapps.pojos.VersionPojo;
import com.cydelin.mobileapps.services.StreamingNotificationService;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drawer clicks are actually handled by the expandable list listeners set in
 * populateExpandableList; the NavigationView callback below only returns false.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String HASH_TYPE = "SHA-256";
    public static final int NUM_HASHED_BYTES = 9;
    public static final int NUM_BASE64_CHAR = 11;

    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static so the static switchButtonListener can change the icon when a notification button is
     * tapped; it is assigned in initPlayButton, which onCreate reaches through initMediaControls.
     */
    private static ImageButton btnPlay;
    LocationTrack locationTrack;
    private TextView artistSong, artistName, songTitle;
    private ImageView artistimage;
    private ImageButton hide, show;
    private LinearLayout media_controller, hideLay;
    private RelativeLayout showLay;
    /**
     * Static and shared with switchButtonListener. It stays null until a stream URL has been
     * resolved and prepareExoPlayerFromURL has run, so every user of it checks for null first.
     */
    private static SimpleExoPlayer exoPlayer;
    LinearLayout bottomLayout;
    private TextView terms, close, nowPlaying;
    private AlertDialog termsAlertDialog;

    private MediaBrowserCompat mMediaBrowser;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private ViewPager mPager;
    /**
     * Static, so the banner position carries over to a new instance of this activity; the rotation
     * runnable wraps it back to 0 once it reaches the banner count.
     */
    private static int currentPage = 0;

    private static final String TAGs = MainActivity.class.getSimpleName();
    ProgressDialog progress;
    private NavMenuExpandableListAdapter expandableListAdapter;
    private ExpandableListView expandableListView;

    /**
     * These four notification fields and notificationView are static and are replaced on every
     * startNotification call. switchButtonListener and streamingPlaylistData reuse whatever the
     * latest call built, so they must not run before startNotification.
     */
    public static NotificationManager notificationManager;
    static Notification notification;
    static NotificationCompat.Builder notificationBuilder;
    static NotificationManagerCompat notificationManagerCompat;
    static RemoteViews notificationView;
    boolean isLoginSuccessful;
    SharedPreferences.Editor editor;
    boolean UserDetailsExits;
    /**
     * The same id is used both to create the channel (Android O and later) and to build the compat
     * notification, so the two must stay equal.
     */
    static String NOTIFICATION_CHANNEL_ID = "001";
    private String loyaltyName;
    private Button login;
    private SessionManagement mSession;
    private String notification_song;
    /**
     * Holds the action most recently passed to getPendingSelfIntent; after startNotification this
     * is "delete", because that PendingIntent is built last.
     */
    String CancelN;
    private Handler handler ;
    /**
     * Phone number for the Contact menu's Dial and Text entries. It is set only when streaming()
     * gets a response, so it is null before that.
     */
    private String str_mobile_number;
    boolean enabled;
    NavigationView navigationView;
    String latestVersion = null;
    /**
     * Starts as true. initPlayButton overwrites it from the "isPlaying" launch extra whenever
     * extras exist, and getBoolean gives false when that key is absent.
     */
    private boolean isPlaying = true;
    /**
     * Replaced by the banner list from the server; the pager adapter and the rotation runnable
     * both read it.
     */
    private List<Banner> SLIDEArray = new ArrayList<>();
    private List<NavMenuModel> headerList = new ArrayList<>();
    /**
     * Keyed by the very NavMenuModel instances stored in headerList; a header added with no
     * children maps to null, which onChildClick checks before reading.
     */
    private HashMap<NavMenuModel, List<NavMenuModel>> childList = new HashMap<>();
    String hashstring;
    Activity mActivity;
    String versionName = "";
    private final int FIVE_SECONDS = 5000;
    String version;
    /**
     * Taken from the launch extras and incremented by updateChecker and onResume. Example: a
     * launch without extras starts at 0, so the update check runs and sets it to 1, and onResume
     * then makes it 2. Passing 1 in the extras skips the check.
     */
    int count=0;
    /**
     * Polls the current song; it is cancelled in onBackPressed and onDestroy.
     */
    private Timer timer;
    /**
     * Drives the banner rotation; cancelled in onDestroy.
     */
    private Timer swipeTimer;
    /**
     * Kept so the registered call listener can be removed before a new one replaces it, and again
     * in onDestroy.
     */
    private PhoneStateListener callStateListener;

    /**
     * Static so the system can create it from the broadcast PendingIntents built in
     * startNotification. It reaches the player, play button and notification only through the
     * static fields, so btnPlay and the notification fields must already be set. Action "play"
     * toggles playback (nothing without exoPlayer); every other action, including "delete",
     * cancels all of this app's notifications.
     */
    public static class switchButtonListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("play")) {
                if (exoPlayer == null) {
                    return;
                }
                // Pausing makes the compat notification non-ongoing and auto-cancel so it can be
                // swiped away. The activity's instance field isPlaying is out of reach from this
                // static class; initPlayButton and startNotification read the player's own state
                // instead once the streaming flag is set.
                if (exoPlayer.getPlayWhenReady()==true) {
                    exoPlayer.setPlayWhenReady(false);
                    btnPlay.setImageResource(R.mipmap.ic_play);
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource",R.mipmap.ic_play);
                    notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                            .setCustomContentView(notificationView)
                            .setAutoCancel(true)
                            .setOngoing(false)
                            .setPriority(Notification.PRIORITY_DEFAULT);
                    // Id 1 is the same id startNotification and streamingPlaylistData post with,
                    // so this replaces the existing notification rather than adding one.
                    notificationManagerCompat.notify(1, notificationBuilder.build());
                } else {
                    // Resuming marks the notification ongoing. The delete button stays visible in
                    // both branches here, whereas startNotification hides it while playing.
                    exoPlayer.setPlayWhenReady(true);
                    btnPlay.setImageResource(R.mipmap.ic_pause);
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource",R.mipmap.ic_pause);
                    notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                            .setCustomContentView(notificationView)
                            .setAutoCancel(true)
                            .setOngoing(true)
                            .setPriority(Notification.PRIORITY_DEFAULT);
                    notificationManagerCompat.notify(1, notificationBuilder.build());
                }
            }else{
                Log.e("yes..","worlinggggggggg");
                NotificationManagerCompat.from(context).cancelAll();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        System.out.println("*******Session2*********");
        progress=new ProgressDialog(this);
        mSession = new SessionManagement(this);
        // Starts StreamingNotificationService alongside the activity; nothing here waits for it.
        startService(new Intent(getBaseContext(), StreamingNotificationService.class));
        locationTrack = new LocationTrack(MainActivity.this);
        // versionName feeds the version line that prepareMenuData adds to the drawer, so it must
        // be read before prepareMenuData runs further down.
        try {
            versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        artistSong = (TextView) findViewById(R.id.artistSong);
        artistName = (TextView) findViewById(R.id.artistName);
        login = (Button) findViewById(R.id.login);
        artistimage = (ImageView) findViewById(R.id.artistimage);
        hide = (ImageButton) findViewById(R.id.hide);
        show = (ImageButton) findViewById(R.id.show);
        showLay = (RelativeLayout) findViewById(R.id.showLay);
        songTitle = (TextView) findViewById(R.id.songTitle);
        hideLay = (LinearLayout) findViewById(R.id.hideLay);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        media_controller = (LinearLayout) findViewById(R.id.media_controller);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The login flags and count come only from the launching Intent. Without extras the login
        // button keeps its layout visibility, isLoginSuccessful stays false, and count stays 0.
        Bundle extras1 = getIntent().getExtras();
        if (extras1 != null) {
            UserDetailsExits = extras1.getBoolean("UserDetailsExits");
            isLoginSuccessful = extras1.getBoolean("isLoginSuccessful");
            count = extras1.getInt("count");
            if(isLoginSuccessful == true){
                login.setVisibility(View.GONE);
            }else {
                login.setVisibility(View.VISIBLE);
            }
        }
        PackageManager manager2 = getPackageManager();
        GetVersionCode getVersionCode = new MainActivity.GetVersionCode();
        // Runs the store lookup on a background thread; its result lands in latestVersion and
        // nothing in this method waits for it.
        getVersionCode.execute();

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // version is the installed versionName and is what updateChecker sends to the server.
        version = info.versionName;
        if(count != 1)
            updateChecker();
        ArrayList<String> smsList = new ArrayList<>();
        AppSignatureHelper appSignature = new AppSignatureHelper(this);
        Log.e("yourhash", appSignature.getAppSignatures().get(0));
        // Starts the SMS Retriever; both listeners only log whether starting worked.
        com.google.android.gms.tasks.Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("MainActivity", "Successfully started retriever");

            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("MainActivity", "Failed to start retriever");
            }
        });
        // Hands the current play state and count to LoginActivity. "isPlaying" and "play" carry
        // the same value, and "isPlayingButton" carries the id of the clicked view.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_login = new Intent(MainActivity.this, LoginActivity.class);
                intent_login.putExtra("isPlaying",isPlaying);
                intent_login.putExtra("isPlayingButton",view.getId());
                intent_login.putExtra("play", isPlaying);
                intent_login.putExtra("count",count);
                startActivity(intent_login);
            }
        });

        // Registered in onResume and unregistered in onPause, so push broadcasts only reach it
        // while the screen is in front. "registrationComplete" subscribes to the "global" topic
        // and logs the stored id; "pushNotification" shows the message extra as a long toast.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();

                }
            }
        };

        // The toggle ties the drawer to the toolbar's hamburger icon; syncState makes the icon
        // match the drawer's current open state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorGray));


        displayFirebaseRegId();
        navigationView = (NavigationView) findViewById(R.id.nav_views);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // Order matters: prepareMenuData fills headerList, populateExpandableList builds the
        // adapter from it, and navigateToUrl later replaces the children of headerList.get(0) and
        // calls notifyDataSetChanged on that adapter, so it needs both to exist.
        prepareMenuData();
        populateExpandableList();
        navigateToUrl();
        navigationView.setNavigationItemSelectedListener(this);

        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slides the controller down by its own height over 500 ms. fillAfter keeps the
                // end position while the view is hidden. The current play state is then reapplied.
                TranslateAnimation animate = new TranslateAnimation(0, 0, 0, media_controller.getHeight());
                animate.setDuration(500);
                animate.setFillAfter(true);
                media_controller.startAnimation(animate);
                media_controller.setVisibility(View.GONE);
                hideLay.setVisibility(View.GONE);
                showLay.setVisibility(View.VISIBLE);
                if(isPlaying){
                    setPlayPause(true);
                }else{
                    setPlayPause(false);
                }
            }
        });

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverse of the hide animation: the controller slides up from one controller
                // height below its place back to its place over 500 ms.
                TranslateAnimation animate = new TranslateAnimation(0, 0, media_controller.getHeight(), 0);
                animate.setDuration(500);
                animate.setFillAfter(true);
                media_controller.startAnimation(animate);
                media_controller.setVisibility(View.VISIBLE);
                hideLay.setVisibility(View.VISIBLE);
                showLay.setVisibility(View.GONE);
            }
        });
        // The stream is fetched only with a live connection and only when the launch did not
        // report a successful login; in every other case the player stays unset from this screen.
        if (!checkInternetConnections()) {
            Toast.makeText(getApplicationContext(),"Slow in connection.to stream. please try again",Toast.LENGTH_LONG).show();
        }else{
            if(!isLoginSuccessful){
                streaming();
            }
        }
        // Banners load independently of the stream; the pager and its timer start only if the
        // server answers with status 1.
        bannerImage();
        // This first call runs before any stream is resolved, so exoPlayer is usually null here
        // (the static field may still hold a player from an earlier instance). The icon then
        // follows isPlaying, and a first notification is posted.
        initMediaControls();
        // Connects to MediaPlaybackService. Once connected, a MediaControllerCompat built from the
        // service's session token is attached to this activity; a RemoteException while building
        // it is only logged.
        mMediaBrowser = new MediaBrowserCompat(this,
                new ComponentName(this, MediaPlaybackService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        try {
                            MediaSessionCompat.Token token = mMediaBrowser.getSessionToken();
                            MediaControllerCompat mediaController = new MediaControllerCompat(
                                    MainActivity.this, token);
                            MediaControllerCompat.setMediaController(MainActivity.this, mediaController);
                        } catch (RemoteException e) {
                            Log.e(MainActivity.class.getSimpleName(), "Error creating controller", e);
                        }
                    }

                    @Override
                    public void onConnectionSuspended() {
                    }

                    @Override
                    public void onConnectionFailed() {
                    }
                }, null);
        mMediaBrowser.connect();
    }

    @Override
    protected void onDestroy() {
        // Tears down what onCreate and later callbacks set up: the broadcast receiver, the
        // location listener, the media browser connection, both timers and the call-state
        // listener.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        locationTrack.stopListener();
        super.onDestroy();
        mMediaBrowser.disconnect();
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null && callStateListener != null) {
            mgr.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void bannerImage() {
        // Fetches banner data asynchronously; Retrofit delivers the callback on the main thread,
        // which imagesLoading relies on because it touches views.
        Call<BannerImagesPojo> call = ApplicationDelegate.getClient().create(BannerAPI.class).getBannerImages();
        try {
            call.enqueue(new Callback<BannerImagesPojo>() {
                @Override
                public void onResponse(Call<BannerImagesPojo> call, Response<BannerImagesPojo> response) {
                    if (response.isSuccessful()) {
                        BannerImagesPojo banner_list = response.body();
                        // Only status code 1 installs the banners. Any other code, an unsuccessful
                        // response or a network failure leaves the pager without an adapter and
                        // never starts swipeTimer.
                        if (banner_list.getResult().getStatusCode() == 1) {
                            SLIDEArray = banner_list.getBanners();
                            imagesLoading();

                        }
                    }
                }

                @Override
                public void onFailure(Call<BannerImagesPojo> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void imagesLoading() {
        // Binds the pager to SLIDEArray and links the tab dots to it. The second argument of
        // setupWithViewPager asks the tabs to follow later adapter changes.
        mPager = (ViewPager) findViewById(R.id.pager);

        MyAdpater adapter = new MyAdpater(this,SLIDEArray);
        mPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(mPager, true);
        // Timer tasks run on a background thread, so each tick posts to this Handler; it was
        // created on the main thread and so runs the page change there.
        final Handler handler = new Handler();

        final Runnable mUpdateResults = new Runnable() {
            public void run() {
                // Example with 3 banners: the ticks at 6, 12 and 18 s show pages 0, 1 and 2,
                // leaving currentPage at 3; the tick at 24 s resets it to 0 and shows page 0
                // again. With an empty list every tick requests page 0.
                if (currentPage >= SLIDEArray.size()) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // The first tick comes after 6000 ms and then one follows every 6000 ms until onDestroy
        // cancels the timer.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(mUpdateResults);
            }
        }, 6000, 6000);
    }

    /**
     * Only the state callback acts; the other callbacks are empty.
     */
    private ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.i(TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady)  + " playbackState = " + playbackState);
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    Log.i(TAG, "ExoPlayer idle!");
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    Log.i(TAG, "Playback buffering!");
                    break;
                case ExoPlayer.STATE_READY:
                    break;
                case ExoPlayer.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    //Stop playback and return to start position
                    setPlayPause(false);
                    // When the stream ends, setPlayPause(false) clears isPlaying, pauses and
                    // rebuilds the notification, and the player rewinds to position 0 so a later
                    // play starts from the beginning.
                    exoPlayer.seekTo(0);
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity() {

        }
    };
    private void prepareExoPlayerFromURL(Uri uri){
        // The player comes from PlayerTest's singleton, started on the given URI with
        // eventListener attached, and replaces any player held in the static field.
        exoPlayer = PlayerTest.getInstance().play(this, uri, eventListener);
        // Ringing and off-hook pause the player directly without touching isPlaying or the icons.
        // Idle calls setPlayPause(isPlaying), so playback comes back only if the user had it
        // playing before the call.
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //Incoming call: Pause music
                    if (exoPlayer != null){
                        exoPlayer.setPlayWhenReady(false);
                    }
                } else if(state == TelephonyManager.CALL_STATE_IDLE) {
                    //Not in call: Play music
                    if (exoPlayer != null){
                        setPlayPause(isPlaying);
                    }
                } else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    if (exoPlayer != null){
                        exoPlayer.setPlayWhenReady(false);
                    }

                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Only one call listener stays registered: the previous one is switched to LISTEN_NONE
        // before the new one is stored and registered for call-state changes.
        if(mgr != null) {
            if (callStateListener != null) {
                mgr.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            }
            callStateListener = phoneStateListener;
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // Runs again now that exoPlayer exists, so the play button and the notification reflect
        // the new player's state.
        initMediaControls();
    }
    private void initMediaControls() {
        initPlayButton();
    }

    private void initPlayButton() {
        // Re-read on every call; the static field is what switchButtonListener updates.
        btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isPlaying = extras.getBoolean("isPlaying");
        }
        // The streaming flag is set to "notify" by startNotification. While it is set, the icon
        // follows the player, and without a player it is left as it is. While the flag is empty,
        // the icon follows isPlaying.
        if(ApplicationDelegate.getSessionManagement().getStreamingFalg().length() > 0){
            if(exoPlayer != null){
                if (exoPlayer.getPlayWhenReady()==true){
                    btnPlay.setImageResource(R.mipmap.ic_pause);
                }else{
                    btnPlay.setImageResource(R.mipmap.ic_play);
                }
            }
        }else{
            if (isPlaying) {
                btnPlay.setImageResource(R.mipmap.ic_pause);
            } else {
                btnPlay.setImageResource(R.mipmap.ic_play);
            }
        }

        btnPlay.requestFocus();
        // The notification is posted here before the click listener is attached; it is rebuilt on
        // every later play state change.
        startNotification();
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a player the toggle inverts the player's actual playWhenReady, which may
                // differ from isPlaying after a phone call or a notification tap; without one it
                // inverts isPlaying.
                setPlayPause(exoPlayer != null ? !exoPlayer.getPlayWhenReady() : !isPlaying);
            }
        });
    }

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

    public void streaming(){
        // Asks the server for station info. The station's long code and loyalty program name are
        // kept for the Contact menu and elsewhere in this activity.
        Call<StreamingPojo> call = ApplicationDelegate.getClient().create(StreamingAPI.class).getURL();
        try {
            call.enqueue(new Callback<StreamingPojo>() {
                @Override
                public void onResponse(Call<StreamingPojo> call, Response<StreamingPojo> response) {
                    // A non-null body shows a blocking progress dialog. It is closed by the first
                    // song poll (either outcome) or by onFailure here.
                    if(response.body()!=null){

                    progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
                    progress.setMessage("Loading...");
                    progress.setCancelable(false);
                    progress.show();
                        StreamingPojo list_stream = response.body();
                        if (response.isSuccessful()) {
                            String playlisturl = response.body().getStationInfo().getStreamingURL();
                            // The streaming URL goes to Task, which resolves it off the main
                            // thread and then starts the player.
                            new MainActivity.Task().execute(playlisturl);
                            str_mobile_number = response.body().getStationInfo().getLongCode();
                            loyaltyName = response.body().getStationInfo().getLoyaltyProgramName();
                            // Starts polling the current song immediately; the first poll also
                            // closes the progress dialog.
                            schedulePlaylistData();
                        }else{
                            Toast.makeText(getApplicationContext(),"Slow in connection.to stream. please try again",Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<StreamingPojo> call, Throwable t) {
                    // A network failure closes the dialog and starts neither the player nor the
                    // polling.
                    progress.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void streamingPlaylistData() {
        Log.e("calling", "apiiiiii");
        // Runs every 4 s from the timer thread; enqueue is asynchronous, and its callback runs on
        // the main thread, where views and the notification are updated.
        Call<StreamingInfoPojo> call11 = ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails();
        call11.enqueue(new Callback<StreamingInfoPojo>() {
            @Override
            public void onResponse(Call<StreamingInfoPojo> call11, Response<StreamingInfoPojo> response11) {
                // The dialog from streaming() is closed on every answer, including later polls
                // where it is no longer showing.
                if(progress != null){
                    progress.cancel();}

                StreamingInfoPojo list_stream = response11.body();
                if (response11.isSuccessful()) {
                    // Status code 0 means no song info: the status description is shown as the
                    // title, the artist is cleared, and the notification is updated whatever the
                    // play state.
                    if(response11.body().getResult().getStatusCode() == 0){
                        notification_song = response11.body().getResult().getStatusDescription();
                        artistSong.setText(response11.body().getResult().getStatusDescription());
                        songTitle.setText(response11.body().getResult().getStatusDescription());
                        artistName.setText("");
                        Log.e("ssssss",response11.body().getResult().getStatusDescription());
                        notificationView.setTextViewText(R.id.artistSong,notification_song);
                        // On Android O and later the compat builder from startNotification carries
                        // the custom view; earlier versions post the platform Notification built
                        // there. Both use id 1, so the existing entry is replaced.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManagerCompat.notify(1, notificationBuilder.build());
                        } else {
                            notificationManager.notify(1, notification);
                        }
                    }else if(response11.body().getPlaylistInfo().getStartTime().length() > 0 && response11.body().getPlaylistInfo().getEndTime().length() > 0){
                        // Song info is used only when both start and end times are non-empty;
                        // otherwise the screen keeps the previous text.
                        artistName.setText(response11.body().getPlaylistInfo().getArtistName());
                        artistSong.setText(response11.body().getPlaylistInfo().getSongTitle());
                        songTitle.setText(response11.body().getPlaylistInfo().getSongTitle());
                        notification_song = response11.body().getPlaylistInfo().getSongTitle();
                        // While paused the notification text is left alone; the stored title is
                        // applied on the next startNotification, which sets artistSong from
                        // notification_song.
                        if(isPlaying){
                            notificationView.setTextViewText(R.id.artistSong,notification_song);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManagerCompat.notify(1, notificationBuilder.build());
                            } else {
                                notificationManager.notify(1, notification);
                            }
                        }
                        Log.e("calling","title@@  "+ response11.body().getPlaylistInfo().getSongTitle());
                    }
                }
            }

            @Override
            public void onFailure(Call<StreamingInfoPojo> call, Throwable t) {
                if(progress != null){
                progress.cancel();}
            }
        });
    }

    /**
     * isPlaying drives the button icon and the notification style. It is assigned before
     * startNotification because that method reads it. Without a player, only the icon and
     * notification change.
     */
    private void setPlayPause(boolean play) {
        isPlaying = play;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(isPlaying);
        }
        startNotification();

        if (!isPlaying) {
            btnPlay.setImageResource(R.mipmap.ic_play);
        } else {
            btnPlay.setImageResource(R.mipmap.ic_pause);
        }
    }

    /**
     * doInBackground runs off the main thread, so network reads are allowed there; onPostExecute
     * runs on the main thread and can build the player.
     */
    class Task extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            try {
                String playlisturl = strings[0];
                // ".aac" anywhere in the string, query included, makes it a direct stream. Any
                // other URL is fetched, and each line of the response that starts with http
                // becomes a candidate stream.
                if(!playlisturl.contains(".aac")) {
                    URL url = new URL(strings[0]);

                    // Reads the fetched body line by line; the reader is closed in finally even if
                    // a read fails. Any exception, including a malformed URL, is printed and
                    // leaves allURls as it was.
                    BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
                    try {
                        String line;
                        while ((line = br.readLine()) != null) {
                            if (line.trim().startsWith("http")) {
                                allURls.add(line.trim());
                            }
                        }
                    } finally {
                        br.close();
                    }
                }else{
                    allURls.add(playlisturl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (allURls.size() >= 0) {
                Random r = new Random();
                if(allURls.isEmpty()){
                }else{
                    // Picks one candidate at random. Example: a response with two http lines and
                    // one other line gives 2 candidates, and nextInt(2) returns 0 or 1. With no
                    // candidates no player is started.
                    int randomrurl = r.nextInt(allURls.size());
                    prepareExoPlayerFromURL(Uri.parse(allURls.get(randomrurl)));
                }
            }
        }
    }
    /**
     * Grows with each Task run and is never cleared here, so a later run picks among every URL
     * gathered so far.
     */
    ArrayList<String> allURls = new ArrayList<>();

    public boolean checkInternetConnections() {
        // True only when an active network exists and reports both available and connected; a
        // missing network gives false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }
    @Override
    public void onBackPressed() {

        // With the drawer open, back only closes it; this is also how menu clicks close the
        // drawer. Otherwise the song poll is stopped and the activity finishes.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (timer != null) {
                timer.cancel();
            }
            finish();
        }
    }

    public void schedulePlaylistData() {
         // Each call creates a new Timer in the field; onBackPressed and onDestroy can cancel only
         // the latest one.
         timer=new Timer();
        class SayHello extends TimerTask {
            public void run() {
                System.out.println("Hello World!");
                streamingPlaylistData();
            }
        }
        // Delay 0 and period 4000 ms: polls run at 0, 4, 8 s and so on, each on the timer's own
        // thread.
        timer.schedule(new SayHello(), 0, 4000);
    }

    public void quit() {
        // Brings the home screen to the front without finishing this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Reads the id stored under "regId" in the "ah_firebase" preferences (null if absent) and logs
     * it.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e(TAGs, "Firebase reg id: " + regId);

        TextUtils.isEmpty(regId);
    }

    /**
     * Returning false means no NavigationView item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    protected void onResume() {
        // Receiver registration happens here and removal in onPause, so the pair always matches.
        // The same receiver object is registered twice, once per action.
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
        // A settings prompt appears only when both the GPS and network location providers are off.
        LocationManager manager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        enabled = enabled || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!enabled){
            locationTrack.showSettingsAlert();
        }
        // Each resume bumps count, including the first one right after onCreate.
        count++;
        locationTrack.canGetLocation();
        double latitude = locationTrack.getLatitude();
        double longitude = locationTrack.getLongitude();
    }

    @Override
    protected void onPause() {
        // Unregistering removes both filters added in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);

        super.onPause();
    }

    private void prepareMenuData() {

        // Must be added first: navigateToUrl puts the server's links under headerList.get(0).
        // Until then its children map to null, so expanding it shows nothing.
        addMenuOption(getResources().getString(R.string.app_name), true, true, R.mipmap.ic_station, null, "https://google..com", null, 1);

        List<NavMenuModel> childModelsList = new ArrayList<>();
        // Children with an empty url and no intent fall through to the icon switch in
        // onChildClick, which dials or texts str_mobile_number.
        NavMenuModel childModel = new NavMenuModel("Dial Station", false, false, "", R.mipmap.ic_dial, null, 1);
        childModelsList.add(childModel);

        NavMenuModel childModel1 = new NavMenuModel("Text Station", false, false, "", R.mipmap.ic_text_station_menu, null, 1);
        childModelsList.add(childModel1);

        // Group with children, so onGroupClick only updates its arrow and the list expands it.
        addMenuOption("Contact", true, true, R.mipmap.ic_contact_menu, null, null, childModelsList, 1);

        addMenuOption("Share app with friends", true, false, R.mipmap.ic_share_menu, null, null, null, 1);

        addMenuOption("Contest Rules", true, false, R.mipmap.terms_conditions, null, null, null, 1);

        // Has no children, intent or matching icon case, so clicking it only closes the drawer.
        addMenuOption(getResources().getString(R.string.app_version) + " "+ versionName, true, false, R.mipmap.versions, null, null, null, 1);
    }
    private void addMenuOption(String title, boolean isGroup, boolean hasChildren, int image, Intent intent, String url, List<NavMenuModel> list, int id) {
        // headerList keeps display order, and childList maps each header instance to its children;
        // null means none.
        NavMenuModel menuModel = new NavMenuModel(title, isGroup, hasChildren, url, image, intent,  id);
        headerList.add(menuModel);
        childList.put(menuModel, list);
    }
    private void populateExpandableList() {

        // The adapter holds headerList and childList directly, so changes to them appear after
        // notifyDataSetChanged.
        expandableListAdapter = new NavMenuExpandableListAdapter(this, headerList, childList);
        expandableListView.setAdapter(expandableListAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Groups without children run their intent, or else an action chosen by their icon
                // resource id, and then close the drawer. Groups with children only flip their
                // arrow.
                if (headerList.get(groupPosition).isGroup) {
                    parent.smoothScrollToPosition(groupPosition);
                    if (!headerList.get(groupPosition).hasChildren) {
                        if (headerList.get(groupPosition).intent != null) {
                            startActivity(headerList.get(groupPosition).intent);
                        }else {
                            // Actions are keyed on the icon resource id, so changing an icon in
                            // prepareMenuData also changes what the item does.
                            switch (headerList.get(groupPosition).image){

                                case R.mipmap.ic_share_menu:
                                    shareApp();
                                    break;

                                case R.mipmap.terms_conditions:
                                    contestRules();
                                    break;
                            }
                        }
                        // The drawer is open while its list is clicked, so this call closes it
                        // rather than finishing the activity.
                        onBackPressed();
                    }else{
                        ImageView ivIcon = (ImageView) v.findViewById(R.id.ivIndicator);
                        // Reads the state before the list applies its own toggle after this
                        // returns false, so a group that is expanded and about to collapse gets
                        // ic_arrow_down.
                        if (parent.isGroupExpanded(groupPosition)){
                            Drawable myIcon = getResources().getDrawable(R.mipmap.ic_arrow_down);
                            ivIcon.setBackground(myIcon);
                        }
                        else {
                            Drawable myIcon = getResources().getDrawable( R.mipmap.ic_arrow_right);
                            ivIcon.setBackground(myIcon);
                        }
                    }
                }
                // false lets ExpandableListView run its default expand or collapse.
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Header 0 has null children until navigateToUrl succeeds; this check keeps a
                // child click from failing on it.
                if (childList.get(headerList.get(groupPosition)) != null) {


                    NavMenuModel model = childList.get(headerList.get(groupPosition)).get(childPosition);
                    if (model.intent != null)
                        startActivity(model.intent);
                    else if(model.url != null && !model.url.isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.url));
                        startActivity(intent);
                    }else{
                        // Reached only when the child has no intent and an empty or null url.
                        // "sms:" plus the number opens a messaging app with an empty body, and the
                        // dial entry opens the dialer with the number prefilled.
                        switch (model.image){
                            case R.mipmap.ic_text_station_menu:
                                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(
                                        "sms:" + str_mobile_number));
                                sendIntent.putExtra("sms_body", "");
                                startActivity(sendIntent);
                                break;

                            case R.mipmap.ic_dial:
                                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                                        "tel", str_mobile_number, null));
                                startActivity(intent1);
                                break;
                        }
                    }

                    // Closes the drawer after any child action.
                    onBackPressed();
                }
                // false means the click is not consumed.
                return false;
            }
        });
    }

    private void shareApp(){
        // Sends the store link for this package as plain text; the system decides which app
        // receives it.
        Intent intent2 = new Intent();
        intent2.setAction(Intent.ACTION_SEND);
        intent2.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+getPackageName());
        intent2.setType("text/plain");
        startActivity(intent2);
    }
    private void contestRules(){
        // Fetches contest rules asynchronously; only a non-null body with status 1 opens the
        // dialog, and failures are ignored.
        Call<TermsNconditionsPojo> call = ApplicationDelegate.getClient().create(TermsConditionsApi.class).termsConditions();
        call.enqueue(new Callback<TermsNconditionsPojo>() {
            @Override
            public void onResponse(Call<TermsNconditionsPojo> call, Response<TermsNconditionsPojo> response) {
                TermsNconditionsPojo terms_and_conditions = response.body();
                if(terms_and_conditions != null && terms_and_conditions.getResult().getStatusCode() == 1){
                    termsDialog(terms_and_conditions.getTermAndCondition());
                }
            }

            @Override
            public void onFailure(Call<TermsNconditionsPojo> call, Throwable t) {
            }
        });
    }

    private void termsDialog(String terms_condition) {
        Spanned stringSpanned;
        // Inflates the rules layout and keeps the text and close views in fields so the close
        // listener can dismiss the stored dialog.
        View alertLayout = LayoutInflater.from(MainActivity.this).inflate(R.layout.terms_conditions, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(alertLayout);

        terms = (TextView) alertLayout.findViewById(R.id.terms);
        close = (TextView) alertLayout.findViewById(R.id.close);

        termsAlertDialog = builder.create();
        // Not cancelable, so back or an outside tap will not close it; only the close text does.
        termsAlertDialog.setCancelable(false);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                termsAlertDialog.dismiss();
            }
        });

        // Android N added the mode flag; older versions use the one-argument form. Both turn the
        // HTML into styled text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stringSpanned  = Html.fromHtml(terms_condition, Html.FROM_HTML_MODE_LEGACY);
        } else {
            stringSpanned = Html.fromHtml(terms_condition);
        }
        terms.setText(stringSpanned);
        // LinkMovementMethod makes links in the rendered HTML tappable.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
        termsAlertDialog.show();
    }

    private void navigateToUrl() {
        // Loads server-defined links for the first drawer group; failures and statuses other than
        // 1 leave the menu as built.
        Call<NavigationPojo> call = ApplicationDelegate.getClient().create(MobileNavigationApi.class).navigationsPrelogin();

        call.enqueue(new Callback<NavigationPojo>() {
            @Override
            public void onResponse(Call<NavigationPojo> call, Response<NavigationPojo> response) {
                if(response.body() != null){
                    NavigationPojo navigation = response.body();
                    if(navigation.getResult().getStatusCode() == 1){
                        List<NavMenuModel> childModelsList = new ArrayList<>();
                        for (MobileNavigationList MobileNavigationList : navigation.getMobileNavigationList()) {
                            // Icon 0 matches no case in onChildClick, so these children act only
                            // through their url, opened with ACTION_VIEW.
                            NavMenuModel childModel = new NavMenuModel(MobileNavigationList.getLinkName(), false, false, MobileNavigationList.getLinkNavigationUrl(), 0, null, 1);
                            childModelsList.add(childModel);}
                        // Replaces the children of header 0; because the key is the same object,
                        // this overwrites the old entry and notifyDataSetChanged shows the new
                        // list.
                        childList.put(headerList.get(0), childModelsList);
                        expandableListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<NavigationPojo> call, Throwable t) {

            }
        });
    }
    private void startNotification() {
        // Every call builds a new RemoteViews and new builders and stores them in the static
        // fields, so earlier button or text changes are not carried over; the song text is
        // reapplied from notification_song.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        /*Create instance of RemoteView*/
        notificationView = new RemoteViews(getPackageName(), R.layout.streaming_notification);
        // The platform builder makes the notification posted below Android O; notificationBuilder
        // (compat) makes the one posted on O and later.
        Notification.Builder builder = new Notification.Builder(this);
        notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        // The branches differ in that the playing one marks the platform notification ongoing and
        // no-clear and picks the tap target by login state, while the paused one leaves it
        // clearable and opens this activity's own class. On O and later the compat notification is
        // posted as not ongoing and auto-cancel in both.
        if(isPlaying == true){
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(true)
                    .build();
            notification.bigContentView = notificationView;
            // Example: on the first call, with an empty flag and isPlaying true, the button shows
            // pause and delete is visible. Once the flag is "notify", a playing player shows pause
            // with delete hidden, a paused one shows play with delete visible, and with no player
            // the layout defaults stay.
            if(ApplicationDelegate.getSessionManagement().getStreamingFalg().length() > 0){
                if(exoPlayer != null){
                    if(exoPlayer.getPlayWhenReady()==true){
                        btnPlay.setImageResource(R.mipmap.ic_pause);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource",R.mipmap.ic_pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);
                    }else{
                        btnPlay.setImageResource(R.mipmap.ic_play);
                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource",R.mipmap.ic_play);
                    }
                }
            }else{
                if (isPlaying) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource",R.mipmap.ic_pause);
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                } else {
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource",R.mipmap.ic_play);
                }
            }
            // notification_song is null until the first song poll answers.
            notificationView.setTextViewText(R.id.artistSong,notification_song );
            // Tapping the notification opens BottomNavigationPreLogin for a logged-in session and
            // MainActivity otherwise.
            if (mSession.isLoggedIn()) {
                Intent intent = new Intent(this, BottomNavigationPreLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
                getSessionInstance().setStreamingFalg("notify");
                // The same RemoteViews serves as both the normal and the expanded view;
                // FLAG_NO_CLEAR keeps the platform notification from being cleared while playing.
                notification.contentView = notificationView;
                notification.contentIntent = pi;
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }else{
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
                getSessionInstance().setStreamingFalg("notify");
                notification.contentView = notificationView;
                notification.contentIntent = pi;
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }
            // getPendingSelfIntent sets the action on this one Intent before each PendingIntent is
            // made. PendingIntents that differ only in action are distinct, so "play" and "delete"
            // each get their own broadcast to switchButtonListener.
            Intent switchIntent = new Intent(this, switchButtonListener.class);

            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(this, "play", switchIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(this, "delete", switchIntent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Creating a channel with an existing id updates its name and description, so
                // repeating this on every call is harmless. Low importance posts without sound.
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
                notificationChannel.setDescription("Channel description");
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                // Uses the same tap target chosen above for the platform notification.
                notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                        .setCustomContentView(notificationView).setContentIntent(notification.contentIntent)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setPriority(Notification.PRIORITY_DEFAULT) ;
                notificationManagerCompat.notify(1, notificationBuilder.build());

            } else {
                // Id 1 matches every other notify call in this class, so only one entry exists at
                // a time.
                notificationManager.notify(1, notification);
            }
        }else{
            // Paused notification: not ongoing and without FLAG_NO_CLEAR, so the user can clear it
            // below Android O.
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(false)
                    .build();
            notification.bigContentView = notificationView;
            if(ApplicationDelegate.getSessionManagement().getStreamingFalg().length() > 0){
                if(exoPlayer != null){
                    if(exoPlayer.getPlayWhenReady()==true){
                        btnPlay.setImageResource(R.mipmap.ic_pause);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);
                    }else{
                        btnPlay.setImageResource(R.mipmap.ic_play);
                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource",R.mipmap.ic_play);
                    }
                }
            }else{
                if (isPlaying) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_pause);
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                } else {
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource",R.mipmap.ic_play);
                }
            }
            notificationView.setTextViewText(R.id.artistSong,notification_song );

            // getClass() is the runtime class of this activity, so tapping returns here whatever
            // the login state.
            Intent intent = new Intent(this, getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
            // Set in both branches, so after any call the play button and notification follow the
            // player's state on later calls.
            ApplicationDelegate.getSessionManagement().setStreamingFalg("notify");
            notification.contentView = notificationView;
            notification.contentIntent = pi;

            Intent switchIntent = new Intent(this, switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(this, "play", switchIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(this, "delete", switchIntent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
                notificationChannel.setDescription("Channel description");
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                        .setCustomContentView(notificationView).setContentIntent(pi)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setPriority(Notification.PRIORITY_DEFAULT) ;
                // Same channel setup and post as the playing branch, with the tap target built
                // just above.
                notificationManagerCompat.notify(1, notificationBuilder.build());

            } else {
                notificationManager.notify(1, notification);
            }
        }
    }
    private SessionManagement getSessionInstance() {
        // Lazily recreates the session helper if mSession is unset; onCreate normally sets it
        // first.
        if (mSession == null) {
            mSession = new SessionManagement(MainActivity.this);
        }
        return mSession;
    }
    protected PendingIntent getPendingSelfIntent(Context context, String action, Intent switchIntent) {
        // The caller's Intent is changed in place rather than copied.
        Intent intent = switchIntent;
        intent.setAction(action);
        Log.e("actionArray",intent.getAction()+"");
        CancelN = action;
        // Request code 0 with no flags returns an existing PendingIntent if one matches this
        // Intent (action included) and creates one otherwise.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
    public void updateChecker() {
        // Raising count here means a second onCreate with the same extras still skips the check
        // only when count arrives as 1.
        count++;
        // Sends the installed versionName with the fixed argument 1; the answer's priority decides
        // whether a prompt appears.
        Call<VersionPojo> call = ApplicationDelegate.getClient().create(VersionApi.class).spentPoints(version, 1);
        call.enqueue(new Callback<VersionPojo>() {
            @Override
            public void onResponse(Call<VersionPojo> call, Response<VersionPojo> response) {
                if(response.isSuccessful()){
                    VersionPojo version_prompt = response.body();
                    if(version_prompt.getResult().getStatusCode() == 1){
                        // LOW shows nothing. CRITICAL and HIGH set the button label and message;
                        // any other value keeps the layout's own text.
                        if(!version_prompt.getPriority().equals("LOW")){
                            View alertLayout = LayoutInflater.from(MainActivity.this).inflate(R.layout.activity_force_prompt, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setView(alertLayout);
                            final AlertDialog alertDialog2 = builder.create();
                            installNow = (Button) alertLayout.findViewById(R.id.install_now);
                            update_text = (TextView) alertLayout.findViewById(R.id.update_text);
                            crossFinal = (Button) alertLayout.findViewById(R.id.close_app);
                            if(version_prompt.getPriority().equals("CRITICAL")){
                                crossFinal.setText("CLOSE APP");
                                update_text.setText("Time to update! Please download and install the latest version to continue using the app!");
                            }else if(version_prompt.getPriority().equals("HIGH")){
                                crossFinal.setText("DO IT LATER");
                                update_text.setText("An update is available! We recommend downloading and installing the latest version for the best possible performance.");
                            }else{
                                alertDialog2.dismiss();

                            }
                            installNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final String appPackageName = getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            });
                            crossFinal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The priority is read again from the response body: CRITICAL
                                    // finishes the activity and ends the process, and any other
                                    // value just dismisses the dialog.
                                    if(response.body().getPriority().equals("CRITICAL")){
                                        finish();
                                        System.exit(0);
                                    }else if(response.body().getPriority().equals("HIGH")){
                                        alertDialog2.dismiss();
                                    }else{
                                        alertDialog2.dismiss();
                                    }

                                }
                            });

                            alertDialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                                    // Back is handled on key-up only, with the same rule as the
                                    // button. Returning false lets the dialog's own back handling
                                    // run as well.
                                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                        if(response.body().getPriority().equals("CRITICAL")){
                                            finish();
                                            System.exit(0);
                                        }else if(response.body().getPriority().equals("HIGH")){
                                            alertDialog2.dismiss();
                                        }else{
                                            alertDialog2.dismiss();
                                        }
                                    }
                                    return false;
                                }
                            });
                            // The outside-touch setting is applied after show and still takes
                            // effect for the dialog on screen.
                            alertDialog2.show();

                            //prevent dialog box from getting dismissed on outside touch
                            alertDialog2.setCanceledOnTouchOutside(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionPojo> call, Throwable t) {

            }
        });
    }

    /**
     * Views of the update dialog, reassigned each time updateChecker shows it.
     */
    Button installNow, crossFinal;
    TextView update_text;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Reads the store listing and takes the own text of the eighth element matching the selector.
     * A timeout (30000 ms, that is 30 s), a missing eighth match or any other error yields null.
     * The result is logged and kept in latestVersion.
     */
    public class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select(".hAyfc .htlgb")
                        .get(7)
                        .ownText();

                Log.d("newVersion", "playstore version "+newVersion);
            } catch (Exception e) {

            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            Log.d("update", "playstore version "+onlineVersion);
            // Stores the scraped version, or null if the lookup failed; nothing else in this
            // method acts on it.
            latestVersion = onlineVersion;

        }
    }
}
