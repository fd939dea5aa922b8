/*
 * Runs a radio station home screen: it streams the station through a shared ExoPlayer, polls the
 * current song every four seconds, lets the listener rate it, rotates banner images, and offers
 * menus, dialogs and a notification with play and pause controls. onCreateView binds the views,
 * picks one of three layouts from the session's station type and id type, and starts the
 * station-info, banner and link requests. The station-info response feeds Task, which resolves a
 * stream URL and hands it to prepareExoPlayerFromURL and then initPlayButton. The player, the play
 * button, the isPlaying flag and the notification objects are static so that setPlayPause and the
 * switchButtonListener receiver can reach them without a fragment instance, and isPlaying is
 * mirrored into BottomNavigationPreLogin.isPlaying. onActivityCreated relies on the views and
 * session bound in onCreateView, and onDestroyView cancels the polling and carousel timers those
 * requests start.
 */
package com.cydelin.mobileapps.ui.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.CheckinMapFragment;
import com.cydelin.mobileapps.DigitTextView;
import com.cydelin.mobileapps.ExoplayerTest;
import com.cydelin.mobileapps.MyAdpater;
import com.cydelin.mobileapps.Pre_Login_Activity;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.RaffelEntry;
import com.cydelin.mobileapps.Settings;
import com.cydelin.mobileapps.SurveysActivity;
import com.cydelin.mobileapps.ViewPager.AuctionsActivity;
import com.cydelin.mobileapps.ViewPager.EventsActivity;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.BannerAPI;
import com.cydelin.mobileapps.api.CurrentPlaylist;
import com.cydelin.mobileapps.api.KeywordCampaign;
import com.cydelin.mobileapps.api.MobileNavigationApi;
import com.cydelin.mobileapps.api.NotificationApi;
import com.cydelin.mobileapps.api.RateSongAPI;
import com.cydelin.mobileapps.api.StreamingAPI;
import com.cydelin.mobileapps.api.TermsConditionsApi;
import com.cydelin.mobileapps.dashboard.LocationTrack;
import com.cydelin.mobileapps.dashboard.NavMenuExpandableListAdapter;
import com.cydelin.mobileapps.dashboard.NavMenuModel;
import com.cydelin.mobileapps.notifications.Notification_Main;
import com.cydelin.mobileapps.pojos.Banner;
import com.cydelin.mobileapps.pojos.BannerImagesPojo;
import com.cydelin.mobileapps.pojos.KeywordCampaignPojo;
import com.cydelin.mobileapps.pojos.MobileNavigationList;
import com.cydelin.mobileapps.pojos.NavigationPojo;
import com.cydelin.mobileapps.pojos.NotificationsPojo;
import com.cydelin.mobileapps.pojos.ParticipateCampaignPojo;
import com.cydelin.mobileapps.pojos.RateSongPojo;
import com.cydelin.mobileapps.pojos.StreamingInfoPojo;
import com.cydelin.mobileapps.pojos.StreamingPojo;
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

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The static members below outlive any one fragment instance, so a recreated fragment or the
 * notification receiver sees the player and play state left by the last instance that set them.
 */
public class HomeFragment extends Fragment {


    /**
     * Assigned in prepareExoPlayerFromURL once a stream URL is resolved and null until then;
     * setPlayPause, the call-state listeners and switchButtonListener check for null before
     * touching it.
     */
    public static SimpleExoPlayer exoPlayer;
    ViewPager mPager;
    TabLayout tabLayout;
    CircleImageView profileImageView;
    TextView artistName, artistSong;
    DigitTextView digitTextView;
    boolean enabled;
    /**
     * Value of the default-preferences key "play", read in onCreateView with an empty default;
     * initPlayButton matches the play button icon to the player only when this is non-empty.
     */
    String check;
    GifImageView gifimages, trophy_gif;
    ImageView star1, star2, star3, star4, star5;
    /**
     * Starts as the URL held by BottomNavigationPreLogin and is replaced in Task.onPostExecute by
     * the stream URL picked for playback.
     */
    String url;
    ImageView overflow_menu_image;
    LinearLayout bottomLayout, bottomMenuLayout;
    LinearLayout auctionsLay, surveysLay, checkInLay, prizePoolLay;
    /**
     * Built only in fabAnimation; floatingButtonCloseActionMethod closes it before a handler
     * navigates away, so the circular menu is not left open behind the next screen.
     */
    public static FloatingActionMenu floatingActionMenu;
    SharedPreferences preferences;
    private SessionManagement mSession;
    ProgressDialog progress;
    private FloatingActionButton floatingActionButton;
    private LottieAnimationView lotiView;
    ProgressDialog progressDialog;
    RelativeLayout home_fragment;
    private String mobile_number;
    private String loyaltyName = "";
    SharedPreferences.Editor editor;
    private TextView close;
    /**
     * Desired play state, shared with BottomNavigationPreLogin.isPlaying: setPlayPause and
     * switchButtonListener write both, while onCreateView and initialStermingBar copy the
     * activity's value back in.
     */
    public static boolean isPlaying = true;
    /**
     * Song polling timer created by schedulePlaylistData; onDestroyView cancels it and sets it to
     * null.
     */
    private Timer timer;
    /**
     * Banner carousel timer; imagesLoading cancels any earlier one before scheduling a new one,
     * and onDestroyView cancels it.
     */
    private Timer swipeTimer;
    /**
     * Static so that setPlayPause and switchButtonListener, which have no fragment instance, can
     * swap its play and pause icons.
     */
    public static ImageButton btnPlay;
    private long songFrequencyID;
    /**
     * Share link from a successful rating response; showDialog reads it after its delay and passes
     * it to socialDialog.
     */
    private String urlGiven;
    private AlertDialog termsAlertDialog;
    private ExpandableListView expandableListView;
    private NavMenuExpandableListAdapter expandableListAdapter;
    /**
     * Banners for the carousel, replaced by a banner response with status code 1 and read by the
     * carousel runnable each time it fires.
     */
    private List<Banner> SLIDEArray = new ArrayList<>();
    /**
     * ID of the song last reported by the playlist poll; it is also stored in the session and sent
     * with each rating.
     */
    long songID;
    private TextView pointsText, facebook, twitter, terms;
    public ImageButton prizePoolBtn, checkInBtn, surveysBtn, auctionsBtn;
    private AlertDialog rateAlertDialog, socialAlertDialog;
    TextView profileLabel_pre;
    TextView prizePoolLabel, checkInLabel, surveysLabel, auctionsLabel;
    LinearLayout campaign_trophy_lottie;
    private ImageView trophy_motor;
    Button notificationBubbleBtn;
    private FrameLayout frame_container;

    // exoplayer to play stream
    private ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {
        // Only onPlayerStateChanged does any work here; the other callbacks, onPlayerError
        // included, are left empty.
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
        public void onPositionDiscontinuity() {
        }

        // When the stream reaches its end, setPlayPause(false) turns the player, both play flags
        // and the button to paused, and seekTo(0) rewinds so a later press of play starts from the
        // beginning. The ready, buffering and idle states are only logged, and the ready log
        // formats the duration with stringForTime.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            Log.i(TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady)
                    + " playbackState = " + playbackState);
            switch (playbackState) {
                case ExoPlayer.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    setPlayPause(false);
                    exoPlayer.seekTo(0);
                    break;
                case ExoPlayer.STATE_READY:
                    Log.i(TAG, "ExoPlayer ready! pos: " + exoPlayer.getCurrentPosition()
                            + " max: " + stringForTime((int) exoPlayer.getDuration()));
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
        public void onPlayerError(ExoPlaybackException e) {

        }
    };
    /**
     * Log tag for the player state messages.
     */
    private static final String TAG = "BottomNavigation";
    private String appNickName;
    /**
     * Group rows for the expandable navigation list, appended by addMenuOption and handed to
     * NavMenuExpandableListAdapter in populateExpandableList.
     */
    private List<NavMenuModel> headerList = new ArrayList<>();
    /**
     * Children keyed by their group model; addMenuOption may store null here, and the child click
     * handler checks for null before indexing.
     */
    private HashMap<NavMenuModel, List<NavMenuModel>> childList = new HashMap<>();
    private AlertDialog keywordDialog;
    private EditText keyword;
    private Button keywordSubmit;
    private HomeViewModel homeViewModel;
    /**
     * The notification builder, layout and managers are static because switchButtonListener
     * updates and reposts the notification from a broadcast with no fragment at hand;
     * startNotification fills them and creates the button intents that trigger those broadcasts.
     */
    static NotificationCompat.Builder notificationBuilder;
    static RemoteViews notificationView;
    static Notification notification;
    public static NotificationManager notificationManager;
    static NotificationManagerCompat notificationManagerCompat;
    /**
     * Channel id used both to create the channel on Android O and later and to build the compat
     * notification; every post in this class uses notification id 1, so each post replaces the one
     * before it.
     */
    static String NOTIFICATION_CHANNEL_ID = "001";
    private String notification_song;
    private PhoneStateListener phoneStateListener;

