/*
 * Plays an online radio stream in the app, shows the song currently on air, rotates banner images
 * and checks whether an app update is required. streaming() fetches the station info and hands its
 * stream address to Task, which resolves a list of candidate URLs in the background and prepares a
 * randomly chosen one through prepareExoPlayerFromURL, which then binds the play button. A
 * 4-second timer polls the playlist API to fill the song views and notification_song, and a
 * 6-second timer pages through the banners. Playback can be switched from the in-app button, from
 * phone-call state changes and from the notification's buttons. The player, play button and
 * notification objects are static and are shared with the switchButtonListener receiver, so
 * startNotification must have run in this process before that receiver can repost anything.
 */
package com.cydelin.mobileapps;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.BannerAPI;
import com.cydelin.mobileapps.api.CurrentPlaylist;
import com.cydelin.mobileapps.api.StreamingAPI;
import com.cydelin.mobileapps.api.VersionApi;
import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.dashboard.LocationTrack;
import com.cydelin.mobileapps.pojos.Banner;
import com.cydelin.mobileapps.pojos.BannerImagesPojo;
import com.cydelin.mobileapps.pojos.StreamingInfoPojo;
import com.cydelin.mobileapps.pojos.StreamingPojo;
import com.cydelin.mobileapps.pojos.VersionPojo;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Single screen that owns the stream player's controls, the notification built around them, and
 * the start-up network calls.
 */
