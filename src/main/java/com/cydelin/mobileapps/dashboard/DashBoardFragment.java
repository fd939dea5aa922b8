/*
 * Shows the radio dashboard: a banner carousel, a floating action menu, a five-star rating row and
 * a live-stream play button with an ongoing notification. onCreateView finds the views and starts
 * three chains. Banner images feed the ViewPager and a 6-second slide timer. initMediaControls
 * sets the play icon and posts the notification. The streaming call reads a playlist file, plays a
 * random http line through PlayerTest, and then polls now-playing data every 4 seconds. Play state
 * lives in isPlaying and the static exoPlayer, setPlayPause keeps player, icon and notification in
 * step, and onDestroyView stops both timers and the call-state listener.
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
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
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.BannerAPI;
import com.cydelin.mobileapps.api.CurrentPlaylist;
import com.cydelin.mobileapps.api.StreamingAPI;
import com.cydelin.mobileapps.pojos.Banner;
import com.cydelin.mobileapps.pojos.BannerImagesPojo;
import com.cydelin.mobileapps.pojos.RadioStreamingStatus;
import com.cydelin.mobileapps.pojos.StreamingInfoPojo;
import com.cydelin.mobileapps.pojos.StreamingPojo;
import com.cydelin.mobileapps.pojos.SubViewModel;
import com.cydelin.mobileapps.utils.SessionManagement;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.File;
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
 * Holds the UI references, the play state and two timers. The pager, the current slide index, the
 * player and the notification objects are static, so every instance of this fragment shares them
 * and they outlive any one view.
 */
public class DashBoardFragment extends Fragment {

    private static final String TAG = "MainActivity";

    private static final String LOG_TAG = BottomNavigationPreLogin.class.getSimpleName();
    private static ViewPager mPager;
    private static final String TAGs = BottomNavigationPreLogin.class.getSimpleName();
    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    private static final String AUDIO_FILE_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/recorded_audio.m4a";
    private boolean radioCheck;
    private RadioGroup radioGroup;
    FrameLayout frame_container;
    private LinearLayout linearLayoutRecorder, hideLay, bottomLayout;
    private TextView mRecordingPrompt;
    /**
     * Static index of the next banner slide to show. imagesLoading wraps it to 0 once it reaches
     * the banner count, and because it is static it carries over when the fragment's view is
     * rebuilt.
     */
    private static int currentPage = 0;
    private AlertDialog socialAlertDialog;
    private TextView facebook, twitter;

    private ImageView imageViewRecord, imageViewRecord2;
    private ImageView mRecordButton = null;
    private Button mPauseButton = null;
    private int mRecordPromptCount = 0;
    private boolean mStartRecording = true;
    private boolean mPauseRecording = true;
    private Chronometer mChronometer = null;
    DigitTextView digitTextView;
    long timeWhenPaused = 0;

    LinearLayout Gallery, Camera;
    public final String APP_TAG = "MyCustomApp";
    public String photoFileName = "photo.jpg";
    File photoFile;
    private static final String IMAGE_DIRECTORY = "/demonutss";

    private RelativeLayout showLay;
    private ImageButton show;
    LinearLayout survey_layout, earn_layout, auction_layout, ratesong_layout, upload_icon;
    private LinearLayout upload_images, linearLayoutPlay_final;
    private SeekBar seekBar_final;
    private AlertDialog rateAlertDialog, termsAlertDialog, uploadAlert;
    private Chronometer chronometer2;
    /**
     * Static, so the player returned by PlayerTest survives view recreation. Every use null-checks
     * it, because it stays null until the playlist file has been read and a URL chosen.
     */
    private static SimpleExoPlayer exoPlayer;
    private MediaRecorder mediaRecorder;
    public RatingBar ratingBar;
    RadioStreamingStatus globalVariable;
    private ImageView imageViewRecord_final, imageViewPlay_final, contetn_image, contetn_ok, contetn_cancel, ic_sound_off_white, max_text_final, captured_image, cross_final;
    private TextView close, later, submit, terms, upload_final, chronometerTimer1_final, cancel_final, cancel_sound2, cancel, upload_upload;
    private static final int ALL_PERMISSIONS_RESULT = 101;

    private ArrayList permissionsToRequest;
    private ArrayList permissionsRejected = new ArrayList<>();

    Button installNow;
    Button crossFinal;
    boolean UserDetailsExits;

    public static final int RequestPermissionCode = 1;

    ImageView arrow_scrool;
    TextView update_text;
    ImageView star1, star2, star3, star4, star5;
    private String loyaltyName = "";

    private TextView songTitle;
    ImageView overflow_menu_image;

    private TextView cancel_upload;
    private LinearLayout media_controller;
    LinearLayout playerlayout;

    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";
    String AudioSavePathInDevice = null;
    private List<com.cydelin.mobileapps.pojos.HorizontalScrollView> itemsList = new ArrayList<>();

    long songFrequencyID;
    long songID;

