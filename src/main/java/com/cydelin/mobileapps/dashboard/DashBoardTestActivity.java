/*
 * Plays an audio stream chosen at random from a downloaded playlist and drives a single play/pause
 * button. onCreate starts Task. Its background step collects candidate URLs into allURls, and its
 * onPostExecute, on the main thread, picks one and calls prepareExoPlayerFromURL. That method
 * obtains the player, registers a call-state listener and only then wires the button, so the
 * button and call handling exist only after the playlist has loaded. The button, the call listener
 * and the player's ended event all change isPlaying through setPlayPause.
 */
package com.cydelin.mobileapps.dashboard;

import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.cydelin.mobileapps.PlayerTest;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class DashBoardTestActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * Static, so the player is shared by every instance of this activity and outlives any one of
     * them; it stays null until a playlist URL has been chosen, which is why the call listener
     * checks it.
     */
    private static SimpleExoPlayer exoPlayer;
    private static ImageButton btnPlay;
    /**
     * Records what was last requested through setPlayPause, not the player's actual state; it is
     * seeded from the launching intent's extras when present.
     */
    private boolean isPlaying;
    private PhoneStateListener phoneStateListener;
    /**
     * Logs every player callback; only the ended and ready states change the button or playback.
     */
    private ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            String log = "onTimelineChanged";
            Log.i(TAG,log);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            String log = "onTracksChanged";
            Log.i(TAG,log);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            String log = "onLoadingChanged";
            Log.i(TAG,log);
        }

       @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
            String log = "onPlayerStateChanged: " + "playWhenReady = " + String.valueOf(playWhenReady) + " playbackState = ";
            Log.i(TAG,log + state);
            switch (state) {
                case ExoPlayer.STATE_BUFFERING:
                    Log.i(TAG,"Playback buffering!");
                    break;
                case ExoPlayer.STATE_ENDED:
                    Log.i(TAG,"Playback ended!");
                    // setPlayPause clears isPlaying and pauses the player, then playback is
                    // rewound to the start and the play icon is set again.
                    setPlayPause(false);
                    exoPlayer.seekTo(0);
                    btnPlay.setImageResource(R.mipmap.ic_play);
                    break;
                case ExoPlayer.STATE_IDLE:
                    Log.i(TAG,"ExoPlayer idle!");
                    break;
                case ExoPlayer.STATE_READY:
                    Log.i(TAG,"Playback !");
                    // Ready while set to play offers pause; ready while paused offers play.
                    btnPlay.setImageResource(playWhenReady ? R.mipmap.ic_pause : R.mipmap.ic_play);
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            String errorString = "onPlaybackError: " + error.getMessage();
            Log.i(TAG, errorString);
        }

        @Override
        public void onPositionDiscontinuity() {
            String log = "onPositionDiscontinuity";
            Log.i(TAG,log);
        }
    };
    /**
     * Filled on Task's background thread and read in onPostExecute on the main thread after the
     * download finishes; entries keep their playlist order.
     */
    ArrayList<String> allURls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_players);
        // The playlist must be fetched off the main thread, so the player is set up later from
        // Task.onPostExecute rather than here.
        new Task().execute("http://stream.abacast.net/playlist/mwfmadison-wjjofmmp3-ibc3.m3u");

    }

    @Override
    protected void onDestroy() {
        TelephonyManager mgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        // The listener is created only once a stream URL was picked, so it may still be null here;
        // LISTEN_NONE stops call-state callbacks from reaching this destroyed activity.
        if (mgr != null && phoneStateListener != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }


    private void prepareExoPlayerFromURL(Uri uri){

        // The returned player goes into the static field used by setPlayPause and the button
        // listener, and eventListener receives its state changes.
        exoPlayer = PlayerTest.getInstance().play(this,uri, eventListener);

        // Phone call interrupt media
        phoneStateListener = new PhoneStateListener() {
            private boolean resumeAfterCall;

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing and off-hook both pause; idle resumes if music was playing before the
                // call, otherwise keeps whatever isPlaying holds at that moment.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //Incoming call: Pause music
                    if (exoPlayer != null) {
                        // Example: music is playing and a call rings, so resumeAfterCall becomes
                        // true and setPlayPause(false) clears isPlaying; when the call returns to
                        // idle, setPlayPause(true) resumes playback and the flag is reset.
                        if (isPlaying) resumeAfterCall = true;
                        setPlayPause(false);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    //Not in call: Play music
                    if (exoPlayer != null) {
                        setPlayPause(isPlaying || resumeAfterCall);
                        resumeAfterCall = false;
                    }

                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    if (exoPlayer != null) {
                        if (isPlaying) resumeAfterCall = true;
                        setPlayPause(false);
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager mgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // Runs after the player exists, because the button setup and click handler read exoPlayer.
        initMediaControls();
    }


    private void initMediaControls() {
        initPlayButton();

    }

    private void initPlayButton() {
        btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        // An isPlayingStatus extra from the launching intent seeds isPlaying; without extras it
        // keeps its default of false.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            isPlaying = extras.getBoolean("isPlayingStatus");
        }

        // A non-empty streaming flag makes the icon follow the player's own playWhenReady; an
        // empty one makes it follow isPlaying instead.
        if(ApplicationDelegate.getSessionManagement().getStreamingFalg().length()>0){
            if(exoPlayer!=null){
                if (exoPlayer.getPlayWhenReady()){
                    btnPlay.setImageResource(R.mipmap.ic_pause);
                    exoPlayer.getCurrentWindowIndex();
                    exoPlayer.seekToDefaultPosition();
                }
                else {
                    btnPlay.setImageResource(R.mipmap.ic_play);

                }
            }

        }else{
            if (isPlaying ){
                btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            else{
                btnPlay.setImageResource(R.mipmap.ic_play);
            }
        }
        btnPlay.requestFocus();
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling happens only with a connection; offline, the button is set to the play
                // icon and a toast is shown, leaving isPlaying untouched.
                if(checkInternetConnections()){
                    setPlayPause(!isPlaying);
                    exoPlayer.getCurrentWindowIndex();
                    exoPlayer.seekToDefaultPosition();
                }else{
                    btnPlay.setImageResource(R.mipmap.ic_play);
                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                                    }


            }
        });
    }

    /**
     * Central play/pause switch used by the button, the call listener and the ended event. The
     * player is told to play or pause first, and the connectivity check then decides the icon.
     * When offline, isPlaying is forced back to false with the play icon and a toast, so
     * setPlayPause(true) with no network leaves isPlaying false and the icon at play.
     */
    private void setPlayPause(boolean play) {
        isPlaying = play;
            exoPlayer.setPlayWhenReady(isPlaying);
        if(checkInternetConnections()) {
            if (!isPlaying) {
                btnPlay.setImageResource(R.mipmap.ic_play);
                isPlaying = false;
            } else {
                isPlaying = true;
                btnPlay.setImageResource(R.mipmap.ic_pause);
            }
        }
        else{
            isPlaying = false;
            btnPlay.setImageResource(R.mipmap.ic_play);
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * True only when an active network exists and reports itself both available and connected;
     * with no active network the later checks are skipped and it returns false.
     */
    public boolean checkInternetConnections() {
        ConnectivityManager conn =  (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);

        return  (conn.getActiveNetworkInfo() != null && conn.getActiveNetworkInfo().isAvailable() &&
                conn.getActiveNetworkInfo().isConnected()) ;



    }









    /**
     * Downloads the playlist text and keeps every non-blank, non-comment line as a candidate stream URL.
     */
    class Task extends AsyncTask<String,Void,Void>
    {

        @Override
        protected Void doInBackground(String... strings) {
            BufferedReader inputStreamReader = null;
            try {
                URL url=new URL(strings[0]);
                inputStreamReader=new BufferedReader(new InputStreamReader(url.openStream()));
                String string;
                // Example: the lines '  stream-a  ', '#info' and an empty line add only 'stream-a'
                // after trimming.
                while((string=inputStreamReader.readLine())!=null) {
                    string = string.trim();
                    if (!string.isEmpty() && !string.startsWith("#"))
                        allURls.add(string);
                }
            } catch (Exception e) {
                // Any failure, such as a malformed URL or a read error, is only logged; lines
                // already read stay in allURls and onPostExecute still runs.
                e.printStackTrace();
            } finally {
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            int rand;
            if(allURls.size()>=0)
            {
                Random random=new Random();
                // With an empty list nothing is prepared, so the player, the call listener and the
                // button wiring are never set up. Example: three URLs give nextInt(3), an index
                // from 0 to 2.
                if(!allURls.isEmpty()) {
                    rand = random.nextInt(allURls.size());
                    prepareExoPlayerFromURL(Uri.parse(allURls.get(rand)));
                }
            }
        }
    }

}