public class MainActivityStream extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * Static, so the notification receiver and later instances of this activity reach the same
     * player; it is null until Task has resolved a stream URL and prepareExoPlayerFromURL has run.
     */
    private static SimpleExoPlayer exoPlayer;
    private ViewPager mPager;
    /**
     * Static banner index, so it carries over from one instance of the activity to the next; it
     * wraps back to 0 inside imagesLoading's runnable.
     */
    private static int currentPage = 0;
    private SeekBar seekPlayerProgress;
    /**
     * Public and static because switchButtonListener changes its icon from outside the activity;
     * onDestroy clears it only while it still points at this activity's own view.
     */
    public static ImageButton btnPlay;
    private TextView txtCurrentTime, txtEndTime;
    private Timer timer;
    private Timer swipeTimer;
    private ImageView artistimage;
    private Handler handler;
    private TextView artistSong;
    private TextView artistName;
    private TextView songTitle;
    private ImageButton hide, show;
    private RelativeLayout showLay;
    private LinearLayout hideLay;
    private LinearLayout media_controller;
    private Button login;
    /**
     * Installed versionName, filled in onCreate and sent to the version API by updateChecker.
     */
    String version;

    private SessionManagement mSession;
    private String str_mobile_number;
    private String loyaltyName;
    ProgressDialog progress;
    /**
     * These notification fields are written by startNotification and read by switchButtonListener
     * when it reposts; they stay null until startNotification has run once in this process.
     */
    static NotificationCompat.Builder notificationBuilder;
    static NotificationManagerCompat notificationManagerCompat;
    boolean UserDetailsExits;
    static RemoteViews notificationView;
    LocationTrack locationTrack;
    static Notification notification;
    static NotificationManager notificationManager;
    /**
     * Channel id for every post in this class; setNot uses the same "001" literal, so all posts
     * share one channel and, with notification id 1, replace one another.
     */
    static String NOTIFICATION_CHANNEL_ID = "001";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String versionName = "";
    /**
     * Replaced by the banner response; imagesLoading's adapter and its page runnable both read
     * this list and its size.
     */
    private List<Banner> SLIDEArray = new ArrayList<>();
    LinearLayout bottomLayout;
    boolean isLoginSuccessful;
    /**
     * url holds the stream Task picked and is handed to LoginActivity; latestVersion is written
     * only by GetVersionCode.onPostExecute.
     */
    String url, latestVersion=null;
    String check;
    /**
     * Launch counter taken from the intent extras; updateChecker increments it and the login
     * button forwards it, so an activity started with count 1 skips the version check.
     */
    int count = 0;
    /**
     * Song text for the notification, set by the playlist poll and still null before its first
     * response.
     */
    private String notification_song;
    private PhoneStateListener phoneStateListener;
    /**
     * Set only when a call stopped a player that was playing, so the idle state resumes only
     * playback that a call interrupted, never a pause the user chose.
     */
    private boolean pausedByCall = false;
    Button installNow;
    Button crossFinal;
    TextView update_text;

    /**
     * Wires the screen on start-up. The order matters in one place: progress is created before
     * streaming() because that call's response shows the dialog and the playlist callbacks cancel
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        mSession = new SessionManagement(MainActivityStream.this);
        System.out.println("*******Session3*********");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Stored "play" preference; any non-empty value makes initPlayButton match the button icon
        // to the player's current state instead of keeping the layout's default icon.
        check=preferences.getString("play","");

        // onDestroy calls stopListener on this object.
        locationTrack = new LocationTrack(MainActivityStream.this);
        try {
            // Same versionName as the later version field, but this copy stays an empty string
            // when the package lookup fails.
            versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Asynchronous; its callback runs on the main thread after onCreate returns and looks up
        // the pager views itself.
        bannerImage();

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
        progress = new ProgressDialog(this);

        streaming();
        // MyServiceStream is started with a plain intent each time the activity is created.
        Intent intent = new Intent(getBaseContext(), MyServiceStream.class);
        startService(intent);

        // Create a listener object.
        PhoneStateListener listener = new PhoneStateListener() {
            // Override method to detect call state change
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing and off-hook pause the player. Idle resumes it only if a call paused it.
                // isPlaying is not touched here.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    // exoPlayer stays null until Task has prepared a stream, so call states that
                    // arrive before that change nothing.
                    if (MainActivityStream.exoPlayer != null) {
                        if (MainActivityStream.exoPlayer.getPlayWhenReady())
                            pausedByCall = true;
                        MainActivityStream.exoPlayer.setPlayWhenReady(false);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (MainActivityStream.exoPlayer != null && pausedByCall)
                        MainActivityStream.exoPlayer.setPlayWhenReady(true);
                    pausedByCall = false;
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (MainActivityStream.exoPlayer != null) {
                        if (MainActivityStream.exoPlayer.getPlayWhenReady())
                            pausedByCall = true;
                        MainActivityStream.exoPlayer.setPlayWhenReady(false);
                    }

                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };


        // The listener is also kept in phoneStateListener so that onDestroy can pass the same
        // object back with LISTEN_NONE.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

        // Register the listener wih the telephony manager
        // Listen for changes to the device call state.
        phoneStateListener = listener;
        if (telephonyManager != null)
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Without extras both flags stay false, count stays 0 and the login button keeps whatever
        // visibility the layout gives it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            UserDetailsExits = extras.getBoolean("UserDetailsExits");
            isLoginSuccessful = extras.getBoolean("isLoginSuccessful");
            count=extras.getInt("count");

            if(isLoginSuccessful) {
                login.setVisibility(View.GONE);
            }
            else {
                login.setVisibility(View.VISIBLE);

            }
        }

        PackageManager packageManager = this.getPackageManager();
        GetVersionCode code = new GetVersionCode();
        // The Play page is fetched in the background and latestVersion is set when it finishes.
        // A failure leaves latestVersion null.
        code.execute();


        // version is what updateChecker sends to the version API; it is read here from a second
        // package lookup.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;

        // Example: a first launch arrives with count 0, so the check runs and updateChecker raises
        // count to 1, which the login button then forwards to LoginActivity.
        if(count!=1) {
            updateChecker();
        }


        ArrayList<String> hashList  = new ArrayList<>();
        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);

        // Only the first entry of the list that AppSignatureHelper returns is logged.
        ArrayList<String> s = appSignatureHelper.getAppSignatures();


        Log.e("yourhash",s.get(0));


        // Starts SMS retrieval for this app; the outcome is only logged and nothing else in this
        // class waits on it.
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        com.google.android.gms.tasks.Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "Successfully started retriever");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "Failed to start retriever");
            }
        });

        // Opens LoginActivity with the chosen stream URL, isPlaying under two keys, the clicked
        // view's id and the launch count.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStream.this, LoginActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("play",isPlaying);
                intent.putExtra("isPlayingButton",v.getId());
                intent.putExtra("isPlayingStatus",isPlaying);
                intent.putExtra("count",count);
                startActivity(intent);
            }
        });
    }


    /**
     * Undoes what onCreate and the later callbacks set up: location updates, call-state listening,
     * both timers and this activity's player listener. The player itself is not released here, so
     * playback can continue after the activity is gone. btnPlay is nulled only if it is this
     * activity's view, which leaves a newer instance's button in place.
     */
    @Override
    protected void onDestroy() {
        locationTrack.stopListener();
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null && phoneStateListener != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (timer != null)
            timer.cancel();
        if (swipeTimer != null)
            swipeTimer.cancel();
        if (exoPlayer != null)
            exoPlayer.removeListener(eventListener);
        if (btnPlay != null && btnPlay == findViewById(R.id.btnPlay))
            btnPlay = null;
        super.onDestroy();
    }

    /**
     * The player comes from ExoplayerTest's instance with this activity's eventListener attached;
     * the controls are bound only afterwards because initPlayButton reads the player's state.
     */
    private void prepareExoPlayerFromURL(String uri) {


        exoPlayer = ExoplayerTest.getInstance().play(this, uri, eventListener);

        initMediaControls();


    }

    /**
     * Called only once exoPlayer has been assigned, since the play button reads and toggles it.
     */
    private void initMediaControls() {

        initPlayButton();
        initSeekBar();
        initTxtTime();
    }

    /**
     * The click handler uses exoPlayer at click time, so the button must only get a listener once
     * a player exists; this method is reached only through prepareExoPlayerFromURL.
     */
    private void initPlayButton() {
        btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        btnPlay.requestFocus();
        if(check.length()>0) {
            if (exoPlayer.getPlayWhenReady()) {
                btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            else
            {
                btnPlay.setImageResource(R.mipmap.ic_play);
            }

        }
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toggles from the player's own state, so changes made by the phone listener
                // or the notification receiver are taken into account.
                setPlayPause(!exoPlayer.getPlayWhenReady());
            }
        });
    }

    private void initSeekBar() {

    }

    private void initTxtTime() {

    }

    /**
     * isPlaying is set first because startNotification picks its branch from it. Example: pausing
     * sets isPlaying to false, stops the player, posts the clearable notification and shows the
     * play icon.
     */
    private void setPlayPause(boolean play) {
        isPlaying = play;
        exoPlayer.setPlayWhenReady(isPlaying);
        startNotification();
        if (!isPlaying) {
            btnPlay.setImageResource(R.mipmap.ic_play);
        } else {
            setProgress();
            btnPlay.setImageResource(R.mipmap.ic_pause);
        }


    }

    private void setProgress() {


    }

    /**
     * Converts milliseconds to clock text. Example: 3,725,000 ms is 3725 s, giving 1 hour, 2
     * minutes and 5 seconds, so "1:02:05"; 65,000 ms has no hours and gives "01:05".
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
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }


    /**
     * Written only in setPlayPause, so it can differ from the player when a call or the
     * notification button changes playWhenReady; startNotification and the login extras read it.
     */
    private boolean isPlaying = false;


    /**
     * Attached to the shared player in prepareExoPlayerFromURL and removed in onDestroy; only
     * onPlayerStateChanged does any work.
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
            Log.i(TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady)
                    + " playbackState = " + playbackState);
            switch (playbackState) {
                // At the end of the stream the button and notification switch to paused and the
                // position goes back to 0, so the next press of play starts over.
                case ExoPlayer.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    //Stop playback and return to start position
                    setPlayPause(false);
                    exoPlayer.seekTo(0);
                    break;
                case ExoPlayer.STATE_READY:
                    // The duration is cast to int only to be formatted for this log line.
                    Log.i(TAG, "ExoPlayer ready! pos: " + exoPlayer.getCurrentPosition()
                            + " max: " + stringForTime((int) exoPlayer.getDuration()));
                    setProgress();
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    Log.i(TAG, "Playback buffering!");
                    break;
                case ExoPlayer.STATE_IDLE:
                    Log.i(TAG, "ExoPlayer idle!");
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

    /**
     * Rebuilds and posts notification id 1 from scratch on each call, replacing the shared static
     * views and builders. The playing branch marks the pre-O notification ongoing and no-clear;
     * the paused branch does neither. On O and later a channel is created and the compat builder
     * is posted instead, with the same RemoteViews and tap target. Once the streaming flag is
     * non-empty the icons follow the player's playWhenReady; before that they follow isPlaying.
     */
    private void startNotification() {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationView = new RemoteViews(getPackageName(), R.layout.streaming_notification);

        // The platform builder produces the notification posted below O; notificationBuilder is
        // the one posted on O and later.
        Notification.Builder builder = new Notification.Builder(this);
        notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);


        if (isPlaying) {
            notification = builder
                    .setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(true).build();


            // The big view and the content view set below are the same RemoteViews object, the one
            // the receiver edits before it reposts.
            notification.bigContentView = notificationView;

            // With the flag set, the delete button is hidden while the player is set to play and
            // shown while it is paused.
            if (ApplicationDelegate.getSessionManagement().getStreamingFalg().length() > 0) {
                if (exoPlayer != null) {
                    if (exoPlayer.getPlayWhenReady()) {
                        btnPlay.setImageResource(R.mipmap.ic_pause);

                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);

                    } else {
                        btnPlay.setImageResource(R.mipmap.ic_play);
                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_play);
                    }

                }
            } else {
                if (isPlaying) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_pause);
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);

                } else {
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_play);
                }
            }
            // notification_song is null until the first playlist response has arrived.
            notificationView.setTextViewText(R.id.artistSong, notification_song);
            // Tapping the notification opens BottomNavigationPreLogin for a logged-in session and
            // MainActivity otherwise.
            if (mSession.isLoggedIn()) {
                Intent notifyIntent = new Intent(this, BottomNavigationPreLogin.class);
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target forward and
                // closes the activities above it in the task.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);

                // This branch sets the flag through the activity's own SessionManagement rather
                // than through ApplicationDelegate's.
                getSessionInstance().setStreamingFalg("notify");

                notification.contentView = notificationView;
                notification.contentIntent = pendingIntent;
                // Keep the notification from being cleared
                notification.flags |= Notification.FLAG_NO_CLEAR;
            } else {
                Intent notifyIntent = new Intent(this, MainActivity.class);
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
                getSessionInstance().setStreamingFalg("notify");

                notification.contentView = notificationView;
                notification.contentIntent = pendingIntent;
                // Keep the notification from being cleared
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }
            // Both buttons broadcast to MainActivity.switchButtonListener and are told apart by
            // the "play" and "delete" actions set in getPendingSelfIntent.
            Intent buttonIntent = new Intent(this, MainActivity.switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(this, "play", buttonIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(this, "delete", buttonIntent));


            // From O on, a channel is required and this one has low importance. The builder posted
            // here is auto-cancel and not ongoing, unlike the pre-O notification built in this
            // branch.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "My Notifications";
                String description = "Channel description";
                int importance = NotificationManager.IMPORTANCE_LOW;

                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);

                channel.setDescription(description);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);

                notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                        .setCustomContentView(notificationView).setContentIntent(notification.contentIntent)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);


                // Id 1 is shared with the receiver and with setNot, so this post replaces whatever
                // is currently showing under that id.
                notificationManagerCompat.notify(1, notificationBuilder.build());
            } else {
                notificationManager.notify(1, notification);

            }

        } else {
            // Paused state: not ongoing and without FLAG_NO_CLEAR, so below O the user can swipe
            // it away.
            notification = builder
                    .setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(false).build();


            notification.bigContentView = notificationView;

            if (ApplicationDelegate.getSessionManagement().getStreamingFalg().length() > 0) {
                if (exoPlayer != null) {
                    if (exoPlayer.getPlayWhenReady()) {
                        btnPlay.setImageResource(R.mipmap.ic_pause);

                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);

                    } else {
                        btnPlay.setImageResource(R.mipmap.ic_play);
                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_play);
                    }
                }
            } else {
                if (isPlaying) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_pause);
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);

                } else {
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_play);
                }


            }
            notificationView.setTextViewText(R.id.artistSong, notification_song);

            // Tapping the paused notification reopens this activity's own class, whether or not
            // the user is logged in.
            Intent notifyIntent = new Intent(this, getClass());

            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
            // The flag is written on the same ApplicationDelegate session object read above, so
            // once it is set, later calls take the player-state path.
            ApplicationDelegate.getSessionManagement().setStreamingFalg("notify");
            notification.contentView = notificationView;
            notification.contentIntent = pendingIntent;


            Intent buttonIntent = new Intent(this, MainActivity.switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(this, "play", buttonIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(this, "delete", buttonIntent));


            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "My Notifications";
                String description = "Channel description";
                int importance = NotificationManager.IMPORTANCE_LOW;

                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);

                channel.setDescription(description);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);

                notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                        .setCustomContentView(notificationView).setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);


                notificationManagerCompat.notify(1, notificationBuilder.build());
            } else {
                // Below O the platform Notification, with its big view, is posted directly.
                notificationManager.notify(1, notification);

            }
        }

    }


    /**
     * Handles the notification buttons. "play" toggles the player based on its playWhenReady,
     * updates the in-app icon and the shared views, and re-posts id 1. Any other action cancels
     * all of this app's notifications. It depends on every static notification field being
     * already set in this process; btnPlay is updated only while it is set.
     */
    public static class switchButtonListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("play")) {

                // The toggle reads playWhenReady, not isPlaying, so it agrees with pauses made by
                // a phone call or by the in-app button.
                if (exoPlayer.getPlayWhenReady()) {
                    //pause code comes here
                    exoPlayer.setPlayWhenReady(false);
                    if (btnPlay != null)
                        btnPlay.setImageResource(R.mipmap.ic_play);
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_play);
                    // On O and later the stored compat builder is reposted as ongoing and not
                    // auto-cancel, overriding startNotification's settings while keeping the tap
                    // intent it already holds.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                                .setCustomContentView(notificationView)
                                .setAutoCancel(false)
                                .setOngoing(true)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT);


                        notificationManagerCompat.notify(1, notificationBuilder.build());
                    } else {
                        // Below O the stored Notification is reposted; its contentView is the
                        // RemoteViews just edited, so the new icon shows.
                        notificationManager.notify(1, notification);

                    }

                } else {
                    //play code comes here
                    exoPlayer.setPlayWhenReady(true);
                    if (btnPlay != null)
                        btnPlay.setImageResource(R.mipmap.ic_pause);
                    notificationView.setViewVisibility(R.id.delete, View.GONE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_pause);

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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

            } else {


                Log.e("yes..", "worlinggggggggg");
                // The "delete" button ends up here, and every notification from this app is
                // removed, not only id 1.
                NotificationManagerCompat.from(context).cancelAll();
            }

        }
    }

    /**
     * Sets the action on the given intent and wraps it as a broadcast with request code 0 and
     * flags 0. PendingIntent matching compares the action, so "play" and "delete" still get
     * separate PendingIntents, while a second call with the same action returns the existing one.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, Intent intent) {
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }


    /**
     * Posts a different layout under the same channel and id 1 as startNotification, and only on O
     * and later; below O it posts nothing.
     */
    private void setNot() {
        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.mynotification);


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "My Notifications";
            String description = "Channel description";
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel channel = new NotificationChannel("001", name, importance);

            channel.setDescription(description);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "001");
            notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                    .setCustomContentView(notificationView)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);


            NotificationManagerCompat.from(this).notify(1, notificationBuilder.build());
        }
    }


    /**
     * Asks the streaming API for the station info. A response with a body shows the loading dialog
     * titled with the stored loyalty name, hands the stream address to Task in the background and
     * starts the playlist poll at once. The long code and loyalty program name are kept in fields.
     * The dialog is closed by the first playlist response or failure; a failed station request
     * cancels it directly.
     */
    public void streaming() {

        Call<StreamingPojo> streamingPojoCall = ApplicationDelegate.getClient().create(StreamingAPI.class).getURL();
        try {

            streamingPojoCall.enqueue(new retrofit2.Callback<StreamingPojo>() {
                @Override
                public void onResponse(Call<StreamingPojo> call, Response<StreamingPojo> response) {

                    if (response.body() != null) {

                        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
                        progress.setMessage("Loading...");
                        progress.setCancelable(false);
                        progress.show();
                        if (response.body() != null) {
                            if (response.isSuccessful()) {


                                // Task runs off the main thread and this callback returns right
                                // away, so the player is prepared later in Task.onPostExecute.
                                new Task().execute(response.body().getStationInfo().getStreamingURL());
                                str_mobile_number = response.body().getStationInfo().getLongCode();
                                loyaltyName = response.body().getStationInfo().getLoyaltyProgramName();

                                schedulePlaylistData();
                            } else {
                                Toast.makeText(getApplicationContext(), "Slow in connection.to stream. please try again", Toast.LENGTH_LONG).show();


                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<StreamingPojo> call, Throwable t) {
                    progress.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls every 4000 ms starting immediately, on the Timer's own thread; the field keeps the
     * latest timer so onDestroy can cancel it.
     */
    public void schedulePlaylistData() {
        timer = new Timer();
        timer.schedule(new SayHello(), 0, 4000);
    }
    /**
     * Filled on Task's background thread and read in onPostExecute on the main thread.
     */
    ArrayList<String> allURls = new ArrayList<>();


    /**
     * Resolves the stream address into candidate URLs. An address containing ".aac" is used as is.
     * Any other address is downloaded, and every line of its body that starts with http is added
     * as a candidate. allURls is never cleared, so repeated runs add to the same list.
     */
    class Task extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... uri) {
            try {

                String streamUrl = uri[0];
                if (!streamUrl.contains(".aac")) {
                    URL url = new URL(uri[0]);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(url.openStream()));
                    try {
                        String str;


                        while ((str = in.readLine()) != null) {
                            // str is one line of text; readLine() strips the newline character(s)
                            if (str.trim().startsWith("http"))
                                allURls.add(str.trim());
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    allURls.add(streamUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Random rand = new Random();


            // An empty list leaves nothing prepared, either because the fetch failed or because
            // the body had no URL lines. In that case btnPlay is never bound by initPlayButton.
            if (allURls.size() > 0) {

                // Example: with three candidates nextInt(3) returns 0, 1 or 2, and that same entry
                // is both stored in url and prepared.
                int n = rand.nextInt(allURls.size());
                url = allURls.get(n);
                prepareExoPlayerFromURL(allURls.get(n));
            }
        }
    }

    /**
     * Runs on the Timer thread; streamingPlaylistData only enqueues a request, so no view is
     * touched from this thread.
     */
    class SayHello extends TimerTask {
        public void run() {
            System.out.println("Hello World!");
            streamingPlaylistData();
        }
    }

    /**
     * Fetches the current song details. On Android, Retrofit delivers these callbacks on the main
     * thread, so the views can be set directly.
     */
    private void streamingPlaylistData() {
        Log.e("calling", "apiiiiii");
        Call<StreamingInfoPojo> streamingPlaylistDataCall = ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails();
        streamingPlaylistDataCall.enqueue(new retrofit2.Callback<StreamingInfoPojo>() {
            @Override
            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {

                // The first playlist response closes the loading dialog opened in streaming();
                // later responses cancel a dialog that is already closed.
                if (progress != null) {

                    progress.cancel();
                }
                StreamingInfoPojo streamingInfoPojo = response.body();
                if (response.isSuccessful()) {
                    // Status code 0 means the status description is shown as the title and the
                    // artist is cleared. Any other code uses the playlist fields when both times
                    // are set. notification_song feeds the next startNotification call.
                    if (streamingInfoPojo.getResult().getStatusCode() == 0) {
                        notification_song = response.body().getResult().getStatusDescription();
                        artistSong.setText(response.body().getResult().getStatusDescription());
                        songTitle.setText(response.body().getResult().getStatusDescription());
                        artistName.setText("");
                        Log.e("ssssss", response.body().getResult().getStatusDescription());

                    } else if (streamingInfoPojo.getPlaylistInfo().getStartTime().length() > 0 && streamingInfoPojo.getPlaylistInfo().getEndTime().length() > 0) {

                        // Example: with both start and end times non-empty, the song title fills
                        // both title views and notification_song, and the artist goes to
                        // artistName; if either time is empty, nothing changes.
                        artistName.setText(response.body().getPlaylistInfo().getArtistName());
                        artistSong.setText(response.body().getPlaylistInfo().getSongTitle());
                        songTitle.setText(response.body().getPlaylistInfo().getSongTitle());
                        notification_song = response.body().getPlaylistInfo().getSongTitle();

                        Log.e("calling", "title@@  " + streamingInfoPojo.getPlaylistInfo().getSongTitle());

                    }
                }
            }

            @Override
            public void onFailure(Call<StreamingInfoPojo> call, Throwable t) {
                if (progress != null) {

                    progress.cancel();
                }
            }
        });
    }

    /**
     * Creates the session only if the field is null; onCreate sets it, so this normally returns
     * that same object.
     */
    private SessionManagement getSessionInstance() {
        if (mSession == null) {
            mSession = new SessionManagement(MainActivityStream.this);
        }
        return mSession;
    }

    /**
     * Loads the banner list. Only status code 1 replaces SLIDEArray and starts the pager; other
     * codes and failures leave the pager without an adapter.
     */
    private void bannerImage() {
        Call<BannerImagesPojo> bannerImagesPojoCall = ApplicationDelegate.getClient().create(BannerAPI.class).getBannerImages();
        try {
            bannerImagesPojoCall.enqueue(new retrofit2.Callback<BannerImagesPojo>() {
                @Override
                public void onResponse(Call<BannerImagesPojo> call, Response<BannerImagesPojo> response) {
                    if (response.isSuccessful()) {
                        BannerImagesPojo model = response.body();


                        if (model.getResult().getStatusCode() == 1) {
                            SLIDEArray = model.getBanners();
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


    /**
     * Posts the installed version to the version API. Status code 1 with any priority other than
     * "LOW" opens a dialog that outside touches don't close. With "CRITICAL", the close button and
     * the back key finish the activity and exit the process; with "HIGH" they dismiss the dialog.
     * Any other priority keeps the layout's texts and also dismisses.
     */
    public void updateChecker() {
        // Incremented before the request, so the value forwarded to LoginActivity is already 1
        // after a first launch.
        count++;
        Call<VersionPojo> mCall = ApplicationDelegate.getClient().create(VersionApi.class).spentPoints(version,1);

        mCall.enqueue(new retrofit2.Callback<VersionPojo>() {
            @Override
            public void onResponse(Call<VersionPojo> call, final Response<VersionPojo> response) {

                if (response.isSuccessful()) {

                    VersionPojo versionPojo = response.body();
                    if (versionPojo.getResult().getStatusCode() == 1 && !versionPojo.getPriority().equals("LOW")) {
                        View layout = LayoutInflater.from(MainActivityStream.this).inflate(R.layout.activity_force_prompt, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityStream.this);
                        builder.setView(layout);
                        final AlertDialog alertDialog2 = builder.create();
                        installNow = (Button) layout.findViewById(R.id.install_now);
                        update_text = (TextView) layout.findViewById(R.id.update_text);
                        crossFinal = (Button) layout.findViewById(R.id.close_app);

                        if (versionPojo.getPriority().equals("CRITICAL")) {

                            crossFinal.setText("CLOSE APP");
                            update_text.setText("Time to update! Please download and install the latest version to continue using the app!");
                        } else if (versionPojo.getPriority().equals("HIGH")) {
                            crossFinal.setText("DO IT LATER");
                            update_text.setText("An update is available! We recommend downloading and installing the latest version for the best possible performance.");
                        } else {
                            alertDialog2.dismiss();
                        }

                        installNow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String appPackageName = getPackageName();
                                try {
                                    // The store app's market: scheme is tried first; if no
                                    // activity handles it, the web page for the same package is
                                    // opened instead.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }

                            }
                        });

                        crossFinal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads the priority from the captured response, so the action
                                // matches the texts chosen above.
                                if (response.body().getPriority().equals("CRITICAL")) {

                                    finish();
                                    System.exit(0);
                                } else if (response.body().getPriority().equals("HIGH")) {
                                    alertDialog2.dismiss();

                                } else {
                                    alertDialog2.dismiss();
                                }
                            }
                        });

                        alertDialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                                // Acts on key release only; returning false leaves the event
                                // unconsumed, so the dialog's own back handling can run as well.
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                    if (response.body().getPriority().equals("CRITICAL")) {

                                        finish();
                                        System.exit(0);
                                    } else if (response.body().getPriority().equals("HIGH")) {
                                        alertDialog2.dismiss();

                                    } else {
                                        alertDialog2.dismiss();
                                    }
                                }
                                return false;
                            }
                        });
                        alertDialog2.show();
                        alertDialog2.setCanceledOnTouchOutside(false);

                    }

                }

            }


            @Override
            public void onFailure(Call<VersionPojo> call, Throwable t) {


            }
        });
    }

    /**
     * Binds the pager and its tab indicator to SLIDEArray, then advances one page every 6000 ms
     * after an initial 6000 ms delay.
     */
    private void imagesLoading() {

        mPager = (ViewPager) findViewById(R.id.pager);
        MyAdpater myAdpater = new MyAdpater(MainActivityStream.this, SLIDEArray);
        mPager.setAdapter(myAdpater);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(mPager, true);

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // currentPage wraps to 0 once it reaches the banner count. With 3 banners the
                // pages go 0, 1, 2, 0, and so on.
                if (currentPage >= SLIDEArray.size()) {
                    currentPage = 0;
                }
                // Post-increment: the page shown is the current value, and the next tick starts
                // from the one after it.
                mPager.setCurrentItem(currentPage++, true);

            }
        };
        // swipeTimer is kept so onDestroy can cancel it; its task posts Update through the handler
        // made on the main thread, because the Timer runs on its own thread.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 6000, 6000);

    }

    /**
     * Downloads the store listing page for this package with a 30-second timeout and takes the own
     * text of the element at index 7 (the eighth) among those matching the CSS selector. Any
     * exception, including fewer than eight matches, returns null.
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

                Log.d("newVersion", "playstore version " + newVersion);
                return newVersion;
            } catch (Exception e) {
                return newVersion;
            }

        }


        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // Runs on the main thread, and this is the only write to latestVersion.
            latestVersion = onlineVersion;
            Log.d("update", "playstore version " + onlineVersion);

        }
    }
}
