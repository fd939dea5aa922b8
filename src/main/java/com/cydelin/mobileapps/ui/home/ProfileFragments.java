/*
 * Runs a profile screen that is joined to a live radio stream. It loads the user's details and
 * photo, lets the user rate the current song with one to five stars followed by "play more" or
 * "play less", offers sharing after a successful rating, and links to points, friends, profile
 * editing, password reset and sign-out. Task resolves the stream address, picks one candidate at
 * random and hands it to a shared player through prepareExoPlayerFromURL, while a Timer polls the
 * playlist every four seconds to update the song views and the session. Play state lives in static
 * fields shared with BottomNavigationPreLogin and the nested notification receiver, so the
 * fragment, the ongoing notification and the receiver all toggle one player. Call-state listeners
 * pause playback during phone calls, and onDestroyView stops the timer, those listeners and
 * location tracking.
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.ExoplayerTest;
import com.cydelin.mobileapps.Pre_Login_Activity;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ResetPassword;
import com.cydelin.mobileapps.ViewPager.MyFriendsActivity;
import com.cydelin.mobileapps.ViewPager.PointsActivity;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.CurrentPlaylist;
import com.cydelin.mobileapps.api.LoginApi;
import com.cydelin.mobileapps.api.RateSongAPI;
import com.cydelin.mobileapps.api.StreamingAPI;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.dashboard.LocationTrack;
import com.cydelin.mobileapps.pojos.GetUserProfiles;
import com.cydelin.mobileapps.pojos.LogOutPojo;
import com.cydelin.mobileapps.pojos.RateSongPojo;
import com.cydelin.mobileapps.pojos.StreamingInfoPojo;
import com.cydelin.mobileapps.pojos.StreamingPojo;
import com.cydelin.mobileapps.profile.ProfileActivityLatest;
import com.cydelin.mobileapps.utils.BlurTransformation;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;

import de.hdodenhof.circleimageview.CircleImageView;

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

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragments extends Fragment {
    /**
     * Default shared preferences. This fragment reads only the "play" key from them, into check.
     */
    SharedPreferences preferences;
    /**
     * loyaltyName is filled by streaming() from the station info. urlGiven holds the share link
     * returned by the last successful rating. showDialog's delayed runnable reads urlGiven only
     * when it fires.
     */
    private String loyaltyName = "", urlGiven;
    /**
     * Session wrapper built in onActivityCreated and initialStermingBar. It supplies the stored
     * song id and the profile photo path, while mSession handles every other session read and
     * write.
     */
    SessionManagement msession;

    private static final String TAG = "Main3Activity";
    /**
     * check is non-empty only when the "play" preference holds text. In that case initPlayButton
     * sets the button icon from the player's real state. url is the stream address Task picked
     * last, and streamingLogout returns it.
     */
    String check, url;
    private SessionManagement mSession;
    /**
     * Static, and kept equal to BottomNavigationPreLogin.isPlaying whenever this class changes it.
     * The call listeners, startNotification and the notification receiver all read it.
     */
    public static boolean isPlaying;
    /**
     * Static so that switchButtonListener can change the icon without a fragment instance. Each
     * onCreateView points it at the newest view.
     */
    public static ImageButton btnPlay;
    /**
     * Static so that the notification receiver and the call listeners act on the same player that
     * prepareExoPlayerFromURL obtained.
     */
    private static SimpleExoPlayer exoPlayer;
    private String mobile_number;
    private ExoPlayer.EventListener eventListener;
    private TextView close, facebook, twitter;
    /**
     * Candidate stream URLs gathered by Task. Nothing in this class clears the list, so every
     * resolve adds to one pool, and the random pick draws from all URLs gathered so far.
     */
    ArrayList<String> allURls = new ArrayList<>();
    /**
     * Id of the song being rated. It starts from the session value and is replaced on each poll
     * that returns song details. The rating request sends whatever value it holds at click time.
     */
    long songID;
    private TextView terms;
    TextView points_text, puser_name_text, ProfileActivity, FriendsActivity, resetPasswordActivity, logout, artistName, songName, versionCode;
    ImageView star1, star2, star3, star4, star5;
    /**
     * notificationManager, notificationView, notificationBuilder, notificationManagerCompat and
     * notification are all static. startNotification fills them and switchButtonListener reuses
     * them to repost notification id 1.
     */
    public static NotificationManager notificationManager;
    static RemoteViews notificationView;
    static NotificationCompat.Builder notificationBuilder;
    ProgressDialog progressDialog;
    static NotificationManagerCompat notificationManagerCompat;
    private AlertDialog rateAlertDialog, socialAlertDialog;
    SharedPreferences.Editor editor;
    LinearLayout ProfileBackground;
    boolean enabled;
    CircleImageView profile_image_fragment;
    LinearLayout streamingBar, ratingLayout, waveGifLayout, playPauseLayout, versionCodeLayOut, pointsLayout;
    GifImageView gifimage_profile;
    /**
     * Polling timer. schedulePlaylistData replaces it and onDestroyView cancels it and sets it to
     * null.
     */
    private Timer timer;
    /**
     * Every call-state listener this instance registers, kept so that onDestroyView can unregister
     * each one. initialStermingBar adds one, and each prepareExoPlayerFromURL call adds another.
     */
    private final List<PhoneStateListener> callListeners = new ArrayList<>();
    String userID;
    private LocationManager locationManager;
    private LocationTrack locationTrack;
    private String appNickName;
    ProgressDialog progress;

    /**
     * The framework recreates fragments through this public no-arg constructor, so it only builds
     * the player listener. That listener reads exoPlayer and the views only when a callback fires,
     * not when it is built.
     */
    public ProfileFragments() {
        // Required public no-arg constructor
        eventListener = new ExoPlayer.EventListener() {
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
                // Only ENDED changes anything. The other states just log.
                switch (playbackState) {

                    case ExoPlayer.STATE_ENDED:
                        Log.i(TAG, "Playback ended!");
                        // When the stream ends, setPlayPause(false) resets isPlaying, the button
                        // icon and the notification. Seeking to 0 then puts the player back at the
                        // start, so the next tap replays from there instead of sitting at the end.
                        setPlayPause(false);
                        //Stop playback and return to start position
                        exoPlayer.seekTo(0);
                        break;
                    case ExoPlayer.STATE_READY:
                        // The duration is cast to int only to format it for this log line. Nothing
                        // else uses the formatted value.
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
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onPositionDiscontinuity() {
            }
        };
    }

    /**
     * Used both as the notification channel id on Android O and later and as the channel passed to
     * the compat builder.
     */
    static String NOTIFICATION_CHANNEL_ID = "001";
    static Notification notification;
    /**
     * Text shown in the notification. It is set only by streamingPlaylistData, so it stays null
     * until the first poll succeeds.
     */
    private String notification_song;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_final_profile, container, false);
        // btnPlay is static, so this assignment also redirects the notification receiver to the
        // new view.
        btnPlay = rootView.findViewById(R.id.paly_pause_profile);
        profile_image_fragment = rootView.findViewById(R.id.profile_image_fragment);
        pointsLayout = rootView.findViewById(R.id.points_layout);
        ProfileBackground = rootView.findViewById(R.id.profile_background);
        songName = rootView.findViewById(R.id.songName);
        artistName = rootView.findViewById(R.id.artistName);
        gifimage_profile = rootView.findViewById(R.id.gifimagess);
        points_text = rootView.findViewById(R.id.points_text);
        puser_name_text = rootView.findViewById(R.id.user_name_profile);
        ProfileActivity = rootView.findViewById(R.id.profile_activity);
        FriendsActivity = rootView.findViewById(R.id.friends_activity);
        resetPasswordActivity = rootView.findViewById(R.id.reset_pw_activity);
        logout = rootView.findViewById(R.id.logout_activity);
        star1 = rootView.findViewById(R.id.star1);
        star2 = rootView.findViewById(R.id.star2);
        star3 = rootView.findViewById(R.id.star3);
        star4 = rootView.findViewById(R.id.star4);
        star5 = rootView.findViewById(R.id.star5);
        versionCode = rootView.findViewById(R.id.versionCode);
        streamingBar = rootView.findViewById(R.id.streamingBar);
        waveGifLayout = rootView.findViewById(R.id.waveGifLayout);
        ratingLayout = rootView.findViewById(R.id.ratingLayout);
        playPauseLayout = rootView.findViewById(R.id.playPauseLayout);
        versionCodeLayOut = rootView.findViewById(R.id.versionCodeLayOut);
        progress = new ProgressDialog(getActivity());

        mSession = new SessionManagement(getActivity());

        //Progress dialog settings
        progress = new ProgressDialog(getContext());
        // This second dialog replaces the one created just above. It is the one that
        // getUserProfile and every playlist poll cancel, so the first poll to return can close it
        // even while the profile request is still pending.
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);

        appNickName = getString(R.string.app_nick_name);
        System.out.println("appNameappName " + appNickName);
        // Station type "2" hides the whole streaming bar and sets the weight sum of the version
        // row to 4 for the items left. Notifications are also skipped for this type in
        // setPlayPause and initPlayButton.
        if (mSession.getStationType().equals("2")) {
            streamingBar.setVisibility(View.GONE);
            versionCodeLayOut.setWeightSum(4);
        } else {
            // Two app nick names hide the stars and the wave animation. rateSong1 also refuses to
            // rate while the tagline texts set for these nick names are shown.
            if (appNickName.equals("KNML") || appNickName.equals("KKOB")) {
                star1.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                star4.setVisibility(View.INVISIBLE);
                star5.setVisibility(View.INVISIBLE);
                waveGifLayout.setVisibility(View.GONE);
            } else {
                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                star3.setVisibility(View.VISIBLE);
                star4.setVisibility(View.VISIBLE);
                star5.setVisibility(View.VISIBLE);
            }
        }

        // The version text is read from the "VERSION_UPDATE" preferences file. If nothing is
        // stored there the label reads just "Version: ".
        SharedPreferences prefs = getContext().getSharedPreferences("VERSION_UPDATE", Context.MODE_PRIVATE);
        String version = prefs.getString("key_Version_Text", "");
        versionCode.setText("Version: " + version);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        check = preferences.getString("play", "");

        // Must run after the views are bound and mSession exists. It decides the song bar icon
        // from the current song text, starts stream resolution, registers a call listener, wires
        // the play button and starts polling.
        initialStermingBar();

        // The tracker is created after initialStermingBar, which is safe because only the rating
        // requests and onDestroyView use it. These three calls only warm it up and their results
        // are discarded, since coordinates are read again when a rating is sent.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationTrack = new LocationTrack(getActivity());
        //location

        locationTrack.canGetLocation();
        locationTrack.getLatitude();
        locationTrack.getLongitude();
        // Shows the loading dialog and fetches the user's name, points and photo paths.
        getUserProfile();
        return rootView;
    }

    /**
     * Whitespace counts as empty, so "  " returns true, just as null and "" do.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The blurred background needs ProfileBackground's measured width and height for its
        // SimpleTarget. Before layout both are 0, so init waits for the first global layout.
        ProfileBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //SET BACKGROUND IMAGE AFTER VIEW WAS LAID OUT
                ProfileFragments.this.init();
                // The listener removes itself after its first run, so later layout passes do not
                // reload and re-blur the image.
                ProfileBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        getArguments();
        msession = new SessionManagement(getActivity());
        // Seeds songID from the session so a rating made before the first poll still has an id.
        songID = msession.getSongId();
        //Loading profile image
        if (isNullOrEmpty(msession.getPhotoProfilePath().toString())) {
            Glide.with(getActivity()).load(R.mipmap.profile_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(600, 600)
                    .into(profile_image_fragment);
        } else {
            Glide.with(getActivity()).load(msession.getPhotoProfilePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(600, 600)
                    .into(profile_image_fragment);
        }


        // Each of these four rows opens its own activity, and nothing here waits for a result.
        pointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent is = new Intent(getActivity(), PointsActivity.class);
                startActivity(is);
            }
        });

        ProfileActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ProfileActivityLatest.class);
                startActivity(i);
            }
        });
        resetPasswordActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ResetPassword.class);
                startActivity(i);
            }
        });
        FriendsActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MyFriendsActivity.class);
                startActivity(i);
            }
        });
        // Sign-out always asks for confirmation first; see signOut.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOut();
            }
        });

        // Each star handler uses the same pattern: it lights its own star and all lower ones and
        // greys the higher ones. It then pulses the tapped star to 1.2x for 150 ms and back (one
        // reverse repeat, 300 ms in total), then calls rateSong1 with its number. For star 3,
        // stars 1 to 3 light up, 4 and 5 turn grey, and the rating is 3.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.grey_star);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star1,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);

                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                scaleDown.start();
                rateSong1(getActivity(), 1);
            }

        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
    }

    /**
     * Asks for confirmation before signing out. On "Yes" the logout request is sent, and a status
     * code of 1 continues with streamingLogout. Either way the server's status description is
     * shown. A failed request shows a sign-out failure message and leaves the session as it is.
     */
    private void signOut() {
        // One listener serves both buttons and branches on which, so "No" only dismisses the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        LoginApi apiService = ApplicationDelegate.getClient().create(LoginApi.class);
                        Call<LogOutPojo> call = apiService.signOut();

                        call.enqueue(new Callback<LogOutPojo>() {
                            @Override
                            public void onResponse(Call<LogOutPojo> call, Response<LogOutPojo> response) {

                                response.body();
                                // A response with no body is treated as a failure and returns
                                // before getResult is read.
                                if (response.body() == null) {
                                    Toast.makeText(getActivity(), "Sign out failed. Please try again.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Status 1 starts streamingLogout, which logs the session out only
                                // after station info comes back.
                                if (response.body().getResult().getStatusCode() == 1) {
                                    streamingLogout();
                                    Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<LogOutPojo> call, Throwable t) {
                                Toast.makeText(getActivity(), "Sign out failed. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        builder.setMessage("Do you want to sign out?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }


    /**
     * Shows a full-screen, non-cancelable popup for 2500 ms and then replaces it with the share
     * dialog. The Handler is bound to the calling thread's looper.
     */
    public void showDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_pop_up);
        dialog.show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dialog.dismiss();
                // urlGiven is read here when the delay ends, not when showDialog is called. That
                // is why the rating callbacks can assign urlGiven just after calling showDialog
                // and the dialog still gets the new link.
                socialDialog(urlGiven);
            }
        }, 2500);

    }

    /**
     * Builds the share dialog for url. Each button shares through the installed app when one is
     * found and otherwise opens the service's web share page.
     */
    private void socialDialog(final String url) {

        final View mView = LayoutInflater.from(getActivity()).inflate(R.layout.social_media, null);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setView(mView);
        facebook = (TextView) mView.findViewById(R.id.facebook);
        twitter = (TextView) mView.findViewById(R.id.twitter);
        close = (TextView) mView.findViewById(R.id.close);

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, url);

                PackageManager pm = getActivity().getPackageManager();
                // Lists every activity that accepts a plain-text ACTION_SEND. The first package
                // whose lower-cased name starts with the Facebook app prefix becomes the explicit
                // target.
                List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
                boolean facebookAppFound = false;
                for (final ResolveInfo app : activityList) {
                    if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook.katana")) {
                        shareIntent.setPackage(app.activityInfo.packageName);
                        facebookAppFound = true;
                        break;
                    }
                }
                // Without the app, an ACTION_VIEW intent opens the Facebook web sharer with url
                // appended as the "u" parameter.
                if (!facebookAppFound) {
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + url;

                    shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));

                }
                startActivity(shareIntent);
            }
        });

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, url);

                PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
                boolean twitterAppFound = false;
                for (final ResolveInfo app : activityList) {
                    // Same search as the Facebook button, but matching the Twitter app prefix. The
                    // fallback opens the Twitter web intent with url as its text.
                    if ((app.activityInfo.packageName).toLowerCase().startsWith("com.twitter.android")) {
                        shareIntent.setPackage(app.activityInfo.packageName);
                        twitterAppFound = true;
                        break;
                    }
                }
                if (!twitterAppFound) {
                    String sharerUrl = "https://twitter.com/intent/tweet?text=" + url;

                    shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));

                }
                startActivity(shareIntent);
            }
        });

        // The dialog is created before the close handler is attached, because that handler
        // dismisses this field.
        socialAlertDialog = alertDialog.create();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                socialAlertDialog.dismiss();
            }
        });

        socialAlertDialog.show();
    }

    /**
     * Rating goes ahead only when a real song title is shown. The three tagline texts written by
     * the polls just reset the stars and send nothing. equalsIgnoreCase lets "No Song" match the
     * "No song" text that the polls write.
     */
    public void rateSong1(final Activity activity, int rating
    ) {
        if (songName.getText().toString().equalsIgnoreCase("No Song is currently being played.")) {
            star1.setImageResource(R.mipmap.grey_star);
            star2.setImageResource(R.mipmap.grey_star);
            star3.setImageResource(R.mipmap.grey_star);
            star4.setImageResource(R.mipmap.grey_star);
            star5.setImageResource(R.mipmap.grey_star);
        } else if (songName.getText().toString().equalsIgnoreCase("Albuquerque's Sports Station for Over 25 Years")) {
            star1.setImageResource(R.mipmap.grey_star);
            star2.setImageResource(R.mipmap.grey_star);
            star3.setImageResource(R.mipmap.grey_star);
            star4.setImageResource(R.mipmap.grey_star);
            star5.setImageResource(R.mipmap.grey_star);
        } else if (songName.getText().toString().equalsIgnoreCase("New Mexico's # 1 Radio Station")) {
            star1.setImageResource(R.mipmap.grey_star);
            star2.setImageResource(R.mipmap.grey_star);
            star3.setImageResource(R.mipmap.grey_star);
            star4.setImageResource(R.mipmap.grey_star);
            star5.setImageResource(R.mipmap.grey_star);
        } else {
            LocationManager service = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
            enabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            final View mView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_rate_song_pop_up, null);
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setView(mView);
            // The dialog is created rather than shown here, so both button handlers can dismiss
            // rateAlertDialog on a final answer.
            rateAlertDialog = alertDialog.create();
            rateAlertDialog.getWindow().setLayout(200, 200);

            final Button playless = (Button) mView.findViewById(R.id.play_less);
            final Button playmore = (Button) mView.findViewById(R.id.play_more);
            // "Play more" sends 1L as the third argument and "play less" sends 2L. Otherwise the
            // two handlers are the same.
            playmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new progress dialog is made on each tap and stored in the field, which
                    // lets onBackPressed dismiss it.
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.show();
                    progressDialog.setContentView(R.layout.progress_dialog);
                    progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    Callback<RateSongPojo> rateCallback = new Callback<RateSongPojo>() {
                        @Override
                        public void onResponse(Call<RateSongPojo> call, Response<RateSongPojo> response) {
                            progressDialog.dismiss();
                            star1.setImageResource(R.mipmap.grey_star);
                            star2.setImageResource(R.mipmap.grey_star);
                            star3.setImageResource(R.mipmap.grey_star);
                            star4.setImageResource(R.mipmap.grey_star);
                            star5.setImageResource(R.mipmap.grey_star);
                            // Status 1 resets the stars, shows the thank-you popup that leads to
                            // sharing, closes the rating dialog and hides both buttons. It then
                            // stores the share link and refreshes the profile so the new points
                            // appear.
                            if (response.body().getResult().getStatusCode() == 1) {
                                progressDialog.dismiss();
                                star1.setImageResource(R.mipmap.grey_star);
                                star2.setImageResource(R.mipmap.grey_star);
                                star3.setImageResource(R.mipmap.grey_star);
                                star4.setImageResource(R.mipmap.grey_star);
                                star5.setImageResource(R.mipmap.grey_star);

                                showDialog(getActivity());

                                rateAlertDialog.dismiss();
                                playless.setVisibility(View.GONE);
                                playmore.setVisibility(View.GONE);
                                urlGiven = response.body().getSharedURL();
                                getUserProfile();
                            } else if (response.body().getResult().getStatusCode() == 0) {
                                rateAlertDialog.dismiss();
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<RateSongPojo> call, Throwable t) {
                            progressDialog.dismiss();
                        }
                    };
                    // rating is the star number captured from rateSong1. songID and the
                    // coordinates are read when the button is tapped, so the newest polled song
                    // and location are sent. ClientCallback wraps the callback.
                    ApplicationDelegate.getClient().create(RateSongAPI.class).rateSong(rating, songID, 1L, locationTrack.getLatitude(), locationTrack.getLongitude()).
                            enqueue(new ClientCallback<RateSongPojo>(getActivity(), rateCallback));
                }
            });

            playless.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.show();
                    progressDialog.setContentView(R.layout.progress_dialog);
                    progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    Callback<RateSongPojo> rateCallback = new Callback<RateSongPojo>() {
                        @Override
                        public void onResponse(Call<RateSongPojo> call, Response<RateSongPojo> response) {
                            progressDialog.dismiss();
                            star1.setImageResource(R.mipmap.grey_star);
                            star2.setImageResource(R.mipmap.grey_star);
                            star3.setImageResource(R.mipmap.grey_star);
                            star4.setImageResource(R.mipmap.grey_star);
                            star5.setImageResource(R.mipmap.grey_star);
                            if (response.body().getResult().getStatusCode() == 1) {
                                progressDialog.dismiss();
                                star1.setImageResource(R.mipmap.grey_star);
                                star2.setImageResource(R.mipmap.grey_star);
                                star3.setImageResource(R.mipmap.grey_star);
                                star4.setImageResource(R.mipmap.grey_star);
                                star5.setImageResource(R.mipmap.grey_star);

                                showDialog(getActivity());

                                rateAlertDialog.dismiss();
                                playless.setVisibility(View.GONE);
                                playmore.setVisibility(View.GONE);
                                urlGiven = response.body().getSharedURL();
                                getUserProfile();
                            } else if (response.body().getResult().getStatusCode() == 0) {
                                progressDialog.dismiss();
                                rateAlertDialog.dismiss();
                                Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<RateSongPojo> call, Throwable t) {
                            progressDialog.dismiss();
                        }
                    };

                    ApplicationDelegate.getClient().create(RateSongAPI.class).rateSong(rating, songID, 2L, locationTrack.getLatitude(), locationTrack.getLongitude()).
                            enqueue(new ClientCallback<RateSongPojo>(getActivity(), rateCallback));
                }
            });

            rateAlertDialog.show();

        }
    }

    /**
     * Called once from the layout listener, so getWidth and getHeight give the laid-out size for
     * the blurred bitmap. Below Jelly Bean the bitmap loads but no background is set.
     */
    protected void init() {
        System.out.println("This will be printed *---*" + msession.getPhotoProfilePath());
        if (isNullOrEmpty(msession.getPhotoProfilePath().toString())) {
            Glide.with(this)
                    .load(R.mipmap.profile_placeholder)
                    .asBitmap()
                    .transform(new BlurTransformation(getActivity()))
                    .into(new SimpleTarget<Bitmap>(ProfileBackground.getWidth(), ProfileBackground.getHeight()) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable background = new BitmapDrawable(getResources(), resource);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ProfileBackground.setBackground(background);
                            }
                        }
                    });
        } else {
            Glide.with(this)
                    .load(msession.getPhotoProfilePath())
                    .asBitmap()
                    .transform(new BlurTransformation(getActivity()))
                    .into(new SimpleTarget<Bitmap>(ProfileBackground.getWidth(), ProfileBackground.getHeight()) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable background = new BitmapDrawable(getResources(), resource);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ProfileBackground.setBackground(background);
                            }
                        }
                    });
        }
    }

    /**
     * Records the requested state in both static flags first. Only when a network is connected
     * does it drive the player and, unless the station type is "2", refresh the notification. When
     * offline, the flag and icon still change but the player is left alone. A null player shows
     * the no-connection toast and changes nothing.
     */
    private void setPlayPause(boolean play) {

        if (exoPlayer != null) {
            isPlaying = play;
            BottomNavigationPreLogin.isPlaying = isPlaying;
            if (checkInternetConnections() == true) {
                exoPlayer.setPlayWhenReady(play);
                if (!mSession.getStationType().equals("2")) {
                    startNotification();
                }
            }


            if (!isPlaying) {
                btnPlay.setImageResource(R.mipmap.play);
            } else {
                btnPlay.setImageResource(R.mipmap.pause);
            }
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or the key listener below never gets the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key-up, so the key-down event returns false. The replacement is
                // added to the back stack.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    HomeFragment hm = new HomeFragment();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    transaction.replace(R.id.frame_container, hm);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Shows the shared progress dialog and fetches the profile. Only status 1 with a result
     * updates the session photo paths, the user name and the points. Any other outcome only closes
     * the dialog.
     */
    public void getUserProfile() {

        progress.show();
        Callback<GetUserProfiles> getAPICallback = new Callback<GetUserProfiles>() {
            @Override
            public void onResponse(Call<GetUserProfiles> call, Response<GetUserProfiles> response) {
                if (progress != null) {
                    // cancel and dismiss both close the dialog. Dismissing again is harmless and
                    // covers the no-body path.
                    progress.cancel();
                }
                if (response.body() == null) {
                    progress.dismiss();
                } else {
                    progress.dismiss();
                    response.body();
                    if (response.isSuccessful()) {

                        if (response.body() != null) {
                            if (response.body().getResult() != null) {
                                if (response.body().getResult().getStatusCode() == 1) {
                                    System.out.println("getUserProfile totalpoints:" + response.body().getUserdetail().getTotalpoints());
                                    // userID is saved here for later use.
                                    userID = response.body().getUserdetail().getUserID();

                                    // A null path is stored as "", so isNullOrEmpty later picks
                                    // the placeholder image.
                                    mSession.storeThumpath(response.body().getUserdetail().getPhotoThumbPath() != null ? response.body().getUserdetail().getPhotoThumbPath() : (""));
                                    mSession.storePhotoProfilePath(response.body().getUserdetail().getPhotoProfilePath() != null ? response.body().getUserdetail().getPhotoProfilePath() : (""));


                                    if (response.body().getUserdetail().getUserName() != null) {
                                        puser_name_text.setText(response.body().getUserdetail().getUserName());
                                    } else {
                                        puser_name_text.setText("");
                                    }
                                    if (response.body().getUserdetail().getTotalpoints() != null) {
                                        points_text.setText(response.body().getUserdetail().getTotalpoints());
                                    } else {
                                        points_text.setText("");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<GetUserProfiles> call, Throwable t) {
                progress.cancel();
            }
        };
        // ClientCallback takes the context and wraps getAPICallback for this request.
        ApplicationDelegate.getClient().create(UserProfileApi.class).getUserProfile().
                enqueue(new ClientCallback<GetUserProfiles>(getContext(), getAPICallback));
    }

    /**
     * progressDialog is assigned only in the rating button handlers, so this relies on one of them
     * having run.
     */
    public void onBackPressed() {
        progressDialog.dismiss();
    }

    /**
     * One poll of the current playlist, called from the Timer. It cancels the shared progress
     * dialog, then fills the song bar and session from the response.
     */
    private void streamingPlaylistData() {
        Log.e("calling", "apiiiiii");
        CurrentPlaylist getSongDetailsService = ApplicationDelegate.getClient().create(CurrentPlaylist.class);
        Call<StreamingInfoPojo> callPlaylist = getSongDetailsService.getSongDetails();

        callPlaylist.enqueue(new Callback<StreamingInfoPojo>() {
            @Override
            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {
                if (progress != null) {
                    progress.cancel();
                }
                response.body();

                if (response.isSuccessful()) {
                    // Status 0 means there is no song data. The status description becomes the
                    // notification text and, except for the two nick names with fixed taglines,
                    // the song title. The session gets that description with an empty artist.
                    if (response.body().getResult().getStatusCode() == 0) {
                        notification_song = response.body().getResult().getStatusDescription();

                        gifimage_profile.setImageResource(R.mipmap.head_phone);
                        artistName.setText(R.string.app_name);
                        System.out.println("appNameappName " + appNickName);
                        if (appNickName.equals("KNML")) {
                            songName.setText("Albuquerque's Sports Station for Over 25 Years");
                        } else if (appNickName.equals("KKOB")) {
                            songName.setText("New Mexico's # 1 Radio Station");
                        } else {
                            songName.setText(response.body().getResult().getStatusDescription());
                        }
                        mSession.storesongName(response.body().getResult().getStatusDescription());
                        mSession.storeArtistName("");

                } else {
                        // A song counts as playing only when both start and end times are
                        // non-empty. A start time with an empty end time falls back to the
                        // headphone icon and the tagline or the no-song text.
                        if (!(response.body().getPlaylistInfo().getStartTime().length() > 0) || !(response.body().getPlaylistInfo().getEndTime().length() > 0)) {
                            System.out.println("appNameappName " + appNickName);
                            if (appNickName.equals("KNML")) {
                                songName.setText("Albuquerque's Sports Station for Over 25 Years");
                            } else if (appNickName.equals("KKOB")) {
                                songName.setText("New Mexico's # 1 Radio Station");
                            } else {
                                songName.setText("No song is currently being played.");
                            }
                            artistName.setText(R.string.app_name);
                            gifimage_profile.setImageResource(R.mipmap.head_phone);
                            // The session always gets the generic no-song text, even when a
                            // tagline is shown on screen.
                            mSession.storesongName("No song is currently being played.");
                            mSession.storeArtistName("");
                        } else {
                            notification_song = response.body().getPlaylistInfo().getSongTitle();
                            // The new song id is kept in the field for the next rating and saved
                            // to the session for the next view creation.
                            songID = response.body().getPlaylistInfo().getSongID();
                            mSession.storeSongID(songID);
                            artistName.setText(response.body().getPlaylistInfo().getArtistName());
                            songName.setText(response.body().getPlaylistInfo().getSongTitle());
                            mSession.storesongName((response.body().getPlaylistInfo().getSongTitle()));
                            mSession.storeArtistName(response.body().getPlaylistInfo().getArtistName());

                            gifimage_profile.setImageResource(R.mipmap.transparent_wave);
                        }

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
     * Fetches station info, starts a new Task on its streaming URL, saves the long code and
     * loyalty name, and restarts polling. A failed request does nothing.
     */
    public void streaming() {
        Call<StreamingPojo> call = ApplicationDelegate.getClient().create(StreamingAPI.class).getURL();

        try {

            call.enqueue(new Callback<StreamingPojo>() {
                @Override
                public void onResponse(Call<StreamingPojo> call, Response<StreamingPojo> response) {

                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            // An AsyncTask instance runs only once, so each response needs a new
                            // Task.
                            Task task = new Task();
                            task.execute(response.body().getStationInfo().getStreamingURL());
                            mobile_number = response.body().getStationInfo().getLongCode();
                            loyaltyName = response.body().getStationInfo().getLoyaltyProgramName();
                            mSession.setLoyaltyName(loyaltyName);
                            mSession.setPhoneNumber(mobile_number);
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

    /**
     * Every call cancels the previous Timer and starts its own. The first poll runs at once and
     * later ones every 4000 ms. Timer runs the task on its own background thread, while the
     * Retrofit callbacks in streamingPlaylistData come back on the main thread, which is what lets
     * them touch views.
     */
    public void schedulePlaylistData() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Local TimerTask whose run only triggers one playlist poll.
        class SayHello extends TimerTask {
            public void run() {
                streamingPlaylistData();
            }
        }
        timer.schedule(new SayHello(), 0, 4000);
    }

    /**
     * Cleanup runs before super so the timer, every registered call listener and the location
     * listener are released while getActivity still returns the host.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            for (PhoneStateListener listener : callListeners) {
                // LISTEN_NONE unregisters each listener, including those added by later
                // prepareExoPlayerFromURL calls.
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
            }
        }
        callListeners.clear();
        locationTrack.stopListener();
        super.onDestroyView();
    }

    /**
     * exoPlayer comes from the shared ExoplayerTest instance and is stored statically, so the
     * receiver acts on it after this fragment is gone. The call listener pauses the player
     * directly, keeping isPlaying from before the call; IDLE reapplies it through setPlayPause.
     */
    private void prepareExoPlayerFromURL(String url) {
        exoPlayer = ExoplayerTest.getInstance().play(getActivity(), url, eventListener);

        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                    //Incoming call: Pause music
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (exoPlayer != null) {
                        // IDLE goes through setPlayPause, so the icon and notification follow the
                        // restored state. When offline only the flags change.
                        setPlayPause(isPlaying);
                    }
                    //Not in call: Play music
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                    //A call is dialing, active or on hold
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager telephonyManager = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            callListeners.add(phoneStateListener);
        }

        // Rewires the play button now that a player exists, so the icon reflects the new player's
        // state.
        initMediaControls();

    }

    private void initMediaControls() {
        initPlayButton();
    }

    /**
     * Called from initialStermingBar and again after each player is prepared. Setting a click
     * listener replaces the previous one, so taps never stack handlers.
     */
    private void initPlayButton() {
        btnPlay.requestFocus();
        if (!mSession.getStationType().equals("2")) {
            startNotification();
        }

        // Both conditions are needed: the preference must be non-empty and a player must exist.
        // Otherwise the layout's default icon stays.
        if (check.length() > 0 && exoPlayer != null) {

            if (exoPlayer.getPlayWhenReady() == true) {
                btnPlay.setImageResource(R.mipmap.pause);
            } else {
                btnPlay.setImageResource(R.mipmap.play);
            }
        }


        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the fragment's flag, not the player's state, so the icon and player
                // can diverge while offline.
                setPlayPause(!isPlaying);
            }
        });
    }

    /**
     * Formats milliseconds as m:ss with two-digit fields, adding hours only when there is at least
     * one. 65000 ms gives "01:05", and 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, so
     * "1:02:05".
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
     * Compares the song text held by the view at that moment; from onCreateView that is the
     * layout's own text. Any of the three fixed texts gets the headphone icon and app name, and
     * anything else gets the wave animation.
     */
    public void initialStermingBar() {
        if (songName.getText().toString().equals("No song is currently being played.") || songName.getText().toString().equals("Albuquerque's Sports Station for Over 25 Years") || songName.getText().toString().equals("New Mexico's # 1 Radio Station")) {
            gifimage_profile.setImageResource(R.mipmap.head_phone);
            artistName.setText(R.string.app_name);

        } else {
            gifimage_profile.setImageResource(R.mipmap.transparent_wave);
        }
        getArguments();
        msession = new SessionManagement(getActivity());
        songID = msession.getSongId();
        // Takes the host activity's play state so the call listener and button start from it.
        isPlaying = BottomNavigationPreLogin.isPlaying;
        Task task = new Task();
        // Starts resolving BottomNavigationPreLogin.url. The player is prepared later in
        // onPostExecute, not here.
        task.execute(BottomNavigationPreLogin.url);


        // This listener drives the player directly and leaves isPlaying and the button icon
        // unchanged. IDLE restores the play state in isPlaying. It stays registered alongside the one
        // added in prepareExoPlayerFromURL.
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                    //Incoming call: Pause music
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(isPlaying);
                    }
                    //Not in call: Play music
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                    //A call is dialing, active or on hold
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager telephonyManager = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            callListeners.add(phoneStateListener);
        }
        // initPlayButton runs now with whatever static player already exists, and runs again after
        // the new one is prepared.
        initPlayButton();
        schedulePlaylistData();
    }

    /**
     * Resolves a stream address. A URL containing ".aac" is used as is. Any other URL is
     * downloaded and each line starting with "http" becomes a candidate stream URL. Any exception
     * is only printed, leaving the list as it was.
     */
    public class Task extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... strings) {
            try {
                String old_url = strings[0];

                // Any URL whose text contains ".aac" anywhere is taken as a direct stream and not
                // downloaded.
                if (old_url.contains(".aac")) {
                    allURls.add(old_url);
                } else {
                    URL url = new URL(strings[0]);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(url.openStream()));

                    try {
                        String inputLine;
                        while ((inputLine = in.readLine()) != null) {
                            // Lines are trimmed before the test. A file holding a header line and
                            // two lines beginning with http adds just those two trimmed lines.
                            if (inputLine.trim().startsWith("http")) allURls.add(inputLine.trim());
                        }
                    } finally {
                        // The reader is closed even when reading fails; the outer catch then only
                        // prints.
                        in.close();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty pool means no player is prepared, and the fragment keeps whatever static
            // player it had.
            if (allURls.size() > 0) {

                Random rand = new Random();
                // nextInt(size) returns 0 to size-1, so with three candidates each index 0, 1 or 2
                // is equally likely. The same pick is stored in url and passed to the player.
                int selectedURLIndex = rand.nextInt(allURls.size());
                url = allURls.get(selectedURLIndex);
                prepareExoPlayerFromURL(allURls.get(selectedURLIndex));

            }

        }

    }

    /**
     * Returns true only when an active network exists and reports both available and connected. No
     * active network gives false.
     */
    public boolean checkInternetConnections() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected()) {
            //Not Connected
            return false;
        } else {
            return true;
        }

    }

    /**
     * Creates the session wrapper only when mSession is still null.
     */
    private SessionManagement getSessionInstance() {
        if (mSession == null) {

            mSession = new SessionManagement(getActivity());
        }
        return mSession;
    }

    /**
     * Rebuilds the custom notification view each call. The ongoing flag on the legacy builder
     * follows isPlaying. On Android O and later both branches post an ongoing compat notification
     * on channel "001". Otherwise the legacy Notification is posted. Id 1 is always used, so each
     * call replaces the last.
     */
    private void startNotification() {
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationView = new RemoteViews(getActivity().getPackageName(), R.layout.streaming_notification);
        Notification.Builder builder = new Notification.Builder(getActivity());
        notificationManagerCompat = NotificationManagerCompat.from(getActivity());
        notificationBuilder = new NotificationCompat.Builder(getActivity(), NOTIFICATION_CHANNEL_ID);


        if (isPlaying == true) {
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(true)
                    .build();

            notification.bigContentView = notificationView;

            // A non-empty streaming flag makes the notification icons follow the player's real
            // state, and only when a player exists. With an empty flag they follow isPlaying. The
            // flag is set to "notify" further down, so only calls before any flag is set take the
            // isPlaying path.
            if (getSessionInstance().getStreamingFalg().length() > 0) {
                if (exoPlayer != null) {
                    if (exoPlayer.getPlayWhenReady() == true) {
                        btnPlay.setImageResource(R.mipmap.pause);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);
                    } else {
                        btnPlay.setImageResource(R.mipmap.play);
                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                    }
                }

            } else {
                if (isPlaying == true) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                    notificationView.setViewVisibility(R.id.delete, View.GONE);
                } else {
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                }
            }

            notificationView.setTextViewText(R.id.artistSong, notification_song);

            // A logged-in session opens BottomNavigationPreLogin from the notification, and other
            // sessions open Pre_Login_Activity. Both clear the activities above the target.
            if (mSession.isLoggedIn()) {
                Intent notificationIntent = new Intent(getActivity(), BottomNavigationPreLogin.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, notificationIntent, 0);

                getSessionInstance().setStreamingFalg("notify");
                notification.contentView = notificationView;
                notification.contentIntent = pendingIntent;
                notification.flags |= Notification.FLAG_NO_CLEAR;
            } else {
                Intent notificationIntent = new Intent(getActivity(), Pre_Login_Activity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, notificationIntent, 0);

                notification.contentView = notificationView;
                getSessionInstance().setStreamingFalg("notify");
                notification.contentIntent = pendingIntent;
                notification.flags |= Notification.FLAG_NO_CLEAR;

            }


            // Both buttons send broadcasts to the nested receiver. getPendingSelfIntent gives them
            // the actions "play" and "delete", and because the actions differ, the two
            // PendingIntents are not matched as one even with the same request code.
            Intent switchPlayIntent = new Intent(getActivity(), switchButtonListener.class);


            notificationView.setOnClickPendingIntent(R.id.closeOnFlash,
                    getPendingSelfIntent(getActivity(), "play", switchPlayIntent));
            notificationView.setOnClickPendingIntent(R.id.delete,
                    getPendingSelfIntent(getActivity(), "delete", switchPlayIntent));

            // NotificationChannel exists only from Android O, so the channel is created on the fly
            // there. createNotificationChannel with an existing id does not make a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = NOTIFICATION_CHANNEL_ID;
                CharSequence name = "My Notifications";
                String description = "Channel description";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                channel.setDescription(description);
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setSmallIcon(R.drawable.launcher_logo) // change logo here
                        .setCustomContentView(notificationView).setContentIntent(notification.contentIntent)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                notificationManagerCompat.notify(1, notificationBuilder.build());
            } else {
                notificationManager.notify(1, notification);
            }

        } else {
            // The paused branch builds a non-ongoing legacy notification but still adds
            // FLAG_NO_CLEAR. Its content intent always opens BottomNavigationPreLogin, whatever
            // the login state.
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(false)
                    .build();

            notification.bigContentView = notificationView;
            if (getSessionInstance().getStreamingFalg().length() > 0) {
                if (exoPlayer != null) {
                    if (exoPlayer.getPlayWhenReady() == true) {
                        btnPlay.setImageResource(R.mipmap.pause);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);
                    } else {
                        btnPlay.setImageResource(R.mipmap.play);
                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                    }
                }
            } else {
                if (isPlaying == true) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                    notificationView.setViewVisibility(R.id.delete, View.GONE);
                } else {
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                }
            }


            notificationView.setTextViewText(R.id.artistSong, notification_song);
            Intent intent1 = new Intent(getActivity(), BottomNavigationPreLogin.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0,
                    intent1, 0);

            getSessionInstance().setStreamingFalg("notify");
            notification.contentView = notificationView;
            notification.contentIntent = pendingIntent;
            notification.flags |= Notification.FLAG_NO_CLEAR;


            Intent switchPlayIntent = new Intent(getActivity(), switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash,
                    getPendingSelfIntent(getActivity(), "play", switchPlayIntent));
            notificationView.setOnClickPendingIntent(R.id.delete,
                    getPendingSelfIntent(getActivity(), "delete", switchPlayIntent));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = NOTIFICATION_CHANNEL_ID;
                CharSequence name = "My Notifications";
                String description = "Channel description";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                channel.setDescription(description);
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setSmallIcon(R.drawable.launcher_logo) // change logo here
                        .setCustomContentView(notificationView).setContentIntent(notification.contentIntent)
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
     * Sets the action on the given intent and wraps it as a broadcast PendingIntent with request
     * code 0.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, Intent intent) {

        intent.setAction(action);

        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * Fetches station info and, on success, logs the session out and then stores the long code,
     * loyalty name, station type and station id. Because the station values are written after
     * logoutUser, they are in place once logout is done. The method returns url right away, before
     * either request completes.
     */
    public String streamingLogout() {
        Call<StreamingPojo> call = ApplicationDelegate.getClient().create(StreamingAPI.class).getURL();
        System.out.println("*******Session4*********");


        try {

            call.enqueue(new Callback<StreamingPojo>() {
                @Override
                public void onResponse(Call<StreamingPojo> call, Response<StreamingPojo> response) {

                    response.body();
                    if (response.isSuccessful()) {

                        // isPlaying is passed to logoutUser as its argument.
                        new SessionManagement(getActivity()).logoutUser(isPlaying);
                        String longCode = response.body().getStationInfo().getLongCode();
                        String loyaltyProgramName = response.body().getStationInfo().getLoyaltyProgramName();
                        mSession.setLoyaltyName(loyaltyProgramName);
                        mSession.setPhoneNumber(longCode);

                        mSession.setStationType(response.body().getStationInfo().getStationType());
                        mSession.setStationIdType(response.body().getStationInfo().getStationId());
                        System.out.println("getStationType " + response.body().getStationInfo().getStationType());
                        CurrentPlaylist getSongDetailsService = ApplicationDelegate.getClient().create(CurrentPlaylist.class);
                        Call<StreamingInfoPojo> callPlaylist = getSongDetailsService.getSongDetails();

                        callPlaylist.enqueue(new Callback<StreamingInfoPojo>() {
                            @Override
                            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {
                                response.body();

                                if (response.isSuccessful()) {
                                    if (response.body().getResult().getStatusCode() != 0) {
                                        if (response.body().getPlaylistInfo().getStartTime().length() > 0) {
                                            response.body().getPlaylistInfo().getEndTime().length();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<StreamingInfoPojo> call, Throwable t) {
                                Log.e("Error Exception", String.valueOf(t.getMessage()));
                            }
                        });


                    } else {
                        // Shown when the station-info response is unsuccessful.
                        Toast.makeText(getContext(), "Slow in connection.to stream. please try again", Toast.LENGTH_LONG).show();
                    }
                }


                @Override
                public void onFailure(Call<StreamingPojo> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Receives the broadcasts from the notification buttons. It works only through the static
     * fields, so the player, button and notification objects must already have been set by
     * startNotification and prepareExoPlayerFromURL. isPlaying and
     * BottomNavigationPreLogin.isPlaying follow each toggle.
     */
    public static class switchButtonListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // "play" toggles based on the player's actual playWhenReady, not isPlaying, and then
            // syncs both static flags, the fragment button and the notification to the new state.
            if (intent.getAction().equals("play")) {
                if (exoPlayer == null) {
                    return;
                }
                if (exoPlayer.getPlayWhenReady() == true) {
                    exoPlayer.setPlayWhenReady(false);
                    isPlaying = false;
                    BottomNavigationPreLogin.isPlaying = isPlaying;
                    btnPlay.setImageResource(R.mipmap.play);
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                    notificationBuilder.setSmallIcon(R.drawable.launcher_logo) // change logo here
                            .setCustomContentView(notificationView)
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    // Posts through the compat builder with id 1, so it replaces whichever
                    // notification startNotification posted, on any Android version.
                    notificationManagerCompat.notify(1, notificationBuilder.build());
                } else {
                    exoPlayer.setPlayWhenReady(true);
                    isPlaying = true;
                    BottomNavigationPreLogin.isPlaying = isPlaying;
                    btnPlay.setImageResource(R.mipmap.pause);
                    notificationView.setViewVisibility(R.id.delete, View.GONE);

                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                    notificationBuilder.setSmallIcon(R.drawable.launcher_logo) // change logo here
                            .setCustomContentView(notificationView)
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    notificationManagerCompat.notify(1, notificationBuilder.build());
                }

            } else {
                Log.e("yes..", "worlinggggggggg");
                // Any action other than "play" removes all of this app's notifications without
                // touching the player.
                NotificationManagerCompat.from(context).cancelAll();
            }
        }
    }
}
