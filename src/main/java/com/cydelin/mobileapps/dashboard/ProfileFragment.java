/*
 * Runs the profile screen: it shows the user's name and a blurred copy of the profile image, plays
 * a radio stream through a shared ExoPlayer, keeps a notification in step with play state and the
 * current title, and sends star ratings for the song on air. onCreate binds the views, calls
 * initMediaControls to set the play button and post the first notification, then asks the server
 * for the stream list URL. Task downloads that list and hands a random link to
 * prepareExoPlayerFromURL, while schedulePlaylistData polls the current song every four seconds.
 * The isPlaying field and the static notification objects are shared by all these paths, and
 * onDestroy stops the timer and call listener.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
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
import com.cydelin.mobileapps.MainActivity;
import com.cydelin.mobileapps.PlayerTest;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ResetPassword;
import com.cydelin.mobileapps.ViewPager.MyFriendsActivity;
import com.cydelin.mobileapps.ViewPager.PointsActivity;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.CurrentPlaylist;
import com.cydelin.mobileapps.api.LoginApi;
import com.cydelin.mobileapps.api.RateSongAPI;
import com.cydelin.mobileapps.api.StreamingAPI;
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
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Profile screen with player controls, song rating and account options.
 */
public class ProfileFragment extends AppCompatActivity {

    //Exoplayer
    static SimpleExoPlayer exoPlayer;
    /**
     * Local play switch, where true means the stream should play. It is read from the launching
     * intent and then set by setPlayPause. startNotification reads it to choose between the
     * ongoing and the dismissable notification, and the call-state listener reads it to decide
     * whether to resume after a call.
     */
    private boolean isPlaying;
    /**
     * Poll timer made by schedulePlaylistData. onDestroy cancels it so streamingPlaylistData stops
     * running once the screen is gone.
     */
    private Timer timer;
    /**
     * Stream links that Task appends on its background thread and reads in onPostExecute. A second
     * run of Task on the same instance appends to the links already held.
     */
    ArrayList<String> allURls = new ArrayList<>();
    //notification
    public static NotificationManager notificationManager;
    /**
     * These notification objects are static, so they outlive one instance. startNotification
     * rebuilds all of them on every call, and streamingPlaylistData reuses them to repost title
     * changes without rebuilding.
     */
    static NotificationCompat.Builder notificationBuilder;
    static NotificationManagerCompat notificationManagerCompat;
    /**
     * Legacy notification posted before Android O. Its contentView and bigContentView are both the
     * shared notificationView.
     */
    static Notification notification;

    //layout elements
    static RemoteViews notificationView;
    /**
     * Latest song title, or the server's status text when nothing is on air. streamingPlaylistData
     * writes it and startNotification copies it into the notification layout. It is null until the
     * first poll reply arrives.
     */
    private String notification_song;
    ImageView playPauseButton;
    ImageView star1, star2, star3, star4, star5;
    CircleImageView Profile_Image;
    TextView artistName;
    TextView friends;
    TextView profile;
    /**
     * Kept in a field so that the buttons inside the popup can dismiss it. Each new rating popup
     * overwrites it.
     */
    private AlertDialog rateAlertDialog;
    TextView reset;
    LinearLayout PointsLayout;
    TextView songName;
    TextView logout;
    TextView points_text;
    TextView userName;
    LinearLayout ProfileBackground;
    ProgressDialog progress;

    //session manager
    private SessionManagement mSession;
    private String TAG = ProfileFragment.class.getSimpleName();

    //bundle
    Bundle bundle;
    /**
     * Shared URL taken from the rating reply. It is stored when either button of the rating popup
     * is pressed.
     */
    private String urlGiven;

    //channel Id for notifications
    static String NOTIFICATION_CHANNEL_ID = "001";

    private LocationManager locationManager;
    /**
     * Written by rateSong1 from the location providers' enabled state each time a rating is
     * started.
     */
    boolean enabled;
    /**
     * Source of the latitude and longitude that rateSong1 sends with each rating.
     */
    private LocationTrack locationTrack;
    /**
     * Id of the song on air. streamingPlaylistData sets it when the playlist has both start and
     * end times, and the rating request sends it. It stays 0 until a song has been seen.
     */
    private long songID;
    /**
     * Kept so that onDestroy can unregister the same listener that prepareExoPlayerFromURL
     * registered.
     */
    private PhoneStateListener phoneStateListener;