    /**
     * Banner list for the pager, replaced wholesale by the API result; the null check after the
     * call allows for a response without a list.
     */
    private List<Banner> SLIDEArray = new ArrayList<>();

    /**
     * Static notification objects written by startNotification and reused by streamingPlaylistData
     * to refresh the song title. Every post uses id 1, so each post replaces the one before it.
     */
    public static NotificationManager notificationManager;
    static Notification notification;
    /**
     * Channel id used both by the compat builder and by the channel created on Android O and
     * later, so the two must match.
     */
    static String NOTIFICATION_CHANNEL_ID = "001";

    /**
     * Polls now-playing data every 4 seconds; created in schedulePlaylistData and cancelled in
     * onDestroyView.
     */
    private Timer timer;
    /**
     * Advances the banner every 6 seconds; created in imagesLoading and cancelled in
     * onDestroyView.
     */
    private Timer bannerTimer;
    /**
     * Set once a stream is prepared and cleared in onDestroyView, which takes non-null to mean it
     * is registered with the TelephonyManager.
     */
    private PhoneStateListener phoneStateListener;

    static Random rnd = new Random();
    ArrayList<String> permissions = new ArrayList<String>();

    String voiceStoragePath;

    private ActionBar toolbar;

    private int lastProgress = 0;
    private Handler mHandler = new Handler();
    private static final int GPS_TIME_INTERVAL = 60000;
    private static final int GPS_DISTANCE = 1000;
    private static final int HANDLER_DELAY = 300000;
    LocationManager locationManager;
    LocationTrack locationTrack;
    double latitudeNetwork;
    double longitudeNetwork;

    private static final String EMAIL = "email";
    private CallbackManager callbackManager;

    static RemoteViews notificationView;
    FloatingActionButton floatingActionButton;
    ImageView pause_icon;

    private int RECORD_AUDIO_REQUEST_CODE = 123;
    TextView nav_image;
    MainActivity mainActivity;

    private TextView artistName;
    private TextView artistSong;
    TextView rateSong;
    CircleImageView profile_image;
    int count_dashboard;
    int count = 0;
    String headerValue;
    private ImageButton hide;
    SharedPreferences.Editor editor;
    static NotificationManagerCompat notificationManagerCompat;

    static NotificationCompat.Builder notificationBuilder;
    ProgressDialog progress;
    TabLayout tabLayout;
    Bundle bundle;

    private NavMenuExpandableListAdapter expandableListAdapter;
    private ExpandableListView expandableListView;
    private List<NavMenuModel> headerList = new ArrayList<NavMenuModel>();
    private HashMap<NavMenuModel, List<NavMenuModel>> childList = new HashMap<NavMenuModel, List<NavMenuModel>>();
    HashMap<ExpandedMenuModel, ExpandedMenuModel> subChild;
    HashMap<ExpandedMenuModel, ExpandedMenuModel> subChild1;
    List<ExpandedMenuModel> listDataHeader = new ArrayList<>();
    List<SubViewModel> listDataHeader1 = new ArrayList<>();
    HashMap<ExpandedMenuModel, HashMap<ExpandedMenuModel, ExpandedMenuModel>> listDataChild = new HashMap<>();

    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1034;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    static final String AB = "abcdefghijklmnopqrstuvwxyz";
    MediaPlayer mediaPlayer;

    private PackageInfo pInfo;
    String version;
    String latestVersion = null;
    NavigationView navigationView;
    /**
     * Created lazily by getSessionInstance. Code that uses mSession directly relies on
     * startNotification having called getSessionInstance first.
     */
    private SessionManagement mSession;
    private int flag;
    HorizontalScrollView horizontal_scrool;
    DrawerLayout drawerLayout;
    LinearLayout soundOff;
    private boolean isPlaying1 = false;
    private static final String ARG_POSITION = "position";
    private int position;
    private static TextView nowPlaying;
    /**
     * Requested play state. setPlayPause writes it and forces it false when offline, and
     * initPlayButton seeds it from the activity's isPlayingStatus extra.
     */
    private boolean isPlaying;
    /**
     * Title written into the notification; filled by the 4-second poll and null until that poll's
     * first usable response.
     */
    private String notification_song;

    ImageView upload_icons_red;
    String versionName = "";
    String base64String = "";
    SharedPreferences pref;
    Handler handler;

    boolean enabled;

    Random random;

