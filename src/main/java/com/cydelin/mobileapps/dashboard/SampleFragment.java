/*
 * Runs the dashboard screen of a streaming app. It shows the play/pause control for a static
 * ExoPlayer, posts an ongoing notification that mirrors the play state, and polls the current song
 * so the title appears in both places. The rating stars send a rating only after the server
 * confirms a song is playing; a successful rating then leads to a popup, a points counter and a
 * social share dialog. Around this sit an auto-advancing banner carousel, an overflow menu
 * (settings, contest terms, share) and a circular floating menu that opens events, surveys and
 * auctions. onCreateView binds the views and reads the host's intent extras; onActivityCreated
 * then wires the player controls, banners and click listeners.
 */
package com.cydelin.mobileapps.dashboard;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.DigitTextView;
import com.cydelin.mobileapps.MainActivity;
import com.cydelin.mobileapps.MyAdpater;
import com.cydelin.mobileapps.PlayerTest;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.Settings;
import com.cydelin.mobileapps.SurveysActivity;
import com.cydelin.mobileapps.ViewPager.AuctionsActivity;
import com.cydelin.mobileapps.ViewPager.EventsActivity;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.BannerAPI;
import com.cydelin.mobileapps.api.CurrentPlaylist;
import com.cydelin.mobileapps.api.MobileNavigationApi;
import com.cydelin.mobileapps.api.RateSongAPI;
import com.cydelin.mobileapps.api.TermsConditionsApi;
import com.cydelin.mobileapps.pojos.Banner;
import com.cydelin.mobileapps.pojos.BannerImagesPojo;
import com.cydelin.mobileapps.pojos.MobileNavigationList;
import com.cydelin.mobileapps.pojos.NavigationPojo;
import com.cydelin.mobileapps.pojos.RateSongPojo;
import com.cydelin.mobileapps.pojos.StreamingInfoPojo;
import com.cydelin.mobileapps.pojos.TermsNconditionsPojo;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The player, the notification objects and the carousel index are static, so every instance of
 * this fragment shares them and they outlive any single instance. View fields are valid only from
 * init in onCreateView until the view is destroyed.
 */
public class SampleFragment extends Fragment {

    private static final String TAG = "SampleFragment";
    /**
     * Replaced as a whole when the banner request succeeds. The carousel runnable reads its size
     * to wrap the page index, so swapping the list also changes where the wrap happens.
     */
    private List<Banner> SLIDEArray = new ArrayList();
    /**
     * Index of the next banner page to show. Because it is static, a recreated fragment resumes
     * the carousel from where the last one stopped, not from page 0.
     */
    private static int currentPage;
    /**
     * The fragment's own record of whether playback should be on. It is set from the intent extras
     * and by setPlayPause. startNotification and the call-state listener read it, and
     * navigateToProfile passes it on.
     */
    private boolean isPlaying;

    private TextView pointsText;
    ImageView overflow_menu_image;


    /**
     * These are rebuilt by every startNotification call and reused by streamingPlaylistData to
     * re-post the notification with a new title. startNotification must therefore have run at
     * least once before a playlist response arrives; initPlayButton makes sure of that.
     */
    static NotificationCompat.Builder notificationBuilder;
    public static NotificationManager notificationManager;
    static Notification notification;
    static NotificationManagerCompat notificationManagerCompat;
    static RemoteViews notificationView;

    TextView artistSong;
    TextView artistName;
    ProgressDialog progress;
    ImageView playPauseButton;
    ImageView star1, star2, star3, star4, star5;
    private SessionManagement mSession;
    private Bundle bundle;
    private String notification_song;
    private String loyaltyName = "";
    private String mobile_number;
    /**
     * Assigned only by prepareExoPlayerFromURL, from the player that PlayerTest returns. The code
     * that reads it checks for null first, because no stream may have been prepared yet.
     */
    static SimpleExoPlayer exoPlayer;
    /**
     * Holds the most recent polling timer created by schedulePlaylistData; each call to that
     * method puts a new Timer here.
     */
    private Timer timer;
    /**
     * Drives the banner carousel. onDestroyView cancels it and sets it to null.
     */
    private Timer swipeTimer;
    /**
     * Id of the song named by the latest playlist response that had start and end times. Rating
     * calls send it, so it stays 0 until such a response has arrived.
     */
    private long songID;
    CircleImageView profile_image;
    boolean UserDetailsExits;
    DigitTextView digitTextView;
    private TextView twitter;
    private TextView facebook;
    private TextView close;
    private TextView terms;
    private AlertDialog socialAlertDialog;
    private AlertDialog termsAlertDialog;
    private AlertDialog rateAlertDialog;
    FloatingActionButton floatingActionButton;
    private LottieAnimationView lotiView;
    FloatingActionMenu floatingActionMenu;
    /**
     * Read from the host intent's "count" extra; getInt falls back to 0 when the key is missing.
     */
    int count_dashboard;
    private ExpandableListView expandableListView;
    /**
     * Maps each header of the expandable navigation list to its child links. navigateToUrl fills
     * the entry for the first header in headerList.
     */
    private HashMap<NavMenuModel, List<NavMenuModel>> childList = new HashMap<>();
    private NavMenuExpandableListAdapter expandableListAdapter;
    private List<NavMenuModel> headerList = new ArrayList<>();
    private long songFrequencyID;

    private LocationManager locationManager;
    private LocationTrack locationTrack;
    /**
     * Written by the rating paths. Each time, the network provider check runs after the GPS check,
     * so the stored value is the network provider's state.
     */
    boolean enabled;
    /**
     * The share URL taken from a successful rating response. socialDialog receives it after
     * showDialog's delay has run out.
     */
    private String urlGiven;