    /**
     * checks whether a string is null or blank
     * @param str
     * @return
     */
    public static boolean isNullOrEmpty(String str) {
        // Whitespace counts as empty: "  " trims to "" and returns true. A null argument returns
        // true before trim is reached.
        if (str == null || str.trim().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * on create
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_profile);

        //Settings
        profile = findViewById(R.id.profile_activity);
        friends = findViewById(R.id.friends_activity);
        reset = findViewById(R.id.reset_pw_activity);
        logout = findViewById(R.id.logout_activity);
        songName = (TextView) findViewById(R.id.songName);
        artistName = (TextView) findViewById(R.id.artistName);
        // The play button must be bound before initMediaControls runs below, because
        // initPlayButton sets its icon and click listener.
        playPauseButton = (ImageView) findViewById(R.id.paly_pause_profile);
        Profile_Image = findViewById(R.id.profile_image_fragment);
        ProfileBackground = (LinearLayout) findViewById(R.id.profile_background);
        userName = findViewById(R.id.user_name_profile);
        PointsLayout = (LinearLayout) findViewById(R.id.points_layout);
        mSession = new SessionManagement(this);
        progress = new ProgressDialog(ProfileFragment.this);
        mSession = new SessionManagement(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // LocationTrack is made at start so that rateSong1 can read coordinates later, when a star
        // is tapped.
        locationTrack = new LocationTrack(ProfileFragment.this);
        locationTrack.canGetLocation();
        locationTrack.getLatitude();
        locationTrack.getLongitude();
        bundle = getIntent().getExtras();
        // The launching intent may carry the play state under the key isplaying. If the extras are
        // missing, isPlaying keeps its default of false.
        if (null != bundle) {
            isPlaying = bundle.getBoolean("isplaying", isPlaying);
        }

        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        star4 = findViewById(R.id.star4);
        star5 = findViewById(R.id.star5);
        System.out.println("This &&&&&&&&&&&&&&&&&& *---*");

        System.out.println("This will be printed *---*" + mSession.getPhotoThumbPath());
        // Either branch loads the bundled placeholder at 600 by 600 pixels into the round image.
        // The stored thumb path is loaded only by init, for the blurred background.
        if (isNullOrEmpty(mSession.getPhotoThumbPath().toString())) {
            Glide.with(this)
                    .load(R.mipmap.profile_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(600, 600)
                    .into(Profile_Image);

        } else {
            Glide.with(this)
                    .load(R.mipmap.profile_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(600, 600)
                    .into(Profile_Image);

        }

        userName.setText(mSession.getUserName());

        // Sets the play icon, installs its click handler and posts the first notification. This
        // must happen before any poll reply, because streamingPlaylistData edits the static
        // notification objects that startNotification creates.
        initMediaControls();

        //points layout
        PointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileFragment.this, PointsActivity.class);
                startActivity(intent);
            }
        });

