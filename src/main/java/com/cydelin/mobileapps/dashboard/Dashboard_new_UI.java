/*
 * Hosts the dashboard: a bottom navigation bar swaps SampleFragment or NotificationsFragment into
 * frame_container, while two other items open dialogs instead, one to dial or text the session's
 * phone number and one to start a voice note. The voice note runs through three chained
 * AlertDialogs: a start dialog; a recording dialog whose chronometer ends capture at 15 seconds or
 * on a stop tap; and a review dialog where the clip can be played, discarded or uploaded as Base64
 * through the FileUpload Retrofit service. Recorder, player and widget references live in fields
 * that each newly built dialog overwrites, so every handler acts on the latest take. Around
 * recording and playback the code calls SampleFragment's setPlayPause and later hands back a saved
 * flag, and a successful upload stores the auth cookie from the response in SessionManagement.
 * Permissions are requested in onCreate and checked again when recording starts.
 */
package com.cydelin.mobileapps.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.FileUpload;
import com.cydelin.mobileapps.pojos.MediaPojo;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Dashboard_new_UI extends AppCompatActivity {
    /**
     * Used only as the log tag inside the ExoPlayer listener; the other log calls in this class
     * pass their own literal tags.
     */
    private static final String TAG = "Main3Activity";
    /**
     * Rebuilt by MediaRecorderReady before each take and again after review playback stops. The
     * auto-stop, stop-button and cancel paths release it, so between takes the field can hold a
     * released recorder until the next rebuild.
     */
    private MediaRecorder mediaRecorder;
    /**
     * These widget fields and the ones below are reassigned each time a recording or review dialog
     * is inflated, so they always point at the views of the most recently built dialog, not at any
     * earlier one.
     */
    private TextView chronometerTimer1_final, upload_final, cancel_final, cancel, cancel_sound2;
    private LinearLayout linearLayoutRecorder, linearLayoutPlay_final;
    private ImageView cross_final, imageViewRecord, imageViewRecord2, imageViewRecord_final, imageViewPlay_final;
    private Chronometer chronometer2;
    private SeekBar seekBar_final;
    /**
     * Set when recording starts to the getPlayWhenReady value of SampleFragment's exoPlayer, then
     * passed back to setPlayPause when the take ends or review playback stops.
     */
    private boolean radioCheck;
    FrameLayout frame_container;
    private SessionManagement mSession;
    private AlertDialog contactDialog, interactDialog;
    /**
     * The only request code that onRequestPermissionsResult acts on; any other code falls through
     * the method untouched.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private SimpleExoPlayer exoPlayer;
    /**
     * Request code for the six-permission request made by getPermissionToRecordAudio.
     */
    private int RECORD_AUDIO_REQUEST_CODE=123;
    /**
     * Absolute path of the current take. It is chosen on each record tap and read by
     * MediaRecorderReady, the Base64 step and startPlaying2, so all three work on the same file.
     */
    String AudioSavePathInDevice = null;
    Random random = new Random();
    /**
     * Letter pool for CreateRandomAudioFileName; each character of a generated name is drawn from
     * these 16 letters.
     */
    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";
    MediaPlayer mediaPlayer;
    /**
     * True while the review dialog's clip is playing. It decides whether the play button starts or
     * stops playback and is cleared by completion, discard and cancel.
     */
    private boolean isPlaying1 = false;
    /**
     * Created during field initialisation of the activity, so it posts to the main thread;
     * runnable2 re-posts itself through it for the seek bar polling.
     */
    private Handler mHandler = new Handler();
    /**
     * Playback position in milliseconds. startPlaying2 seeks to it, the poller and user drags
     * update it, and a new take or stopPlaying2 sets it back to 0.
     */
    private int lastProgress = 0;
    /**
     * Starts as the "play" intent extra and afterwards holds the last value passed to this
     * activity's setPlayPause.
     */
    private boolean isPlaying =false;

    /**
     * Only onPlayerStateChanged does any work; the other callbacks are empty.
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

            // Only STATE_ENDED changes anything; buffering and idle are logged, and other states
            // are ignored.
            switch (playbackState) {
                case ExoPlayer.STATE_ENDED:
                    // Stop playback and return to start position
                    Log.i(TAG, "Playback ended!");
                    // Pausing before the rewind keeps the player from starting again at position 0
                    // by itself; the next play resumes from the beginning.
                    setPlayPause(false);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_new_ui);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        frame_container = (FrameLayout) findViewById(R.id.frame_container);
        // A missing extra yields false, so without it the activity starts with isPlaying off.
        isPlaying = getIntent().getBooleanExtra("play", false);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mSession = new SessionManagement(this);
        // Shows the home fragment at once, so frame_container is never empty. Because loadFragment
        // adds to the back stack, this first fragment is an entry too.
        loadFragment(new SampleFragment());

        // checkPermission covers only storage-write and microphone, so the three-permission
        // request fires if either is missing.
        if (!checkPermission()) {
            requestPermission();
        }
        // Activity.requestPermissions, which getPermissionToRecordAudio calls, exists only from
        // API 23, hence the version guard.
        if (Build.VERSION.SDK_INT >= 23) {
            getPermissionToRecordAudio();
        }

    }

    /**
     * Recreates the session helper if the field is null, so the dialog click handlers can read the
     * phone number without depending on onCreate having set it.
     */
    private SessionManagement getSessionInstance() {
        if (mSession == null)
            mSession = new SessionManagement(this);
        return mSession;
    }

    /**
     * Every navigation change goes through here, so frame_container holds at most one of these
     * fragments at a time.
     */
    private void loadFragment(Fragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, f);
        // With a null name each replace becomes its own back-stack entry; Back therefore returns
        // to the previous fragment, and tapping the same tab twice adds two entries.
        ft.addToBackStack(null);
        ft.commit();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true lets the bar mark the tapped item as selected. This happens for the
            // two dialog items as well, even though their content opens in a dialog and the
            // fragment underneath stays the same.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Fragment f = new SampleFragment();
                    loadFragment(f);
                    return true;
                case R.id.navigation_notifications:
                    Fragment f2 = new NotificationsFragment();
                    loadFragment(f2);
                    return true;

                // Contact and interact leave the fragment as it is and only open a dialog over it.
                case R.id.navigation_contact:
                    contact_pop_up(Dashboard_new_UI.this);
                    return true;

                case R.id.navigation_interact:
                    interact_pop_up(Dashboard_new_UI.this);
                    return true;

            }
            // Any other item id is reported as not handled, so the bar keeps its previous
            // selection.
            return false;
        }
    };

    /**
     * Builds a fresh dialog on every call and stores it in interactDialog so the click handler can
     * dismiss it. Only the audio tile has a listener.
     */
    public void interact_pop_up(Context context) {
        LayoutInflater li = LayoutInflater.from(this);
        View dialogView = li.inflate(R.layout.activity_interact_pop_up, null);

        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
        dialogbuilder.setView(dialogView);
        interactDialog = dialogbuilder.create();
        // A transparent window background lets the inflated layout's own shape and margins show
        // instead of the default dialog frame.
        interactDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        interactDialog.setCanceledOnTouchOutside(true);
        LinearLayout contactDial;
        LinearLayout textUs;
        contactDial = (LinearLayout) dialogView.findViewById(R.id.audio_interact);
        textUs = (LinearLayout) dialogView.findViewById(R.id.image_interact);
        contactDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recorder's start dialog opens first, and only then is this chooser
                // dismissed.
                recordAudio();
                interactDialog.dismiss();
            }
        });
        interactDialog.show();
    }

    /**
     * Builds a new contact dialog on every call; both tiles read the phone number from the session
     * when they are tapped, so a number stored after the dialog opens is still used.
     */
    public void contact_pop_up(Context context) {
        LayoutInflater li = LayoutInflater.from(this);
        View dialogView = li.inflate(R.layout.activity_contact, null);
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
        dialogbuilder.setView(dialogView);
        contactDialog = dialogbuilder.create();
        contactDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout contactDial;
        LinearLayout textUs;
        contactDial = (LinearLayout) dialogView.findViewById(R.id.dial);
        textUs = (LinearLayout) dialogView.findViewById(R.id.text_us);
        contactDialog.setCanceledOnTouchOutside(true);
        contactDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does
                // not place the call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", getSessionInstance().getPhoneNumber(), null));
                startActivity(callIntent);
                contactDialog.dismiss();
            }
        });

        textUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with an sms: URI makes only messaging apps handle the intent, with
                // the session number as recipient.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + getSessionInstance().getPhoneNumber()));
                smsIntent.putExtra("sms_body", R.id.message);
                startActivity(smsIntent);
                contactDialog.dismiss();
            }

        });
        contactDialog.show();

    }

    /**
     * Returns true only when both WRITE_EXTERNAL_STORAGE and RECORD_AUDIO are granted; the record
     * button and onCreate both gate on this result.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Asks for storage-write, microphone and camera together, using request code 1.
     */
    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO, CAMERA},
                1);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Results for other request codes, including 1 and 123 used elsewhere here, are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                // Reads the first two grant results positionally, so the meaning of each flag
                // depends on the order of the permission array that was requested.
                boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (!locationAccepted || !cameraAccepted) {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION);
                    }

                }

            }
        }

    }
    /**
     * Checks each of the six permissions one by one and asks for the whole array if any is
     * missing; if all are already granted, no dialog appears.
     */
    public void getPermissionToRecordAudio() {


        String[] PERMISSIONS_AUDIO = {READ_EXTERNAL_STORAGE, RECORD_AUDIO, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CAMERA, WRITE_EXTERNAL_STORAGE};

// if any permission is not allowed by user, this condition is true.
        if ((ContextCompat.checkSelfPermission(Dashboard_new_UI.this, PERMISSIONS_AUDIO[1]) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(Dashboard_new_UI.this, PERMISSIONS_AUDIO[4]) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(Dashboard_new_UI.this, PERMISSIONS_AUDIO[2]) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(Dashboard_new_UI.this, PERMISSIONS_AUDIO[3]) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(Dashboard_new_UI.this, PERMISSIONS_AUDIO[0]) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(Dashboard_new_UI.this, PERMISSIONS_AUDIO[5]) != PackageManager.PERMISSION_GRANTED)) {
            // Already-granted permissions in the array are not shown to the user again; the system
            // only prompts for the missing ones.
            Dashboard_new_UI.this.requestPermissions(PERMISSIONS_AUDIO, RECORD_AUDIO_REQUEST_CODE);
        }
    }

    /**
     * Runs the voice-note flow. A start dialog calls MediaRecorderReady and starts capture; a
     * recording dialog with a chronometer ends the take either at 00:15 or on the stop tap; both
     * endings read the file, Base64-encode it and build a review dialog with play, discard, upload
     * and cancel. The two ending paths build nearly the same review dialog, except for the upload
     * name and a few resume calls.
     */
    private void recordAudio() {


        LayoutInflater li = LayoutInflater.from(this);
        View dialogView = li.inflate(R.layout.layout_one, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        imageViewRecord = dialogView.findViewById(R.id.imageViewRecord);
        linearLayoutRecorder = dialogView.findViewById(R.id.linearLayoutRecorder);
        // Kept final so the discard button in the review dialog can show this same start dialog
        // again for a new take.
        final AlertDialog dialog = builder.create();
        cancel = dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        // Each tap starts a new take with a new file name, so earlier takes are not overwritten
        // unless the random name repeats.
        imageViewRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time because permissions can be revoked after onCreate; if
                // they are missing, the else branch asks again instead of recording.
                if (checkPermission()) {
                    // Five random letters plus the fixed suffix, for example the external storage
                    // root followed by "/KDAPBemo.m4a". The .m4a ending matches the MPEG-4 AAC
                    // output set in MediaRecorderReady.
                    AudioSavePathInDevice =
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                                    CreateRandomAudioFileName(5) + "emo.m4a";
                    // Must run after the path is chosen, because MediaRecorderReady copies
                    // AudioSavePathInDevice into the recorder's output file.
                    MediaRecorderReady();
                    // A new take starts review playback from the beginning rather than from where
                    // the last clip stopped.
                    lastProgress = 0;
                    try {
                        mediaRecorder.prepare();
                        mediaRecorder.start();
                        SampleFragment sampleFragment = new SampleFragment();
                        // Records whether SampleFragment's player was set to play, so that it can
                        // be handed back after the take; setPlayPause(false) is only called when
                        // it was.
                        if(sampleFragment.exoPlayer.getPlayWhenReady()) {
                            radioCheck = true;
                            new SampleFragment().setPlayPause(false);
                        }
                        else{
                            radioCheck = false;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mediaRecorder.release();
                        Toast.makeText(Dashboard_new_UI.this, "Recording could not start", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaRecorder.release();
                        Toast.makeText(Dashboard_new_UI.this, "Recording could not start", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LayoutInflater li2 = LayoutInflater.from(Dashboard_new_UI.this);
                    View dialogView2 = li2.inflate(R.layout.layout_two, null);
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(Dashboard_new_UI.this);
                    builder2.setView(dialogView2);
                    final AlertDialog dialog2 = builder2.create();
                    imageViewRecord2 = dialogView2.findViewById(R.id.imageViewRecord_stop);
                    chronometer2 = dialogView2.findViewById(R.id.chronometerTimer2);
                    cancel_sound2 = dialogView2.findViewById(R.id.cancel_sound2);
                    // The start dialog is hidden, not discarded; discard in the review dialog
                    // shows it again.
                    dialog.dismiss();
                    // A base of now makes the chronometer read 00:00 at the moment capture begins,
                    // so its text doubles as the take length.
                    chronometer2.setBase(SystemClock.elapsedRealtime());
                    chronometer2.start();
                    dialog2.show();
                    // The chronometer ticks about once a second and its default text is MM:SS, so
                    // the comparison matches exactly once, at 15 elapsed seconds.
                    chronometer2.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                        @Override
                        public void onChronometerTick(Chronometer arg0) {
                            // Recording stops automatically after 15 seconds
                            if (arg0.getText().toString().equalsIgnoreCase("00:15")) {
                                // stop must come before release to finalise the MPEG-4 file;
                                // reading the file below depends on this order.
                                mediaRecorder.stop();
                                mediaRecorder.release();
                                chronometer2.stop();
                                // The base is still the capture start time, so elapsed time is the
                                // take length; for example 15,200 ms gives 0 minutes and 15
                                // seconds.
                                long elapsedMillis = SystemClock.elapsedRealtime() - chronometer2.getBase();
                                long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedMillis);
                                long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);
                                // Hands back the flag saved when recording began.
                                new SampleFragment().setPlayPause(radioCheck);
                                byte[] bytes = new byte[0];
                                try {
                                    // If the read throws, bytes stays a zero-length array and that
                                    // array is what gets encoded and uploaded.
                                    bytes = FileUtils.readFileToByteArray(new File(AudioSavePathInDevice));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Base64.DEFAULT wraps lines in its output, so profileStr contains
                                // line breaks. This string is captured by the upload handler
                                // below.
                                final String profileStr = Base64.encodeToString(bytes, Base64.DEFAULT);
                                Log.i("~~~~~~~~ Encoded: ", profileStr);
                                dialog2.dismiss();
                                LayoutInflater li3 = LayoutInflater.from(Dashboard_new_UI.this);
                                View dialogView3 = li3.inflate(R.layout.layout_three, null);
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(Dashboard_new_UI.this);
                                builder3.setView(dialogView3);

                                final AlertDialog dialog3 = builder3.create();

                                imageViewRecord_final = dialogView3.findViewById(R.id.imageViewRecord_final);
                                cross_final = dialogView3.findViewById(R.id.cross_final);
                                imageViewPlay_final = dialogView3.findViewById(R.id.imageViewPlay_final);
                                linearLayoutPlay_final = dialogView3.findViewById(R.id.linearLayoutPlay_final);
                                chronometerTimer1_final = dialogView3.findViewById(R.id.chronometerTimer1_final);
                                seekBar_final = dialogView3.findViewById(R.id.seekBar_final);
                                upload_final = dialogView3.findViewById(R.id.upload_final);
                                cancel_final = dialogView3.findViewById(R.id.cancel_final);
                                dialog2.dismiss();
                                // With the 15,200 ms example this shows "00:15"; %02d pads single
                                // digits, so 7 seconds shows as "00:07".
                                chronometerTimer1_final.setText("" + String.format("%02d:%02d", minutes, seconds));
                                imageViewPlay_final.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A second tap, or a null path, takes the stop branch, so
                                        // the same button toggles playback.
                                        if (!isPlaying1 && AudioSavePathInDevice!=null) {
                                            isPlaying1 = true;

                                                // Checks SampleFragment's exoPlayer the same way as
                                                // at record start and calls setPlayPause(false) on
                                                // it before local playback begins.
                                                SampleFragment sampleFragment = new SampleFragment();
                                                if(sampleFragment.exoPlayer.getPlayWhenReady()) {
                                                    new SampleFragment().setPlayPause(false);
                                                }


                                            startPlaying2();
                                            imageViewPlay_final.setImageResource(R.mipmap.ic_pause);
                                        } else {
                                            // Stopping tears down the player and then rebuilds a
                                            // recorder on the same path through
                                            // MediaRecorderReady; stopPlaying2 then nulls the
                                            // player and zeroes lastProgress, so the next play
                                            // starts from 0.
                                            isPlaying1 = false;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.stop();
                                                mediaPlayer.release();
                                                MediaRecorderReady();
                                            }
                                                new SampleFragment().setPlayPause(new SampleFragment().isplaying());

                                            stopPlaying2();
                                            seekBar_final.setProgress(0);
                                            imageViewPlay_final.setImageResource(R.mipmap.ic_play);
                                        }
                                    }
                                });
                                // Discards the take: it stops any playback, hides the play row and
                                // upload button, dismisses the review and reopens the start
                                // dialog, where a new tap picks a new file name.
                                cross_final.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isPlaying1 = false;
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            MediaRecorderReady();
                                        }
                                        new SampleFragment().setPlayPause(new SampleFragment().isplaying());
                                        stopPlaying2();
                                        linearLayoutPlay_final.setVisibility(View.GONE);
                                        upload_final.setVisibility(View.GONE);
                                        chronometer2.stop();
                                        chronometerTimer1_final.setVisibility(View.VISIBLE);
                                        chronometerTimer1_final.setText("Max:15 Sec");
                                        dialog3.dismiss();
                                        dialog.show();
                                    }
                                });
                                // Each tap sends a new request with the same encoded string; the
                                // review dialog is dismissed only in the callbacks, so it stays
                                // open while the request is in flight.
                                upload_final.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FileUpload jsonPost = ApplicationDelegate.getClient().create(FileUpload.class);
                                        Callback<MediaPojo> myJsonCallBack = new Callback<MediaPojo>() {
                                            @Override
                                            public void onResponse(Call<MediaPojo> call, Response<MediaPojo> response) {
                                                if (response.isSuccessful()) {
                                                    // A status code of 1 in the body counts as success.
                                                    // Any other code still dismisses the dialog and
                                                    // shows the server's status description.
                                                    if (response.body().getResult().getStatusCode() == 1) {

                                                        // Only the name=value part of the auth cookie is
                                                        // kept: everything from the first ';' on, if any, is
                                                        // cut and one ';' is put back, so ".mixerAuth=abc;
                                                        // path=/; HttpOnly" is stored as ".mixerAuth=abc;".
                                                        for (String header : response.headers().values("Set-Cookie")) {

                                                            if (header.toString().startsWith(".mixerAuth")) {
                                                                String headers = header.toString();
                                                                int count = headers.indexOf(";");
                                                                headers = count >= 0 ? headers.substring(0, count) : headers;
                                                                headers = headers + ";";
                                                                new SessionManagement(Dashboard_new_UI.this).storeCookie(headers);

                                                            }
                                                        }
                                                        // Shows the server's own status description, so the
                                                        // wording of the success message comes from the
                                                        // response.
                                                        Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                        dialog3.dismiss();
                                                        new SampleFragment().setPlayPause(new SampleFragment().isplaying());
                                                    } else {
                                                        dialog3.dismiss();
                                                        new SampleFragment().setPlayPause(new SampleFragment().isplaying());
                                                        Toast.makeText(getApplicationContext(), " " + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    // A non-2xx HTTP status lands here; the body is not
                                                    // read, because an unsuccessful Retrofit response
                                                    // has no parsed body.
                                                    dialog3.dismiss();
                                                       new SampleFragment().setPlayPause(new SampleFragment().isplaying());
                                                    Toast.makeText(getApplicationContext(), " Connectivity Issue from server", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<MediaPojo> call, Throwable t) {
                                                // Network or conversion failures land here, and the
                                                // dialog is dismissed as in every response branch.
                                                new SampleFragment().setPlayPause(new SampleFragment().isplaying());
                                                dialog3.dismiss();
                                                Toast.makeText(getApplicationContext(), "Connectivity Issues ", Toast.LENGTH_LONG).show();
                                            }
                                        };
                                        FileUpload profileService =
                                                ApplicationDelegate.getClient().create(FileUpload.class);
                                        // The auto-stop path uploads under the name
                                        // "RecordedFile"; the stop-button path uses "AudioFile".
                                        // The Base64 string goes in the request itself, not a file
                                        // part.
                                        Call<MediaPojo> call = profileService.uploadMedia("RecordedFile", ".m4a", profileStr, "audio/.m4a");
                                        call.enqueue(new ClientCallback<>(Dashboard_new_UI.this, myJsonCallBack));
                                    }
                                });
                                // Closes the review dialog without uploading; stopPlaying2
                                // tolerates a null player because its exception is caught.
                                cancel_final.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isPlaying1 = false;
                                        stopPlaying2();
                                        // dismiss tears the dialog down; a new take builds a new one.
                                        dialog3.dismiss();
                                    }
                                });
                                // Dismissing only by the buttons keeps the upload and playback
                                // callbacks from running against a dialog that a stray outside tap
                                // closed.
                                dialog3.show();
                                dialog3.setCanceledOnTouchOutside(false);
                            }
                        }
                    });
                    // Cancels the take while it is recording: no review dialog is built, and the
                    // file is neither read nor uploaded.
                    cancel_sound2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mediaRecorder != null) {
                                try {
                                    // stop throws a RuntimeException when called too soon after
                                    // start with no valid data; swallowing it lets reset and
                                    // release still run.
                                    mediaRecorder.stop();
                                } catch (RuntimeException e) {
                                }
                            }
                            // reset then release frees the recorder in either case; the next
                            // record tap builds a new one.
                            mediaRecorder.reset();
                            mediaRecorder.release();
                            chronometer2.stop();
                            new SampleFragment().setPlayPause(new SampleFragment().isplaying());
                            dialog2.dismiss();
                        }
                    });
                    // Manual stop before the 15-second mark; it builds the same review dialog as
                    // the auto-stop path.
                    imageViewRecord2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mediaRecorder != null) {

                                try {
                                    // A RuntimeException here means the take is too short to
                                    // finalise, so the recorder is freed, the saved flag is handed
                                    // back and the flow ends with a toast, without a review.
                                    mediaRecorder.stop();
                                } catch (RuntimeException e) {
                                    mediaRecorder.reset();
                                    mediaRecorder.release();
                                    chronometer2.stop();
                                    new SampleFragment().setPlayPause(radioCheck);
                                    dialog2.dismiss();
                                    Toast.makeText(Dashboard_new_UI.this, "Recording too short", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // Frees the recorder once stop has succeeded; the finished file on
                            // disk is what the next lines read.
                            mediaRecorder.reset();
                            mediaRecorder.release();
                            chronometer2.stop();
                           // Hands back the flag saved at record start.
                           new SampleFragment().setPlayPause(radioCheck);

                            byte[] bytes = new byte[0];
                            try {
                                bytes = FileUtils.readFileToByteArray(new File(AudioSavePathInDevice));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Same Base64.DEFAULT encoding as the auto-stop path; a failed read
                            // gives an encoding of a zero-length array.
                            final String profileStr = Base64.encodeToString(bytes, Base64.DEFAULT);
                            Log.i("~~~~~~~~ Encoded: ", profileStr);
                            dialog2.dismiss();
                            LayoutInflater li3 = LayoutInflater.from(Dashboard_new_UI.this);
                            View dialogView3 = li3.inflate(R.layout.layout_three, null);
                            AlertDialog.Builder builder3 = new AlertDialog.Builder(Dashboard_new_UI.this);
                            builder3.setView(dialogView3);
                            // startPlaying2 releases this player and creates its own before use,
                            // so this one is only a placeholder for the stop branch's null check.
                            mediaPlayer = new MediaPlayer();

                            final AlertDialog dialog3 = builder3.create();
                            imageViewRecord_final = dialogView3.findViewById(R.id.imageViewRecord_final);
                            cross_final = dialogView3.findViewById(R.id.cross_final);
                            imageViewPlay_final = dialogView3.findViewById(R.id.imageViewPlay_final);
                            linearLayoutPlay_final = dialogView3.findViewById(R.id.linearLayoutPlay_final);
                            chronometerTimer1_final = dialogView3.findViewById(R.id.chronometerTimer1_final);
                            seekBar_final = dialogView3.findViewById(R.id.seekBar_final);
                            upload_final = dialogView3.findViewById(R.id.upload_final);
                            cancel_final = dialogView3.findViewById(R.id.cancel_final);
                            dialog2.dismiss();
                            // Computed after the chronometer has stopped but from its original
                            // base, so it measures capture start to now; for example 9,400 ms
                            // shows "00:09".
                            long elapsedMillis = SystemClock.elapsedRealtime() - chronometer2.getBase();
                            long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedMillis);
                            long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);
                            chronometerTimer1_final.setText("" + String.format("%02d:%02d", minutes, seconds));
                            imageViewPlay_final.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same toggle as in the auto-stop review dialog, except that
                                    // stopping hands back radioCheck rather than SampleFragment's
                                    // isplaying value.
                                    if (!isPlaying1 && AudioSavePathInDevice!=null) {
                                        isPlaying1 = true;
                                        SampleFragment sampleFragment = new SampleFragment();
                                        if(sampleFragment.exoPlayer.getPlayWhenReady()) {
                                            new SampleFragment().setPlayPause(false);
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
                                        new SampleFragment().setPlayPause(radioCheck);
                                        stopPlaying2();
                                        seekBar_final.setProgress(0);
                                        imageViewPlay_final.setImageResource(R.mipmap.ic_play);
                                    }
                                }
                            });
                            // Same discard behaviour as the auto-stop review: reset the widgets,
                            // close the review and reopen the start dialog.
                            cross_final.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isPlaying1 = false;
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        MediaRecorderReady();
                                    }
                                    new SampleFragment().setPlayPause(new SampleFragment().isplaying());
                                    stopPlaying2();
                                    linearLayoutPlay_final.setVisibility(View.GONE);
                                    upload_final.setVisibility(View.GONE);
                                    chronometer2.stop();
                                    chronometerTimer1_final.setVisibility(View.VISIBLE);
                                    chronometerTimer1_final.setText("Max:15 Sec");
                                    dialog3.dismiss();
                                    dialog.show();
                                }
                            });
                            // Same request flow as the auto-stop path, apart from the upload name
                            // and the failure handler, which shows no toast.
                            upload_final.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FileUpload jsonPost = ApplicationDelegate.getClient().create(FileUpload.class);
                                    Callback<MediaPojo> myJsonCallBack = new Callback<MediaPojo>() {
                                        @Override
                                        public void onResponse(Call<MediaPojo> call, Response<MediaPojo> response) {
                                            if (response.isSuccessful()) {
                                                // Success again means status code 1 in the body; any
                                                // other code dismisses the dialog and shows the
                                                // server's description.
                                                if (response.body().getResult().getStatusCode() == 1) {

                                                    // The cookie is trimmed as in the auto-stop path:
                                                    // only the text before the first ';' is kept, and
                                                    // one ';' is appended before storing.
                                                    for (String header : response.headers().values("Set-Cookie")) {

                                                        if (header.toString().startsWith(".mixerAuth")) {
                                                            String headers = header.toString();
                                                            int count = headers.indexOf(";");
                                                            headers = count >= 0 ? headers.substring(0, count) : headers;
                                                            headers = headers + ";";
                                                            new SessionManagement(Dashboard_new_UI.this).storeCookie(headers);

                                                        }
                                                    }
                                                    Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                    dialog3.dismiss();
                                                    new SampleFragment().setPlayPause(new SampleFragment().isplaying());
                                                } else {
                                                    dialog3.dismiss();
                                                    new SampleFragment().setPlayPause(new SampleFragment().isplaying());
                                                    Toast.makeText(getApplicationContext(), " " + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                dialog3.dismiss();
                                                   new SampleFragment().setPlayPause(new SampleFragment().isplaying());
                                                Toast.makeText(getApplicationContext(), "  Connectivity Issue from server", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<MediaPojo> call, Throwable t) {
                                            // Failure here dismisses the dialog and calls
                                            // setPlayPause silently; unlike the auto-stop path, no
                                            // connectivity toast is shown.
                                            dialog3.dismiss();
                                            new SampleFragment().setPlayPause(new SampleFragment().isplaying());
                                        }
                                    };
                                    FileUpload profileService =
                                            ApplicationDelegate.getClient().create(FileUpload.class);
                                    // Declared final only so it can be used in the enqueue call;
                                    // the request runs asynchronously and the callbacks arrive
                                    // later.
                                    final Call<MediaPojo> call = profileService.uploadMedia("AudioFile", ".m4a", profileStr, "audio/.m4a");
                                    call.enqueue(new ClientCallback<>(Dashboard_new_UI.this, myJsonCallBack));
                                }
                            });
                            // Cancel stops playback and closes the review without uploading and
                            // without reopening the start dialog.
                            cancel_final.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isPlaying1 = false;
                                    stopPlaying2();
                                    dialog3.dismiss();
                                }
                            });
                            dialog3.show();
                            dialog3.setCanceledOnTouchOutside(false);
                        }
                    });
                    // Outside taps cannot close the recording dialog, so capture always ends
                    // through stop, cancel or the 15-second tick, each of which releases the
                    // recorder.
                    dialog2.setCanceledOnTouchOutside(false);
                } else {
                    // Without the two permissions checkPermission tests, no file or recorder is
                    // created; the three-permission request is shown again.
                    requestPermission();
                    Toast.makeText(Dashboard_new_UI.this, "some error", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns as many letters as the argument says, each drawn independently from the 16-letter
     * pool; 5 letters give 16^5 = 1,048,576 possible names, and 0 gives an empty string.
     */
    public String CreateRandomAudioFileName(int string) {
        StringBuilder stringBuilder = new StringBuilder(string);
        int i = 0;
        while (i < string) {
            // nextInt with the pool length as bound yields 0..15, so every index is valid for
            // charAt.
            stringBuilder.append(RandomAudioFileName.charAt(random.nextInt(RandomAudioFileName.length())));

            i++;
        }
        return stringBuilder.toString();
    }

    /**
     * MediaRecorder requires this order: audio source, then output format, then encoder and output
     * file; prepare is left to the caller. Each call releases any previous recorder, builds a new
     * one and replaces the field.
     */
    public void MediaRecorderReady() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Reads the path that the record tap chose; rebuilds from the review dialog therefore
        // point at the same file as the take being reviewed.
        mediaRecorder.setOutputFile(AudioSavePathInDevice);
    }


    /**
     * Plays the local clip from lastProgress. prepare is synchronous, which suits a local file; on
     * an IOException it logs, releases the player and returns.
     */
    private void startPlaying2() {
        // Passes SampleFragment's isplaying() result to its setPlayPause before local playback
        // starts.
        new SampleFragment().setPlayPause(new SampleFragment().isplaying());
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        // A new player per play tap; the old one is released first so two players never hold the
        // file at once.
        this.mediaPlayer = new MediaPlayer();
        try {
            this.mediaPlayer.setDataSource(this.AudioSavePathInDevice);
            // prepare blocks until the file is ready; it must come before start and before
            // getDuration below, which needs a prepared player.
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
        } catch (IOException e) {
            Log.e("LOG_TAG", "prepare() failed");
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            return;
        }
        this.imageViewPlay_final.setImageResource(R.mipmap.ic_play);
        // Resumes at lastProgress, which is 0 after a new take or a stop and otherwise the last
        // polled or dragged position.
        this.mediaPlayer.seekTo(this.lastProgress);
        long toMinutes = TimeUnit.MILLISECONDS.toMinutes(this.mediaPlayer.getDuration());
        // Splits the duration into minutes and the remaining seconds, for example 75,000 ms into 1
        // minute and 15 seconds.
        long toSeconds = TimeUnit.MILLISECONDS.toSeconds(this.mediaPlayer.getDuration()) - TimeUnit.MINUTES.toSeconds(toMinutes);
        // The seek bar works in milliseconds, so progress values map straight to seekTo positions.
        this.seekBar_final.setMax(this.mediaPlayer.getDuration());
        // Starts the 100 ms polling chain that moves the seek bar with playback.
        this.runnable2.run();
        this.chronometer2.start();
        // On completion the button goes back to play and isPlaying1 clears, so the next tap starts
        // playback again rather than stopping it.
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Dashboard_new_UI.this.imageViewPlay_final.setImageResource(R.mipmap.ic_play);
                Dashboard_new_UI.this.isPlaying1 = false;
                Dashboard_new_UI.this.chronometer2.stop();
                // The maximum was set from this player's duration, so the two match for a clip
                // that ran to its end; the bar and the player are then rewound to 0 and the saved
                // flag is handed back.
                if (Dashboard_new_UI.this.mediaPlayer.getDuration() == Dashboard_new_UI.this.seekBar_final.getMax()) {
                    Dashboard_new_UI.this.seekBar_final.setProgress(0);
                    Dashboard_new_UI.this.isPlaying1 = false;
                    Dashboard_new_UI.this.chronometer2.stop();
                    Dashboard_new_UI.this.mediaPlayer.seekTo(0);
                    new SampleFragment().setPlayPause(radioCheck);
                }
            }
        });
        // Lets the user scrub the clip while it is loaded.
        this.seekBar_final.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from the poller report fromUser as false, so they
                // do not feed back into seekTo.
                if (Dashboard_new_UI.this.mediaPlayer != null && fromUser) {
                    Dashboard_new_UI.this.mediaPlayer.seekTo(progress);
                    lastProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Ends review playback: releases the player, drops the reference, rewinds lastProgress and
     * stops the chronometer.
     */
    private void stopPlaying2() {
        try {
            // If the player is already null, the NullPointerException from release is caught here,
            // so calling this twice in a row is tolerated.
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();

        }
        mediaPlayer = null;
        // Zeroing here makes the next startPlaying2 begin at the start of the clip.
        lastProgress = 0;
        chronometer2.stop();
    }
    /**
     * Records the flag and passes it to exoPlayer.setPlayWhenReady: true plays when ready, false
     * pauses without releasing the player; the ended-state branch of the listener uses it to
     * pause.
     */
    private void setPlayPause(boolean play) {
        isPlaying = play;
        exoPlayer.setPlayWhenReady(isPlaying);
    }



/**
 * Kept as one field so that every post schedules the same instance.
 */
Runnable runnable2 = new Runnable() {
    public void run() {
        Dashboard_new_UI.this.seekUpdation2();
    }
};

// Refreshes the seek bar with the playback position every 100 ms
private void seekUpdation2() {
    if (this.mediaPlayer != null) {
        int currentPosition = this.mediaPlayer.getCurrentPosition();
        this.seekBar_final.setProgress(currentPosition);
        this.lastProgress = currentPosition;
    } else {
        this.imageViewPlay_final.setImageResource(R.mipmap.ic_play);
        this.seekBar_final.setProgress(0);
    }
    Log.i("seekbars", "" + this.seekBar_final.getProgress());
    // The runnable reposts itself after each pass, so once started it keeps polling every 100 ms;
    // when no player is left, each pass shows the play icon and zero progress.
    this.mHandler.postDelayed(this.runnable2, 100);
}}