    /**
     * Passed to PlayerTest when a player is built. Only onPlayerStateChanged changes anything; the
     * other callbacks just log.
     */
    private ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            Log.i(TAG, "onTimelineChanged");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.i(TAG, "onTracksChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.i(TAG, "onLoadingChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.i(TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady) +
                    " playbackState = " + playbackState);
            // playbackState is one of ExoPlayer's four STATE_ constants. Only ENDED and READY
            // change the UI; BUFFERING and IDLE only log.
            switch (playbackState) {
                case ExoPlayer.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    // Return to start position
                    setPlayPause(false);
                    exoPlayer.seekTo(0);
                    playPauseButton.setImageResource(R.mipmap.play);
                    break;
                case ExoPlayer.STATE_READY:
                    // READY is reported on every transition into the ready state, so the icon
                    // shows pause whenever the player can produce media.
                    playPauseButton.setImageResource(R.mipmap.pause);
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    Log.i(TAG, "Playback buffering!");
                    break;
                case ExoPlayer.STATE_IDLE:
                    Log.i(TAG, "ExoPlayer idle!");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            Log.i(TAG, "onPlaybackError: " + e.getMessage());
        }

        @Override
        public void onPositionDiscontinuity() {
            Log.i(TAG, "onPositionDiscontinuity");
        }

    };
    /**
     * The compat builder and the notification channel both use this same id. On API 26+ a
     * notification posted to a channel id that does not exist yet is not shown, so
     * startNotification creates the channel before it posts.
     */
    static String NOTIFICATION_CHANNEL_ID = "001";
    /**
     * Collects candidate stream URLs read by Task. The list is never cleared, so lines from
     * earlier runs stay in it as candidates.
     */
    ArrayList<String> allURls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // init must run right after inflating, because everything below and in onActivityCreated
        // uses the view fields it binds.
        View view = inflater.inflate(R.layout.activity_new_dashboard, container, false);
        init(view);

        progress = new ProgressDialog(getActivity());
        mSession = new SessionManagement(getActivity());
        // These are the extras of the host activity's intent, not the fragment's own arguments, so
        // the values come from whoever launched the activity.
        bundle = getActivity().getIntent().getExtras();

        if (bundle != null) {

            // When the key is missing, the current isPlaying is the default, which is false on a
            // fresh instance.
            isPlaying = bundle.getBoolean("isPlayingStatus", isPlaying);
            isPlaying = bundle.getBoolean("isPlayingStatus", isPlaying);
            UserDetailsExits = bundle.getBoolean("UserDetailsExits");
            count_dashboard = bundle.getInt("count");
        }
        // Loads the session's profile thumbnail into the round image. All decoded and source data
        // is cached on disk, and the image is resized to 300x300 first.
        Glide.with(getActivity())
                .load(mSession.getPhotoThumbPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(300, 300)
                .into(profile_image);


        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // LocationTrack is built here so the rating calls can later read its latitude and
        // longitude. The three calls below throw their results away.
        locationTrack = new LocationTrack(getActivity());

        locationTrack.canGetLocation();
        locationTrack.getLatitude();
        locationTrack.getLongitude();

        // The floating menu attaches to floatingActionButton and hides lotiView when it opens, so
        // both must already be bound by init.
        fabAnimation();

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Runs after the view exists, because initPlayButton reads the host's extras, sets the
        // icon on playPauseButton and posts the first notification.
        initMediaControls();

        // The banner request is asynchronous; the pager and its timer are set up only when the
        // response reports success.
        bannerImage();

        overflow_menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The theme wrapper gives the popup the over_flow_menu style without changing the
                // activity's theme.
                Context wrapper = new ContextThemeWrapper(getActivity(), R.style.over_flow_menu);
                final PopupMenu popup = new PopupMenu(wrapper, overflow_menu_image);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.settings_id:
                                Intent settingsIntent = new Intent(getActivity(), Settings.class);
                                startActivity(settingsIntent);
                                break;

                            case R.id.contest_id:

                                contestRules();
                                break;

                            case R.id.share_id:

                                shareApp();
                                break;

                            default:
                                break;
                        }
                        // Returning true marks every item as handled, including ids that fall to
                        // the default case.
                        return true;
                    }
                });
                popup.inflate(R.menu.overflow_menu);
                popup.show();

            }

        });

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToProfile();
            }
        });
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each star lights every star up to the one tapped and greys the rest, gives a
                // short pulse, then asks the server to record that value (1 to 5). The stars go
                // back to grey once the server answers.
                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.grey_star);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);

                // Scales to 1.2 over 150 ms, then one reversed repeat scales it back. The pulse
                // lasts 300 ms in all and ends at normal size.
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star1, PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
                // The activity argument is not used inside rateSong1; only the value 1 to 5
                // matters.
                rateSong1(getActivity(), 1);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.ratestar);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);

                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star2, PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
                // Same sequence as the first star, with two stars lit and a rating of 2.
                rateSong1(getActivity(), 2);

            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.ratestar);
                star3.setImageResource(R.mipmap.ratestar);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);

                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star3, PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
                // Three stars lit and a rating of 3.
                rateSong1(getActivity(), 3);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.ratestar);
                star3.setImageResource(R.mipmap.ratestar);
                star4.setImageResource(R.mipmap.ratestar);
                star5.setImageResource(R.mipmap.grey_star);

                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star4, PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
                // Four stars lit and a rating of 4.
                rateSong1(getActivity(), 4);

            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.ratestar);
                star3.setImageResource(R.mipmap.ratestar);
                star4.setImageResource(R.mipmap.ratestar);
                star5.setImageResource(R.mipmap.ratestar);

                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star5, PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
                // All five stars lit and a rating of 5.
                rateSong1(getActivity(), 5);


            }
        });
    }


    @Override
    public void onDestroyView() {
        // Cancelling stops the carousel from posting page changes to a pager whose view has been
        // destroyed. Setting the field to null lets a later imagesLoading start a new timer.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Called from onActivityCreated and again at the end of prepareExoPlayerFromURL, so the button
     * and the notification are rebuilt to match a new player.
     */
    private void initMediaControls() {


        initPlayButton();

    }


    private void initPlayButton() {


        // Reads the same extra again. This time a missing key gives false, not the current value.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            isPlaying = extras.getBoolean("isPlayingStatus");
        }


        // A non-empty streaming flag means startNotification has run before, since it always
        // stores "notify". In that case the player's playWhenReady chooses the icon, and if there
        // is no player yet the icon is left as it is. Otherwise isPlaying chooses.
        if (ApplicationDelegate.getSessionManagement().getStreamingFalg().length() > 0) {
            if (exoPlayer != null) {

                //Check if media is ready to play:
                if (exoPlayer.getPlayWhenReady()) {

                    playPauseButton.setImageResource(R.mipmap.pause);
                    exoPlayer.getCurrentWindowIndex();
                    // Moves to the default position of the current window. The window index
                    // fetched on the line above is not used.
                    exoPlayer.seekToDefaultPosition();

                } else {
                    playPauseButton.setImageResource(R.mipmap.play);
                }
            }
        } else {
            if (isPlaying) {
                playPauseButton.setImageResource(R.mipmap.pause);
            } else {
                playPauseButton.setImageResource(R.mipmap.play);
            }
        }

        playPauseButton.requestFocus();
        // Posts or refreshes the notification before the click listener exists, so the static
        // notification objects are set before any playlist poll can use them.
        startNotification();
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The same 300 ms pulse as the stars, run on every tap whether or not the toggle
                // then happens.
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(playPauseButton,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
                // Without a connection the icon is forced to play and isPlaying is left as it was,
                // so the next tap with a connection toggles from the old state.
                if (!checkInternetConnections()) {
                    playPauseButton.setImageResource(R.mipmap.play);
                    Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                } else {

                    // Toggles the stored state. setPlayPause updates the flag, the icon and the
                    // notification.
                    setPlayPause(!isPlaying);
                }

            }
        });

    }

    /**
     * Turns milliseconds into a clock string and shows hours only when there are any. For 3725000
     * ms: 3725 s gives 5 s, 62 % 60 = 2 min and 1 h, so "1:02:05". For 65000 ms the result is
     * "01:05".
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
        String timeString = hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
        return timeString;
    }


    private void prepareExoPlayerFromURL(Uri uri) {

        // PlayerTest's singleton builds the player for this uri and attaches eventListener. The
        // result is stored in the static field that the rest of the fragment reads.
        exoPlayer = PlayerTest.getInstance().play(getActivity(), uri, eventListener);

        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            // Remembers across one call whether playback was on before it started, so that going
            // back to idle can resume it.
            private boolean resumeAfterCall;

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                if (state == TelephonyManager.CALL_STATE_RINGING) {

                    //Incoming call: Pause music
                    if (exoPlayer != null) {
                        // The OR keeps the flag true when ringing already set it and off-hook
                        // follows; by then setPlayPause(false) has already cleared isPlaying.
                        resumeAfterCall = resumeAfterCall || isPlaying;
                        setPlayPause(false);
                    }

                } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                    //Not in call: Play music
                    if (exoPlayer != null) {
                        // Example: while playing, a ringing call sets resumeAfterCall to true and
                        // isPlaying to false; off-hook keeps it true; idle then calls
                        // setPlayPause(true) and clears the flag for the next call.
                        setPlayPause(isPlaying || resumeAfterCall);
                        resumeAfterCall = false;
                    }

                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

                    //A call is dialing, active or on hold
                    if (exoPlayer != null) {
                        resumeAfterCall = resumeAfterCall || isPlaying;
                        setPlayPause(false);
                    }

                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };

        TelephonyManager mgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            // Only call-state changes are requested. Ringing and off-hook pause, and idle restores
            // the playing state from before the call.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // The controls are rebuilt so the icon and notification reflect the player that was just
        // created.
        initMediaControls();
    }

    /**
     * Creates the session helper on first use, so startNotification works even when onCreateView
     * has not set mSession.
     */
    private SessionManagement getSessionInstance() {
        if (mSession == null) {
            mSession = new SessionManagement(getActivity());
        }
        return mSession;
    }

    public void setPlayPause(boolean play) {
        // The flag is set first because startNotification, called below, reads it to decide
        // whether the notification is ongoing.
        isPlaying = play;

        if (checkInternetConnections()) {

            // The notification is rebuilt before the icon is set. When the streaming flag is set,
            // startNotification may change the icon from the player's state, and the lines below
            // then override it with the requested state.
            startNotification();
            if (play == false) {
                playPauseButton.setImageResource(R.mipmap.play);
                isPlaying = false;
            } else {
                isPlaying = true;
                playPauseButton.setImageResource(R.mipmap.pause);
            }
        } else {
            // With no connection the request is ignored, the state is forced to stopped, and the
            // notification is not refreshed.
            isPlaying = false;
            playPauseButton.setImageResource(R.mipmap.play);
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a legacy Notification and a compat builder around the same RemoteViews, then posts
     * one of them under id 1, replacing what was shown before. isPlaying picks the ongoing setting
     * of the legacy notification and where a tap leads. Every call also sets the session streaming
     * flag to "notify".
     */
    private void startNotification() {
        // initalizing notification manager
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // A new RemoteViews is made on every call and kept in a static field, so
        // streamingPlaylistData can later change its title text and re-post it.
        notificationView = new RemoteViews(getActivity().getPackageName(), R.layout.streaming_notification);

        Notification.Builder builder = new Notification.Builder(getActivity());
        notificationManagerCompat = NotificationManagerCompat.from(getActivity());
        notificationBuilder = new NotificationCompat.Builder(getActivity(), NOTIFICATION_CHANNEL_ID);

        if (isPlaying) {
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(true)
                    .build();
            // Using the same layout for the expanded view keeps both sizes of the notification
            // alike.
            notification.bigContentView = notificationView;


            // With the streaming flag set, the player's playWhenReady decides both icons; with no
            // player, the notification buttons keep their layout defaults. Without the flag,
            // isPlaying decides.
            if (getSessionInstance().getStreamingFalg().length() > 0) {
                if (exoPlayer != null) {
                    //Check if media is ready to play:
                    if (exoPlayer.getPlayWhenReady()) {
                        playPauseButton.setImageResource(R.mipmap.pause);
                        // RemoteViews can only call methods by name on the remote view, so the
                        // background is set through setBackgroundResource. The delete button is
                        // hidden while playing and shown when paused.
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);
                    } else {
                        playPauseButton.setImageResource(R.mipmap.play);

                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                    }
                }
            } else {
                if (isPlaying) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                    notificationView.setViewVisibility(R.id.delete, View.GONE);
                } else {
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                }
            }

            // notification_song stays null until a playlist response supplies a title.
            notificationView.setTextViewText(R.id.artistSong, notification_song);
            // A tap opens BottomNavigationPreLogin for a logged-in session and MainActivity
            // otherwise. CLEAR_TOP closes the activities above an existing instance of that
            // activity in the task.
            if (mSession.isLoggedIn()) {
                Intent intent = new Intent(getActivity(), BottomNavigationPreLogin.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingNotificeIntent = PendingIntent.getActivity(getActivity(), 0,
                        intent, 0);
                getSessionInstance().setStreamingFalg("notify");

                notification.contentView = notificationView;
                notification.contentIntent = pendingNotificeIntent;
                // FLAG_NO_CLEAR keeps the notification from being removed by the user clearing all
                // notifications.
                notification.flags |= Notification.FLAG_NO_CLEAR;
            } else {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingNotificeIntent = PendingIntent.getActivity(getActivity(), 0,
                        intent, 0);
                getSessionInstance().setStreamingFalg("notify");
                notification.contentView = notificationView;
                notification.contentIntent = pendingNotificeIntent;
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }

            // The broadcast goes to BottomNavigationPreLogin.switchButtonListener, which tells the two
            // buttons apart only by the action "play" or "delete".
            Intent switchIntent = new Intent(getActivity(), BottomNavigationPreLogin.switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(getActivity(), "play", switchIntent));
            // Both buttons share one Intent object and request code 0. The action is part of
            // intent matching, so "play" and "delete" still yield two separate PendingIntents.
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(getActivity(), "delete", switchIntent));

            // From API 26 the channel is (re)created and the compat builder with the custom view
            // is posted instead of the legacy notification. Creating a channel that already exists
            // with the same id does not change its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
                notificationChannel.setDescription("Channel description");
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                        .setCustomContentView(notificationView)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                notificationManagerCompat.notify(1, notificationBuilder.build());
            } else {
                notificationManager.notify(1, notification);
            }
        } else {

            // In the paused branch the legacy notification is not ongoing. The flags set below
            // still add FLAG_NO_CLEAR, and on API 26+ the compat builder is ongoing in both
            // branches.
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(false)
                    .build();
            notification.bigContentView = notificationView;


            if (getSessionInstance().getStreamingFalg().length() > 0) {
                if (exoPlayer != null) {
                    //Check if media is ready to play:
                    if (exoPlayer.getPlayWhenReady()) {
                        playPauseButton.setImageResource(R.mipmap.pause);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);
                    } else {
                        playPauseButton.setImageResource(R.mipmap.play);

                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                    }
                }
            } else {
                if (isPlaying) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                    notificationView.setViewVisibility(R.id.delete, View.GONE);
                } else {
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                }
            }

            notificationView.setTextViewText(R.id.artistSong, notification_song);

            // In this branch a tap on the notification returns to whatever activity hosts the
            // fragment, not to a fixed screen.
            Intent intent = new Intent(getActivity(), getActivity().getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingNotificeIntent = PendingIntent.getActivity(getActivity(), 0,
                    intent, 0);
            getSessionInstance().setStreamingFalg("notify");

            notification.contentView = notificationView;
            notification.contentIntent = pendingNotificeIntent;
            notification.flags |= Notification.FLAG_NO_CLEAR;


            Intent switchIntent = new Intent(getActivity(), BottomNavigationPreLogin.switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(getActivity(), "play", switchIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(getActivity(), "delete", switchIntent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
                notificationChannel.setDescription("Channel description");
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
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
     * Sets the action on the Intent it is given (the caller's object changes) and wraps it as a
     * broadcast. With flags 0, a matching PendingIntent that already exists is returned as it is.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, Intent intent) {
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }


    /**
     * True only when there is an active network that is both available and connected. With no
     * active network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean checkInternetConnections() {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Fetches the current song and shows it in the view and the notification. Status 0 means no
     * playlist entry, and its description becomes the title. Otherwise an entry with non-empty
     * start and end times supplies the title, the artist and songID, and anything else shows a
     * placeholder. The notification must already exist, since its view and builders are reused
     * here.
     */
    private void streamingPlaylistData() {
        Log.e("calling", "apiiiiii");
        Call<StreamingInfoPojo> call = ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails();
        call.enqueue(new Callback<StreamingInfoPojo>() {

            @Override
            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {

                if (progress != null) {
                    progress.cancel();
                }
                response.body();
                if (response.isSuccessful()) {
                    // A successful response is assumed to have a body, because getResult is called
                    // on it directly.
                    if (response.body().getResult().getStatusCode() == 0) {
                        notification_song = response.body().getResult().getStatusDescription();
                        artistSong.setText(response.body().getResult().getStatusDescription());
                        artistSong.setText(response.body().getResult().getStatusDescription());
                        artistName.setText("");
                        notificationView.setTextViewText(R.id.artistSong, notification_song);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Re-posting under the same id 1 replaces the shown notification, so
                            // the new title appears without a new entry.
                            notificationManagerCompat.notify(1,
                                    notificationBuilder.build());
                        }
                        notificationManager.notify(1, notification);
                    } else
                        if (response.body().getPlaylistInfo().getStartTime().length() > 0 && response.body().getPlaylistInfo().getEndTime().length() > 0) {
                        notification_song = response.body().getPlaylistInfo().getSongTitle();
                        songID = response.body().getPlaylistInfo().getSongID();

                        artistName.setText(response.body().getPlaylistInfo().getArtistName());
                        artistSong.setText(response.body().getPlaylistInfo().getSongTitle());
                        artistSong.setText(response.body().getPlaylistInfo().getSongTitle());
                        notificationView.setTextViewText(R.id.artistSong, notification_song);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManagerCompat.notify(1,
                                    notificationBuilder.build());
                        }
                        notificationManager.notify(1, notification);
                        Log.e("calling", "title@@  " + response.body().getPlaylistInfo().getSongTitle());
                    } else {

                        // The placeholder only changes the on-screen text; the notification keeps
                        // its last title and songID keeps the last song.
                        artistSong.setText("No song is currently being played");
                        artistSong.setText("No song is currently being played");
                        artistName.setText("");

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
     * Polls the playlist on the Timer's background thread, first right away and then every 4000
     * ms. Each run only enqueues the Retrofit call, and Retrofit on Android delivers the callback
     * on the main thread, where it updates the views.
     */
    public void schedulePlaylistData() {
        timer = new Timer();
        class SayHello extends TimerTask {

            @Override
            public void run() {

                streamingPlaylistData();
            }
        }
        timer.schedule(new SayHello(), 0, 4 * 1000);

    }

    /**
     * Requests the banner list; a status of 1 replaces SLIDEArray and starts the carousel. The try
     * only covers enqueueing; errors in the response arrive in the callbacks, and a failure is
     * ignored.
     */
    private void bannerImage() {
        Call<BannerImagesPojo> call = ApplicationDelegate.getClient().create(BannerAPI.class).getBannerImages();

        try {
            call.enqueue(new Callback<BannerImagesPojo>() {
                @Override
                public void onResponse(Call<BannerImagesPojo> call, Response<BannerImagesPojo> response) {
                    if (response.isSuccessful()) {
                        BannerImagesPojo pojo = response.body();
                        if (pojo.getResult().getStatusCode() == 1) {
                            SLIDEArray = pojo.getBanners();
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
     * Puts the banners in the pager and links the tab strip to it as page dots. The Handler
     * belongs to the main thread that runs this callback, so the timer thread posts page changes
     * there every 6000 ms, starting after 6000 ms.
     */
    private void imagesLoading() {
        mPager.setAdapter(new MyAdpater(getActivity(), SLIDEArray));

        tabLayout.setupWithViewPager(mPager, true);

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // With 3 banners, currentPage goes 0, 1, 2 and then 3 is reset to 0 before use, so
                // the pages loop 0, 1, 2, 0. The check also resets the index if a new list is
                // shorter than the old one.
                if (currentPage >= SLIDEArray.size()) {
                    currentPage = 0;
                }
                // The post-increment shows the current index and moves on to the next, with a
                // smooth scroll.
                mPager.setCurrentItem(currentPage++, true);
            }
        };


        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 6000, 6000);
    }


    /**
     * Closes the floating menu with its animation if it is open, then starts ProfileFragment as an
     * activity with the current play state in the "isplaying" extra.
     */
    public void navigateToProfile() {

        if (floatingActionMenu.isOpen()) {
            floatingActionMenu.close(true);
        }
        Toast.makeText(getActivity(), "boolean " + isplaying(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getActivity(), ProfileFragment.class);
        intent.putExtra("isplaying", isplaying());
        getActivity().startActivity(intent);
    }


    ViewPager mPager;
    TabLayout tabLayout;

    /**
     * Find view by ids
     */
    public void init(View view) {
        // Binds every view the fragment uses. The social, terms and rating dialog views are bound
        // later, from their own inflated layouts.
        mPager = (ViewPager) view.findViewById(R.id.view_pager_ui);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout1);
        artistSong = (TextView) view.findViewById(R.id.artistSong);
        pointsText = (TextView) view.findViewById(R.id.pointsText);
        artistName = (TextView) view.findViewById(R.id.artistName);
        playPauseButton = (ImageView) view.findViewById(R.id.btnPlay);
        profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
        star1 = view.findViewById(R.id.star1);
        star2 = view.findViewById(R.id.star2);
        star3 = view.findViewById(R.id.star3);
        star4 = view.findViewById(R.id.star4);
        star5 = view.findViewById(R.id.star5);
        digitTextView = (DigitTextView) view.findViewById(R.id.digitalTextView);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.custom_fab);
        overflow_menu_image = (ImageView) view.findViewById(R.id.overflow_menu_image);
        lotiView = view.findViewById(R.id.lav_actionBar);
    }

    /**
     * Shows a translucent overlay that cannot be cancelled and removes it after 2500 ms. At that
     * point it hides the points views and opens the social dialog with urlGiven, so urlGiven must
     * be set before the delay ends.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_pop_up);
        dialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                digitTextView.setVisibility(View.GONE);
                pointsText.setVisibility(View.GONE);
                dialog.dismiss();
                socialDialog(urlGiven);
            }
        }, 2500);
    }

    /**
     * Shows the rating popup. Either button checks that a song is playing and, if so, sends the
     * rating with type 1 for "play more" or 2 for "play less". It re-shows the popup once the
     * request is queued.
     */
    public void rateSong(final Activity activity, final int ratingbarValue) {

        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_rate_song_pop_up, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setView(mView);
        rateAlertDialog = mBuilder.create();

        // The transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        rateAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button playless=  mView.findViewById(R.id.play_less);
        Button playmore= mView.findViewById(R.id.play_more);

        playmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(getActivity());
                rateAlertDialog.dismiss();
                star1.setImageResource(R.mipmap.grey_star);
                star2.setImageResource(R.mipmap.grey_star);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                // The two buttons belong to this popup's view, so hiding them affects only this
                // dialog instance.
                playless.setVisibility(View.GONE);
                playmore.setVisibility(View.GONE);
                digitTextView.setVisibility(View.VISIBLE);
                LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // Rate the song only while one is playing
                Call<StreamingInfoPojo> call = ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails();
                call.enqueue(new Callback<StreamingInfoPojo>() {

                    @Override
                    public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {

                        if (response.isSuccessful()) {
                            // Status 0 means nothing is playing. The description is shown and no
                            // rating is sent.
                            if (response.body().getResult().getStatusCode() == 0) {
                                artistSong.setText(response.body().getResult().getStatusDescription());
                                Toast.makeText(getActivity(), "No Song is currently being played.",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Callback<RateSongPojo> rateSongPojoCallback = new Callback<RateSongPojo>() {
                                    @Override
                                    public void onResponse(Call<RateSongPojo> call, Response<RateSongPojo> response) {
                                        if (response.body().getResult().getStatusCode() == 1) {


                                            rateAlertDialog.dismiss();

                                            // A success sets the points counter to 5.
                                            digitTextView.setValue(5);

                                        } else if (response.body().getResult().getStatusCode() == 0) {
                                            Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<RateSongPojo> call, Throwable t) {


                                    }
                                };

                                // The third argument is 1 for the "play more" button; the "play
                                // less" path sends 2. Latitude and longitude are read from
                                // LocationTrack at the moment of sending.
                                Call<RateSongPojo> call1 = ApplicationDelegate.getClient().create(RateSongAPI.class).rateSong(ratingbarValue, songID, (long) 1, locationTrack.getLatitude(), locationTrack.getLongitude());

                                // ClientCallback wraps the plain callback with the activity; what
                                // it adds is not visible from this fragment.
                                call1.enqueue(new ClientCallback<>(getActivity(), rateSongPojoCallback));
                                rateAlertDialog.show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<StreamingInfoPojo> call, Throwable t) {

                    }
                });


            }
        });
        playless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(getActivity());
                rateAlertDialog.dismiss();
                star1.setImageResource(R.mipmap.grey_star);
                star2.setImageResource(R.mipmap.grey_star);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                playless.setVisibility(View.GONE);
                playmore.setVisibility(View.GONE);


                LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // Rate the song only while one is playing
                Call<StreamingInfoPojo> call = ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails();
                call.enqueue(new Callback<StreamingInfoPojo>() {

                    @Override
                    public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {

                        if (response.isSuccessful()) {
                            if (response.body().getResult().getStatusCode() == 0) {
                                artistSong.setText(response.body().getResult().getStatusDescription());
                                Toast.makeText(getActivity(), "No Song is currently being played.",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Callback<RateSongPojo> rateSongPojoCallback = new Callback<RateSongPojo>() {
                                    @Override
                                    public void onResponse(Call<RateSongPojo> call, Response<RateSongPojo> response) {
                                        if (response.body().getResult().getStatusCode() == 1) {


                                            rateAlertDialog.dismiss();
                                            // The "play less" success also shows the counter and
                                            // the points label, which this path has not shown
                                            // before.
                                            digitTextView.setVisibility(View.VISIBLE);

                                            digitTextView.setValue(5);
                                            pointsText.setVisibility(View.VISIBLE);

                                        } else if (response.body().getResult().getStatusCode() == 0) {
                                            Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<RateSongPojo> call, Throwable t) {


                                    }
                                };

                                Call<RateSongPojo> call1 = ApplicationDelegate.getClient().create(RateSongAPI.class).rateSong(ratingbarValue, songID, (long) 2,locationTrack.getLatitude(), locationTrack.getLongitude());

                                call1.enqueue(new ClientCallback<>(getActivity(), rateSongPojoCallback));

                                rateAlertDialog.show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<StreamingInfoPojo> call, Throwable t) {

                    }
                });


            }
        });

        // The popup appears at once. The buttons' callbacks later dismiss and re-show this same
        // dialog field.
        rateAlertDialog.show();

    }

    /////////////////////////////////////FLOATINGACTIONBUTTON/////////////////////////////
    public void fabAnimation() {
        // The builder's sub-buttons start at 30x30 pixels. Each image button is later given
        // 120x120 parameters, which replace these.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(30, 30);
        // Set custom layout params
        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(getActivity());

        itemBuilder.setLayoutParams(params1);

        TextView itemTextView_auction = new TextView(getActivity());
        itemTextView_auction.setText("Auctions");


        TextView button_surveys = new TextView(getActivity());
        button_surveys.setText("Surveys");

        TextView button_events = new TextView(getActivity());
        button_events.setText("Events");


        ImageView eventsImageView = new ImageView(getActivity());
        eventsImageView.setImageResource(R.mipmap.events_icon_white);

        ImageView surveys_imageView = new ImageView(getActivity());
        surveys_imageView.setImageResource(R.mipmap.survey_white);


        ImageView auctions_imageView = new ImageView(getActivity());
        auctions_imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        auctions_imageView.setImageResource(R.mipmap.auctions_white);
        auctions_imageView.setLayoutParams(params1);
        auctions_imageView.setScaleType(ImageView.ScaleType.FIT_XY);


        // The builder is reused, and each build takes whatever content view was set last. That is
        // why setContentView comes right before each build.
        SubActionButton button1 = itemBuilder.setContentView(eventsImageView).build();
        SubActionButton button2 = itemBuilder.setContentView(surveys_imageView).build();
        SubActionButton button3 = itemBuilder.setContentView(auctions_imageView).build();

        button1.setBackground(getResources().getDrawable(R.drawable.vowel));
        button2.setBackground(getResources().getDrawable(R.drawable.vowel));
        button3.setBackground(getResources().getDrawable(R.drawable.vowel));

        /**
         * SubButtons with text content
         */

        SubActionButton textButton1 = itemBuilder.setContentView(itemTextView_auction).build();
        SubActionButton textButton2 = itemBuilder.setContentView(button_surveys).build();
        SubActionButton textButton3 = itemBuilder.setContentView(button_events).build();

        // setTooltipText exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            button1.setTooltipText("Events");
            button2.setTooltipText("Survey");
            button3.setTooltipText("Auctions");
        }

/** SubButton click targets

 SubButton1 = Events
 SubButton2 = Surveys
 SubButton3 = Auctions
 **/

        button1.setOnClickListener(new View.OnClickListener() {
            // Opens the events screen from the first sub-button.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        EventsActivity.class);
                getActivity().startActivity(intent);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the surveys screen from the second sub-button.
                Intent intent = new Intent(getActivity(),
                        SurveysActivity.class);
                getActivity().startActivity(intent);

            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the auctions screen from the third sub-button.
                Intent intent = new Intent(getActivity(),
                        AuctionsActivity.class);
                getActivity().startActivity(intent);

            }
        });

        // Set LayoutParams for subButtons
        // 120 x 120 pixels

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);

        // The three image sub-buttons are sized to 120x120 pixels before the menu lays them out
        // around the button.
        button1.setLayoutParams(params);
        button2.setLayoutParams(params);
        button3.setLayoutParams(params);


        // Set text params for textButtons

        textButton1.setLayoutParams(params);
        textButton2.setLayoutParams(params);
        textButton3.setLayoutParams(params);

        // Only the three image buttons are added to the menu. Opening it swaps the main button to
        // a close icon and hides the animation view; closing it restores both.
        floatingActionMenu = new FloatingActionMenu.Builder(getActivity())
                .addSubActionView(button1)
                .addSubActionView(button2)
                .addSubActionView(button3)
                .attachTo(floatingActionButton)
                .setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
                    @Override
                    public void onMenuOpened(FloatingActionMenu menu) {

                        floatingActionButton.setImageResource(R.mipmap.cancel_white);
                        lotiView.setVisibility(View.INVISIBLE);

                    }


                    @Override
                    public void onMenuClosed(FloatingActionMenu menu) {

                        floatingActionButton.setImageResource(R.drawable.plus);
                        lotiView.setVisibility(View.VISIBLE);
                    }
                })
                .build();

    }

    /**
     * Lets other code read the stored play state; navigateToProfile uses it.
     */
    public boolean isplaying() {

        return isPlaying;
    }

    /**
     * Builds the share dialog for the given URL. Each network button sends the URL as plain text
     * to an installed app whose package name starts with that network's prefix. If there is none,
     * it opens the network's web share page with the URL appended, using ACTION_VIEW. The close
     * field is shared with termsDialog and points at whichever dialog was built last.
     */
    private void socialDialog(final String url) {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.social_media, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setView(mView);

        facebook = (TextView) mView.findViewById(R.id.facebook);
        twitter = (TextView) mView.findViewById(R.id.twitter);
        close = (TextView) mView.findViewById(R.id.close);

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,url);


                PackageManager pm = getActivity().getPackageManager();
                // Lists every installed activity that accepts a text/plain ACTION_SEND. The match
                // is a lower-case prefix test, and the first match wins.
                List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
                boolean isIntentSafe = false;
                for (final ResolveInfo app : activityList) {
                    if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook.katana")) {

                        isIntentSafe = true;
                        shareIntent.setPackage(app.activityInfo.packageName);
                        break;
                    }
                }

                // With no matching app, the send intent is replaced by a view intent, so any
                // browser can handle the share.
                if (!isIntentSafe) {
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + url;
                    shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                }

                startActivity(shareIntent);
            }
        });

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,url);

                PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
                boolean isIntentSafe = false;
                for (final ResolveInfo app : activityList) {
                    if ((app.activityInfo.packageName).toLowerCase().startsWith("com.twitter.android")) {

                        isIntentSafe = true;
                        shareIntent.setPackage(app.activityInfo.packageName);
                        break;
                    }
                }

                if (!isIntentSafe) {
                    String sharerUrl = "https://twitter.com/intent/tweet?text=" + url;
                    shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                }

                startActivity(shareIntent);
            }
        });

        // The dialog is created before close's listener can ever run, so socialAlertDialog is set
        // by the time the user taps close.
        socialAlertDialog = mBuilder.create();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialAlertDialog.dismiss();

            }
        });

        socialAlertDialog.show();
    }



    /**
     * Rating path used by the stars. It first checks that a song is playing; if so it sends the
     * rating with type 1 and the current location. On success (status 1) it shows a popup whose
     * buttons trigger the overlay and store the share URL for the social dialog. On status 0 it
     * shows the server's description. The stars are greyed again on any rating response.
     */
    public void rateSong1(final Activity activity, final int ratingbarValue) {


        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Rate the song only while one is playing
        Call<StreamingInfoPojo> call = ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails();
        call.enqueue(new Callback<StreamingInfoPojo>() {

            @Override
            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {

                if (response.isSuccessful()) {
                    // Status 0 means nothing is playing. The stars are cleared and the description
                    // takes the song title's place.
                    if (response.body().getResult().getStatusCode() == 0) {


                        star1.setImageResource(R.mipmap.grey_star);
                        star2.setImageResource(R.mipmap.grey_star);
                        star3.setImageResource(R.mipmap.grey_star);
                        star4.setImageResource(R.mipmap.grey_star);
                        star5.setImageResource(R.mipmap.grey_star);
                        artistSong.setText(response.body().getResult().getStatusDescription());

                        Toast.makeText(getActivity(), "No Song is currently being played.",
                                Toast.LENGTH_SHORT).show();
                    } else {


                        Callback<RateSongPojo> rateSongPojoCallback = new Callback<RateSongPojo>() {
                            @Override
                            public void onResponse(Call<RateSongPojo> call, final Response<RateSongPojo> response) {
                                // Clearing the stars first means they reset even when the status
                                // is neither 1 nor 0.
                                star1.setImageResource(R.mipmap.grey_star);
                                star2.setImageResource(R.mipmap.grey_star);
                                star3.setImageResource(R.mipmap.grey_star);
                                star4.setImageResource(R.mipmap.grey_star);
                                star5.setImageResource(R.mipmap.grey_star);
                                if (response.body().getResult().getStatusCode() == 1) {



                                    star1.setImageResource(R.mipmap.grey_star);
                                    star2.setImageResource(R.mipmap.grey_star);
                                    star3.setImageResource(R.mipmap.grey_star);
                                    star4.setImageResource(R.mipmap.grey_star);
                                    star5.setImageResource(R.mipmap.grey_star);





                                    View mView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_rate_song_pop_up, null);
                                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                                    mBuilder.setView(mView);
                                    // A new popup is created for each successful rating and
                                    // replaces the dialog kept in rateAlertDialog.
                                    rateAlertDialog = mBuilder.create();

                                    rateAlertDialog.getWindow().setLayout(200, 200);
                                    final Button playless = mView.findViewById(R.id.play_less);
                                    final Button playmore = mView.findViewById(R.id.play_more);

                                    playmore.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            showDialog(getActivity());
                                            rateAlertDialog.dismiss();
                                            playless.setVisibility(View.GONE);
                                            playmore.setVisibility(View.GONE);
                                            digitTextView.setVisibility(View.VISIBLE);
                                            // urlGiven is set in the same click, right after
                                            // showDialog is called and long before its 2500 ms
                                            // runnable reads it for socialDialog.
                                            urlGiven = response.body().getSharedURL();

                                            digitTextView.setValue(5);
                                            pointsText.setVisibility(View.VISIBLE);

                                        }
                                    });
                                    playless.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            showDialog(getActivity());
                                            rateAlertDialog.dismiss();
                                            playless.setVisibility(View.GONE);
                                            playmore.setVisibility(View.GONE);
                                            urlGiven = response.body().getSharedURL();

                                            // Unlike "play more", this button leaves the counter
                                            // and points label hidden, so only the value changes.
                                            digitTextView.setValue(5);
                                        }
                                    });

                                    rateAlertDialog.show();



                                } else if (response.body().getResult().getStatusCode() == 0) {
                                    Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<RateSongPojo> call, Throwable t) {


                            }
                        };

                        // The type is always 1 here, whichever star was tapped. songID comes from
                        // the last playlist poll and is 0 if no poll has set it.
                        Call<RateSongPojo> call1 = ApplicationDelegate.getClient().create(RateSongAPI.class).rateSong(ratingbarValue, songID, (long) 1, locationTrack.getLatitude(), locationTrack.getLongitude());

                        call1.enqueue(new ClientCallback<>(getActivity(), rateSongPojoCallback));

                    }
                }

            }

            @Override
            public void onFailure(Call<StreamingInfoPojo> call, Throwable t) {

            }
        });

    }

    /**
     * Fetches the pre-login navigation links and turns each into a child entry under the first
     * header, then refreshes the list. headerList must hold at least one header and
     * expandableListAdapter must be set, or get(0) or notifyDataSetChanged throws.
     */
    private void navigateToUrl() {


        Call<NavigationPojo> call = ApplicationDelegate.getClient().create(MobileNavigationApi.class).navigationsPrelogin();
        call.enqueue(new Callback<NavigationPojo>() {

            @Override
            public void onResponse(Call<NavigationPojo> call, Response<NavigationPojo> response) {

                if (response.body() != null) {
                    response.body();
                    if (response.body().getResult().getStatusCode() == 1) {
                        List<NavMenuModel> navMenuModel = new ArrayList<>();
                        for (MobileNavigationList link : response.body().getMobileNavigationList()) {
                            navMenuModel.add(new NavMenuModel(link.getLinkName(), false, false, link.getLinkNavigationUrl(),
                                    0, null, 1));
                        }

                        childList.put(headerList.get(0), navMenuModel);
                        expandableListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<NavigationPojo> call, Throwable t) {
            }
        });
    }


    /**
     * Requests the contest terms; a body with status 1 opens termsDialog with the returned text,
     * and anything else, including a failure, does nothing.
     */
    private void contestRules() {


        Call<TermsNconditionsPojo> call = ApplicationDelegate.getClient().create(TermsConditionsApi.class).termsConditions();
        call.enqueue(new Callback<TermsNconditionsPojo>() {

            @Override
            public void onResponse(Call<TermsNconditionsPojo> call, Response<TermsNconditionsPojo> response) {

                response.body();

                if (response.body() != null && response.body().getResult().getStatusCode() == 1) {
                    termsDialog(response.body().getTermAndCondition());
                }

            }

            @Override
            public void onFailure(Call<TermsNconditionsPojo> call, Throwable t) {
            }
        });
    }

    /**
     * Shows server-supplied HTML in a dialog that cannot be cancelled, so only the close view
     * dismisses it. API 24+ uses the two-argument fromHtml in legacy mode and older versions use
     * the one-argument form. LinkMovementMethod makes the links in the text tappable.
     */
    private void termsDialog(String url) {

        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.terms_conditions, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setView(mView);

        terms = (TextView) mView.findViewById(R.id.terms);
        close = (TextView) mView.findViewById(R.id.close);

        termsAlertDialog = mBuilder.create();
        termsAlertDialog.setCancelable(false);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                termsAlertDialog.dismiss();

            }
        });

        Spanned spanned;
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(url, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(url);
        }

        terms.setText(spanned);

        terms.setMovementMethod(LinkMovementMethod.getInstance());
        termsAlertDialog.show();
    }

    /**
     * Sends the app's store page link, built from this app's package name, as plain text through
     * whichever activity the system resolves for ACTION_SEND.
     */
    private void shareApp() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    /**
     * The framework calls this only when setHasOptionsMenu(true) has been set. It inflates through
     * the activity's MenuInflater, not the one it is given.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater inflater1 = getActivity().getMenuInflater();
        inflater1.inflate(R.menu.overflow_menu, menu);
    }




    /**
     * Downloads a text file from strings[0] off the main thread and collects every trimmed line
     * that starts with http. On the main thread it then picks one at random and prepares the
     * player with it.
     */
    class Task  extends AsyncTask<String,Void,Void> {
        @Override
        protected Void doInBackground(String... strings) {

            try {
                // strings[0] must be given; a missing element or a bad URL ends up in the catch,
                // leaving allURls unchanged.
                URL pathURL = new URL(strings[0]);
                BufferedReader bReader = new BufferedReader(new InputStreamReader(pathURL.openStream()));
                try {
                    String url =bReader.readLine();
                    // Reads until readLine returns null at end of stream. Every line that starts
                    // with http becomes a candidate.
                    while(url!=null)
                    {
                        if (url.trim().startsWith("http")) {
                            allURls.add(url.trim());
                        }
                        url = bReader.readLine();
                    }
                } finally {
                    // The finally closes the reader even when a read fails partway, so lines read
                    // before the failure stay in allURls.
                    bReader.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);

            if(allURls.size()>=0) {
                Random random = new Random();
                // Picks only when there is at least one candidate. nextInt(n) returns 0 to n-1, so
                // with 3 URLs the index is 0, 1 or 2.
                if (allURls.isEmpty() == false) {
                    int index = random.nextInt(allURls.size());

                    // onPostExecute runs on the main thread, which prepareExoPlayerFromURL needs
                    // because it ends by updating the play button and the notification.
                    prepareExoPlayerFromURL(Uri.parse(allURls.get(index)));
                }
            }
        }
    }



}