    private LottieAnimationView campaign_lottie;

    private LocationManager locationManager;
    private LocationTrack locationTrack;

    /**
     * Binds the views, chooses the layout variant from the session, copies the play state from
     * BottomNavigationPreLogin and starts the three startup requests. The views must be bound
     * before streaming(), bannerImage() and navigateToUrl() run, because their callbacks write to
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        floatingActionButton = root.findViewById(R.id.custom_fab);
        gifimages = root.findViewById(R.id.gifimages);
        trophy_gif = root.findViewById(R.id.trophy_gif);
        trophy_motor = root.findViewById(R.id.trophy_motor);
        home_fragment = root.findViewById(R.id.home_fragment);
        lotiView = root.findViewById(R.id.lav_actionBar);

        tabLayout = root.findViewById(R.id.tab_layout1);
        mPager = root.findViewById(R.id.view_pager_ui);
        profileImageView = root.findViewById(R.id.profile_image);
        artistName = root.findViewById(R.id.artistName);
        artistSong = root.findViewById(R.id.artistSong);
        mSession = new SessionManagement(getActivity());
        progress = new ProgressDialog(getActivity());
        btnPlay = root.findViewById(R.id.btnPlay);
        bottomLayout = root.findViewById(R.id.bottomLayout);
        star1 = root.findViewById(R.id.star1);
        star2 = root.findViewById(R.id.star2);
        star3 = root.findViewById(R.id.star3);
        star4 = root.findViewById(R.id.star4);
        star5 = root.findViewById(R.id.star5);

        digitTextView = root.findViewById(R.id.digitalTextView);
        pointsText = root.findViewById(R.id.pointsText);

        overflow_menu_image = root.findViewById(R.id.overflow_menu_image);
        bottomMenuLayout = root.findViewById(R.id.bottomMenuLayout);

        auctionsLay = root.findViewById(R.id.auctionsLay);
        surveysLay = root.findViewById(R.id.surveysLay);
        checkInLay = root.findViewById(R.id.checkInLay);
        prizePoolLay = root.findViewById(R.id.prizePoolLay);

        prizePoolBtn = root.findViewById(R.id.prizePoolBtn);
        checkInBtn = root.findViewById(R.id.checkInBtn);
        surveysBtn = root.findViewById(R.id.surveysBtn);
        auctionsBtn = root.findViewById(R.id.auctionsBtn);

        prizePoolLabel = root.findViewById(R.id.prizePoolLabel);
        checkInLabel = root.findViewById(R.id.checkInLabel);
        surveysLabel = root.findViewById(R.id.surveysLabel);
        auctionsLabel = root.findViewById(R.id.auctionsLabel);

        notificationBubbleBtn = root.findViewById(R.id.notificationBubbleBtn);

        profileLabel_pre = root.findViewById(R.id.profileLabel_pre);
        campaign_trophy_lottie = root.findViewById(R.id.campaign_trophy_lottie);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        check = preferences.getString("play", "");

        appNickName = getString(R.string.app_nick_name);

        String appName = getString(R.string.app_nick_name);
        System.out.println("appNameappName " + appName);


        // There are three variants. Station type "2" with id type "30" or "31" gets the bottom
        // menu bar and the notification bubble, with no FAB. Any other id type under type "2" gets
        // the FAB menu and the trophy motor. Any other station type gets the FAB menu, the trophy
        // GIF, the rating stars and the player bar.
        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                floatingActionButton.setVisibility(View.GONE);
                lotiView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomMenuLayout.setVisibility(View.VISIBLE);
                profileLabel_pre.setVisibility(View.VISIBLE);
                notificationBubbleBtn.setVisibility(View.VISIBLE);
                trophy_gif.setVisibility(View.GONE);
                trophy_motor.setVisibility(View.GONE);
                campaign_trophy_lottie.setVisibility(View.GONE);
                bottomMenuBar();
            } else {
                floatingActionButton.setVisibility(View.VISIBLE);
                lotiView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                bottomMenuLayout.setVisibility(View.GONE);
                profileLabel_pre.setVisibility(View.GONE);
                notificationBubbleBtn.setVisibility(View.GONE);
                trophy_gif.setVisibility(View.GONE);
                trophy_motor.setVisibility(View.VISIBLE);
                campaign_trophy_lottie.setVisibility(View.VISIBLE);
                fabAnimation();
            }

        } else {
            // This runs before isPlaying is copied from BottomNavigationPreLogin further down, so
            // the first notification is built from whatever the static flag held then. While the
            // session's streaming flag is still empty, its button follows that flag rather than
            // the player.
            startNotification();
            floatingActionButton.setVisibility(View.VISIBLE);
            lotiView.setVisibility(View.VISIBLE);
            trophy_gif.setVisibility(View.VISIBLE);
            trophy_motor.setVisibility(View.GONE);
            notificationBubbleBtn.setVisibility(View.GONE);
            profileLabel_pre.setVisibility(View.GONE);
            bottomMenuLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            campaign_trophy_lottie.setVisibility(View.VISIBLE);
            // For these two app nick names the stars and the wave image are hidden with INVISIBLE,
            // which keeps their space in the layout; other apps show the stars.
            if (appName.equals("KNML") || appName.equals("KKOB")) {
                star1.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                star4.setVisibility(View.INVISIBLE);
                star5.setVisibility(View.INVISIBLE);
                gifimages.setVisibility(View.INVISIBLE);
            } else {
                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                star3.setVisibility(View.VISIBLE);
                star4.setVisibility(View.VISIBLE);
                star5.setVisibility(View.VISIBLE);
            }
            fabAnimation();
        }

        SharedPreferences sharedPrefs = getContext().getSharedPreferences(
                "Home_Utility", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPrefs.edit();
        boolean isEnabled = sharedPrefs.getBoolean("key_Home_Utility", false);

        // Carries over the play state and stream URL kept by the hosting activity, so a recreated
        // fragment starts from the activity's view of playback instead of the static default.
        isPlaying = BottomNavigationPreLogin.isPlaying;
        url = BottomNavigationPreLogin.url;

        System.out.println("isPlayingisPlayingvv" + isPlaying);

        // All three requests are asynchronous; their callbacks fill in the song text, the banner
        // carousel and the overflow menu links later.
        streaming();
        bannerImage();
        navigateToUrl();

        // Retrofit answers on the main thread, which is busy running this method, so no reply has
        // arrived yet. This therefore compares the layout's own artistSong text with the three
        // placeholder texts that streamingPlaylistData writes and rateSong1 refuses to rate. A
        // match shows the headphone image and the app name.
        if (artistSong.getText().toString().equals("No song is currently being played.") || artistSong.getText().toString().equals("Albuquerque's Sports Station for Over 25 Years")
                || artistSong.getText().toString().equals("New Mexico's # 1 Radio Station")) {
            gifimages.setImageResource(R.mipmap.head_phone);
            artistName.setText(R.string.app_name);

        } else {
            gifimages.setImageResource(R.mipmap.transparent_wave);
        }


        // location
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // The tracker is created here and its latitude and longitude are read when a rating is
        // sent; the getter results on the next lines are discarded. onDestroyView stops its
        // listener.
        locationTrack = new LocationTrack(getActivity());

        locationTrack.canGetLocation();
        locationTrack.getLatitude();
        locationTrack.getLongitude();

        // The bubble opens Notification_Main; currentNotifications sets its count and whether it
        // is visible.
        notificationBubbleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent_raffle = new Intent(getContext(), Notification_Main.class);
                startActivity(intent_raffle);

            }
        });

        return root;
    }


    //bottom menu functionality

    public void bottomMenuBar() {

        // Wires the bottom menu of the type "2", id type "30" or "31" layout, which onCreateView
        // sets up. For each of the four features, the button, its label and its whole layout open
        // the same screen. Each handler first calls floatingButtonCloseActionMethod, which does
        // nothing for these station ids because no FAB menu is built for them.
        prizePoolBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), RaffelEntry.class);
                getActivity().startActivity(intent);
            }
        });

        prizePoolLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), RaffelEntry.class);
                getActivity().startActivity(intent);
            }
        });

        prizePoolLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), RaffelEntry.class);
                getActivity().startActivity(intent);
            }
        });


        checkInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), CheckinMapFragment.class);
                getActivity().startActivity(intent);
            }
        });

        checkInLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), CheckinMapFragment.class);
                getActivity().startActivity(intent);
            }
        });

        checkInLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), CheckinMapFragment.class);
                getActivity().startActivity(intent);
            }
        });

        surveysBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), SurveysActivity.class);
                getActivity().startActivity(intent);
            }
        });

        surveysLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), SurveysActivity.class);
                getActivity().startActivity(intent);
            }
        });

        surveysLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), SurveysActivity.class);
                getActivity().startActivity(intent);
            }
        });


        auctionsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), AuctionsActivity.class);
                getActivity().startActivity(intent);
            }
        });

        auctionsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), AuctionsActivity.class);
                getActivity().startActivity(intent);
            }
        });


        auctionsLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), AuctionsActivity.class);
                getActivity().startActivity(intent);
            }
        });


    }


    //check if the input is null or empty
    public static boolean isNullOrEmpty(String str) {
        // Null, empty and whitespace-only strings all count as empty because trim() runs first: "
        // " gives true, while " a " gives false.
        if (str == null || str.trim().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Runs after onCreateView, so it can attach click handlers to the views bound there and read
     * mSession, which onCreateView created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("31")) {

            } else if (mSession.getStationIdType().equals("30")) {

            }
        }

        // Both trophy views start the same keyword campaign flow; which one is visible depends on
        // the layout variant chosen in onCreateView.
        trophy_gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordCampaign();
            }
        });

        // A tap on the background closes the FAB menu.
        home_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                floatingButtonCloseActionMethod();
            }
        });


        trophy_motor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordCampaign();
            }
        });


        System.out.println("This will be printed **" + mSession.getPhotoThumbPath());

        // A blank profile photo path loads the bundled placeholder instead; both loads are resized
        // to 600 by 600 and cached on disk by Glide.
        if (isNullOrEmpty(mSession.getPhotoProfilePath().toString())) {

            Glide.with(this)
                    .load(R.mipmap.profile_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(600, 600)
                    .into(profileImageView);
        } else {
            Glide.with(getActivity())
                    .load(mSession.getPhotoProfilePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(600, 600)
                    .into(profileImageView);
        }

        // The popup is rebuilt on each tap. The server links in childModelsList are added first,
        // each with its list index as item id, and then the fixed items from R.menu.overflow_menu
        // are inflated into the same menu.
        overflow_menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                floatingButtonCloseActionMethod();

                ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.over_flow_menu);

                PopupMenu popup = new PopupMenu(wrapper, overflow_menu_image);


                // childModelsList is filled by the navigateToUrl callback, so a tap before that
                // response arrives shows only the fixed items.
                if (childModelsList.size() > 0) {
                    //adding menu items to menu
                    for (int j = 0; j <= (childModelsList.size() - 1); j++) {


                        popup.getMenu().add(R.id.settings_id, j, Menu.NONE, childModelsList.get(j).menuName);

                    }
                }
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.contest_id:

                                contestRules();
                                break;
                            case R.id.settings_id:
                                Intent intent = new Intent(getActivity(), Settings.class);
                                startActivity(intent);
                                break;
                            case R.id.share_id:
                                shareApp();
                                break;
                            default:
                                // Any id other than the three fixed ones is taken as a server link
                                // whose item id is its index in childModelsList; index 0, for
                                // example, opens the first link's URL with ACTION_VIEW.
                                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(childModelsList.get(item.getItemId()).url));
                                startActivity(intent1);
                        }
                        return true;
                    }
                });
                popup.inflate(R.menu.overflow_menu);
                int size = childList.size();

                popup.show();


            }
        });
        // Each star n lights stars 1 to n, greys the rest, pulses the tapped star and calls
        // rateSong1 with n; star 3, for example, lights stars 1 to 3 and sends 3.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                floatingButtonCloseActionMethod();

                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.grey_star);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                // The star scales up to 1.2 in 150 ms, and one REVERSE repeat scales it back, so
                // the pulse lasts about 300 ms and ends at normal size.
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star1,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
                // When no real song is showing, rateSong1 greys the stars again at once and sends
                // nothing.
                rateSong1(getActivity(), 1);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                floatingButtonCloseActionMethod();

                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.ratestar);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star2,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
                rateSong1(getActivity(), 2);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                floatingButtonCloseActionMethod();
                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.ratestar);
                star3.setImageResource(R.mipmap.ratestar);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);

                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star3,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
                rateSong1(getActivity(), 3);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                floatingButtonCloseActionMethod();

                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.ratestar);
                star3.setImageResource(R.mipmap.ratestar);
                star4.setImageResource(R.mipmap.ratestar);
                star5.setImageResource(R.mipmap.grey_star);
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star4,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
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
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star5,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
                rateSong1(getActivity(), 5);
            }
        });


        // Opens the profile screen in frame_container, passing the URL saved under "key_PlayBack"
        // (null if none was saved) and the current play flag; adding the transaction to the back
        // stack lets back return here.
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                floatingButtonCloseActionMethod();
                Fragment fragment = new ProfileFragments();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                SharedPreferences sharedPrefs = getContext().getSharedPreferences(
                        "Sterming_PlayBack_Utility", Context.MODE_PRIVATE);


                String url_ = sharedPrefs.getString("key_PlayBack", null);
                Bundle bundle = new Bundle();
                bundle.putString("url", url_);
                bundle.putBoolean("play", isPlaying);

                fragment.setArguments(bundle);

                fragmentTransaction.replace(R.id.frame_container, fragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }


    //banner images for the slider
    private void bannerImage() {

        // Retrofit delivers the callback on the main thread, so the carousel can be built directly
        // inside it. The catch covers only errors thrown while enqueuing, and a failed request
        // leaves the carousel as it was.
        Call<BannerImagesPojo> client = ApplicationDelegate.getClient().create(BannerAPI.class).getBannerImages();

        try {
            client.enqueue(new Callback<BannerImagesPojo>() {
                @Override
                public void onResponse(Call<BannerImagesPojo> call, Response<BannerImagesPojo> response) {
                    if (response.isSuccessful()) {

                        BannerImagesPojo bannerImagesPojo = response.body();
                        int status = bannerImagesPojo.getResult().getStatusCode();
                        // Only status code 1 replaces the banner list and rebuilds the carousel;
                        // any other code leaves both as they were.
                        if (status == 1) {

                            SLIDEArray = bannerImagesPojo.getBanners();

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

    //ViewPager For Images Loading


    private void imagesLoading() {
        // Builds a fresh adapter over the current banner list; the tab layout becomes a page
        // indicator with one tab per banner and follows adapter changes because autoRefresh is
        // true.
        mPager.setAdapter(new MyAdpater(getActivity(), SLIDEArray));

        tabLayout.setupWithViewPager(mPager, true);

        // The Handler binds to the main thread, where this method runs. The Timer fires on its own
        // background thread, so it posts the page change to this Handler instead of touching the
        // ViewPager itself.
        final Handler handler = new Handler();
        final Runnable mUpdateResults = new Runnable() {
            public void run() {
                // currentPage is static, so every instance of this fragment shares one carousel
                // position. The post-increment shows the current index and then advances. With 3
                // banners the pages go 0, 1, 2, then this check resets to 0, as it does for any
                // index past the end. With no banners the size is 0 and the index stays at 0.
                if (currentPage >= SLIDEArray.size()) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // Cancelling the earlier timer keeps a second banner response from running two carousels
        // at once. The first page change comes after 6 seconds, and later ones follow every 6
        // seconds.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            public void run() {
                handler.post(mUpdateResults);
            }
        }, 6000, 6000);
    }

    /**
     * Stops the carousel and the song polling once the views are gone, because both would
     * otherwise keep posting to or writing into a destroyed layout. It also stops the listener of
     * the location tracker created in onCreateView.
     */
    @Override
    public void onDestroyView() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        locationTrack.stopListener();
        super.onDestroyView();
    }


    //Exoplayer to play Stream
    private static int currentPage = 0;

    /**
     * Gets the player for the chosen URL from the shared ExoplayerTest instance and registers a
     * call-state listener that pauses playback during calls. It then sets up the play button,
     * which needs the player to exist.
     */
    private void prepareExoPlayerFromURL(String url_) {


        exoPlayer = ExoplayerTest.getInstance().play(getActivity(), url_, eventListener);

        // Ringing and off-hook pause the player directly, leaving isPlaying as it was before the
        // call. On idle setPlayPause re-applies isPlaying, so playback resumes if it was playing.
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    //Not in call: Play music
                    if (exoPlayer != null) {
                        setPlayPause(isPlaying);
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };

        // The TelephonyManager may be null, in which case registration is skipped; each call of
        // this method registers one more listener.
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        initMediaControls();
    }

    private void initMediaControls() {
        initPlayButton();
    }

    /**
     * Focuses the play button, matches its icon to the player when the "play" preference is set,
     * posts the notification for stations other than type "2", and makes a click flip the stored
     * play state through setPlayPause.
     */
    private void initPlayButton() {
        btnPlay.requestFocus();


        if (check.length() > 0) {
            if (exoPlayer.getPlayWhenReady()) {
                btnPlay.setImageResource(R.mipmap.pause);
            } else {
                btnPlay.setImageResource(R.mipmap.play);

            }
        }

        // Stations of type "2" get no notification here, just as onCreateView posts none for them.
        if (!mSession.getStationType().equals("2")) {
            startNotification();
        }


        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                System.out.println("Play_Pause_Btn123 ");

                // The toggle is based on the stored isPlaying flag, not on the player's own state,
                // whereas switchButtonListener reads the player instead.
                setPlayPause(!isPlaying);
            }
        });
    }

    /**
     * Updates both play flags, the player and the button icon together. With no player yet, all of
     * them stay as they were and a short toast is shown instead. The method is static so that
     * callers without a fragment instance can use it.
     */
    public static void setPlayPause(boolean play) {
        if (exoPlayer != null) {
            isPlaying = play;
            BottomNavigationPreLogin.isPlaying = isPlaying;

            exoPlayer.setPlayWhenReady(isPlaying);
            if (!isPlaying) {
                btnPlay.setImageResource(R.mipmap.play);


            } else {
                btnPlay.setImageResource(R.mipmap.pause);
            }
        } else {

            // A static method has no fragment context, so the toast uses the application context
            // from FacebookSdk.
            Toast.makeText(FacebookSdk.getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();

        }
    }

    public static void NotAction() {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.startNotification();
    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss from one hour up, dropping leftover
     * milliseconds. For example, 65,000 ms is 65 s and gives "01:05", and 3,725,000 ms is 1 h, 2
     * min and 5 s and gives "1:02:05".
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


    //exoplayer implementation
    public void streaming() {
        // Fetches the station info. On success it starts resolving the stream URL, records the raw
        // URL for initialStermingBar, saves the long code and loyalty name to the session, and
        // starts the four-second song poll.
        Call<StreamingPojo> client = ApplicationDelegate.getClient().create(StreamingAPI.class).getURL();

        try {
            client.enqueue(new Callback<StreamingPojo>() {
                @Override
                public void onResponse(Call<StreamingPojo> call, Response<StreamingPojo> response) {
                    // The body is checked for null before isSuccessful, so a reply without a body
                    // is skipped as well; in that case no player is prepared and no polling
                    // starts.
                    if (response.body() != null) {
                        if (response.isSuccessful()) {

                            // Task runs off the main thread, expands a playlist URL into its
                            // stream entries, and later calls prepareExoPlayerFromURL with one of
                            // them.
                            Task c = new Task();
                            c.execute(response.body().getStationInfo().getStreamingURL());

                            // The URL saved here is the unresolved one from the station info, not
                            // the stream that Task picks.
                            BottomNavigationPreLogin.url = response.body().getStationInfo().getStreamingURL();

                            System.out.println("appNameappName " + response.body().getStationInfo().getStreamingURL());
                            mobile_number = response.body().getStationInfo().getLongCode();
                            loyaltyName = response.body().getStationInfo().getLoyaltyProgramName();
                            mSession.setLoyaltyName(loyaltyName);
                            // schedulePlaylistData creates a new Timer on each call, so each
                            // successful station response starts its own poll.
                            mSession.setPhoneNumber(mobile_number);

                            //creating a time schedule here
                            schedulePlaylistData();

                        }
                    }
                }

                @Override
                public void onFailure(Call<StreamingPojo> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    //Get current playing song

    private void streamingPlaylistData() {

        Log.e("calling", "apiiiiii");

        // Called on the poll timer's thread, but it only enqueues the request; the callback runs
        // on the main thread and can update the views.
        Call<StreamingInfoPojo> client = ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails();
        client.enqueue(new Callback<StreamingInfoPojo>() {
            @Override
            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {
                // The progress dialog is cancelled on every answer and on failure, whether or not
                // it is showing.
                if ((progress != null)) {
                    progress.cancel();
                }
                StreamingInfoPojo obj = response.body();
                if (response.isSuccessful()) {
                    // There are three cases. Status code 0 means no song, and the status
                    // description is shown unless one of the two nick names has its own slogan.
                    // Otherwise, a playlist entry with both a start and an end time counts as a
                    // real song. Anything else falls back to the placeholder text.
                    if (response.body().getResult().getStatusCode() == 0) {
                        notification_song = response.body().getResult().getStatusDescription();
                        gifimages.setImageResource(R.mipmap.head_phone);
                        artistName.setText(R.string.app_name);

                        String appName = appNickName;
                        System.out.println("appNameappName " + appName);
                        if (appName.equals("KNML")) {
                            artistSong.setText("Albuquerque's Sports Station for Over 25 Years");
                        } else if (appName.equals("KKOB")) {
                            artistSong.setText("New Mexico's # 1 Radio Station");
                        } else {
                            artistSong.setText(response.body().getResult().getStatusDescription());
                        }

                        mSession.storesongName(response.body().getResult().getStatusDescription());
                        mSession.storeArtistName("");
                    } else if (response.body().getPlaylistInfo().getStartTime().length() > 0 && response.body().getPlaylistInfo().getEndTime().length() > 0) {
                        // This is the only case that stores a song ID, so songID keeps the last
                        // real song while placeholders show. notification_song becomes this title
                        // for the next notification post.
                        notification_song = response.body().getPlaylistInfo().getSongTitle();

                        songID = response.body().getPlaylistInfo().getSongID();
                        mSession.storeSongID(songID);
                        artistName.setText(response.body().getPlaylistInfo().getArtistName());
                        artistSong.setText(response.body().getPlaylistInfo().getSongTitle());
                        mSession.storesongName(response.body().getPlaylistInfo().getSongTitle());
                        mSession.storeArtistName(response.body().getPlaylistInfo().getArtistName());
                        gifimages.setImageResource(R.mipmap.transparent_wave);


                    } else  {
                        // This is the fallback for a reply without status 0 that lacks a start or
                        // end time. The session gets the generic placeholder even when a slogan is
                        // displayed, and notification_song keeps its earlier value.
                        String appName = appNickName;
                        System.out.println("appNameappName " + appName);
                        if (appName.equals("KNML")) {
                            artistSong.setText("Albuquerque's Sports Station for Over 25 Years");
                        } else if (appName.equals("KKOB")) {
                            artistSong.setText("New Mexico's # 1 Radio Station");
                        } else {
                            artistSong.setText("No song is currently being played.");
                        }

                        mSession.storesongName("No song is currently being played.");
                        artistName.setText(R.string.app_name);
                        gifimages.setImageResource(R.mipmap.head_phone);
                        mSession.storeArtistName("");


                    }
                }

            }

            @Override
            public void onFailure(Call<StreamingInfoPojo> call, Throwable t) {
                if ((progress != null)) {
                    progress.cancel();
                }
            }
        });

    }

    //polls the current song every 4 seconds

    public void schedulePlaylistData() {
        // A delay of 0 makes the first poll run at once, and later polls follow every 4000 ms on
        // the timer's own thread. The field holds only the newest Timer, which is the one
        // onDestroyView cancels.
        timer = new Timer();
        timer.schedule(new SayHello(), 0, 4000);
    }

    /**
     * Timer task for the song poll; each run enqueues one playlist request.
     */
    class SayHello extends TimerTask {
        public void run() {
            streamingPlaylistData();
        }
    }


    //add floating button animation
    public void fabAnimation() {
        // Builds the circular FAB menu. One SubActionButton.Builder is reused, and each
        // setContentView followed by build makes a new button around a different view. The 30 by
        // 30 parameters on the builder are replaced by 90 by 90 further down; both are raw pixel
        // sizes.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(30, 30);
        SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(getActivity());

        rLSubBuilder.setLayoutParams(iconParams);

        TextView auctionsLabelText = new TextView(getActivity());
        auctionsLabelText.setText("Auctions");

        TextView surveysLabelText = new TextView(getActivity());
        surveysLabelText.setText("Surveys");

        TextView eventsLabelText = new TextView(getActivity());
        eventsLabelText.setText("Events");

        TextView raffleLabelText = new TextView(getActivity());
        raffleLabelText.setText("Raffle");

        ImageView eventsRaffleIcon = new ImageView(getActivity());
        eventsRaffleIcon.setImageResource(R.mipmap.raffle);

        ImageView eventsIcon = new ImageView(getActivity());
        eventsIcon.setImageResource(R.mipmap.events_icon_white);

        // Tapping the FAB swaps in the close icon; the menu's state listener further down also
        // sets the icons when the menu opens and closes.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                floatingActionButton.setImageResource(R.mipmap.cancel_white);

            }
        });

        ImageView surveysIcon = new ImageView(getActivity());
        surveysIcon.setImageResource(R.mipmap.survey_white);

        ImageView auctionsIcon = new ImageView(getActivity());
        auctionsIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        auctionsIcon.setImageResource(R.mipmap.auctions_white);
        auctionsIcon.setLayoutParams(iconParams);
        auctionsIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        SubActionButton eventsButton = rLSubBuilder.setContentView(eventsIcon).build();
        SubActionButton surveysButton = rLSubBuilder.setContentView(surveysIcon).build();
        SubActionButton auctionsButton = rLSubBuilder.setContentView(auctionsIcon).build();
        SubActionButton eventsRaffleButton = rLSubBuilder.setContentView(eventsRaffleIcon).build();

        eventsButton.setBackground(getResources().getDrawable(R.drawable.vowel));
        surveysButton.setBackground(getResources().getDrawable(R.drawable.vowel));
        auctionsButton.setBackground(getResources().getDrawable(R.drawable.vowel));
        eventsRaffleButton.setBackground(getResources().getDrawable(R.drawable.vowel));


        SubActionButton auctionsLabel = rLSubBuilder.setContentView(auctionsLabelText).build();
        SubActionButton surveysLabel = rLSubBuilder.setContentView(surveysLabelText).build();
        SubActionButton eventsLabel = rLSubBuilder.setContentView(eventsLabelText).build();
        SubActionButton raffleLabel = rLSubBuilder.setContentView(raffleLabelText).build();

        eventsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), EventsActivity.class);
                getActivity().startActivity(intent);

            }
        });

        surveysButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), SurveysActivity.class);
                getActivity().startActivity(intent);

            }
        });

        auctionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), AuctionsActivity.class);
                getActivity().startActivity(intent);

            }
        });
        eventsRaffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                floatingButtonCloseActionMethod();
                Intent intent = new Intent(getActivity(), RaffelEntry.class);
                getActivity().startActivity(intent);


            }
        });


        LinearLayout.LayoutParams layoutParamsCustom_fab =
                new LinearLayout.LayoutParams(90, 90);

        eventsButton.setLayoutParams(layoutParamsCustom_fab);
        surveysButton.setLayoutParams(layoutParamsCustom_fab);
        auctionsButton.setLayoutParams(layoutParamsCustom_fab);
        eventsRaffleButton.setLayoutParams(layoutParamsCustom_fab);

        auctionsLabel.setLayoutParams(layoutParamsCustom_fab);
        surveysLabel.setLayoutParams(layoutParamsCustom_fab);
        eventsLabel.setLayoutParams(layoutParamsCustom_fab);
        raffleLabel.setLayoutParams(layoutParamsCustom_fab);

        // Only the four icon buttons go into the menu, in this order around the FAB. Opening the
        // menu shows the close icon and hides the Lottie view, and closing it restores the plus
        // icon and the animation.
        floatingActionMenu = new FloatingActionMenu.Builder(getActivity())
                .addSubActionView(eventsButton)
                .addSubActionView(surveysButton)
                .addSubActionView(auctionsButton)
                .addSubActionView(eventsRaffleButton)

                .attachTo(floatingActionButton)
                .setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
                    @Override
                    public void onMenuOpened(FloatingActionMenu floatingActionMenu) {
                        floatingActionButton.setImageResource(R.mipmap.cancel_white);
                        lotiView.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onMenuClosed(FloatingActionMenu floatingActionMenu) {
                        floatingActionButton.setImageResource(R.drawable.plus);
                        lotiView.setVisibility(View.VISIBLE);
                    }
                })
                .build();
    }


    /**
     * Shows the full-screen points popup for 2.5 seconds, and the user cannot cancel it. When the
     * time is up, it hides the points counter, closes itself and opens the share dialog.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_pop_up);
        dialog.show();

        // urlGiven is read only when the delayed runnable runs, so a caller may set it right after
        // calling showDialog, as rateSong1 does.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                digitTextView.setVisibility(View.GONE);
                pointsText.setVisibility(View.GONE);
                dialog.dismiss();
                socialDialog(urlGiven);
            }
        }, 2500);
    }

    /**
     * Offers to share the rating link on Facebook or Twitter, preferring the installed app and
     * falling back to the service's web share page.
     */
    private void socialDialog(final String urlGiven) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.social_media, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        facebook = view.findViewById(R.id.facebook);
        twitter = view.findViewById(R.id.twitter);
        close = view.findViewById(R.id.close);



        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, urlGiven);

                Intent intent = sendIntent;
                boolean nativeApp = false;
                PackageManager pm = getActivity().getPackageManager();

                // Lists the apps that accept plain-text ACTION_SEND; the first one whose package
                // starts with the Facebook app's package is targeted directly.
                List<ResolveInfo> appList = pm.queryIntentActivities(sendIntent, 0);
                for (ResolveInfo info : appList) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                        intent.setPackage(info.activityInfo.packageName);
                        nativeApp = true;
                        break;
                    }
                }
                // Without the app installed, the web sharer opens in a browser with urlGiven
                // appended as its u parameter.
                if (!nativeApp) {
                    String url = "https://www.facebook.com/sharer/sharer.php?u=" + urlGiven;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                startActivity(intent);

            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, urlGiven);

                Intent intent = sendIntent;
                boolean nativeApp = false;
                PackageManager pm = getActivity().getPackageManager();

                // Twitter follows the same pattern: the app gets the text if it is installed, and
                // otherwise the web tweet page opens with urlGiven as its text parameter.
                List<ResolveInfo> appList = pm.queryIntentActivities(sendIntent, 0);
                for (ResolveInfo info : appList) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter.android")) {
                        intent.setPackage(info.activityInfo.packageName);
                        nativeApp = true;
                        break;
                    }
                }
                if (!nativeApp) {
                    String url = "https://twitter.com/intent/tweet?text=" + urlGiven;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                startActivity(intent);
            }
        });

        // The dialog is created before the close handler is attached because that handler
        // dismisses this stored reference.
        socialAlertDialog = builder.create();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                socialAlertDialog.dismiss();
            }
        });
        socialAlertDialog.show();

    }


    // rating the current song

    public void rateSong1(Activity activity, int what) {

        // Rating is allowed only while artistSong shows a real title. The comparison ignores case,
        // so it also matches the placeholder texts written by streamingPlaylistData; otherwise the
        // stars simply go back to grey.
        if (!artistSong.getText().toString().equalsIgnoreCase("No Song is currently being played.") && !artistSong.getText().toString().equalsIgnoreCase("Albuquerque's Sports Station for Over 25 Years") && !artistSong.getText().toString().equalsIgnoreCase("New Mexico's # 1 Radio Station")) {

            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // The dialog asks whether to play the song more or less; the star count in what is
            // sent with either choice.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_rate_song_pop_up, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(view);

            rateAlertDialog = builder.create();

            rateAlertDialog.getWindow().setLayout(200, 200);

            final Button playless = view.findViewById(R.id.play_less);
            final Button playmore = view.findViewById(R.id.play_more);

            // Play more sends kind 1L along with the star count, song ID and location, while play
            // less further down sends 2L; the two handlers are otherwise the same.
            playmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.show();
                    progressDialog.setContentView(R.layout.progress_dialog);
                    progressDialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);

                    Callback<RateSongPojo> rateSongPojoCallback = new Callback<RateSongPojo>() {
                        @Override
                        public void onResponse(Call<RateSongPojo> call, Response<RateSongPojo> response) {

                            progressDialog.dismiss();
                            star1.setImageResource(R.mipmap.grey_star);
                            star2.setImageResource(R.mipmap.grey_star);
                            star3.setImageResource(R.mipmap.grey_star);
                            star4.setImageResource(R.mipmap.grey_star);
                            star5.setImageResource(R.mipmap.grey_star);
                            // Status code 1 greys the stars and shows the points counter, set to
                            // 50 for station id type "11" and 5 for any other. It then opens the
                            // points popup, closes the dialog, hides both choices and stores the
                            // share link that the popup passes on. Status code 0 closes the dialog
                            // and shows the server's message.
                            if (response.body().getResult().getStatusCode() == 1) {

                                star1.setImageResource(R.mipmap.grey_star);
                                star2.setImageResource(R.mipmap.grey_star);
                                star3.setImageResource(R.mipmap.grey_star);
                                star4.setImageResource(R.mipmap.grey_star);
                                star5.setImageResource(R.mipmap.grey_star);

                                digitTextView.setVisibility(View.VISIBLE);

                                if (mSession.getStationIdType().equals("11")) {
                                    digitTextView.setValue(50);
                                } else {
                                    digitTextView.setValue(5);
                                }


                                pointsText.setVisibility(View.VISIBLE);

                                showDialog(getActivity());

                                rateAlertDialog.dismiss();

                                playless.setVisibility(View.GONE);
                                playmore.setVisibility(View.GONE);

                                urlGiven = response.body().getSharedURL();

                            } else if (response.body().getResult().getStatusCode() == 0) {
                                rateAlertDialog.dismiss();
                                Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onFailure(Call<RateSongPojo> call, Throwable t) {
                            progressDialog.dismiss();
                        }
                    };


                    // Latitude and longitude are read from the tracker at click time, using
                    // whatever position it holds then.
                    Call<RateSongPojo> client = ApplicationDelegate.getClient().create(RateSongAPI.class).rateSong(what, songID, 1L, locationTrack.getLatitude(), locationTrack.getLongitude());
                    client.enqueue(new ClientCallback<>(getActivity(), rateSongPojoCallback));
                }
            });

            playless.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.show();
                    progressDialog.setContentView(R.layout.progress_dialog);
                    progressDialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);

                    Callback<RateSongPojo> rateSongPojoCallback = new Callback<RateSongPojo>() {
                        @Override
                        public void onResponse(Call<RateSongPojo> call, Response<RateSongPojo> response) {

                            progressDialog.dismiss();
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
                                digitTextView.setVisibility(View.VISIBLE);

                                if (mSession.getStationIdType().equals("11")) {
                                    digitTextView.setValue(50);
                                } else {
                                    digitTextView.setValue(5);
                                }

                                pointsText.setVisibility(View.VISIBLE);
                                showDialog(getActivity());
                                rateAlertDialog.dismiss();

                                playless.setVisibility(View.GONE);
                                playmore.setVisibility(View.GONE);
                                urlGiven = response.body().getSharedURL();

                            } else if (response.body().getResult().getStatusCode() == 0) {
                                rateAlertDialog.dismiss();
                                Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onFailure(Call<RateSongPojo> call, Throwable t) {
                            progressDialog.dismiss();
                        }
                    };

                    Call<RateSongPojo> client = ApplicationDelegate.getClient().create(RateSongAPI.class).rateSong(what, songID, 2L, locationTrack.getLatitude(), locationTrack.getLongitude());
                    client.enqueue(new ClientCallback<>(getActivity(), rateSongPojoCallback));
                }
            });

            rateAlertDialog.show();
        } else {
            star1.setImageResource(R.mipmap.grey_star);
            star2.setImageResource(R.mipmap.grey_star);
            star3.setImageResource(R.mipmap.grey_star);
            star4.setImageResource(R.mipmap.grey_star);
            star5.setImageResource(R.mipmap.grey_star);
        }

    }


    /**
     * Server links for the overflow menu, replaced as a whole by each navigateToUrl response with
     * status code 1, so loading them again does not duplicate entries.
     */
    List<NavMenuModel> childModelsList = new ArrayList<>();

    /**
     * Loads the pre-login navigation links. Each link becomes a NavMenuModel that is not a group
     * and has its name and URL, icon 0, no intent and order 1.
     */
    private void navigateToUrl() {
        Call<NavigationPojo> navigationsPojo = ApplicationDelegate.getClient().create(MobileNavigationApi.class).navigationsPrelogin();

        navigationsPojo.enqueue(new Callback<NavigationPojo>() {
            @Override
            public void onResponse(Call<NavigationPojo> call, Response<NavigationPojo> response) {
                if (response.body() != null) {
                    NavigationPojo navigationPojo = response.body();
                    int status = navigationPojo.getResult().getStatusCode();
                    if (status == 1) {
                        childModelsList = new ArrayList<>();

                        for (MobileNavigationList navigation : navigationPojo.getMobileNavigationList()) {
                            final NavMenuModel model = new NavMenuModel(navigation.getLinkName(), false,
                                    false, navigation.getLinkNavigationUrl(), 0, null, 1);
                            childModelsList.add(model);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NavigationPojo> call, Throwable t) {

            }
        });
    }


    //contest rules

    private void contestRules() {

        Call<TermsNconditionsPojo> client = ApplicationDelegate.getClient().create(TermsConditionsApi.class).termsConditions();
        client.enqueue(new Callback<TermsNconditionsPojo>() {
            @Override
            public void onResponse(Call<TermsNconditionsPojo> call, Response<TermsNconditionsPojo> response) {
                TermsNconditionsPojo obj = response.body();
                if (response.isSuccessful() && response.body().getResult().getStatusCode() == 1) {


                    termsDialog(response.body().getTermAndCondition());
                }
            }

            @Override
            public void onFailure(Call<TermsNconditionsPojo> call, Throwable t) {

            }
        });
    }


    /**
     * Shows the contest rules HTML in a dialog that only the close button dismisses.
     */
    private void termsDialog(String url) {
        // The reply can arrive after the fragment has left its activity, and without an activity
        // no dialog can be built, so the method returns.
        if (getActivity() == null) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.terms_conditions, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        terms = view.findViewById(R.id.terms);
        close = view.findViewById(R.id.close);
        termsAlertDialog = builder.create();
        termsAlertDialog.setCancelable(false);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                termsAlertDialog.dismiss();
            }
        });
        Spanned obj;
        // Html.fromHtml with flags needs API 24, so older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            obj = Html.fromHtml(url, Html.FROM_HTML_MODE_LEGACY);
        } else {
            obj = Html.fromHtml(url);
        }
        terms.setText(obj);
        // LinkMovementMethod makes the links in the rules tappable.
        terms.setMovementMethod(LinkMovementMethod.getInstance());

        termsAlertDialog.show();

    }

    //sharing apps url to any platform
    private void shareApp() {
        // Shares this app's Play Store page, built from the running package name, as plain text to
        // any app that accepts it.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareBody = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Adds one station group with a fixed URL and null children; populateExpandableList renders
     * these groups.
     */
    private void prepareMenuData() {

        addMenuOption(getResources().getString(R.string.app_name), true, true,
                R.mipmap.ic_station, null, "https://google..com", null, 1);

    }

    /**
     * Appends the group row and maps it to its children, which may be null; the child click
     * handler allows for that.
     */
    private void addMenuOption(String menuName, boolean isGroup, boolean hasChildren, int icon, Intent intentAction,
                               String url, List<NavMenuModel> children, int menuOrder) {
        NavMenuModel menuModel = new NavMenuModel(menuName, isGroup, hasChildren, url, icon, intentAction, menuOrder);
        headerList.add(menuModel);
        childList.put(menuModel, children);
    }

    /**
     * Binds the groups to the expandable list and routes clicks. A group without children launches
     * its intent, a group with children flips its arrow, and a child launches its intent or opens
     * its URL.
     */
    private void populateExpandableList() {

        expandableListAdapter = new NavMenuExpandableListAdapter(getActivity(), headerList, childList);
        expandableListView.setAdapter(expandableListAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                if (headerList.get(groupPosition).isGroup) {
                    parent.smoothScrollToPosition(groupPosition);
                    if (!headerList.get(groupPosition).hasChildren) {
                        if (headerList.get(groupPosition).intent != null) {
                            startActivity(headerList.get(groupPosition).intent);
                        }
                    } else {
                        ImageView imageView = view.findViewById(R.id.ivIndicator);
                        // This listener runs before the list expands or collapses the group, and
                        // returning false lets that default action follow, so isGroupExpanded
                        // reports the state from before the click.
                        if (parent.isGroupExpanded(groupPosition)) {
                            imageView.setBackground(getResources().getDrawable(R.mipmap.ic_arrow_down));
                        } else {
                            imageView.setBackground(getResources().getDrawable(R.mipmap.ic_arrow_right));
                        }
                    }
                }
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // A group stored with null children is skipped. For the others, an intent takes
                // precedence over a URL, and a null or empty URL does nothing.
                if (childList.get(headerList.get(groupPosition)) != null) {
                    NavMenuModel model = childList.get(headerList.get(groupPosition)).get(childPosition);
                    if (model.intent != null) {
                        startActivity(model.intent);
                    } else {
                        if ((model.url != null) && (!model.url.isEmpty())) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(model.url));
                            startActivity(i);
                        }
                    }

                }
                return false;
            }
        });
    }

    /**
     * Creates the session helper on first use, for paths that may run before onCreateView has set
     * mSession.
     */
    private SessionManagement getSessionInstance() {
        if (mSession == null) {
            mSession = new SessionManagement(getActivity());
        }
        return mSession;
    }


    /**
     * Adds two empty submenus titled File and Edit to the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        SubMenu fileMenu = menu.addSubMenu("File");
        SubMenu editMenu = menu.addSubMenu("Edit");
    }

    // notification streaming

    private void startNotification() {

        // Builds the streaming notification from a custom layout and posts it as id 1. Its play
        // button follows the player when the session's streaming flag is set and a player exists,
        // and follows isPlaying while the flag is empty. Each call sets the flag to "notify", so
        // later calls follow the player.
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationView = new RemoteViews(getActivity().getPackageName(), R.layout.streaming_notification);

        Notification.Builder builder = new Notification.Builder(getActivity());

        notificationManagerCompat = NotificationManagerCompat.from(getActivity());
        notificationBuilder = new NotificationCompat.Builder(getActivity(), NOTIFICATION_CHANNEL_ID);

        // isPlaying decides whether the platform notification is ongoing. Otherwise the two
        // branches differ only in which screen the notification opens.
        if (isPlaying) {
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand").setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(true).build();
            notification.bigContentView = notificationView;

            // With the flag set and a player present, both the app's play button and the
            // notification button follow playWhenReady, and the delete button shows only while
            // playback is paused.
            if (getSessionInstance().getStreamingFalg().length() > 0) {
                if (exoPlayer != null) {
                    if (exoPlayer.getPlayWhenReady()) {
                        btnPlay.setImageResource(R.mipmap.pause);

                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);
                    } else {

                        btnPlay.setImageResource(R.mipmap.play);

                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);

                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                    }
                }
            } else if (isPlaying) {

                notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                notificationView.setViewVisibility(R.id.delete, View.GONE);

            } else {

                notificationView.setViewVisibility(R.id.delete, View.VISIBLE);

                notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);

            }
            // notification_song holds the title or status text from the latest playlist poll, or
            // null before a reply has set it.
            notificationView.setTextViewText(R.id.artistSong, notification_song);

            // Logged-in users return to BottomNavigationPreLogin and others to Pre_Login_Activity.
            // CLEAR_TOP reuses a running instance of that screen in the task by closing the
            // activities above it.
            if (mSession.isLoggedIn()) {

                Intent notificationIntent = new Intent(getActivity(), BottomNavigationPreLogin.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0,
                        notificationIntent, 0);

                getSessionInstance().setStreamingFalg("notify");
                notification.contentView = notificationView;
                notification.contentIntent = pendingIntent;
                notification.flags |= Notification.FLAG_NO_CLEAR;
            } else {
                Intent notificationIntent = new Intent(getActivity(), Pre_Login_Activity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0,
                        notificationIntent, 0);

                getSessionInstance().setStreamingFalg("notify");
                notification.contentView = notificationView;
                notification.contentIntent = pendingIntent;
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }

            // Both custom buttons broadcast to switchButtonListener, and getPendingSelfIntent
            // keeps their "play" and "delete" actions apart.
            Intent switchButtonIntent = new Intent(getActivity(), switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(getActivity(), "play", switchButtonIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(getActivity(), "delete", switchButtonIntent));


            // From Android O a channel is required, and the notification posted there comes from
            // the compat builder, which is ongoing whatever isPlaying holds. Creating the channel
            // again with the same id does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_LOW);

                // Configure the notification channel.
                channel.setDescription("Channel description");


                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);

                notificationBuilder.setSmallIcon(R.drawable.launcher_logo).setCustomContentView(notificationView).setContentIntent(notification.contentIntent)
                        .setAutoCancel(false).setOngoing(true).setPriority(NotificationCompat.PRIORITY_DEFAULT);
                notificationManagerCompat.notify(1, notificationBuilder.build());
            } else {
                // Before Android O the platform notification is posted, and FLAG_NO_CLEAR keeps
                // clear-all from removing it.
                notificationManager.notify(1, notification);

            }

        } else {

            // The paused case repeats the steps above, except that the platform notification is
            // not ongoing and opens BottomNavigationPreLogin for every user.
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand").setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(false).build();
            notification.bigContentView = notificationView;

            if (getSessionInstance().getStreamingFalg().length() > 0) {
                if (exoPlayer != null) {
                    if (exoPlayer.getPlayWhenReady()) {
                        btnPlay.setImageResource(R.mipmap.pause);

                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);
                    } else {

                        btnPlay.setImageResource(R.mipmap.play);

                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);

                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                    }
                }
            } else if (isPlaying) {

                notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                notificationView.setViewVisibility(R.id.delete, View.GONE);

            } else {

                notificationView.setViewVisibility(R.id.delete, View.VISIBLE);

                notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);

            }

            notificationView.setTextViewText(R.id.artistSong, notification_song);

            Intent notificationIntent = new Intent(getActivity(), BottomNavigationPreLogin.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0,
                    notificationIntent, 0);

            getSessionInstance().setStreamingFalg("notify");
            notification.contentView = notificationView;
            notification.contentIntent = pendingIntent;
            notification.flags |= Notification.FLAG_NO_CLEAR;


            Intent switchButtonIntent = new Intent(getActivity(), switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(getActivity(), "play", switchButtonIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(getActivity(), "delete", switchButtonIntent));


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_LOW);

                // Configure the notification channel.
                channel.setDescription("Channel description");


                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);

                notificationBuilder.setSmallIcon(R.drawable.launcher_logo).setCustomContentView(notificationView).setContentIntent(notification.contentIntent)
                        .setAutoCancel(false).setOngoing(true).setPriority(NotificationCompat.PRIORITY_DEFAULT);
                notificationManagerCompat.notify(1, notificationBuilder.build());
            } else {
                notificationManager.notify(1, notification);

            }

        }


    }


    /**
     * Sets the action on the given intent and wraps it in a broadcast PendingIntent with request
     * code 0. The action is part of intent matching, so "play" and "delete" give two separate
     * PendingIntents even though they share the request code and target.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, Intent intent) {

        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }


    // keyword campaign
    private void keywordCampaign() {

        // Asks the server for the campaign count behind a transparent progress dialog. A count
        // above zero opens the keyword dialog, zero shows the server's message as a centred toast,
        // and status code 0 shows the message as a plain toast.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        Call<KeywordCampaignPojo> client = ApplicationDelegate.getClient().create(KeywordCampaign.class).getCampignCount();

        client.enqueue(new Callback<KeywordCampaignPojo>() {
            @Override
            public void onResponse(Call<KeywordCampaignPojo> call, Response<KeywordCampaignPojo> response) {

                progressDialog.dismiss();

                KeywordCampaignPojo obj = response.body();
                // An unsuccessful HTTP reply ends here without a message, after the progress
                // dialog has been dismissed.
                if (!response.isSuccessful()) {
                    return;
                }

                if (response.body().getResult().getStatusCode() == 1) {

                    int keywordCount = response.body().getCampaigncount();


                    if (keywordCount > 0) {

                        keywordValidation();

                    } else {

                        Toast toast = Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                        toast.show();

                    }
                } else if (response.body().getResult().getStatusCode() == 0) {

                    Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<KeywordCampaignPojo> call, Throwable t) {

                progressDialog.dismiss();
            }
        });

    }

    //dialog to enter a campaign keyword

    private void keywordValidation() {

        // Asks for a keyword and submits it exactly as typed, including an empty keyword; either
        // status code shows the server's message in a centred toast.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.keyword_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        keyword = view.findViewById(R.id.keyword);
        keywordSubmit = view.findViewById(R.id.keywordSubmit);

        keywordDialog = builder.create();
        keywordDialog.setCancelable(true);

        keywordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog = new ProgressDialog(getContext());
                progressDialog.show();
                progressDialog.setContentView(R.layout.progress_dialog);
                progressDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);

                Call<ParticipateCampaignPojo> client = ApplicationDelegate.getClient().create(KeywordCampaign.class).participateCampiagn(keyword.getText().toString());

                client.enqueue(new Callback<ParticipateCampaignPojo>() {

                    @Override
                    public void onResponse(Call<ParticipateCampaignPojo> call, Response<ParticipateCampaignPojo> response) {

                        progressDialog.dismiss();
                        ParticipateCampaignPojo obj = response.body();
                        if (!response.isSuccessful()) {
                            return;
                        }

                        if (response.body().getResult().getStatusCode() == 1) {


                            Toast toast = Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                            toast.show();

                        } else if (response.body().getResult().getStatusCode() == 0) {

                            Toast toast = Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                            toast.show();

                        }
                    }

                    @Override
                    public void onFailure(Call<ParticipateCampaignPojo> call, Throwable t) {

                        progressDialog.dismiss();
                    }
                });


                // The keyword dialog closes as soon as the request is queued, without waiting for
                // the answer, and the progress dialog covers the wait.
                keywordDialog.dismiss();
            }
        });


        keywordDialog.show();
    }

    /**
     * A static nested receiver that can be created for a broadcast without any fragment; it works
     * through the static player, flags, play button and notification objects.
     */
    public static class switchButtonListener extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Any action other than "play" is treated as the delete button.
            final String action = intent.getAction();
            if (action.equals("play")) {
                if (exoPlayer == null) {
                    return;
                }


                // isPlaying and BottomNavigationPreLogin.isPlaying follow the toggle.
                if (exoPlayer.getPlayWhenReady()) {
                    // Playing becomes paused, and the delete button shows only while paused. The
                    // notification is rebuilt and reposted under id 1 so the new icons appear.
                    exoPlayer.setPlayWhenReady(false);
                    isPlaying = false;
                    BottomNavigationPreLogin.isPlaying = isPlaying;
                    btnPlay.setImageResource(R.mipmap.play);

                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);

                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);

                    notificationBuilder.setSmallIcon(R.drawable.launcher_logo).setCustomContentView(notificationView)
                            .setAutoCancel(false).setOngoing(true).setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    notificationManagerCompat.notify(1, notificationBuilder.build());
                } else {
                    exoPlayer.setPlayWhenReady(true);
                    isPlaying = true;
                    BottomNavigationPreLogin.isPlaying = isPlaying;
                    btnPlay.setImageResource(R.mipmap.pause);

                    notificationView.setViewVisibility(R.id.delete, View.GONE);

                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                    notificationBuilder.setSmallIcon(R.drawable.launcher_logo).setCustomContentView(notificationView)
                            .setAutoCancel(false).setOngoing(true).setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    notificationManagerCompat.notify(1, notificationBuilder.build());


                }

            } else {
                Log.e("yes..", "worlinggggggggg");
                // Delete cancels this app's notifications through the receiver's context and
                // leaves the player's state as it is.
                NotificationManagerCompat.from(context).cancelAll();

            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; the FacebookSdk application context lets it run without a fragment context.
     */
    public boolean checkInternetConnections() {
        ConnectivityManager conMgr = (ConnectivityManager) FacebookSdk.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable() || !conMgr.getActiveNetworkInfo().isConnected()) {
            return false;
        } else {
            return true;
        }
    }
    //unread notification count for the notification bubble
    List<com.cydelin.mobileapps.pojos.Notification> notifications = new ArrayList<>();

    /**
     * Unread count from the latest currentNotifications reply; it keeps its old value until that
     * reply arrives.
     */
    int notCount = 0;

    /**
     * Refreshes the notification count for id types "30" and "31" and then takes over the back
     * key.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The check looks only at the id type, not at the station type. currentNotifications
        // answers later, so notCount here is the count from an earlier reply, and a zero hides the
        // bubble until the new reply shows it again.
        if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
            currentNotifications();

            if (notCount > 0) {
            }else {
                notificationBubbleBtn.setVisibility(View.GONE);
            }


        }

        // The root view has to be focusable in touch mode and hold focus, or it does not receive
        // the key events the listener waits for.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once. The handler puts a fresh
                // HomeFragment on the back stack, sends the user to the launcher home screen, and
                // returns true so the activity does not also handle back.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Fragment fragment = new HomeFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

                    Bundle bundle = new Bundle();
                    fragmentTransaction.replace(R.id.frame_container, fragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Copies isPlaying from BottomNavigationPreLogin, resolves the URL that streaming() stored
     * there, and registers its own call-state listener.
     */
    public void initialStermingBar() {

        isPlaying = BottomNavigationPreLogin.isPlaying;
        // Task resolves the stored URL again, so a playlist is fetched again and a different
        // random entry may be chosen.
        Task c = new Task();
        c.execute(BottomNavigationPreLogin.url);


        // Unlike the listener in prepareExoPlayerFromURL, this one drives the player directly. On
        // idle it restores the play state in isPlaying, and it leaves isPlaying and the button icon
        // unchanged.
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    //Not in call: Play music

                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(isPlaying);
                    }

                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }


    /**
     * Requests the notification list and counts the entries not marked read; the bubble shows that
     * count and is visible only while the count is above zero. For example, five entries with two
     * read give "3" and a visible bubble.
     */
    void currentNotifications() {

        Callback<NotificationsPojo> callback = new Callback<NotificationsPojo>() {
            @Override
            public void onResponse(Call<NotificationsPojo> call, Response<NotificationsPojo> response) {

                if (response.isSuccessful()) {


                    if (response.body().getResult().getStatusCode() == 1) {

                        notifications = response.body().getNotifications();
                        notCount = 0;
                        if (notifications.size() > 0) {
                            for (int i = 0; i < notifications.size(); i++) {
                                if (!notifications.get(i).getIsRead()) {

                                    notCount++;

                                }
                            }

                        }

                        notificationBubbleBtn.setText("" + notCount);

                        if (notCount > 0) {
                            notificationBubbleBtn.setVisibility(View.VISIBLE);
                        } else {
                            notificationBubbleBtn.setVisibility(View.GONE);
                        }


                    } else {

                        // A status other than 1, an HTTP error or a failure sets the text to "0"
                        // without changing the bubble's visibility.
                        notificationBubbleBtn.setText("0");

                    }

                } else {
                    notificationBubbleBtn.setText("0");

                }

            }

            @Override
            public void onFailure(Call<NotificationsPojo> call, Throwable t) {
                notificationBubbleBtn.setText("0");

            }
        };
        Call<NotificationsPojo> notificationsCall = ApplicationDelegate.getClient().create(NotificationApi.class).listofNotifications(1, 1000);
        notificationsCall.enqueue(new ClientCallback<>(getActivity(), callback));


    }

    void floatingButtonCloseActionMethod() {

        // floatingActionMenu is built only by fabAnimation, which onCreateView runs for every
        // station except type "2" with id type "30" or "31", so the menu is closed for all others.
        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("31")) {

            } else if (mSession.getStationIdType().equals("30")) {

            } else {
                floatingActionMenu.close(true);
            }
        } else {
            floatingActionMenu.close(true);
        }
    }

    //online audio playing
    ArrayList<String> allURls = new ArrayList<>();

    /**
     * Resolves a station URL into playable stream URLs off the main thread and then starts one of
     * them. The allURls list is shared by every Task run of this fragment and is only ever
     * appended to, so the random pick also covers entries from earlier runs.
     */
    public class Task extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... urls) {
            try {
                // A null or unreachable URL throws an exception, which is printed, and leaves the
                // list as it was, so onPostExecute may start nothing.
                String urlString = urls[0];

                // A URL containing ".aac" is queued for playback as it is. Any other URL is read
                // as a text playlist, and every line starting with "http", trimmed, becomes a
                // candidate stream URL.
                if (urlString.contains(".aac")) {
                    allURls.add(urlString);
                } else {
                    URL url = new URL(urls[0]);
                    BufferedReader r = new BufferedReader(new InputStreamReader(url.openStream()));
                    try {
                        while (true) {

                            String strFile = r.readLine();
                            if (strFile == null) {
                                break;
                            }
                            // Lines are trimmed before the check, so indented entries count as
                            // well. A playlist with three such lines adds three candidates, and
                            // every other line is skipped.
                            if (strFile.trim().startsWith("http")) allURls.add(strFile.trim());
                        }
                    } finally {
                        r.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This runs on the main thread, so it can prepare the player and touch views. An empty
            // list starts nothing, and with three URLs nextInt(3) picks index 0, 1 or 2.
            if (allURls.size() > 0) {
                Random rand = new Random();
                int randomNum = rand.nextInt((allURls.size()));

                // The same random index is used for the field and for the player, so url names the
                // stream actually being played.
                url = allURls.get(randomNum);
                prepareExoPlayerFromURL(allURls.get(randomNum));

            }

        }
    }

}
