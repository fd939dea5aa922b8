/*
 * Hosts the bottom-navigation screen, which loads HomeFragment into frame_container and turns the
 * other tabs into dialogs for sending recorded audio, photos or keywords to the server, contacting
 * the station and opening notifications. onCreate wires the menu listener and a call-state
 * listener, requests runtime permissions, stores the installed version name and, on the first
 * launch only, asks the server through updateChecker whether an update is needed. The interact tab
 * leads to recordAudio or captureImage; the captured media is Base64-encoded and sent through
 * FileUpload.uploadMedia, and a successful reply's .mixerAuth cookie is saved through
 * SessionManagement. Radio playback is shared with HomeFragment through its static exoPlayer and
 * setPlayPause, and radioCheck remembers whether the radio was playing so it can be resumed after
 * a recording or preview. Station type "2" with id type "30" or "31" gets renamed tabs, a keyword
 * flow instead of the interact dialog, and no call option.
 */
package com.cydelin.mobileapps;

import android.Manifest;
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.FileUpload;
import com.cydelin.mobileapps.api.KeywordCampaign;
import com.cydelin.mobileapps.api.VersionApi;
import com.cydelin.mobileapps.notifications.Notification_Main;
import com.cydelin.mobileapps.pojos.KeywordCampaignPojo;
import com.cydelin.mobileapps.pojos.MediaPojo;
import com.cydelin.mobileapps.pojos.ParticipateCampaignPojo;
import com.cydelin.mobileapps.pojos.VersionPojo;
import com.cydelin.mobileapps.ui.home.HomeFragment;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most view fields below are looked up from freshly inflated dialog layouts and are reassigned
 * each time a dialog flow runs, so at any moment they refer to the views of the most recently
 * built dialog.
 */
public class BottomNavigationPreLogin extends AppCompatActivity {
    BottomNavigationView navView;
    private Timer timer;
    ProgressDialog progress, progressDialog;
    Random random;
    /**
     * Request code for the camera intent started in onLaunchCamera; onActivityResult compares the
     * returned code with it to choose the photo branch, so it has to stay different from GALLERY
     * (1).
     */
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1034;
    private static final String TAG = "BottomNavigation";
    private SessionManagement mSession;
    private FrameLayout frame_container;
    private AlertDialog interactDialog, contactDialog;
    private static int currentPage;
    /**
     * Set when a recording starts to whether HomeFragment.exoPlayer had playWhenReady true at that
     * moment. It is passed back to HomeFragment.setPlayPause when recording stops, when a preview
     * is toggled off in the manual-stop dialog, and when a preview completes, so the radio resumes
     * only if it was playing before.
     */
    private boolean radioCheck;
    /**
     * Static, so other classes can read it without a reference to this activity; onCreate
     * overwrites it from the "url" extra, but only when the launching intent carries extras at
     * all.
     */
    public static String url;
    /**
     * The notification objects are static so the static nested switchButtonListener, which the
     * system creates without any link to this activity, can update and re-post the same
     * notification that startNotification built.
     */
    public static NotificationManager notificationManager;
    static NotificationCompat.Builder notificationBuilder;
    static NotificationManagerCompat notificationManagerCompat;
    static Notification notification;
    static RemoteViews notificationView;
    /**
     * Starts as true. Besides choosing the ongoing branch in startNotification, it is the value
     * handed to HomeFragment.setPlayPause after uploads, cancels and in startPlaying2. In the
     * play-button handlers a local boolean of the same name shadows it only inside the first
     * branch; the else branches and the other handlers read this static field.
     */
    public static boolean isPlaying = true;
    private final static String TAGs = BottomNavigationPreLogin.class.getSimpleName();
    /**
     * Used both for the NotificationCompat.Builder and for the channel created on Android O and
     * later; the two must match or the posted notification would name a channel that was never
     * created.
     */
    static String NOTIFICATION_CHANNEL_ID = "001";
    /**
     * Read by the call-state listener, startNotification and switchButtonListener; the recording
     * and preview code works with HomeFragment.exoPlayer instead.
     */
    private static SimpleExoPlayer exoPlayer;
    String latestVersion = null;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Static so switchButtonListener can swap its play and pause icon from a notification click.
     */
    public static ImageButton btnPlay;
    /**
     * Target file of the camera capture: onLaunchCamera sets it, onSaveInstanceState and
     * onRestoreInstanceState carry it across recreation, and the
     * CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE branch of onActivityResult decodes it.
     */
    File photoFile;

    /**
     * Request code for the single batch of six permissions requested in
     * getPermissionToRecordAudio.
     */
    private int RECORD_AUDIO_REQUEST_CODE = 123;
    /**
     * GALLERY is the request code of the image picker started in captureImage and matched in
     * onActivityResult.
     */
    private int GALLERY = 1, CAMERA = 2;
    private int IMAGE_PICKER = 3;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private ImageView captured_image;
    Button crossFinal,installNow;
    TextView artistName,update_text, artistSong;
    TextView cancel;
    private TextView cancel_sound2, cancel_final, cancel_upload;