    CoordinatorLayout coordinatorLayout;
    private int GALLERY = 1, CAMERA = 2, IMAGE_PICKER = 3;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the dashboard, wires the views, then starts three tasks in a fixed order.
     * bannerImage and streaming only enqueue network calls, while initMediaControls runs at once
     * and needs pause_icon to be found already. Running initMediaControls before streaming also
     * means startNotification has created notificationView and mSession before any streaming
     * callback uses them.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_new_dashboard, container, false);
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.ralative_position);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.custom_fab);
        artistSong = view.findViewById(R.id.artistSong);
        artistName = view.findViewById(R.id.artistName);
        pause_icon = view.findViewById(R.id.btnPlay);
        // These 30x30 frame params are for the sub-button builder; the three built buttons later
        // get 120x120 linear params in their place.
        FrameLayout.LayoutParams layoutParmas = new FrameLayout.LayoutParams(30, 30);
        SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(getActivity());
        rLSubBuilder.setLayoutParams(layoutParmas);

        ImageView Image_icon1 = new ImageView(getActivity());
        Image_icon1.setImageResource(R.mipmap.survey_new);

        ImageView Image_icon2 = new ImageView(getActivity());
        Image_icon2.setImageResource(R.mipmap.auction_new);

        ImageView Image_icon3 = new ImageView(getActivity());
        Image_icon3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Image_icon3.setImageResource(R.mipmap.event_friends);
        Image_icon3.setLayoutParams(layoutParmas);
        // FIT_XY replaces the CENTER_CROP set above, so this icon is stretched to the button's
        // bounds.
        Image_icon3.setScaleType(ImageView.ScaleType.FIT_XY);

        SubActionButton button1 = rLSubBuilder.setContentView(Image_icon1).build();
        SubActionButton button2 = rLSubBuilder.setContentView(Image_icon2).build();
        SubActionButton button3 = rLSubBuilder.setContentView(Image_icon3).build();

        LinearLayout.LayoutParams br = new LinearLayout.LayoutParams(120, 120);
        button1.setLayoutParams(br);
        button2.setLayoutParams(br);
        button3.setLayoutParams(br);

        // Builds the circular menu that the floating button opens, with the three sub-buttons in
        // this order.
        final FloatingActionMenu actionMenu = new FloatingActionMenu.Builder(getActivity())
                .addSubActionView(button1)
                .addSubActionView(button2)
                .addSubActionView(button3)
                .attachTo(floatingActionButton)
                .build();
        profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
        overflow_menu_image = (ImageView) view.findViewById(R.id.overflow_menu_image);
        digitTextView = (DigitTextView) view.findViewById(R.id.digitalTextView);
        // One progress dialog, shared with the playlist poll, which cancels it on each response or
        // failure.
        progress = new ProgressDialog(getActivity());


        star1 = (ImageView) view.findViewById(R.id.star1);
        star2 = (ImageView) view.findViewById(R.id.star2);
        star3 = (ImageView) view.findViewById(R.id.star3);
        star4 = (ImageView) view.findViewById(R.id.star4);
        star5 = (ImageView) view.findViewById(R.id.star5);

        mPager = (ViewPager) view.findViewById(R.id.view_pager_ui);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout1);

        bannerImage();
        initMediaControls();
        streaming();


        return view;
    }

    /**
     * Stops both timers and the call-state listener before the view goes. A Timer thread keeps
     * firing until it is cancelled, so without this the 4-second poll and the banner task would go
     * on touching views of a destroyed layout. Each field is set to null so a rebuilt view
     * schedules fresh timers.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        if (phoneStateListener != null) {
            TelephonyManager mgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (mgr != null) {
                // LISTEN_NONE stops call-state updates to this listener.
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Attaches click handlers once the view exists: profile image, overflow menu, play-icon pulse
     * and the five rating stars.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),ProfileFragment.class);
                getActivity().startActivity(intent);
            }
        });
        overflow_menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads the wave_scale animation, shortens it to 200 ms and plays it on the tapped
                // icon while the popup menu opens.
                PopupMenu popup = new PopupMenu(getActivity(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.overflow_menu, popup.getMenu());
                Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.wave_scale);
                a.setDuration(200);
                view.setAnimation(a);
                view.animate();
                view.startAnimation(a);
                popup.show();
            }
        });

                // A view keeps a single click listener, so this pulse-only handler replaces the
                // toggle set by initPlayButton during onCreateView. The toggle comes back when
                // prepareExoPlayerFromURL runs initMediaControls again.
                pause_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pause_icon.setImageResource(R.mipmap.play);
                        // Scales to 2x over 150 ms with one reversed repeat, so the icon grows and
                        // shrinks back over 300 ms in total.
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 2f);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 2f);
                        ObjectAnimator mediaAnimator = ObjectAnimator.ofPropertyValuesHolder(pause_icon, pvhX, pvhY);

                        mediaAnimator.setDuration(150);
                        mediaAnimator.setRepeatCount(1);
                        mediaAnimator.setRepeatMode(ObjectAnimator.REVERSE);

                        mediaAnimator.start();
                    }
                });

                // Star N lights stars 1 to N and greys the rest, pulses itself with the same 2x,
                // 150 ms reversed animation and then opens the rating popup. Here stars 1 to 4
                // light.
                star4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        star1.setImageResource(R.mipmap.ratestar);
                        star2.setImageResource(R.mipmap.ratestar);
                        star3.setImageResource(R.mipmap.ratestar);
                        star4.setImageResource(R.mipmap.ratestar);
                        star5.setImageResource(R.mipmap.grey_star);
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 2f);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 2f);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(star4, pvhX, pvhY);

                        objectAnimator.setDuration(150);
                        objectAnimator.setRepeatCount(1);
                        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);

                        objectAnimator.start();
                        ratSong(getActivity());

                    }
                });


                // All five stars light.
                star5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        star1.setImageResource(R.mipmap.ratestar);
                        star2.setImageResource(R.mipmap.ratestar);
                        star3.setImageResource(R.mipmap.ratestar);
                        star4.setImageResource(R.mipmap.ratestar);
                        star5.setImageResource(R.mipmap.ratestar);
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 2f);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 2f);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(star5, pvhX, pvhY);

                        objectAnimator.setDuration(150);
                        objectAnimator.setRepeatCount(1);
                        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);

                        objectAnimator.start();
                        ratSong(getActivity());
                    }
                });

                // Only star 1 lights; stars 2 to 5 turn grey.
                star1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        star1.setImageResource(R.mipmap.ratestar);
                        star2.setImageResource(R.mipmap.grey_star);
                        star3.setImageResource(R.mipmap.grey_star);
                        star4.setImageResource(R.mipmap.grey_star);
                        star5.setImageResource(R.mipmap.grey_star);
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 2f);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 2f);
                        ObjectAnimator mediaAnimator = ObjectAnimator.ofPropertyValuesHolder(star1, pvhX, pvhY);
                        mediaAnimator.setDuration(150);
                        mediaAnimator.setRepeatCount(1);
                        mediaAnimator.setRepeatMode(ObjectAnimator.REVERSE);

                        mediaAnimator.start();
                        ratSong(getActivity());
                    }
                });

                // Stars 1 and 2 light; stars 3 to 5 turn grey.
                star2.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View view) {
                        star1.setImageResource(R.mipmap.ratestar);
                        star2.setImageResource(R.mipmap.ratestar);
                        star3.setImageResource(R.mipmap.grey_star);
                        star4.setImageResource(R.mipmap.grey_star);
                        star5.setImageResource(R.mipmap.grey_star);
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 2f);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 2f);
                        ObjectAnimator mediaAnimator = ObjectAnimator.ofPropertyValuesHolder(star2, pvhX, pvhY);

                        mediaAnimator.setDuration(150);
                        mediaAnimator.setRepeatCount(1);
                        mediaAnimator.setRepeatMode(ObjectAnimator.REVERSE);

                        mediaAnimator.start();
                        ratSong(getActivity());


                    }
                });
                // Stars 1 to 3 light; stars 4 and 5 turn grey.
                star3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        star1.setImageResource(R.mipmap.ratestar);
                        star2.setImageResource(R.mipmap.ratestar);
                        star3.setImageResource(R.mipmap.ratestar);
                        star4.setImageResource(R.mipmap.grey_star);
                        star5.setImageResource(R.mipmap.grey_star);

                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 2f);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 2f);
                        ObjectAnimator mediaAnimator = ObjectAnimator.ofPropertyValuesHolder(star3, pvhX, pvhY);

                        mediaAnimator.setDuration(150);
                        mediaAnimator.setRepeatCount(1);
                        mediaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                        mediaAnimator.start();

                        ratSong(getActivity());

                    }
                }); }
    /**
     * Shows a full-screen translucent popup that the user cannot dismiss. After 10 seconds on the
     * main thread it closes the popup and hides digitTextView again, which ratSong made visible
     * just before.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_pop_up);
        dialog.show();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                digitTextView.setVisibility(View.GONE);
                dialog.dismiss();
            }
        }, 10000);
    }

    /**
     * Opens the song rating popup, which closes on back or on a tap outside. Both of its buttons
     * act the same way: they open the 10-second popup, close this one, grey all five stars, hide
     * both buttons and show digitTextView set to 20.
     */
    public void ratSong(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.activity_rate_song_pop_up);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        LinearLayout cardView = (LinearLayout) dialog.findViewById(R.id.cardview);


        final TextView less = (TextView) dialog.findViewById(R.id.play_less);
        final TextView more = (TextView) dialog.findViewById(R.id.play_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showDialog runs before this dialog is dismissed, so the next popup is already on
                // screen when this one closes.
                showDialog(getActivity());
                dialog.dismiss();
                star1.setImageResource(R.mipmap.grey_star);
                star2.setImageResource(R.mipmap.grey_star);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                less.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                digitTextView.setVisibility(View.VISIBLE);
                digitTextView.setValue(20);

            }
        });
        less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(getActivity());
                dialog.dismiss();
                star1.setImageResource(R.mipmap.grey_star);
                star2.setImageResource(R.mipmap.grey_star);
                star3.setImageResource(R.mipmap.grey_star);
                star4.setImageResource(R.mipmap.grey_star);
                star5.setImageResource(R.mipmap.grey_star);
                digitTextView.setVisibility(View.VISIBLE);
                digitTextView.setValue(20);

                less.setVisibility(View.GONE);
                more.setVisibility(View.GONE);

            }
        });


        dialog.show();

    }


    /**
     * Fetches now-playing data and shows it on the dashboard and in the notification. It is called
     * from the Timer thread, but Retrofit on Android delivers enqueue callbacks on the main
     * thread, so views are updated there. Status 0 shows the status description as the song with
     * no artist. Another status with both start and end times set shows the playlist title and
     * artist. Anything else shows the no-song text and leaves the notification as it was.
     */
    private void streamingPlaylistData() {
        Log.e("calling", "apiiiiii");

        Call<StreamingInfoPojo> songs = ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails();
        songs.enqueue(new Callback<StreamingInfoPojo>() {
            @Override
            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {
                // Cancels the progress dialog on every response, successful or not.
                if (progress != null) {
                    progress.cancel();
                }
                StreamingInfoPojo body = response.body();
                // Only successful responses are read; an error response leaves the previous text
                // in place.
                if (response.isSuccessful()) {
                    if (response.body().getResult().getStatusCode() == 0) {

                        notification_song = response.body().getResult().getStatusDescription();

                        artistSong.setText(response.body().getResult().getStatusDescription());
                        artistName.setText("");

                        // notificationView and both builders come from startNotification, which
                        // must run before the first poll; onCreateView ensures this by calling
                        // initMediaControls before streaming.
                        notificationView.setTextViewText(R.id.artistSong, notification_song);
                        // Both posts use id 1. On Android O and later only the compat
                        // notification is posted, since the plain one has no channel.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManagerCompat.notify(/*notification id*/1, notificationBuilder.build());
                        } else {
                            notificationManager.notify(1, notification);
                        }
                    } else if (response.body().getPlaylistInfo().getStartTime().length() > 0 && response.body().getPlaylistInfo().getEndTime().length() > 0) {

                        // Reached for a non-zero status code whose start and end times are both
                        // non-empty.
                        notification_song = response.body().getPlaylistInfo().getSongTitle();
                        songID = response.body().getPlaylistInfo().getSongID();
                        artistName.setText(response.body().getPlaylistInfo().getArtistName());
                        artistSong.setText(response.body().getPlaylistInfo().getSongTitle());
                        // songTitle may be null, so it is guarded here and in the no-song branch.
                        if (songTitle != null) {
                            songTitle.setText(response.body().getPlaylistInfo().getSongTitle());
                        }
                        notificationView.setTextViewText(R.id.artistSong, notification_song);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManagerCompat.notify(/*notification id*/1, notificationBuilder.build());
                        } else {
                            notificationManager.notify(1, notification);
                        }
                        Log.e("calling", "title@@  " + response.body().getPlaylistInfo().getSongTitle());


                    } else {
                        if (songTitle != null) {
                            songTitle.setText("No song is currently being played");
                        }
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
     * Starts polling now-playing data at once (delay 0) and then every 4000 ms on the Timer's own
     * background thread. The new Timer goes into the timer field, which is the one onDestroyView
     * cancels.
     */
    public void schedulePlaylistData() {
        timer = new Timer();

        class SayHello extends TimerTask {
            public void run() {
                streamingPlaylistData();
            }
        }

        timer.schedule(new SayHello(), 0, 4000);
    }

    /*****Banner Image*****/
    private void bannerImage() {
        // Requests banner images; on status code 1 it stores them and starts the carousel.
        // Failures are ignored, so no adapter is set on the pager.
        Call<BannerImagesPojo> images = ApplicationDelegate.getClient().create(BannerAPI.class).getBannerImages();
        try {
            images.enqueue(new Callback<BannerImagesPojo>() {
                @Override
                public void onResponse(Call<BannerImagesPojo> call, Response<BannerImagesPojo> response) {
                    if (response.isSuccessful()) {
                        BannerImagesPojo bannerImagesPojo = response.body();
                        if (bannerImagesPojo.getResult().getStatusCode() == 1) {
                            SLIDEArray = bannerImagesPojo.getBanners();
                            imagesLoading();
                        }
                    }
                    // Logs the first banner URL when a list is present.
                    if (SLIDEArray != null && !SLIDEArray.isEmpty()) {
                        Log.d("BannerImage", SLIDEArray.get(0).getImageUrl() + "");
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
     * Binds the banners to the pager with tab dots and advances them automatically. The Handler is
     * made here on the main thread, since this runs from the Retrofit callback, and the Timer
     * thread only posts to it, because the pager must be changed on the UI thread. With 3 banners
     * the ticks show pages 0, 1 and 2; then currentPage reaches 3, wraps to 0 and the cycle
     * repeats.
     */
    private void imagesLoading() {
        mPager.setAdapter(new MyAdpater(getActivity(), SLIDEArray));
        tabLayout.setupWithViewPager(mPager, true);

        final Handler handler = new Handler();
        final Runnable mUpdateResults = new Runnable() {
            public void run() {
                // Wraps before use so the index stays between 0 and size - 1.
                if (currentPage >= SLIDEArray.size()) {
                    currentPage = 0;
                }
                // Post-increment shows currentPage and then advances it. On a fresh start the
                // first tick, after 6 seconds, selects page 0, which is already showing.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        int delay = 6000; // first slide change after 6 sec.
        int period = 6000; // repeat every 6 sec.
        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {
            public void run() {
                handler.post(mUpdateResults);
            }
        }, delay, period);
    }

    /**
     * Updates isPlaying, the player, the play button icon and the notification. Without a network
     * connection the flag is forced to false whatever k was.
     */
    private void setPlayPause(boolean k) {
        isPlaying = k;

        // True only when an active network is connected.
        if (!!checkInternetConnections()) {
            if (exoPlayer != null) {
                // The player is updated before startNotification so the notification, which reads
                // getPlayWhenReady once the streaming flag holds a value, shows the new state.
                exoPlayer.setPlayWhenReady(isPlaying);
            }
            startNotification();
            if (!isPlaying) {
                pause_icon.setImageResource(R.mipmap.ic_play);
                isPlaying = false;

            } else {
                isPlaying = true;
                pause_icon.setImageResource(R.mipmap.ic_pause);
            }
        } else {
            isPlaying = false;
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
            }
            pause_icon.setImageResource(R.mipmap.ic_play);
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * True only when there is an active network that reports itself both available and connected;
     * with no active network it returns false.
     */
    public boolean checkInternetConnections() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm
                .getActiveNetworkInfo().isConnected());
    }

    /**
     * Formats milliseconds as a clock string, with hours only when non-zero. 3,725,000 ms gives
     * 3725 s, which is 1 hour, 2 minutes and 5 seconds, so "1:02:05"; 65,000 ms gives "01:05".
     * Seconds are truncated, so 999 ms gives "00:00".
     */
    private String stringForTime(int pos) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(mFormatBuilder, Locale.getDefault());

        int totalSeconds = pos / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Creates the session helper on first use and returns that same helper afterwards.
     */
    private SessionManagement getSessionInstance() {
        if (mSession == null)
            mSession = new SessionManagement(getActivity());
        return mSession;
    }


    /*****Start notification*********/
    private void startNotification() {
        // Rebuilds the streaming notification and posts it under id 1, replacing any earlier one.
        // A platform Notification and a NotificationCompat builder are both made. On Android O and
        // later only the compat one is posted, after channel 001 is created; below O only the
        // platform one is posted. Once the session's streaming flag holds a value, the play/pause
        // and delete buttons follow the player; before that they follow isPlaying. Each pass sets
        // the flag to "notify".
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationView = new RemoteViews(getActivity().getPackageName(), R.layout.streaming_notification);

        Notification.Builder builder = new Notification.Builder(getActivity());
        notificationManagerCompat = NotificationManagerCompat.from(getActivity());
        notificationBuilder = new NotificationCompat.Builder(getActivity(), NOTIFICATION_CHANNEL_ID);

        // While playing, the platform notification is ongoing; the paused branch builds it as not
        // ongoing. Both branches add FLAG_NO_CLEAR.
        if (isPlaying) {
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(true)
                    .build();
            // The same RemoteViews serves as both the expanded layout and, below, the standard
            // content view.
            notification.bigContentView = notificationView;

            // Once the streaming flag holds a value, the icons follow the player's playWhenReady;
            // with a null player neither icon is touched on this path.
            if (getSessionInstance().getStreamingFalg().length() > 0) {
                if (exoPlayer != null) {
                    if (exoPlayer.getPlayWhenReady()) {
                        pause_icon.setImageResource(R.mipmap.ic_pause);
                        // RemoteViews.setInt calls setBackgroundResource on the notification's
                        // button, which is how a remote layout changes a view's background.
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);
                    } else {
                        pause_icon.setImageResource(R.mipmap.ic_play);
                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_play);
                    }

                }
            } else {
                if (isPlaying) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_pause);
                    notificationView.setViewVisibility(R.id.delete, View.GONE);
                } else {
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_play);
                }
            }
            notificationView.setTextViewText(R.id.artistSong, notification_song);
            // A tap on the notification opens BottomNavigationPreLogin for logged-in users and
            // MainActivity for everyone else. CLEAR_TOP closes the activities above an existing
            // instance instead of stacking a new one.
            if (mSession.isLoggedIn()) {
                Intent notificationIntent = new Intent(getActivity(), BottomNavigationPreLogin.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent intent = PendingIntent.getActivity(getActivity(), 0,
                        notificationIntent, 0);

                getSessionInstance().setStreamingFalg("notify");
                notification.contentView = notificationView;
                notification.contentIntent = intent;
                notification.flags |= Notification.FLAG_NO_CLEAR;
            } else {
                Intent notificationIntent = new Intent(getActivity(), MainActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent intent = PendingIntent.getActivity(getActivity(), 0,
                        notificationIntent, 0);

                getSessionInstance().setStreamingFalg("notify");
                notification.contentView = notificationView;
                notification.contentIntent = intent;
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }

            // Both notification buttons broadcast to switchButtonListener; getPendingSelfIntent
            // gives them the actions play and delete.
            Intent switchIntent = new Intent(getActivity(), BottomNavigationPreLogin.switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(getActivity(), "play", switchIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(getActivity(), "delete", switchIntent));


            // Channels exist only from Android O on. Creating channel 001 again on each call
            // updates the existing channel instead of adding another.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
                mChannel.setDescription("Channel description");

                NotificationManager mNotificationManager =
                        (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(mChannel);

                // The compat notification is always ongoing and never auto-cancelled, in the
                // playing and paused branches alike.
                notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                        .setCustomContentView(notificationView)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setPriority(Notification.PRIORITY_DEFAULT);

                notificationManagerCompat.notify(/*notification id*/1, notificationBuilder.build());


            } else {
                notificationManager.notify(1, notification);
            }

        } else {
            // Paused: same layout and buttons, but the tap intent reopens the current activity
            // class, whatever the login state.
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(false)
                    .build();
            notification.bigContentView = notificationView;

            if (getSessionInstance().getStreamingFalg().length() > 0) {
                if (exoPlayer != null) {
                    if (exoPlayer.getPlayWhenReady()) {
                        pause_icon.setImageResource(R.mipmap.ic_pause);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_pause);
                        notificationView.setViewVisibility(R.id.delete, View.GONE);
                    } else {
                        pause_icon.setImageResource(R.mipmap.ic_play);
                        notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                        notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_play);
                    }

                }
            } else {
                // isPlaying is false on this path, so it shows the play icon and makes the delete
                // button visible.
                if (isPlaying) {
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_pause);
                    notificationView.setViewVisibility(R.id.delete, View.GONE);
                } else {
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.ic_play);
                }
            }

            notificationView.setTextViewText(R.id.artistSong, notification_song);
            // Reopens whichever activity hosts this fragment.
            Intent notificationIntent = new Intent(getActivity(), getActivity().getClass());
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent intent = PendingIntent.getActivity(getActivity(), 0,
                    notificationIntent, 0);

            getSessionInstance().setStreamingFalg("notify");
            notification.contentView = notificationView;
            notification.contentIntent = intent;
            notification.flags |= Notification.FLAG_NO_CLEAR;

            Intent switchIntent = new Intent(getActivity(), BottomNavigationPreLogin.switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(getActivity(), "play", switchIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(getActivity(), "delete", switchIntent));


            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
                mChannel.setDescription("Channel description");

                NotificationManager mNotificationManager =
                        (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(mChannel);

                notificationBuilder.setSmallIcon(R.drawable.launcher_logo)
                        .setCustomContentView(notificationView)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setPriority(Notification.PRIORITY_DEFAULT);

                notificationManagerCompat.notify(/*notification id*/1, notificationBuilder.build());


            } else {
                notificationManager.notify(1, notification);
            }
        }

    }

    /**
     * Sets the action on the given intent and wraps it as a broadcast PendingIntent with request
     * code 0. Both buttons share the target class and the request code, so only the action string
     * keeps their PendingIntents apart.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, Intent intent) {
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /*****Streaming Music*********/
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
            Log.i(TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady)
                    + " playbackState = " + playbackState);
            // Only state changes do anything here; every other callback in this listener just
            // logs.
            switch (playbackState) {
                // At the end of the stream the player is paused and rewound to 0, so the next tap
                // starts from the beginning.
                case ExoPlayer.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    // setPlayPause clears isPlaying and pauses the player, and the play icon is
                    // set again two lines below.
                    setPlayPause(false);
                    exoPlayer.seekTo(0);
                    pause_icon.setImageResource(R.mipmap.ic_play);
                    break;
                case ExoPlayer.STATE_READY:
                    // Ready: the icon shows pause when the player will play and play when it is
                    // held.
                    pause_icon.setImageResource(playWhenReady ? R.mipmap.ic_pause : R.mipmap.ic_play);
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
        public void onPlayerError(ExoPlaybackException error) {
            // Errors are only logged; isPlaying and the icon keep their last values.
            Log.i(TAG, "onPlaybackError: " + error.getMessage());
        }

        @Override
        public void onPositionDiscontinuity() {
            Log.i(TAG, "onPositionDiscontinuity");
        }
    };

    /**
     * Starts the chosen stream through PlayerTest, keeps the returned player in the static field
     * and pauses playback around phone calls. It then runs initMediaControls again so the icon,
     * the notification and the toggle listener reflect the new player.
     */
    private void prepareExoPlayerFromURL(Uri uri) {
        exoPlayer = PlayerTest.getInstance().play(getActivity(), uri, eventListener);
        phoneStateListener = new PhoneStateListener() {
            // Records whether the stream was playing when a call began, so playback can resume
            // when the call ends.
            private boolean resumeAfterCall;

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Trace: while playing, ringing sets resumeAfterCall to true and pauses. Answering
                // keeps it true, because it ORs in the now-false isPlaying. Idle then calls
                // setPlayPause(true) and clears the flag. A stream paused before the call stays
                // paused, and setPlayPause still forces a pause when offline.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (exoPlayer != null) {
                        resumeAfterCall = resumeAfterCall || isPlaying;
                        setPlayPause(false);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (exoPlayer != null) {
                        setPlayPause(isPlaying || resumeAfterCall);
                        resumeAfterCall = false;
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (exoPlayer != null) {
                        resumeAfterCall = resumeAfterCall || isPlaying;
                        setPlayPause(false);
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // onDestroyView unregisters this same listener through the phoneStateListener field.
        TelephonyManager mgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        initMediaControls();
    }

    private void initMediaControls() {
        initPlayButton();

    }

    /**
     * Sets the play icon from the current state, posts the notification and installs the
     * play/pause toggle. When the activity has extras, its isPlayingStatus extra seeds isPlaying;
     * getBoolean returns false if the key is missing.
     */
    private void initPlayButton() {
        Bundle extra = getActivity().getIntent().getExtras();
        if (extra != null) {
            isPlaying = extra.getBoolean("isPlayingStatus");
        }

        // With the streaming flag set and a player present, the icon follows the player, and a
        // playing player is moved to the default position of its current window. Without the flag,
        // the icon follows isPlaying.
        if (ApplicationDelegate.getSessionManagement().getStreamingFalg().length() > 0) {
            if (exoPlayer != null) {
                if (exoPlayer.getPlayWhenReady()) {
                    pause_icon.setImageResource(R.mipmap.ic_pause);
                    exoPlayer.getCurrentWindowIndex();
                    exoPlayer.seekToDefaultPosition();
                } else {
                    pause_icon.setImageResource(R.mipmap.ic_play);
                }
            }
        } else {
            if (isPlaying) {
                pause_icon.setImageResource(R.mipmap.ic_pause);
            } else {
                pause_icon.setImageResource(R.mipmap.ic_play);
            }

        }

        pause_icon.requestFocus();
        // startNotification also calls getSessionInstance, so mSession is set from this point on.
        startNotification();

        pause_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Online, the toggle flips isPlaying through setPlayPause. Offline, it only resets
                // the icon and shows a toast, leaving isPlaying unchanged.
                if (!!checkInternetConnections()) {
                    setPlayPause(!isPlaying);

                } else {
                    pause_icon.setImageResource(R.mipmap.ic_play);
                    Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Fetches the station info. On a successful response with a body it reads the playlist file in
     * a background Task, keeps the long code and the loyalty program name, starts the 4-second
     * now-playing poll and stores both values in the session. Null bodies, error responses and
     * failures do nothing.
     */
    public void streaming() {

        Call<StreamingPojo> onAirList = ApplicationDelegate.getClient().create(StreamingAPI.class).getURL();
        try {
            onAirList.enqueue(new Callback<StreamingPojo>() {
                @Override
                public void onResponse(Call<StreamingPojo> call, Response<StreamingPojo> response) {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            new Task().execute(response.body().getStationInfo().getStreamingURL());

                            mobile_number = response.body().getStationInfo().getLongCode();
                            loyaltyName = response.body().getStationInfo().getLoyaltyProgramName();

                            schedulePlaylistData();

                            // mSession is set by now, because startNotification ran during
                            // onCreateView through initMediaControls.
                            mSession.setLoyaltyName(loyaltyName);
                            mSession.setPhoneNumber(mobile_number);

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
     * Station long code from the streaming response, stored in the session as the phone number.
     */
    private String mobile_number;
    /**
     * Stream URLs collected by Task. Because it is a field, each run of Task adds to the same
     * list.
     */
    ArrayList<String> allURls = new ArrayList<>();

    // Reads the playlist file line by line and plays one of its stream URLs at random
    class Task extends AsyncTask<String, Void, Void> {

        /**
         * Runs off the main thread. It opens the URL and reads it with the platform default
         * charset, and the finally block closes the reader even if reading fails. Any error is
         * printed and leaves the list with whatever had been read.
         */
        @Override
        protected Void doInBackground(String... values) {

            try {
                URL url = new URL(values[0]);
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));

                try {
                    String str;
                    // readLine strips the line terminator. Every line that starts with http becomes
                    // a candidate URL.
                    while ((str = reader.readLine()) != null) {
                        if (str.trim().startsWith("http")) {
                            allURls.add(str.trim());
                        }
                    }
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after reading. nextInt(size) returns a value from 0 to size - 1,
         * so with 3 URLs index 0, 1 or 2 is played; an empty list starts no player.
         */
        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            if (allURls.size() >= 0) {
                Random random = new Random();
                int randomNumber;
                if (!allURls.isEmpty()) {
                    randomNumber = random.nextInt(allURls.size());
                    prepareExoPlayerFromURL(Uri.parse(allURls.get(randomNumber)));
                }
            }
        }
    }


}