        //profile
        ProfileBackground.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // gets called after layout has been done but before display
                        // we can get the width and height at this point now
                        init();
                        // Removing the listener after the first layout pass keeps later layouts
                        // from loading and blurring the image again.
                        ProfileBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileFragment.this, ProfileActivityLatest.class);
                startActivity(intent);
            }
        });

        //on click listener
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileFragment.this, MyFriendsActivity.class);
                startActivity(intent);
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileFragment.this, ResetPassword.class);
                startActivity(intent);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out asks for confirmation first. Only the Yes button sends the request, and
                // No just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ProfileFragment.this);
                DialogInterface.OnClickListener dialog = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ApplicationDelegate.getClient().create(LoginApi.class).signOut()
                                        .enqueue(new retrofit2.Callback<LogOutPojo>() {
                                    @Override
                                    public void onResponse(Call<LogOutPojo> call, Response<LogOutPojo> response) {
                                        LogOutPojo loginResponse = response.body();
                                        // A reply without a body, as with an HTTP error, shows the
                                        // failure toast and leaves the session as it is.
                                        if (loginResponse == null) {
                                            Toast.makeText(getApplicationContext(), "Sign out failed. Please try again.", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Status code 1 means the server accepted the sign-out.
                                        // The local session is cleared, cancelAll on
                                        // BottomNavigationPreLogin's manager removes the app's
                                        // notifications including the stream notification with id
                                        // 1, and the server's description is shown. Any other code
                                        // only shows the description.
                                        if (response.body().getResult().getStatusCode() == 1) {
                                            SessionManagement sessionManagement = new SessionManagement(ProfileFragment.this);
                                            sessionManagement.logoutUser(true);
                                            BottomNavigationPreLogin.notificationManager.cancelAll();
                                            Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                    }

                                    // A network failure leaves the session intact and shows a
                                    // message.
                                    @Override
                                    public void onFailure(Call<LogOutPojo> call, Throwable t) {
                                        Toast.makeText(getApplicationContext(), "Sign out failed. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                dialogInterface.dismiss();
                                break;
                        }
                    }

                };
                builder.setMessage("Do you want to sign out?").setPositiveButton("Yes", dialog)
                        .setNegativeButton("No", dialog).show();

            }
        });

        /**
         * Retrieving the streaming server URL
         */
        Call<StreamingPojo> call = ApplicationDelegate.getClient().create(StreamingAPI.class).getURL();
        // enqueue returns at once, so this try only covers errors raised while queuing. A failed
        // request arrives in onFailure, which leaves the screen with no stream and no polling.
        try {
            call.enqueue(new retrofit2.Callback<StreamingPojo>() {
                @Override
                public void onResponse(Call<StreamingPojo> call, Response<StreamingPojo> response) {
                    // Only a successful reply with a body starts the stream. Task fetches the link
                    // list from the station URL in the background, and the song poll starts right
                    // after.
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String stationServerUrl = response.body().getStationInfo().getStreamingURL();
                            Task myTask = new Task();
                            myTask.execute(stationServerUrl);
                            // The poll starts as soon as Task is launched and does not wait for
                            // the link list or the player.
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

        //for stars rating view
        star4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.ratestar);
                star3.setImageResource(R.mipmap.ratestar);
                star4.setImageResource(R.mipmap.ratestar);
                star5.setImageResource(R.mipmap.grey_star);
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star4,
                        PropertyValuesHolder.ofFloat("scaleX", 2f),
                        PropertyValuesHolder.ofFloat("scaleY", 2f));
                scaleDown.setDuration(150);
                // One repeat in REVERSE mode plays the grow and then the shrink, so the star ends
                // at normal size after 2 × 150 = 300 ms.
                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
                scaleDown.start();
                rateSong1(ProfileFragment.this, 4);
            }
        });
        // Star 5 lights all five stars and sends 5.
        star5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.ratestar);
                star3.setImageResource(R.mipmap.ratestar);
                star4.setImageResource(R.mipmap.ratestar);
                star5.setImageResource(R.mipmap.ratestar);
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star5,
                        PropertyValuesHolder.ofFloat("scaleX", 2f),
                        PropertyValuesHolder.ofFloat("scaleY", 2f));
                scaleDown.setDuration(150);
                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
                scaleDown.start();
                rateSong1(ProfileFragment.this,5);
            }
        });
        // Star 1 lights only itself, greys stars 2 to 5 and sends 1.
        star1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.grey_star);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star1,
                        PropertyValuesHolder.ofFloat("scaleX", 2f),
                        PropertyValuesHolder.ofFloat("scaleY", 2f));
                scaleDown.setDuration(150);
                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
                scaleDown.start();
                rateSong1(ProfileFragment.this, 1);
            }
        });
        // Star 2 lights stars 1 and 2 and sends 2.
        star2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.ratestar);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star2,
                        PropertyValuesHolder.ofFloat("scaleX", 2f),
                        PropertyValuesHolder.ofFloat("scaleY", 2f));
                scaleDown.setDuration(150);
                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
                scaleDown.start();
                rateSong1(ProfileFragment.this, 2);
            }
        });
        // Star 3 lights stars 1 to 3 and sends 3.
        star3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                star1.setImageResource(R.mipmap.ratestar);
                star2.setImageResource(R.mipmap.ratestar);
                star3.setImageResource(R.mipmap.ratestar);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(star3,
                        PropertyValuesHolder.ofFloat("scaleX", 2f),
                        PropertyValuesHolder.ofFloat("scaleY", 2f));
                scaleDown.setDuration(150);
                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
                scaleDown.start();
                rateSong1(ProfileFragment.this, 3);
            }
        });
    }

    /**
     * Handles initial Play button of Exo player
     */
    private void initPlayButton() {
        // This runs from onCreate and again from prepareExoPlayerFromURL once a player exists.
        // Each run resets the icon, reposts the notification and replaces the click listener.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // This reads the key "isPlayingStatus", not the "isplaying" key read in onCreate. A
            // missing key keeps the earlier value.
            isPlaying = bundle.getBoolean("isPlayingStatus", isPlaying);
        }

        // A non-empty streaming flag means a notification was posted earlier, since
        // startNotification sets the flag to notify. In that case the icon follows the player's
        // own play-when-ready state, and with no player yet the icon keeps what the layout gives
        // it. With no flag set, the icon follows isPlaying.
        if (ApplicationDelegate.getSessionManagement().getStreamingFalg().length() > 0) {

            if (exoPlayer != null) {
                if (exoPlayer.getPlayWhenReady()) {
                    playPauseButton.setImageResource(R.mipmap.pause);

                    exoPlayer.getCurrentWindowIndex();
                    // While the player is playing, seekToDefaultPosition moves it to the default
                    // position of its current window.
                    exoPlayer.seekToDefaultPosition();
                } else {
                    playPauseButton.setImageResource(R.mipmap.play);

                }
            }


        } else if (isPlaying) {

            playPauseButton.setImageResource(R.mipmap.pause);

        } else {

            playPauseButton.setImageResource(R.mipmap.play);

        }


        playPauseButton.requestFocus();
        // The notification is posted here so that it, and the static objects streamingPlaylistData
        // reuses, exist from the start.
        startNotification();

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(playPauseButton,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleDown.setDuration(150);
                scaleDown.setRepeatCount(1);
                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
                scaleDown.start();

                // A tap flips isPlaying through setPlayPause. With no connection, the icon is
                // forced to play and isPlaying is left unchanged.
                if (checkInternetConnections()) {
                    setPlayPause(!isPlaying);
                } else {

                    playPauseButton.setImageResource(R.mipmap.play);

                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * shows dialog
     * @param context
     */
    public void showDialog(Activity context) {

        // Shows a full-screen translucent popup that the user cannot cancel.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_pop_up);
        dialog.show();

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {

                dialog.dismiss();

            }
        };
        // The Handler is made on the calling thread, here the main thread from a click listener,
        // and closes the popup after 10000 ms, which is 10 seconds.
        handler.postDelayed(runnable, 10000);

    }

    /**
     * Rate Song
     * @param context
     */
    public void rateSong(Activity context) {

        // Builds the play-more and play-less popup with a transparent window background. Either
        // button shows the timed popup, closes this one and greys all five stars. Neither button
        // sends anything to the server.
        LayoutInflater layoutInflater = LayoutInflater.from(ProfileFragment.this);
        View renameAlertView = layoutInflater.inflate(R.layout.activity_rate_song_pop_up, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ProfileFragment.this);
        alertBuilder.setView(renameAlertView);
        rateAlertDialog = alertBuilder.create();
        rateAlertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        final Button playless, playmore;
        playless = (Button) renameAlertView.findViewById(R.id.play_less);

        playmore = (Button) renameAlertView.findViewById(R.id.play_more);

        playmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(ProfileFragment.this);
                rateAlertDialog.dismiss();

                star1.setImageResource(R.mipmap.grey_star);
                star2.setImageResource(R.mipmap.grey_star);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                playless.setVisibility(View.GONE);
                playmore.setVisibility(View.GONE);

            }
        });

        playless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(ProfileFragment.this);
                rateAlertDialog.dismiss();

                star1.setImageResource(R.mipmap.grey_star);
                star2.setImageResource(R.mipmap.grey_star);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                playless.setVisibility(View.GONE);
                playmore.setVisibility(View.GONE);
            }
        });

        rateAlertDialog.show();

    }

    /**
     * on initializing blur
     */
    protected void init() {

        // Loads the profile image as a bitmap through BlurTransformation, or the placeholder when
        // the stored path is blank. The target is sized to ProfileBackground's measured width and
        // height, which is why this runs only after layout.
        System.out.println("This will be printed **" + mSession.getPhotoThumbPath());

        if (isNullOrEmpty(mSession.getPhotoThumbPath().toString())) {
            Glide.with(this).load(R.mipmap.profile_placeholder).asBitmap()
                    .transform(new BlurTransformation(this))
                    .into(new SimpleTarget<Bitmap>(ProfileBackground.getWidth(), ProfileBackground.getHeight()) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                            // setBackground exists from API 16 (Jelly Bean). On older versions the
                            // blurred bitmap is loaded but never set as the background.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ProfileBackground.setBackground(drawable);
                            }
                        }
                    });

        } else {
            Glide.with(this)
                    .load(mSession.getPhotoThumbPath())
                    .asBitmap()
                    .transform(new BlurTransformation(this))
                    .into(new SimpleTarget<Bitmap>(ProfileBackground.getWidth(), ProfileBackground.getHeight()) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ProfileBackground.setBackground(drawable);
                            }
                        }
                    });

        }
    }


    /**
     * On play pause listener
     * @param isPlaying
     */
    public void setPlayPause(boolean isPlaying) {

        // The field is set first because startNotification, called below, reads isPlaying to build
        // the matching notification.
        this.isPlaying = isPlaying;
        // With a connection, the player takes the requested state, the notification is rebuilt and
        // the icon matches. Without one, playback stops and isPlaying is cleared whatever was
        // asked. For example, setPlayPause(true) while offline leaves the stream paused and shows
        // a toast.
        if (checkInternetConnections()) {

            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(this.isPlaying);
            }
            startNotification();

            if (!this.isPlaying) {

                playPauseButton.setImageResource(R.mipmap.play);
                this.isPlaying = false;
            } else {

                this.isPlaying = true;
                playPauseButton.setImageResource(R.mipmap.pause);
            }
        } else {
            this.isPlaying = false;
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
            }

            playPauseButton.setImageResource(R.mipmap.play);
            Toast.makeText(ProfileFragment.this, "No internet connection", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * starts notification
     */
    private void startNotification() {
        // Rebuilds the stream notification from scratch on every call and posts it under id 1,
        // which replaces any earlier one. On Android O and later the NotificationCompat builder on
        // channel 001 is posted, marked ongoing. Before O the legacy Notification is posted,
        // ongoing only while isPlaying is true, and FLAG_NO_CLEAR is set either way.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationView = new RemoteViews(getPackageName(), R.layout.streaming_notification);

        Notification.Builder builder = new Notification.Builder(this);

        notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        // The two branches differ in the legacy ongoing flag and in the screen that a tap on the
        // notification opens.
        if (isPlaying) {
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand").setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(true)
                    .build();

            notification.bigContentView = notificationView;
            // Same rule as initPlayButton: once the streaming flag is set, the icons follow the
            // player. While playing, the notification shows pause and hides the delete control.
            // While paused, it shows play and the delete control.
            if (getSessionInstance().getStreamingFalg().length() > 0) {

                if (exoPlayer != null) {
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

            } else if (isPlaying) {
                notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                notificationView.setViewVisibility(R.id.delete, View.GONE);

            } else {

                notificationView.setViewVisibility(R.id.delete, View.VISIBLE);

                notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);

            }

            // Before the first poll reply, notification_song is still null. streamingPlaylistData
            // writes the real title later.
            notificationView.setTextViewText(R.id.artistSong, notification_song);

            // Tapping a playing notification opens BottomNavigationPreLogin for a logged-in user
            // and MainActivity otherwise. CLEAR_TOP brings an existing copy forward and closes the
            // screens above it.
            if (mSession.isLoggedIn()) {
                Intent viewIntent = new Intent(this, BottomNavigationPreLogin.class);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // After this pending intent is built, the session's streaming flag is set to
                // notify. From then on, initPlayButton and startNotification follow exoPlayer
                // instead of isPlaying.
                PendingIntent viewPendingIntent = PendingIntent.getActivity(this, 0, viewIntent, 0);
                // setting streaming flag

                getSessionInstance().setStreamingFalg("notify");

                notification.contentView = notificationView;
                notification.contentIntent = viewPendingIntent;
                // FLAG_NO_CLEAR keeps the clear-all action from removing the legacy notification.
                notification.flags |= Notification.FLAG_NO_CLEAR;

            } else {
                Intent viewIntent = new Intent(this, MainActivity.class);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent viewPendingIntent = PendingIntent.getActivity(this, 0, viewIntent, 0);
                // setting streaming flag

                getSessionInstance().setStreamingFalg("notify");

                notification.contentView = notificationView;
                notification.contentIntent = viewPendingIntent;
                notification.flags |= Notification.FLAG_NO_CLEAR;

            }


            // Both notification buttons broadcast to BottomNavigationPreLogin.switchButtonListener. The
            // receiver tells them apart by the action: "play" or "delete".
            Intent i = new Intent(ProfileFragment.this, BottomNavigationPreLogin.switchButtonListener.class);
            // getPendingSelfIntent sets the action on the same Intent i for each button. Both
            // buttons use request code 0, so the differing action is what makes the two
            // PendingIntents separate.
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(this, "play", i));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(this, "delete", i));


            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating the channel with the same id on each call keeps a single channel.
                // IMPORTANCE_LOW shows it without sound.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_LOW);

                // Configure the notification channel.
                notificationChannel.setDescription("Channel description");

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);

                notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                        .setCustomContentView(notificationView)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

                // notify with id 1 replaces the previous stream notification instead of adding a
                // second one.
                notificationManagerCompat.notify(1, notificationBuilder.build());
            } else {


                notificationManager.notify(1, notification);
            }

        } else {
            // The paused branch builds a legacy notification that is not ongoing, and tapping it
            // reopens this activity.
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand").setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(false)
                    .build();
            notification.bigContentView = notificationView;


            if (getSessionInstance().getStreamingFalg().length() > 0) {

                if (exoPlayer != null) {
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

            } else if (isPlaying) {
                notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                notificationView.setViewVisibility(R.id.delete, View.GONE);

            } else {

                notificationView.setViewVisibility(R.id.delete, View.VISIBLE);

                notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);

            }

            notificationView.setTextViewText(R.id.artistSong, notification_song);

            // getClass() makes this activity the tap target. With CLEAR_TOP, an existing copy on
            // the stack is reused and the screens above it are closed.
            Intent viewIntent = new Intent(this, getClass());
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent viewPendingIntent = PendingIntent.getActivity(this, 0, viewIntent, 0);
            // setting streaming flag

            getSessionInstance().setStreamingFalg("notify");

            notification.contentView = notificationView;
            notification.contentIntent = viewPendingIntent;
            notification.flags |= Notification.FLAG_NO_CLEAR;

            Intent i = new Intent(ProfileFragment.this, BottomNavigationPreLogin.switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(this, "play", i));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(this, "delete", i));

            // On O and later this paused branch still marks the compat notification ongoing, just
            // like the playing branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_LOW);

                // Configure the notification channel.
                notificationChannel.setDescription("Channel description");

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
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
     * builds the broadcast intent for a notification button
     * @param context
     * @param action
     * @param i
     * @return
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, Intent i) {
        // Sets the action on the given Intent itself, then wraps it for broadcast with request
        // code 0 and no flags. Two calls with different actions give two PendingIntents, because
        // intent matching compares the action.
        i.setAction(action);
        return PendingIntent.getBroadcast(context, 0, i, 0);
    }

    /**
     * on Exo player Event changed listener
     */
    private ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {
        // Callbacks other than player state changes only log.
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
            // State changes drive the play button. ENDED pauses and rewinds, READY mirrors
            // playWhenReady, and BUFFERING and IDLE only log.
            Log.i(TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady) + " playbackState = " + playbackState);
            switch (playbackState) {
                case ExoPlayer.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    // setPlayPause clears isPlaying and pauses the player. Then the button is
                    // forced to show play, after the seek back to 0.
                    setPlayPause(false);
                    exoPlayer.seekTo(0);
                    playPauseButton.setImageResource(R.mipmap.play);
                    break;
                case ExoPlayer.STATE_READY:
                    // READY shows pause while set to play and play while paused.
                    playPauseButton.setImageResource(playWhenReady ? R.mipmap.pause : R.mipmap.play);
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
            // Errors are only logged. isPlaying and the icon are left as they were.
            Log.i(TAG, "onPlaybackError: " + error.getMessage());
        }

        @Override
        public void onPositionDiscontinuity() {
            Log.i(TAG, "onPositionDiscontinuity");
        }
    };

    /**
     * Prepares Exoplayer from URL and pauses playback during phone calls
     * @param link
     */
    private void prepareExoPlayerFromURL(Uri link) {

        // The player returned by PlayerTest goes into the static field that initPlayButton,
        // startNotification and the listeners read. eventListener, passed here, receives its state
        // changes.
        exoPlayer = PlayerTest.getInstance().play(ProfileFragment.this, link, eventListener);
        phoneStateListener = new PhoneStateListener() {
            private boolean resumeAfterCall;

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                // The states are TelephonyManager call states: 1 is ringing, 2 is off-hook, 0 is
                // idle. Ringing and off-hook pause. Idle plays again if the stream was playing
                // before the call.
                if (state == 1) {
                    if (exoPlayer != null) {
                        // OR-ing keeps the wish to resume when ringing is followed by off-hook.
                        // The first pause sets isPlaying to false, so without the flag the second
                        // state would lose it. For example: while playing, ringing sets the flag,
                        // answering keeps it, and hanging up calls setPlayPause(true).
                        resumeAfterCall = resumeAfterCall || isPlaying;
                        setPlayPause(false);
                    }
                } else if (state == 0) {
                    if (exoPlayer != null) {
                        // If nothing was playing before the call, both values are false and
                        // playback stays paused. The flag is then reset for the next call.
                        setPlayPause(isPlaying || resumeAfterCall);
                        resumeAfterCall = false;
                    }
                } else if (state == 2) {
                    if (exoPlayer != null) {
                        resumeAfterCall = resumeAfterCall || isPlaying;
                        setPlayPause(false);

                    }
                }

                super.onCallStateChanged(state, incomingNumber);
            }
        };

        // The listener is registered for call-state changes. onDestroy unregisters it with
        // LISTEN_NONE.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // Refreshes the button and the notification now that a player exists.
        initMediaControls();

    }

    /**
     * session instance
     * @return
     */
    private SessionManagement getSessionInstance() {
        // Creates the session helper lazily if mSession is still null. onCreate sets it early, so
        // this only covers calls made before that.
        if (mSession == null) {
            mSession = new SessionManagement(this);
        }
        return mSession;
    }

    /**
     * rate song
     * @param context
     * @param ratingValue
     */
    public void rateSong1(Activity context, final int ratingValue) {
        // Two server calls run in a row. The current song is fetched first, and the rating is sent
        // only when that reply has a non-zero status, meaning a song is on air.
        LocationManager location = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        enabled = location.isProviderEnabled(LocationManager.GPS_PROVIDER);
        enabled = location.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        Call<StreamingInfoPojo> call = ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails();
            call.enqueue( new retrofit2.Callback<StreamingInfoPojo>() {
                @Override
                public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {

                    // Status code 0 means nothing is on air. The stars are greyed, the status text
                    // replaces the song name and a toast says so.
                    if (response.isSuccessful()) {
                        if (response.body().getResult().getStatusCode() == 0) {
                            star1.setImageResource(R.mipmap.grey_star);
                            star2.setImageResource(R.mipmap.grey_star);
                            star3.setImageResource(R.mipmap.grey_star);
                            star4.setImageResource(R.mipmap.grey_star);
                            star5.setImageResource(R.mipmap.grey_star);


                            songName.setText(response.body().getResult().getStatusDescription());
                            Toast.makeText(ProfileFragment.this, "No Song is currently being played.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The rating reply handler greys the stars on every reply. Code 1 then
                            // opens the play-more and play-less popup, and code 0 shows the
                            // server's message.
                            retrofit2.Callback<RateSongPojo> callback = new retrofit2.Callback<RateSongPojo>() {
                                @Override
                                public void onResponse(Call<RateSongPojo> call, Response<RateSongPojo> response) {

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

                                        LayoutInflater layoutInflater = LayoutInflater.from(ProfileFragment.this);
                                        View renameAlertView = layoutInflater.inflate(R.layout.activity_rate_song_pop_up, null);
                                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ProfileFragment.this);
                                        alertBuilder.setView(renameAlertView);
                                        rateAlertDialog = alertBuilder.create();
                                        // The popup window is set to 200 by 200 pixels.
                                        rateAlertDialog.getWindow().setLayout(200, 200);

                                        final Button playless, playmore;
                                        playless = renameAlertView.findViewById(R.id.play_less);

                                        playmore = renameAlertView.findViewById(R.id.play_more);

                                        playmore.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showDialog(ProfileFragment.this);
                                                rateAlertDialog.dismiss();
                                                playless.setVisibility(View.GONE);
                                                playmore.setVisibility(View.GONE);
                                                // Either button shows the timed popup, closes this
                                                // one and stores the reply's shared URL in urlGiven.
                                                urlGiven = response.body().getSharedURL();
                                            }
                                        });

                                        playless.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showDialog(ProfileFragment.this);
                                                rateAlertDialog.dismiss();
                                                playless.setVisibility(View.GONE);
                                                playmore.setVisibility(View.GONE);
                                                urlGiven = response.body().getSharedURL();
                                            }
                                        });

                                        rateAlertDialog.show();
                                    } else if (response.body().getResult().getStatusCode() == 0) {

                                        Toast.makeText(ProfileFragment.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                                        return;

                                    }

                                }

                                @Override
                                public void onFailure(Call<RateSongPojo> call, Throwable t) {
                                    ratingFailed();
                                }
                            };
                            // The rating carries the tapped value from 1 to 5, the songID from the
                            // last poll (0 if none has been seen), the constant 1 and the
                            // coordinates from locationTrack. The callback is wrapped in
                            // ClientCallback together with this activity.
                            Call<RateSongPojo> loginCall = ApplicationDelegate.getClient().create(RateSongAPI.class).rateSong(ratingValue, songID, 1, locationTrack.getLatitude(), locationTrack.getLongitude());
                            loginCall.enqueue(new ClientCallback<>(ProfileFragment.this, callback));
                        }
                    }
                }

                @Override
                public void onFailure(Call<StreamingInfoPojo> call, Throwable t) {
                    // A failed song lookup and a failed rating send both end in ratingFailed.
                    ratingFailed();
                }
            });

    }

    /** A rating that could not be sent greys the stars again and says so. */
    private void ratingFailed() {
        star1.setImageResource(R.mipmap.grey_star);
        star2.setImageResource(R.mipmap.grey_star);
        star3.setImageResource(R.mipmap.grey_star);
        star4.setImageResource(R.mipmap.grey_star);
        star5.setImageResource(R.mipmap.grey_star);
        Toast.makeText(ProfileFragment.this, "Unable to rate the song. Please try again.", Toast.LENGTH_SHORT).show();
    }

    /**
     * checks Internet connection
     * @return
     */
    public boolean checkInternetConnections() {
        // Asks for the active network on each call. It returns true only when a network exists and
        // reports both available and connected, so a network that is still connecting gives false.
        ConnectivityManager cmgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return (cmgr.getActiveNetworkInfo() != null && cmgr.getActiveNetworkInfo().isAvailable()
                && cmgr.getActiveNetworkInfo().isConnected());

    }

    /**
     * Gets streaming information from server
     */
    private void streamingPlaylistData() {

        // The timer calls this every four seconds. It only queues the request, and the reply
        // updates the labels and reposts the notification under id 1.
        Log.e("calling", "apiiiiii");
        Call<StreamingInfoPojo> call = ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails();
        call.enqueue(new retrofit2.Callback<StreamingInfoPojo>() {
            @Override
            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {
                // The progress dialog is cancelled on every reply and on every failure.
                if (progress != null) {
                    progress.cancel();
                }

                StreamingInfoPojo songResponse = response.body();

                if (response.isSuccessful()) {
                    // Code 0 is the no-song case. The status text becomes the title on the screen
                    // and in the notification, and the artist label is cleared.
                    if (response.body().getResult().getStatusCode() == 0) {
                        notification_song = response.body().getResult().getStatusDescription();


                        songName.setText(response.body().getResult().getStatusDescription());
                        songName.setText(response.body().getResult().getStatusDescription());
                        artistName.setText("");
                        notificationView.setTextViewText(R.id.artistSong, notification_song);
                        // The notification is reposted through the same path, compat or legacy,
                        // that startNotification used for this API level. Because both share
                        // notificationView, the new text appears.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManagerCompat.notify(1, notificationBuilder.build());

                        } else {
                            notificationManager.notify(1, notification);
                        }
                    } else {
                        // A song counts as on air only when its start and end times are both
                        // non-empty. Then the title, artist and songID are taken, so a later
                        // rating refers to this song. Otherwise the labels show the no-song text,
                        // and the notification keeps its last title.
                        if (response.body().getPlaylistInfo().getStartTime().length() > 0 &&
                                response.body().getPlaylistInfo().getEndTime().length() > 0) {

                            notification_song = response.body().getPlaylistInfo().getSongTitle();

                            songID = response.body().getPlaylistInfo().getSongID();

                            artistName.setText(response.body().getPlaylistInfo().getArtistName());

                            songName.setText(response.body().getPlaylistInfo().getSongTitle());
                            songName.setText(response.body().getPlaylistInfo().getSongTitle());


                            notificationView.setTextViewText(R.id.artistSong, notification_song);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManagerCompat.notify(1, notificationBuilder.build());

                            } else {
                                notificationManager.notify(1, notification);
                            }
                            Log.e("calling", "title@@  " + response.body().getPlaylistInfo().getSongTitle());
                        } else {
                            songName.setText("No song is currently being played");
                            songName.setText("No song is currently being played");
                            artistName.setText("");

                            return;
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
     * To schedule playlist data
     */
    public void schedulePlaylistData() {
        // With delay 0 and period 4000 ms, the first poll runs at once and then every four
        // seconds. Polls come at 0, 4 and 8 s, so three run in the first ten seconds. Each call
        // makes a new Timer held in the field, and onDestroy cancels the one held there.
        timer = new Timer();
        class SayHello extends TimerTask {
            public void run() {
                streamingPlaylistData();
            }
        }

        timer.schedule(new SayHello(), 0, 4000);

    }

    /**
     * Reads the list of stream links and plays a random one
     */
    class Task extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {

            // br stays null if the URL cannot be opened, so finally closes only a reader that was
            // actually made.
            BufferedReader br = null;
            try {
                // Runs off the main thread. The URL is read as plain text, and each line that
                // starts with http becomes one entry in allURls. If an exception occurs, the lines
                // read before it are kept.
                URL url = new URL(strings[0]);
                br = new BufferedReader(new InputStreamReader(url.openStream()));
                String link = null;
                while ((link = br.readLine()) != null) {
                    // A line with spaces before http is kept after trimming. A line starting with
                    // https also matches, since it begins with http. Lines starting with anything
                    // else are skipped.
                    if (link.trim().startsWith("http")) {
                        allURls.add(link.trim());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // AsyncTask runs this on the main thread after the download. With no links, no player
            // is prepared. With three links, nextInt(3) picks index 0, 1 or 2, each with equal
            // chance.
            super.onPostExecute(args);

            if (allURls.size() >= 0) {

                Random random = new Random();

                if (!allURls.isEmpty()) {

                    int index = random.nextInt(allURls.size());

                    prepareExoPlayerFromURL(Uri.parse(allURls.get(index)));

                }
            }
        }


    }


    /**
     * Initializes all the media controls of a profileFragment
     */
    private void initMediaControls() {
        // Only forwards to initPlayButton. onCreate and prepareExoPlayerFromURL both call it.
        initPlayButton();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further polls, and LISTEN_NONE stops call-state callbacks
        // reaching this activity after it is destroyed. The static player and the posted
        // notification are left as they are.
        if (timer != null) {
            timer.cancel();
        }
        if (phoneStateListener != null) {
            TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        super.onDestroy();
    }

}