    private TextView chronometerTimer1_final;
    private ImageView cross_final;
    private ImageView contetn_image, ic_sound_off_white;
    private ImageView contetn_cancel;
    private ImageView contetn_ok;
    private ImageView imageViewRecord;
    private ImageView imageViewRecord2, imageViewRecord_final, imageViewPlay_final;
    private EditText keyword;
    private Button keywordSubmit;
    private LinearLayout linearLayoutPlay_final, linearLayoutRecorder;
    private SeekBar seekBar_final;
    private TextView upload_final, upload_upload;
    private AlertDialog rateAlertDialog, uploadAlert,keywordDialog,socialAlertDialog;
    private Chronometer chronometer2;
    public final String APP_TAG = "MyCustomApp";
    /**
     * A fixed name, so each camera capture writes to the same file inside the app's pictures
     * folder and replaces the previous photo.
     */
    public String photoFileName = "photo.jpg";
    /**
     * Alphabet from which CreateRandomAudioFileName draws each character of a recording's file
     * name.
     */
    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";
    /**
     * Path of the current recording. It must be set before MediaRecorderReady, which binds the
     * recorder's output to it, and it is read again by startPlaying2 and by the upload handlers
     * when reading the file back.
     */
    String AudioSavePathInDevice = null;
    /**
     * Toggle state of the preview player in the final recording dialog: false means the next tap
     * on the play icon starts playback, true means it stops.
     */
    private boolean isPlaying1 = false;
    long songID;
    /**
     * Last preview position in milliseconds, updated by the seek loop and by user seeks;
     * startPlaying2 seeks to it, so a preview can resume where the bar last stood.
     */
    private int lastProgress = 0;
    String version;
    /**
     * Main-thread handler that drives the seek bar loop through runnable2; onDestroy removes its
     * pending callbacks.
     */
    private Handler mHandler = new Handler();
    String check;
    private String mobile_number;
    private String loyaltyName = "";
    int count = 0;
    private String notification_song;
    MediaPlayer mediaPlayer;
    private MediaRecorder mediaRecorder;
    private PhoneStateListener phoneStateListener;
    LinearLayout upload_images,Camera,Gallery;
    /**
     * Only the playback-state callback does anything: on STATE_ENDED it tells HomeFragment to show
     * paused and rewinds exoPlayer to the start, while buffering and idle are just logged; the
     * other callbacks are empty implementations the interface requires.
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
                case ExoPlayer.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    //Stop playback and return to start position
                    HomeFragment.setPlayPause(false);
                    // Rewinding after the end means the next play starts from position 0 instead
                    // of staying at the end.
                    exoPlayer.seekTo(0);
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
     * Each tab closes the floating action menu first and returns true so the tapped item shows as
     * selected. The how-to-use, notifications and contact tabs open a browser, another activity or
     * a dialog rather than a fragment.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_howtouse:
                    floatingButtonCloseActionMethod();
                    // Opens the page in an external browser, so this tab leaves the app instead of
                    // replacing the fragment.
                    Uri uri = Uri.parse("https://www.radio-station.example/points-earn-and-use-on-mobile");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(launchBrowser);
                    return true;
                case R.id.navigation_home:
                    floatingButtonCloseActionMethod();
                    // A new HomeFragment is created on each tap, and loadFragment adds every
                    // replacement to the back stack.
                    HomeFragment home = new HomeFragment();
                    loadFragment(home);
                    return true;
                case R.id.navigation_interact:
                    floatingButtonCloseActionMethod();
                    // Routing example: station type "2" with id type "31" goes to keywordCampaign;
                    // type "2" with id type "12", or any other type such as "1", opens the
                    // interact dialog.
                    if (mSession.getStationType().equals("2")) {
                        if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                            keywordCampaign();
                        } else {
                            interact_pop_up(BottomNavigationPreLogin.this);
                        }
                    } else {
                        interact_pop_up(BottomNavigationPreLogin.this);
                    }
                    return true;
                case R.id.navigation_notifications:
                    floatingButtonCloseActionMethod();
                    Intent intent1 = new Intent(BottomNavigationPreLogin.this, Notification_Main.class);
                    startActivity(intent1);
                    return true;
                case R.id.navigation_contact:
                    floatingButtonCloseActionMethod();
                    contact_pop_up(BottomNavigationPreLogin.this);
                    return true;
            }
            // An item id not matched above falls back to the same behaviour as the Home tab.
            floatingButtonCloseActionMethod();
            HomeFragment home = new HomeFragment();
            loadFragment(home);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation_pre_login);
        navView = (BottomNavigationView) findViewById(R.id.nav_view);
        frame_container = (FrameLayout) findViewById(R.id.frame_container);
        progress = new ProgressDialog(this);

        mSession = new SessionManagement(this);
        // The background service is started on every creation of this activity.
        startService(new Intent(this, com.cydelin.mobileapps.background_service.SensorService.class));

        if (getIntent().getExtras() != null) {
            url = getIntent().getStringExtra("url");
        }
        // requestPermissions exists only from API 23, which is why this call and every other call
        // to getPermissionToRecordAudio are guarded by the SDK check.
        if (Build.VERSION.SDK_INT >= 23) {
            getPermissionToRecordAudio();
        }
        PackageManager manager = getPackageManager();
        // GetVersionCode only logs the version it scrapes, so nothing in onCreate depends on its
        // result.
        GetVersionCode task = new GetVersionCode();
        // execute() runs the fetch in the background, so onCreate does not wait for it.
        task.execute();
        PackageManager m = getPackageManager();
        PackageInfo info = null;
        try {
            // Reads this app's own package info; versionName becomes the value updateChecker sends
            // to the server.
            info = m.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;
        // Stores the installed version name under VERSION_UPDATE / key_Version_Text with commit,
        // which writes synchronously before onCreate goes on.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("VERSION_UPDATE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("key_Version_Text", version);
        editor.commit();
        // The flag defaults to true when absent. On a fresh install it reads true, is flipped to
        // false and committed, and updateChecker runs; on later launches it reads false and the
        // server check is skipped, until the app's data is cleared.
        Boolean isTrueOrFalse = Boolean.valueOf(getSharedPreferences
                ("CRITICAL_UPDATE", Context.MODE_PRIVATE)
                .getBoolean("key_First_Update", true));
        if (isTrueOrFalse == true) {
            SharedPreferences editor1 = getApplicationContext().getSharedPreferences("CRITICAL_UPDATE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editors = editor1.edit();
            editors.putBoolean("key_First_Update", false);
            editors.commit();
            updateChecker();
        }
        // Must be created before recordAudio can run, because CreateRandomAudioFileName draws from
        // it.
        random = new Random();

        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Home is marked selected before the first HomeFragment is loaded, so the bar matches the
        // screen shown at start.
        navView.getMenu().findItem(R.id.navigation_home).setChecked(true);
        Fragment status = new HomeFragment();
        loadFragment(status);
        // The listener is kept in the field so onDestroy can unregister it. It acts on this
        // class's exoPlayer, which nothing assigns, so it changes nothing; HomeFragment's own
        // listener pauses the stream for calls.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(true);
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }

                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager ION = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Subscribes the listener to call-state changes; the returned service can be null, hence
        // the check, and onDestroy undoes this with LISTEN_NONE.
        if (ION != null) ION.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the call-state listener so the system stops calling into a destroyed
        // activity, removes any pending seek-bar update so seekUpdation2 no longer touches dialog
        // views, and releases a recorder that may still hold the microphone.
        TelephonyManager ION = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (ION != null && phoneStateListener != null) ION.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        mHandler.removeCallbacks(runnable2);
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        super.onDestroy();
    }



    /**
     * Shows the interact choice as a dialog with a transparent window background. Each option
     * first closes the dialog and marks Home as selected again, since the Interact tab itself
     * opens no screen, then starts either the audio or the image flow.
     */
    public void interact_pop_up(BottomNavigationPreLogin context) {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.activity_interact_pop_up, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(sheetView);
        interactDialog = builder.create();
        interactDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        interactDialog.setCanceledOnTouchOutside(true);

        LinearLayout audio_clip = (LinearLayout) sheetView.findViewById(R.id.audio_interact);
        LinearLayout image_clip = (LinearLayout) sheetView.findViewById(R.id.image_interact);
        audio_clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navView.getMenu().findItem(R.id.navigation_home).setChecked(true);
                interactDialog.dismiss();
                recordAudio();
            }
        });
        image_clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navView.getMenu().findItem(R.id.navigation_home).setChecked(true);
                interactDialog.dismiss();
                captureImage();
            }
        });
        interactDialog.show();
        interactDialog.setCanceledOnTouchOutside(true);
        // Home is re-checked after showing, so dismissing the dialog leaves Home, not Interact,
        // highlighted.
        navView.getMenu().findItem(R.id.navigation_home).setChecked(true);
    }

    /**
     * Opens the gallery-or-camera chooser only when checkPermission passes (external write and
     * audio recording granted); otherwise it asks for permissions on API 23 and later and shows
     * nothing. The chosen action returns through onActivityResult.
     */
    public void captureImage() {
        if (checkPermission()) {
            View sheetView = LayoutInflater.from(BottomNavigationPreLogin.this).inflate(R.layout.upload_alert, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(BottomNavigationPreLogin.this);
            builder.setView(sheetView);
            Gallery = (LinearLayout) sheetView.findViewById(R.id.gallery_layout);
            Camera = (LinearLayout) sheetView.findViewById(R.id.camera_layout);

            Gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker's result arrives in onActivityResult under the GALLERY request
                    // code.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(photoPickerIntent, GALLERY);
                    // hide keeps the dialog object alive; a fresh chooser dialog is built on the
                    // next call anyway.
                    uploadAlert.hide();
                }
            });
            Camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Camera permission is checked on its own here because checkPermission does
                    // not include it; without it the permission batch is requested and no camera
                    // starts.
                    if (ContextCompat.checkSelfPermission(BottomNavigationPreLogin.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        BottomNavigationPreLogin.this.takePhotoFromCamera();
                    } else if (Build.VERSION.SDK_INT >= 23) {
                        getPermissionToRecordAudio();
                    }
                    uploadAlert.hide();
                }
            });
            // The click handlers read uploadAlert when tapped, which is after this assignment and
            // show, so the field is already set when they run.
            uploadAlert = builder.create();
            uploadAlert.show();
        } else if (Build.VERSION.SDK_INT >= 23) {
            getPermissionToRecordAudio();
        }
    }

    /**
     * Audio recording runs through three dialogs: layout_one offers the record button, layout_two
     * shows a running chronometer with stop and cancel, and layout_three offers preview, upload
     * and re-record. Recording stops either when the chronometer reaches 15 seconds or when the
     * user taps stop; both paths read the file, Base64-encode it and build the final dialog.
     */
    public void recordAudio() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.layout_one,
                null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(sheetView);
        imageViewRecord = (ImageView) sheetView.findViewById(R.id.imageViewRecord);
        linearLayoutRecorder = (LinearLayout) sheetView.findViewById(R.id.linearLayoutRecorder);

        final AlertDialog alertDialog = builder.create();

        cancel = sheetView.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        imageViewRecord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Recording needs external write (the file goes to the external storage root) and
                // audio permission; without them the permission batch is requested instead.
                if (checkPermission()) {
                    // Creating recorder and start recording.
                    alertDialog.dismiss();

                    // Example: with random letters KCAPB the file becomes "<external storage
                    // root>/KCAPBemo.m4a".
                    AudioSavePathInDevice = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                            + CreateRandomAudioFileName(5) + "emo.m4a";

                    // Runs after the path is set, since the recorder binds its output file at
                    // configuration time; prepare and start then follow inside the try.
                    MediaRecorderReady();

                    try {
                        mediaRecorder.prepare();
                        mediaRecorder.start();
                        // The radio state is sampled after recording starts and kept in
                        // radioCheck, and the radio is paused so it is not picked up by the
                        // microphone.
                        boolean isPlaying = HomeFragment.exoPlayer.getPlayWhenReady();
                        if (isPlaying) {
                            // Currently playing.
                            radioCheck=true;
                            HomeFragment.setPlayPause(false);
                        }else {
                            radioCheck=false;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    View sheetView = LayoutInflater.from(BottomNavigationPreLogin.this).inflate(R.layout.layout_two,
                            null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(BottomNavigationPreLogin.this);
                    builder.setView(sheetView);
                    final AlertDialog alertDialog1;
                    alertDialog1 = builder.create();
                    imageViewRecord2 = (ImageView) sheetView.findViewById(R.id.imageViewRecord_stop);
                    chronometer2 = (Chronometer) sheetView.findViewById(R.id.chronometerTimer2);
                    cancel_sound2 = (TextView) sheetView.findViewById(R.id.cancel_sound2);
                    alertDialog.dismiss();
                    // Setting the base to now makes the chronometer count from 00:00, and the
                    // 15-second check and the duration maths below both measure from this base.
                    chronometer2.setBase(SystemClock.elapsedRealtime());
                    chronometer2.start();
                    alertDialog1.show();

                    chronometer2.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                        @Override
                        public void onChronometerTick(Chronometer cArg) {
                            // The limit is checked against the chronometer's formatted text, so
                            // recording stops on the tick that displays 00:15, that is after 15
                            // seconds.
                            if (cArg.getText().toString().equalsIgnoreCase("00:15")) {
                                mediaRecorder.stop();
                                mediaRecorder.reset();
                                mediaRecorder.release();
                                chronometer2.stop();
                                // Example: stopping at the 15-second tick gives millis near 15000,
                                // minutes 0 and seconds 15, shown as "00:15".
                                long millis = SystemClock.elapsedRealtime() - chronometer2.getBase();

                                long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                                long seconds =  TimeUnit.MILLISECONDS.toSeconds(millis);
                                HomeFragment.setPlayPause(radioCheck);
                                // If reading the file fails, bytes stays a zero-length array and
                                // that is what gets encoded. The Base64 string is captured by the
                                // upload handler below.
                                byte[] bytes = new byte[0];
                                try {
                                    bytes = FileUtils.readFileToByteArray(new File(AudioSavePathInDevice));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Base64.DEFAULT wraps the output with line breaks; the string is
                                // sent as is.
                                String base64 = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
                                Log.i("~~~~~~~~ Encoded: ", base64);
                                alertDialog1.dismiss();
                                View sheetView = LayoutInflater.from(BottomNavigationPreLogin.this).inflate(R.layout.layout_three,
                                        null);

                                AlertDialog.Builder builder = new AlertDialog.Builder(BottomNavigationPreLogin.this);
                                builder.setView(sheetView);
                                final AlertDialog alertDialog2;
                                alertDialog2 = builder.create();
                                imageViewRecord_final = (ImageView) sheetView.findViewById(R.id.imageViewRecord_final);
                                cross_final = (ImageView) sheetView.findViewById(R.id.cross_final);
                                imageViewPlay_final = (ImageView) sheetView.findViewById(R.id.imageViewPlay_final);
                                linearLayoutPlay_final = (LinearLayout) sheetView.findViewById(R.id.linearLayoutPlay_final);
                                chronometerTimer1_final = (TextView) sheetView.findViewById(R.id.chronometerTimer1_final);
                                seekBar_final = (SeekBar) sheetView.findViewById(R.id.seekBar_final);
                                upload_final = sheetView.findViewById(R.id.upload_final);
                                cancel_final = sheetView.findViewById(R.id.cancel_final);
                                alertDialog1.dismiss();
                                chronometerTimer1_final.setText("" + String.format("%02d:%02d",minutes, seconds));
                                imageViewPlay_final.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // First tap (not playing and a path exists) pauses the
                                        // radio and starts the preview; the next tap stops and
                                        // releases the player, re-creates the recorder through
                                        // MediaRecorderReady, resumes the radio from the isPlaying
                                        // field and resets the bar.
                                        if (isPlaying1 == false && AudioSavePathInDevice != null) {
                                            isPlaying1 = true;

                                            boolean isPlaying = HomeFragment.exoPlayer.getPlayWhenReady();
                                            if (isPlaying) {
                                                // Currently playing.
                                                HomeFragment.setPlayPause(false);
                                            }
                                            startPlaying2();
                                            imageViewPlay_final.setImageResource(R.mipmap.ic_pause);
                                        } else {
                                            isPlaying1 = false;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.stop();
                                                mediaPlayer.release();
                                                // Rebuilding the recorder after releasing the player
                                                // leaves a configured recorder bound to the same
                                                // path.
                                                MediaRecorderReady();
                                            }
                                            HomeFragment.setPlayPause(isPlaying);
                                            stopPlaying2();
                                            seekBar_final.setProgress(0);
                                            imageViewPlay_final.setImageResource(R.mipmap.ic_play);
                                        }
                                    }
                                });
                                // Re-record: stops any preview, hides the play and upload
                                // controls, resets the label to "Max:15 Sec", closes this dialog
                                // and shows the first dialog again so a new recording can be
                                // started.
                                cross_final.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isPlaying1 = false;
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            MediaRecorderReady();
                                        }
                                        HomeFragment.setPlayPause(isPlaying);
                                        stopPlaying2();
                                        linearLayoutPlay_final.setVisibility(View.GONE);
                                        upload_final.setVisibility(View.GONE);
                                        chronometer2.stop();
                                        chronometerTimer1_final.setVisibility(View.VISIBLE);
                                        chronometerTimer1_final.setText("Max:15 Sec");
                                        alertDialog2.dismiss();
                                        alertDialog.show();

                                    }
                                });
                                // Uploads the recording captured at the 15-second stop. This path
                                // sends without a connectivity check, and the callback is wrapped
                                // in ClientCallback before being enqueued.
                                upload_final.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        progress.show();
                                        alertDialog.dismiss();

                                        final FileUpload service = ApplicationDelegate.getClient().create(FileUpload.class);
                                        Callback<MediaPojo> callback = new Callback<MediaPojo>() {
                                            @Override
                                            public void onResponse(Call<MediaPojo> call, Response<MediaPojo> response) {
                                                progress.dismiss();
                                                if (response.isSuccessful()) {
                                                    if (response.body().getResult().getStatusCode() == 1) {
                                                        List<String> cookieList = response.headers().values("Set-Cookie");
                                                        for (String cookie : cookieList) {
                                                            // Only Set-Cookie headers starting with ".mixerAuth"
                                                            // are kept. The part before the first ';'
                                                            // (name=value) is stored with a ';' appended, so
                                                            // ".mixerAuth=abc; path=/; HttpOnly" becomes
                                                            // ".mixerAuth=abc;". A header without ';' is kept
                                                            // whole. Each matching header leads to its own
                                                            // storeCookie call.
                                                            if (cookie.toString().startsWith(".mixerAuth")) {
                                                                String cookieValue = cookie.toString();
                                                                String cookieValueStripped = cookieValue.indexOf(";") >= 0 ? cookieValue.substring(0, cookieValue.indexOf(";")) : cookieValue;
                                                                new SessionManagement(BottomNavigationPreLogin.this).storeCookie(cookieValueStripped + ";");
                                                            }
                                                        }

                                                        // On status code 1 the server's description is
                                                        // shown, the dialog closes and
                                                        // HomeFragment.setPlayPause is called with the
                                                        // isPlaying field.
                                                        Toast toast=Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(),Toast.LENGTH_SHORT);
                                                        toast.show();
                                                        alertDialog2.dismiss();
                                                        HomeFragment.setPlayPause(isPlaying);
                                                    } else {
                                                        alertDialog2.dismiss();
                                                        HomeFragment.setPlayPause(isPlaying);
                                                        Toast toast= Toast.makeText(getApplicationContext(), " " + response.body().getResult().getStatusDescription(),Toast.LENGTH_SHORT);
                                                        toast.show();
                                                    }
                                                } else {
                                                    alertDialog2.dismiss();
                                                    HomeFragment.setPlayPause(isPlaying);
                                                    Toast toast= Toast.makeText(getApplicationContext(), " Connectivity Issue from server", Toast.LENGTH_SHORT);
                                                    toast.show();
                                                }
                                            }


                                            @Override
                                            public void onFailure(Call<MediaPojo> call, Throwable t) {
                                                progress.dismiss();
                                                HomeFragment.setPlayPause(isPlaying);
                                                alertDialog2.dismiss();
                                            }
                                        };
                                        final FileUpload service2 = ApplicationDelegate.getClient().create(FileUpload.class);
                                        // Arguments are name "RecordedFile", extension ".m4a", the
                                        // Base64 data and type "audio/.m4a"; the manual-stop path
                                        // sends the same except the name "AudioFile".
                                        Call<MediaPojo> audioUpload = service2.uploadMedia("RecordedFile", ".m4a", base64, "audio/.m4a");
                                        audioUpload.enqueue(new ClientCallback<>(BottomNavigationPreLogin.this, callback));
                                    }
                                });

                                // hide rather than dismiss; the preview player is released first
                                // so it does not keep playing behind a hidden dialog.
                                cancel_final.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        stopPlaying2();
                                        alertDialog2.hide();
                                    }
                                });
                                alertDialog2.show();
                                alertDialog2.setCanceledOnTouchOutside(false);
                            }
                        }
                    });

                    // Cancelling discards the recording: the recorder is stopped, reset and
                    // released, the chronometer stops and the dialog closes without building the
                    // preview dialog.
                    cancel_sound2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mediaRecorder != null) {
                                try {
                                    // MediaRecorder.stop throws a RuntimeException when almost no
                                    // data was captured, for example when cancelled right after
                                    // starting, so it is caught to let reset and release still
                                    // run.
                                    mediaRecorder.stop();
                                } catch (RuntimeException e) {
                                    // recorder was not recording
                                }
                            }
                            mediaRecorder.reset();
                            mediaRecorder.release();
                            chronometer2.stop();
                            HomeFragment.setPlayPause(isPlaying);

                            alertDialog1.dismiss();

                        }
                    });

                    // Manual stop follows the same steps as the 15-second stop but also creates a
                    // MediaPlayer, and uploads go through a connectivity check first.
                    imageViewRecord2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mediaRecorder != null) {
                                try {
                                    mediaRecorder.stop();
                                } catch (RuntimeException e) {
                                    // recorder was not recording
                                }
                            }
                            mediaRecorder.reset();
                            mediaRecorder.release();
                            chronometer2.stop();
                            // radioCheck restores the radio to the state it had before recording
                            // began.
                            HomeFragment.setPlayPause(radioCheck);
                            byte[] bytes = new byte[0];
                            try {
                                bytes = FileUtils.readFileToByteArray(new File(AudioSavePathInDevice));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            String base64 = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
                            Log.i("~~~~~~~~ Encoded: ", base64);
                            alertDialog1.dismiss();
                            View sheetView = LayoutInflater.from(BottomNavigationPreLogin.this).inflate(R.layout.layout_three,
                                    null);

                            AlertDialog.Builder builder = new AlertDialog.Builder(BottomNavigationPreLogin.this);
                            builder.setView(sheetView);
                            mediaPlayer = new MediaPlayer();

                            final AlertDialog alertDialog2;
                            alertDialog2 = builder.create();
                            imageViewRecord_final = (ImageView) sheetView.findViewById(R.id.imageViewRecord_final);
                            cross_final = (ImageView) sheetView.findViewById(R.id.cross_final);
                            imageViewPlay_final = (ImageView) sheetView.findViewById(R.id.imageViewPlay_final);
                            linearLayoutPlay_final = (LinearLayout) sheetView.findViewById(R.id.linearLayoutPlay_final);
                            chronometerTimer1_final = (TextView) sheetView.findViewById(R.id.chronometerTimer1_final);
                            seekBar_final = (SeekBar) sheetView.findViewById(R.id.seekBar_final);
                            upload_final = sheetView.findViewById(R.id.upload_final);
                            cancel_final = sheetView.findViewById(R.id.cancel_final);
                            alertDialog1.dismiss();
                            // The duration is measured from the chronometer base; stopping after
                            // 7400 ms gives minutes 0 and seconds 7, shown as "00:07".
                            long millis = SystemClock.elapsedRealtime() - chronometer2.getBase();
                            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                            long seconds =  TimeUnit.MILLISECONDS.toSeconds(millis);
                            chronometerTimer1_final.setText("" + String.format("%02d:%02d",minutes, seconds));
                            imageViewPlay_final.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isPlaying1 == false && AudioSavePathInDevice != null) {
                                        isPlaying1 = true;

                                        boolean isPlaying = HomeFragment.exoPlayer.getPlayWhenReady();
                                        if (isPlaying) {
                                            // Currently playing.
                                            HomeFragment.setPlayPause(false);
                                        }
                                        startPlaying2();
                                        imageViewPlay_final.setImageResource(R.mipmap.ic_pause);
                                    } else {
                                        isPlaying1 = false;
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            MediaRecorderReady();
                                        }
                                        // In this dialog stopping the preview restores the radio
                                        // from radioCheck.
                                        HomeFragment.setPlayPause(radioCheck);
                                        stopPlaying2();
                                        seekBar_final.setProgress(0);
                                        imageViewPlay_final.setImageResource(R.mipmap.ic_play);
                                    }
                                }
                            });
                            cross_final.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isPlaying1 = false;
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        MediaRecorderReady();
                                    }
                                    HomeFragment.setPlayPause(isPlaying);
                                    stopPlaying2();
                                    linearLayoutPlay_final.setVisibility(View.GONE);
                                    upload_final.setVisibility(View.GONE);
                                    chronometer2.stop();
                                    chronometerTimer1_final.setVisibility(View.VISIBLE);
                                    chronometerTimer1_final.setText("Max:15 Sec");
                                    alertDialog2.dismiss();
                                    alertDialog.show();

                                }
                            });
                            upload_final.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The upload only starts when checkInternetConnections reports
                                    // a connected network; otherwise a long toast asks the user to
                                    // retry and the dialog stays open.
                                    if (checkInternetConnections()) {
                                        progress.show();

                                        final FileUpload service = ApplicationDelegate.getClient().create(FileUpload.class);
                                        Callback<MediaPojo> callback = new Callback<MediaPojo>() {
                                            @Override
                                            public void onResponse(Call<MediaPojo> call, Response<MediaPojo> response) {
                                                progress.dismiss();
                                                if (response.isSuccessful()) {
                                                    if (response.body().getResult().getStatusCode() == 1) {
                                                        // Same cookie extraction as the other audio upload:
                                                        // each Set-Cookie header starting with .mixerAuth is
                                                        // cut at its first ';' and stored with ';' appended.
                                                        List<String> cookieList = response.headers().values("Set-Cookie");
                                                        for (String cookie : cookieList) {
                                                            if (cookie.toString().startsWith(".mixerAuth")) {
                                                                String cookieValue = cookie.toString();
                                                                String cookieValueStripped = cookieValue.indexOf(";") >= 0 ? cookieValue.substring(0, cookieValue.indexOf(";")) : cookieValue;
                                                                new SessionManagement(BottomNavigationPreLogin.this).storeCookie(cookieValueStripped + ";");
                                                            }
                                                        }

                                                        Toast toast= Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(),Toast.LENGTH_SHORT);
                                                        toast.show();
                                                        alertDialog2.dismiss();
                                                        HomeFragment.setPlayPause(isPlaying);
                                                    } else {
                                                        alertDialog2.dismiss();
                                                        HomeFragment.setPlayPause(isPlaying);
                                                        Toast toast= Toast.makeText(getApplicationContext(), " " + response.body().getResult().getStatusDescription(),Toast.LENGTH_SHORT);
                                                        toast.show();
                                                    }
                                                } else {
                                                    alertDialog2.dismiss();
                                                    HomeFragment.setPlayPause(isPlaying);
                                                }
                                            }


                                            @Override
                                            public void onFailure(Call<MediaPojo> call, Throwable t) {
                                                progress.dismiss();
                                                alertDialog2.dismiss();
                                                HomeFragment.setPlayPause(isPlaying);
                                                Toast toast=   Toast.makeText(getApplicationContext(), "Something went wrong. Please try again later ", Toast.LENGTH_LONG);
                                                toast.show();

                                            }
                                        };
                                        final FileUpload service3 = ApplicationDelegate.getClient().create(FileUpload.class);
                                        Call<MediaPojo> audioUpload = service3.uploadMedia("AudioFile", ".m4a", base64, "audio/.m4a");
                                        audioUpload.enqueue(new ClientCallback<>(BottomNavigationPreLogin.this, callback));
                                    } else {
                                        Toast toast=  Toast.makeText(getApplicationContext(),"No internet connection available.  Please check and try again. ", Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                }
                            });
                            cancel_final.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    stopPlaying2();
                                    alertDialog2.hide();
                                }
                            });
                            alertDialog2.show();
                            alertDialog2.setCanceledOnTouchOutside(false);
                        }
                    });
                    // Touches outside do not close the recording dialog, so recording can end only
                    // through stop, cancel or the 15-second limit.
                    alertDialog1.setCanceledOnTouchOutside(false);
                }else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        getPermissionToRecordAudio();
                    }
                }
            }
        });
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
    }
    /**
     * Returns true only when an active network exists and reports both available and connected; no
     * active network (for example airplane mode) gives false.
     */
    public boolean checkInternetConnections() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {

            return true;
        } else {

            return false;
        }

    }
    /**
     * Builds the contact dialog. Its SMS option opens a compose screen addressed to the session's
     * phone number, and its call option opens the dialer with that number without placing the
     * call. For station type "2" with id type "30" or "31" the call option is hidden, leaving only
     * texting.
     */
    public void contact_pop_up(Context context) {

        View sheetView = LayoutInflater.from(BottomNavigationPreLogin.this).inflate(R.layout.activity_contact, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(BottomNavigationPreLogin.this);
        builder.setView(sheetView);

        contactDialog = builder.create();
        contactDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout sms_layout = (LinearLayout) sheetView.findViewById(R.id.text_us);
        LinearLayout call_layout = (LinearLayout) sheetView.findViewById(R.id.dial);
        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                call_layout.setVisibility(View.GONE);
            }
        }
        sms_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("sms:" + BottomNavigationPreLogin.this.getSessionInstance().getPhoneNumber()));
                i.putExtra("sms_body", R.id.message);
                startActivity(i);
                contactDialog.dismiss();
            }
        });
        call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navView.getMenu().findItem(R.id.navigation_home).setChecked(true);
                // ACTION_DIAL fills in the number and leaves placing the call to the user, so no
                // call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", BottomNavigationPreLogin.this.getSessionInstance().getPhoneNumber(), null));
                startActivity(callIntent);
                contactDialog.dismiss();
            }
        });
        contactDialog.setCanceledOnTouchOutside(true);
        contactDialog.show();
    }


    /**
     * Creates the session lazily if mSession is null, so callers get a non-null instance even if
     * onCreate has not set one.
     */
    private SessionManagement getSessionInstance() {
        if (mSession == null) {
            mSession = new SessionManagement(this);
        }

        return mSession;
    }

    /**
     * replace swaps whatever is in frame_container, and addToBackStack(null) records each swap
     * unnamed, so every Home tap adds one entry.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * If any one of the six permissions is missing, all six are requested together under
     * RECORD_AUDIO_REQUEST_CODE; when all are granted nothing is shown.
     */
    public void getPermissionToRecordAudio() {

        // 1) Use the support library version ContextCompat.checkSelfPermission(...) to avoid
        // checking the build version since Context.checkSelfPermission(...) is only available
        // in Marshmallow
        // 2) Always check for permission (even if permission has already been granted)
        // since the user can revoke permissions at any time through Settings
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Fire off an async request to actually get the permission
            // This will show the standard permission request dialog UI
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, RECORD_AUDIO_REQUEST_CODE);
        }
    }

    /**
     * Returns true only when both WRITE_EXTERNAL_STORAGE and RECORD_AUDIO are granted; this is the
     * gate for both the recording and the image chooser.
     */
    public boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Entry point for the camera option; all the work is in onLaunchCamera.
     */
    private void takePhotoFromCamera() {
        this.onLaunchCamera();
    }


    /**
     * Points the camera at photoFile through a FileProvider URI whose authority is this package
     * name, so a provider with that authority has to be declared for getUriForFile to succeed. The
     * photo itself is written by the camera app; onActivityResult reads it back.
     */
    public void onLaunchCamera() { // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create a File reference to access to future access
        photoFile = getPhotoFileUri(photoFileName);
// wrap File object into a content provider
        Uri fileProvider = FileProvider.getUriForFile(this, this.getPackageName(), photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
// If you call startActivityForResult() using an intent that no app can handle, your app will crash.
// So as long as the result is not null, it's safe to use the intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Start the image capture intent to take photo
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }


    }

    /**
     * Despite its name it returns a File, not a Uri: Pictures/MyCustomApp under the app-specific
     * external files folder plus the given name. A failed mkdirs is only logged and the File is
     * still returned.
     */
    public File getPhotoFileUri(String fileName) { // Get safe storage directory for photos// Use `getExternalFilesDir` on Context to access package-specific directories.
// This way, we don't need to request external read/write runtime permissions.
        File mediaStorageDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), APP_TAG);
// Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d(APP_TAG, "failed to create directory");
        }
// Return the file target for the photo based on filename
        File file = new File(mediaStorageDir.getPath() + File.separator + fileName);
        return file;
    }

    /**
     * Three cases: the camera code decodes, rotates and shrinks photoFile; GALLERY decodes the
     * picked image; any other code shows a toast with the number. Both image branches build a
     * full-screen confirm dialog and a smaller upload dialog whose upload button calls
     * uploadImagetoStation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Bitmap takenImage = BitmapFactory.decodeFile(photoFile.getAbsolutePath());

                try {
                    File f = new File(photoFile.getAbsolutePath());
                    ExifInterface exif = new ExifInterface(f.getPath());
                    // EXIF orientation is mapped to degrees, for example ORIENTATION_ROTATE_90
                    // gives 90; any other value, including a missing tag (defaulting to NORMAL),
                    // leaves 0.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    int rotationAngle = 0;
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                        rotationAngle = 90;
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                        rotationAngle = 180;
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                        rotationAngle = 270;
                    Log.e("rotation_dash", "" + rotationAngle);
                    // Rotate the image according to its EXIF orientation
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationAngle);
                    Log.e("rotation", "" + rotationAngle);
                    Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                    // Rotating through the matrix bakes the EXIF orientation into the pixels, then
                    // each side is divided by 6 with integer division. Example: a 4000x3000 photo
                    // tagged ROTATE_90 becomes 3000x4000, then 500x666.
                    Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    Bitmap resizedBitmaps = Bitmap.createScaledBitmap(resizedBitmap, resizedBitmap.getWidth() / 6, resizedBitmap.getHeight() / 6, true);


                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG at quality 100, Base64-encoded and prefixed with
                    // "data:image/png;base64,"; that full string is what uploadImagetoStation
                    // sends.
                    resizedBitmaps.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] b = baos.toByteArray();
                    String base64 = android.util.Base64.encodeToString(b, android.util.Base64.DEFAULT);
                    // Built with the same 1/6 dimensions as the uploaded bitmap and shown in the
                    // upload dialog's preview.
                    Bitmap resizedBitmaps2 = Bitmap.createScaledBitmap(resizedBitmap, resizedBitmap.getWidth() / 6, resizedBitmap.getHeight() / 6, true);

                    String encodedString2 = "data:image/png;base64," + base64;
                    Log.i("encodedString2 : ", "" + encodedString2);
                    View sheetView = LayoutInflater.from(this).inflate(R.layout.content_sharing_confirm_layout,
                            null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(BottomNavigationPreLogin.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    builder.setView(sheetView);
                    final AlertDialog alertDialog = builder.create();

                    contetn_image = (ImageView) sheetView.findViewById(R.id.contetn_image);
                    contetn_cancel = (ImageView) sheetView.findViewById(R.id.contetn_cancel);
                    contetn_ok = (ImageView) sheetView.findViewById(R.id.content_ok);

                    // The confirm dialog shows the full-size rotated bitmap, not the shrunken one.
                    contetn_image.setImageBitmap(resizedBitmap);

                    View sheetView1 = LayoutInflater.from(this).inflate(R.layout.activity_upload_imamge,
                            null);

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setView(sheetView1);
                    final AlertDialog alertDialog1 = builder1.create();

                    captured_image = (ImageView) sheetView1.findViewById(R.id.captured_image);
                    cancel_upload = (TextView) sheetView1.findViewById(R.id.cancel_upload);
                    upload_images = (LinearLayout) sheetView1.findViewById(R.id.upload_images);
                    upload_upload = (TextView) sheetView1.findViewById(R.id.upload_upload);
                    captured_image.setImageBitmap(resizedBitmaps2);
                    // In the camera branch the upload dialog appears immediately.
                    alertDialog1.show();
                    upload_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Upload needs a connected network; either way the upload dialog is
                            // hidden after the tap.
                            if (checkInternetConnections()) {
                                uploadImagetoStation(encodedString2);
                            } else {
                                Toast toast=Toast.makeText(getApplicationContext(), "No internet connection available.  Please check and try again.", Toast.LENGTH_LONG);
                                toast.show();
                            }
                            alertDialog1.hide();
                        }
                    });
                    cancel_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog1.hide();
                        }
                    });
                    contetn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.hide();
                        }
                    });

                    contetn_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.hide();
                            alertDialog1.show();
                        }
                    });

                } catch (IOException e) {
                    Log.w("TAG", "-- Error in setting image");
                } catch (OutOfMemoryError oom) {
                    Log.w("TAG", "-- OOM Error in setting image");
                }
            } else { // Result was a failure
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else if (requestCode == GALLERY) {
            // A null data, as when the picker is closed without a choice, skips the branch;
            // resultCode is not checked here.
            if (data != null) {
                try {
                    Uri selectedImage = data.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    // The upload copy is 1/3 of each side and the preview 1/5. Example: 3000x2000
                    // becomes 1000x666 for upload and 600x400 for the preview.
                    Bitmap resizedBitmaps = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, true);
                    Bitmap resizedBitmaps2 = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    resizedBitmaps.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                    byte[] b = baos.toByteArray();
                    String base64 = android.util.Base64.encodeToString(b, android.util.Base64.DEFAULT);
                    String encodedString2 = "data:image/png;base64," + base64;
                    Log.i("encodedString2 : ", "" + encodedString2);
                    Log.e("bitmap", "bitmap!" + bitmap.getHeight() + "\n" + bitmap.getWidth());
                    Log.e("bitmap2", "bitmap2!" + resizedBitmaps.getHeight() + "\n" + resizedBitmaps.getWidth());
                    View sheetView = LayoutInflater.from(this).inflate(R.layout.content_sharing_confirm_layout,
                            null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(BottomNavigationPreLogin.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    builder.setView(sheetView);
                    final AlertDialog alertDialog = builder.create();
                    // In the gallery branch the confirm dialog opens first; tapping the image or
                    // the OK icon hides it and opens the upload dialog.
                    alertDialog.show();

                    contetn_image = (ImageView) sheetView.findViewById(R.id.contetn_image);
                    contetn_cancel = (ImageView) sheetView.findViewById(R.id.contetn_cancel);
                    contetn_ok = (ImageView) sheetView.findViewById(R.id.content_ok);

                    contetn_image.setImageBitmap(resizedBitmaps);

                    View sheetView1 = LayoutInflater.from(this).inflate(R.layout.activity_upload_imamge,
                            null);

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setView(sheetView1);
                    final AlertDialog alertDialog1 = builder1.create();
                    captured_image = (ImageView) sheetView1.findViewById(R.id.captured_image);
                    cancel_upload = (TextView) sheetView1.findViewById(R.id.cancel_upload);
                    upload_images = (LinearLayout) sheetView1.findViewById(R.id.upload_images);
                    upload_upload = (TextView) sheetView1.findViewById(R.id.upload_upload);
                    captured_image.setImageBitmap(resizedBitmaps2);
                    upload_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (checkInternetConnections()) {
                                uploadImagetoStation(encodedString2);
                            } else {
                                Toast toast=Toast.makeText(getApplicationContext(), "No internet connection available.  Please check and try again.", Toast.LENGTH_LONG);
                                toast.show();
                            }
                            alertDialog1.hide();
                        }
                    });
                    cancel_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog1.hide();
                        }
                    });
                    contetn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.hide();
                        }
                    });

                    contetn_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.hide();
                            alertDialog1.show();
                        }
                    });
                    contetn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.hide();
                            alertDialog1.show();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Example: a result for code 2 shows the toast " 2".
            Toast.makeText(getApplicationContext(), " " + requestCode, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the progress dialog, sends the data as name "image", extension ".png", type
     * "image/png", and returns the same string it received at once, before the reply arrives. The
     * progress dialog is dismissed on every reply and on failure; unlike the audio uploads the
     * callback is not wrapped in ClientCallback.
     */
    public String uploadImagetoStation(String encodedString2) {
        progress.show();
        progress.setTitle("Upload Image");
        progress.setMessage("Uploading");
        final FileUpload service = ApplicationDelegate.getClient().create(FileUpload.class);
        Call<MediaPojo> audioUpload = service.uploadMedia("image", ".png", encodedString2, "image/png");

        audioUpload.enqueue(new Callback<MediaPojo>() {
            @Override
            public void onResponse(Call<MediaPojo> call, Response<MediaPojo> response) {
                if (response.isSuccessful()) {
                    progress.dismiss();
                    if (response.body().getResult().getStatusCode() == 1) {
                        // Same .mixerAuth cookie extraction as in the audio uploads.
                        List<String> cookieList = response.headers().values("Set-Cookie");
                        for (String cookie : cookieList) {
                            if (cookie.toString().startsWith(".mixerAuth")) {
                                String cookieValue = cookie.toString();
                                String cookieValueStripped = cookieValue.indexOf(";") >= 0 ? cookieValue.substring(0, cookieValue.indexOf(";")) : cookieValue;
                                new SessionManagement(BottomNavigationPreLogin.this).storeCookie(cookieValueStripped + ";");
                            }
                        }

                        Log.i("bases", "" + encodedString2);

                        Toast toast= Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(),Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        Toast toast= Toast.makeText(getApplicationContext(), " " + response.body().getResult().getStatusDescription(),Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    progress.dismiss();
                    Toast toast= Toast.makeText(getApplicationContext(), "Something went wrong. Please try again later ", Toast.LENGTH_LONG);
                    toast.show();
                }
            }

            @Override
            public void onFailure(Call<MediaPojo> call, Throwable t) {
                progress.dismiss();
            }
        });

        return encodedString2;
    }


    /**
     * Reads "regId" from the "ah_firebase" preferences, null when absent, and only logs it.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e(TAGs, "Firebase reg id: " + regId);

        if (!TextUtils.isEmpty(regId))
            Log.i("Firebase Reg Id: ", regId);
        else
            Log.i("Firebase Reg Id not", regId);
    }


    @Override
    public void onBackPressed() {
        // super pops a back-stack entry or finishes, and finish then closes the activity
        // regardless, so Back always leaves this screen even with fragments on the back stack.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so the camera's file survives the activity being recreated while the camera is in front.
        outState.putSerializable("photo_file", photoFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target so onActivityResult can decode the photo after the activity
        // was recreated.
        photoFile = (File) savedInstanceState.getSerializable("photo_file");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Home is re-checked on every resume, since other tabs open dialogs or other activities
        // and would otherwise stay highlighted.
        navView.getMenu().findItem(R.id.navigation_home).setChecked(true);
        // For station type "2" with id type "30" or "31" the contact and interact tabs are renamed
        // and notifications hidden; every other station hides the how-to-use tab.
        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                navView.getMenu().findItem(R.id.navigation_contact).setTitle("Text Us");
                navView.getMenu().findItem(R.id.navigation_interact).setTitle("Keywords");
                navView.getMenu().findItem(R.id.navigation_notifications).setVisible(false);
            } else {
                navView.getMenu().findItem(R.id.navigation_howtouse).setVisible(false);
            }
        } else {
            navView.getMenu().findItem(R.id.navigation_howtouse).setVisible(false);
        }

    }

    /**
     * Builds a string of the given length, each character drawn independently from
     * RandomAudioFileName through random. With 16 letters and length 5 there are 16^5 = 1,048,576
     * possible names, and a repeated name overwrites the earlier file.
     */
    public String CreateRandomAudioFileName(int string) {
        StringBuilder stringBuilder = new StringBuilder(string);
        int i = 0;
        while (i < string) {
            stringBuilder.append(RandomAudioFileName.
                    charAt(random.nextInt(RandomAudioFileName.length())));

            i++;
        }
        return stringBuilder.toString();
    }

    /**
     * Releases any previous recorder first so the microphone is freed, then configures a new one
     * in the order MediaRecorder needs: audio source, then output format, then encoder, then
     * output file. The caller still has to prepare and start it.
     */
    public void MediaRecorderReady() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(AudioSavePathInDevice);
    }
    /**
     * Creates a fresh MediaPlayer for the recording at AudioSavePathInDevice and starts it. If the
     * file cannot be prepared the player is released, the field set to null and the method returns
     * early, leaving the seek loop and chronometer unstarted. After a successful start it seeks to
     * lastProgress, sets the bar's maximum to the duration in milliseconds and starts the seek
     * loop.
     */
    private void startPlaying2() {
        HomeFragment.setPlayPause(isPlaying);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(AudioSavePathInDevice);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("LOG_TAG", "prepare() failed");
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        imageViewPlay_final.setImageResource(R.mipmap.ic_play);
        mediaPlayer.seekTo(lastProgress);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getDuration());
        long seconds = TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getDuration());
        long secondsLeft = seconds - TimeUnit.MINUTES.toSeconds(minutes);
        // The bar's range is the duration in milliseconds, so progress values map directly onto
        // positions for seekTo.
        seekBar_final.setMax(mediaPlayer.getDuration());

        seekUpdation2();
        chronometer2.start();

        /**
         * resets the player state when playback ends
         * */

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                imageViewPlay_final.setImageResource(R.mipmap.ic_play);
                isPlaying1 = false;
                chronometer2.stop();
                if (mediaPlayer.getDuration() == seekBar_final.getMax()) {
                    seekBar_final.setProgress(0);
                    isPlaying1 = false;
                    chronometer2.stop();
                    mediaPlayer.seekTo(0);
                    HomeFragment.setPlayPause(radioCheck);
                }
            }
        });
        /**
         * Seek playback when the user moves the seekbar
         * */
        seekBar_final.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only user drags seek the player; setProgress calls from seekUpdation2 arrive
                // with fromUser false, which keeps the update loop from seeking the player to its
                // own position.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                    lastProgress = progress;

                }

            }
        });
    }

    /**
     * Removing pending runs first keeps exactly one update loop alive even if this is called again
     * from startPlaying2 while a loop is running.
     */
    private void seekUpdation2() {
        mHandler.removeCallbacks(runnable2);
        if (mediaPlayer != null) {
            int mCurrentPosition = mediaPlayer.getCurrentPosition();
            seekBar_final.setProgress(mCurrentPosition);
            lastProgress = mCurrentPosition;
        } else {
            imageViewPlay_final.setImageResource(R.mipmap.ic_play);
            seekBar_final.setProgress(0);
        }
        Log.i("seekbars", "" + seekBar_final.getProgress());
        // The update loop reschedules itself through runnable2 every 100 ms while a player exists.
        // When mediaPlayer is null it sets the bar to 0 and the play icon, and stops.
        if (mediaPlayer != null) {
            mHandler.postDelayed(runnable2, 100);
        }
    }

    private void stopPlaying2() {
        try {
            // The catch also covers a player that is already null, where release throws a
            // NullPointerException.
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the field makes the next seek-loop run take the null branch and stop
        // rescheduling.
        mediaPlayer = null;

        chronometer2.stop();

    }

    /**
     * Re-enters seekUpdation2, which schedules this runnable again 100 ms later while a player
     * exists.
     */
    Runnable runnable2 = new Runnable() {
        public void run() {
            seekUpdation2();
        }
    };

    /**
     * Builds the streaming notification around the streaming_notification RemoteViews and posts it
     * with id 1, so each post replaces the previous one. The play/pause and delete buttons send
     * "play" and "delete" broadcasts to switchButtonListener. On Android O and later a
     * low-importance channel is created and the compat builder is posted; older versions post the
     * platform Notification. The two branches differ in the ongoing flag and in which activity the
     * notification opens.
     */
    private void startNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationView = new RemoteViews(getPackageName(),
                R.layout.streaming_notification);
        Notification.Builder builder = new Notification.Builder(BottomNavigationPreLogin.this);

        notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        if (isPlaying) {
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(true)
                    .build();

            notification.bigContentView = notificationView;

            // With a non-empty streaming flag and a player, the button follows the player's actual
            // state; otherwise it follows the static isPlaying field.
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

            // A logged-in session reopens this activity from the notification, otherwise
            // Pre_Login_Activity; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance and clears
            // activities above it.
            if (mSession.isLoggedIn()) {
                Intent intent = new Intent(this, BottomNavigationPreLogin.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                getSessionInstance().setStreamingFalg("notify");
                notification.contentView = notificationView;
                notification.contentIntent = pendingIntent;

                // FLAG_NO_CLEAR keeps "clear all" from removing the notification.
                notification.flags |= Notification.FLAG_NO_CLEAR;
            } else {
                Intent intent = new Intent(this, Pre_Login_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                getSessionInstance().setStreamingFalg("notify");
                notification.contentView = notificationView;
                notification.contentIntent = pendingIntent;

                notification.flags |= Notification.FLAG_NO_CLEAR;
            }
            Intent switchIntent = new Intent(this, switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(this, "play", switchIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(this, "delete", switchIntent));
            // From Android O a notification needs a channel; creating one with an existing id just
            // updates it, so repeated calls are harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
                notificationChannel.setDescription("Channel description");
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
                notificationBuilder.setSmallIcon(R.drawable.launcher_logo);
                notificationBuilder.setCustomContentView(notificationView);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setOngoing(true);
                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                notificationManagerCompat.notify(1, notificationBuilder.build());
            } else {
                notificationManager.notify(1, notification);
            }
        } else {
            notification = builder.setContentTitle("some string")
                    .setContentText("Slide down on note to expand")
                    .setSmallIcon(R.drawable.launcher_logo)
                    .setOngoing(false)
                    .build();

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

            // In this branch the notification reopens whatever class this instance is, without
            // checking the login state.
            Intent intent = new Intent(this, getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            getSessionInstance().setStreamingFalg("notify");
            notification.contentView = notificationView;
            notification.contentIntent = pendingIntent;

            notification.flags |= Notification.FLAG_NO_CLEAR;
            Intent switchIntent = new Intent(this, switchButtonListener.class);
            notificationView.setOnClickPendingIntent(R.id.closeOnFlash, getPendingSelfIntent(this, "play", switchIntent));
            notificationView.setOnClickPendingIntent(R.id.delete, getPendingSelfIntent(this, "delete", switchIntent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
                notificationChannel.setDescription("Channel description");
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
                notificationBuilder.setSmallIcon(R.drawable.launcher_logo);
                notificationBuilder.setCustomContentView(notificationView);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setOngoing(true);
                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                notificationManagerCompat.notify(1, notificationBuilder.build());
            } else {
                notificationManager.notify(1, notification);
            }
        }
    }

    /**
     * Both buttons use request code 0 with the same receiver class, but their actions differ
     * ("play" and "delete"), so the system treats them as separate PendingIntents. Flags 0 mean a
     * later call with the same action reuses the existing one.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, Intent intent) {

        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * Static nested receiver, so the system can instantiate it without an activity instance; it
     * works purely through the static fields. "play" toggles exoPlayer, swaps the icons and
     * re-posts notification 1; any other action cancels all of this app's notifications.
     */
    public static class switchButtonListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("play")) {
                if (exoPlayer.getPlayWhenReady()) {
                    // When paused, the notification is re-posted as not ongoing so the user can
                    // swipe it away; when resumed it is ongoing again.
                    exoPlayer.setPlayWhenReady(false);
                    btnPlay.setImageResource(R.mipmap.play);
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.play);
                    notificationBuilder.setSmallIcon(R.drawable.launcher_logo);
                    notificationBuilder.setCustomContentView(notificationView);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setOngoing(false);
                    notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                    notificationManagerCompat.notify(1, notificationBuilder.build());
                } else {
                    exoPlayer.setPlayWhenReady(true);
                    btnPlay.setImageResource(R.mipmap.pause);
                    notificationView.setViewVisibility(R.id.delete, View.VISIBLE);
                    notificationView.setInt(R.id.closeOnFlash, "setBackgroundResource", R.mipmap.pause);
                    notificationBuilder.setSmallIcon(R.drawable.launcher_logo);
                    notificationBuilder.setCustomContentView(notificationView);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setOngoing(true);
                    notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                    notificationManagerCompat.notify(1, notificationBuilder.build());
                }


            } else {
                Log.e("yes..", "worlinggggggggg");
                NotificationManagerCompat.from(context).cancelAll();
            }
        }

    }

    /**
     * Sends the installed version and 1 to the version service. A dialog appears only when the
     * reply has status code 1 and a priority other than "LOW". With "CRITICAL" the second button
     * reads CLOSE APP, and it or Back finishes the activity and exits the process; with "HIGH" it
     * reads DO IT LATER and just dismisses. Install opens the store app by its market URI and
     * falls back to the store web page.
     */
    public void updateChecker() {
        ApplicationDelegate.getClient().create(VersionApi.class).spentPoints(version, 1).enqueue(new Callback<VersionPojo>() {
            @Override
            public void onResponse(Call<VersionPojo> call, final Response<VersionPojo> response) {

                if (response.isSuccessful()) {
                    System.out.println("success update");
                    final VersionPojo user = (VersionPojo) response.body();
                    if (user.getResult().getStatusCode() == 1) {

                        // Example: priority "LOW" shows nothing, "HIGH" shows a dismissible
                        // prompt, "CRITICAL" shows a prompt whose close action exits the app.
                        if (!user.getPriority().equals("LOW")) {
                            System.out.println("critical update");
                            View sheetView = LayoutInflater.from(BottomNavigationPreLogin.this).inflate(R.layout.activity_force_prompt,
                                    null);

                            AlertDialog.Builder builder = new AlertDialog.Builder(BottomNavigationPreLogin.this);
                            builder.setView(sheetView);
                            final AlertDialog alertDialog;
                            alertDialog = builder.create();

                            installNow = (Button) sheetView.findViewById(R.id.install_now);
                            update_text = (TextView) sheetView.findViewById(R.id.update_text);
                            crossFinal = (Button) sheetView.findViewById(R.id.close_app);


                            if (user.getPriority().equals("CRITICAL")) {
                                crossFinal.setText("CLOSE APP");
                                update_text.setText("Time to update! Please download and install the latest version to continue using the app!");

                            } else {
                                if (user.getPriority().equals("HIGH")) {
                                    crossFinal.setText("DO IT LATER");
                                    update_text.setText("An update is available! We recommend downloading and installing the latest version for the best possible performance.");
                                } else {
                                    alertDialog.dismiss();
                                }
                            }


                            installNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                    try {
                                        // The market scheme is handled by the store app; when none
                                        // is installed ActivityNotFoundException is thrown and the
                                        // web page is opened instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            });

                            crossFinal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (response.body().getPriority().equals("CRITICAL")) {
                                        finish();
                                        // System.exit ends the process after finish, so the app
                                        // cannot be used until reopened and checked again.
                                        System.exit(0);
                                    } else {
                                        if (response.body().getPriority().equals("HIGH")) {
                                            alertDialog.dismiss();
                                        } else {
                                            alertDialog.dismiss();

                                        }
                                    }

                                }
                            });
                            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                                    // Back is handled on key release, and returning false lets the
                                    // dialog's default Back handling also run.
                                    if ((keyCode == KeyEvent.KEYCODE_BACK)
                                            && (event.getAction() == KeyEvent.ACTION_UP)) {
                                        if (response.body().getPriority().equals("CRITICAL")) {
                                            finish();
                                            System.exit(0);
                                        } else {
                                            if (response.body().getPriority().equals("HIGH")) {
                                                alertDialog.dismiss();
                                            } else {
                                                alertDialog.dismiss();

                                            }
                                        }
                                        return false; // pretend we've not handled it
                                    }
                                    return false;
                                }
                            });
                            alertDialog.show();
                            // Outside touches cannot close the prompt; it ends only through its
                            // buttons or Back.
                            alertDialog.setCanceledOnTouchOutside(false);

                        }
                    }
                } else {
                    System.out.println("no update");

                }
            }

            @Override
            public void onFailure(Call<VersionPojo> call, Throwable t) {

            }
        });
    }
    /**
     * Asks the server for the number of keyword campaigns. With status 1 and a count above 0 it
     * opens the keyword dialog; with status 1 and count 0, or status 0, it shows the server's
     * description. An unsuccessful HTTP reply or a failure just dismisses the progress dialog.
     */
    private void keywordCampaign() {
        progress.show();
        ApplicationDelegate.getClient().create(KeywordCampaign.class).getCampignCount().enqueue(new Callback<KeywordCampaignPojo>() {
            @Override
            public void onResponse(Call<KeywordCampaignPojo> call, Response<KeywordCampaignPojo> response) {
                progress.dismiss();
                response.body();
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body().getResult().getStatusCode() == 1) {
                    if (response.body().getCampaigncount() > 0) {
                        keywordValidation();
                    }else{
                        Toast toast=Toast.makeText(getApplication(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }
                } else if (response.body().getResult().getStatusCode() == 0) {
                    Toast.makeText(getApplication(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<KeywordCampaignPojo> call, Throwable t) {
                progress.dismiss();
            }
        });
    }

    /**
     * Shows a cancelable dialog with a keyword field. Submit sends the text to participateCampiagn
     * and closes the dialog at once, without waiting; the reply's description is shown as a
     * centered toast for status 1 or 0, and nothing is shown for an unsuccessful reply or failure.
     */
    private void keywordValidation() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.keyword_popup, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(sheetView);
        keyword = (EditText) sheetView.findViewById(R.id.keyword);
        keywordSubmit = (Button) sheetView.findViewById(R.id.keywordSubmit);

        keywordDialog = builder.create();
        keywordDialog.setCancelable(true);
        keywordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.show();
                // The keyword is sent exactly as typed, with no trimming or empty check.
                ApplicationDelegate.getClient().create(KeywordCampaign.class).participateCampiagn(keyword.getText().toString()).enqueue(new Callback<ParticipateCampaignPojo>() {
                    @Override
                    public void onResponse(Call<ParticipateCampaignPojo> call, Response<ParticipateCampaignPojo> response) {
                        progress.dismiss();
                        response.body();
                        if (!response.isSuccessful()) {
                            return;
                        }

                        if (response.body().getResult().getStatusCode() == 1) {
                                Toast toast=Toast.makeText(getApplication(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER,0,0);
                                toast.show();
                            } else if (response.body().getResult().getStatusCode() == 0) {
                            Toast toast=Toast.makeText(getApplication(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                            }
                        }

                    @Override
                    public void onFailure(Call<ParticipateCampaignPojo> call, Throwable t) {
                        progress.dismiss();
                    }
                });
                keywordDialog.dismiss();

            }
        });
        keywordDialog.show();

    }


    /**
     * Scrapes the app's store page on a background thread, with a 30-second timeout and a desktop
     * browser user agent, and takes the own text of the eighth element matching ".hAyfc .htlgb".
     * Any failure, including fewer than eight matches, leaves the result null.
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
                newVersion= document.select(".hAyfc .htlgb").get(7).ownText();
                Log.d("newVersion", "playstore version " + newVersion);
            } catch (Exception e) {
                // version stays null when the store page cannot be read
            }

            // The result goes to onPostExecute on the main thread, which only logs it.
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {

            super.onPostExecute(onlineVersion);
            Log.d("update", "playstore version " + onlineVersion);

        }
    }

    /**
     * The floating action menu is closed except for station type "2" with id type "30" or "31".
     * HomeFragment.floatingActionMenu is a static reference to that fragment's menu.
     */
    void floatingButtonCloseActionMethod()
    {
        // Example: type "2" with id type "30" leaves the menu open; type "2" with id type "12", or
        // type "1" with any id, closes it with animation.
        if(!mSession.getStationType().equals("2") || !(mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30"))){

            HomeFragment.floatingActionMenu.close(true);

        }
    }
    }
