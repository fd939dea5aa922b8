/*
 * Runs a media browser service that publishes a MediaSession and starts a live stream lookup
 * whenever that session receives play. streaming() sends a Retrofit request for the station info,
 * then starts a Task with the returned stream URL and sends a second request whose song details
 * are saved to the "Sterming_Utility" shared preferences. Task reads the URL or playlist on a
 * background thread into allURls, then picks one entry at random on the main thread. Browsing
 * clients get a fixed root and an empty child list. onCreate must run before any session callback,
 * and onDestroy releases both sessions and the player.
 */
package com.cydelin.mobileapps.services;

import android.content.SharedPreferences;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.browse.MediaBrowser;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.service.media.MediaBrowserService;
import android.util.Log;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.CurrentPlaylist;
import com.cydelin.mobileapps.api.StreamingAPI;
import com.cydelin.mobileapps.pojos.StreamingInfoPojo;
import com.cydelin.mobileapps.pojos.StreamingPojo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMusicService extends MediaBrowserService {



    private MediaPlayer mMediaPlayer;
    private MediaSession mSession;
    private MediaSession mBrowseSession;
    String url;
    private List<MediaMetadata> mMusic;
    private MediaMetadata mCurrentTrack;


    /**
     * Task adds stream URLs here on a background thread, holding the list's lock. Each run clears
     * the list first, so only that run's URLs are in the pool that is picked from.
     */
    ArrayList<String>allURls=new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        mSession = new MediaSession(this, "MyMusicService");
        // Only this session's token is published to browser clients, so transport controls and
        // media buttons from them reach MediaSessionCallback.
        setSessionToken(mSession.getSessionToken());
        mSession.setCallback(new MediaSessionCallback());
        mSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mSession.setActive(true);

        mMediaPlayer=new MediaPlayer();

        // A second session with its own callback; it is never activated and its token is not given
        // to setSessionToken.
        mBrowseSession = new MediaSession(this, "myMusicService");
        mBrowseSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onPlayFromUri(Uri uri, Bundle extras) {
                super.onPlayFromUri(uri, extras);
                // Look for the item whose media id matches the requested uri.
                for(MediaMetadata metaData : mMusic){
                    if(metaData.getDescription().getMediaId().equals(uri)){
                        break;
                    }
                }



            }
        });
    }
    private final class MediaSessionCallback extends MediaSession.Callback {

        @Override
        public void onPlay() {


            // Each play request starts a fresh fetch; the returned string is ignored here because
            // the real work happens in the asynchronous callbacks.
            streaming();



        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {
        }

        @Override
        public void onSkipToNext() {

        }

        @Override
        public void onSkipToPrevious() {

        }

        @Override
        public void onSeekTo(long pos) {

        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {

        }

        @Override
        public void onSkipToQueueItem(long id) {

        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {

        }


        @Override
        public void onCustomAction(String action, Bundle extras) {

        }
    }

    @Override
    public void onDestroy() {
        mSession.release();
        mBrowseSession.release();
        mMediaPlayer.release();
        super.onDestroy();
    }


    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // The root id is the string value of the METADATA_KEY_MEDIA_ID constant; no extras are
        // sent to the client.
        return new BrowserRoot(MediaMetadata.METADATA_KEY_MEDIA_ID, null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        List<MediaBrowser.MediaItem> list = new ArrayList<>();
        // The result is sent at once, so every parentId, the root included, yields an empty list.
        result.sendResult(list);
    }
    public String streaming(){

        System.out.println("*******Session4*********");
        StreamingAPI streamingAPI = ApplicationDelegate.getClient().create(StreamingAPI.class);
        Call<StreamingPojo> streamingAudioCall = streamingAPI.getURL();
        try {

            // enqueue returns immediately and the callbacks run later, so the method reaches its
            // return before either request has completed.
            streamingAudioCall.enqueue(new Callback<StreamingPojo>() {
                @Override
                public void onResponse(Call<StreamingPojo> call, Response<StreamingPojo> response) {
                    StreamingPojo streamingPojo = response.body();
                    if (response.isSuccessful()) {


                        // A new Task is needed for each response because an AsyncTask instance can
                        // be executed only once.
                        Task task=   new Task();
                        task.execute(response.body().getStationInfo().getStreamingURL());
                         // Stored in the field so that a later call to streaming() returns the URL
                         // from the most recent successful response.
                         url=        response.body().getStationInfo().getStreamingURL();


                        ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails().enqueue(new Callback<StreamingInfoPojo>() {
                            @Override
                            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {
                                StreamingInfoPojo streamingInfoPojo=response.body();

                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Sterming_Utility", MODE_PRIVATE).edit();

                                if (response.isSuccessful()) {
                                    // Three outcomes are saved. Status code 0 stores the status
                                    // description as the song, the app name as the artist and the
                                    // wave flag as false. Non-empty start and end times store the
                                    // playlist title and artist with the wave flag true. Anything
                                    // else stores a fixed "no song" message. For example, a start
                                    // time "10:00" with an empty end time falls into the last
                                    // branch.
                                    if (response.body().getResult().getStatusCode() == 0) {
                                        editor.putBoolean("key_WaveImage", false);
                                        editor.putString("key_SongName", response.body().getResult().getStatusDescription());
                                        editor.putString("key_ArtistName", getString(R.string.app_name));
                                        // commit writes synchronously, and each branch commits its
                                        // own set of three keys.
                                        editor.commit();
                                    } else if (response.body().getPlaylistInfo().getStartTime().length() > 0 && response.body().getPlaylistInfo().getEndTime().length() > 0) {
                                        editor.putBoolean("key_WaveImage", true);
                                        editor.putString("key_SongName", response.body().getPlaylistInfo().getSongTitle());
                                        editor.putString("key_ArtistName", response.body().getPlaylistInfo().getArtistName());
                                        editor.commit();
                                    } else {
                                        editor.putBoolean("key_WaveImage", false);
                                        editor.putString("key_SongName", "No song is currently being played.");
                                        editor.putString("key_ArtistName", getString(R.string.app_name));
                                        editor.commit();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<StreamingInfoPojo> call, Throwable t) {
                                Log.e("Error Exception", String.valueOf(t.getMessage()), t);
                            }
                        });


                        // Ends only this callback; the details request is already queued.
                        return;

                    } else {
                        // Only a non-success HTTP response shows this toast; a network failure
                        // reaches the empty onFailure and leaves the preferences unchanged.
                        Toast.makeText(getApplicationContext(), "Slow in connection."
                                + "to stream. please try again", Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Call<StreamingPojo> call, Throwable throwable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Holds the value stored by an earlier completed response, or null if none has arrived
        // yet.
        return url;
    }

    class  Task extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {

            try {

        String    str=strings[0];
             synchronized (allURls) {
                 // Clearing happens inside the background run, before any fetch, so a failure
                 // later in the run leaves the list empty or partly filled rather than holding old
                 // entries.
                 allURls.clear();
             }
             // A URL containing ".aac" is used as is. Any other URL is read as a playlist, and
             // every line that starts with "http" becomes a candidate.
             if(str.contains(".aac"))
             {
                 synchronized (allURls) {
                     allURls.add(str);
                 }
             }
             else {
                 // Read the playlist and collect every http line as a stream URL
                 URL url = new URL(strings[0]);
                 // The network read runs here in doInBackground because it cannot run on the main
                 // thread; any exception is caught below and stops the read where it failed.
                 BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                 try {
                 String line;

                 while ((line = reader.readLine()) != null) {
                     // Trimming lets lines with leading spaces still match the http prefix.
                     line = line.trim();
                     if (!line.startsWith("http")) {
                         continue;
                     }
                     synchronized (allURls) {
                         allURls.add(line);
                     }
                 }
                 } finally {
                 reader.close();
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
            // onPostExecute runs on the main thread after doInBackground returns, and takes the
            // same lock as the writers.
            synchronized (allURls) {
            // An empty list, from a failed fetch or a playlist with no http lines, skips the pick
            // entirely.
            if (allURls.size() > 0) {
                // Pick a random stream URL from the collected list
                int max = allURls.size();
                int min=0;
                Random r=new Random();
                // With min 0 the index lies in [0, size - 1]. For example, 3 URLs give nextInt(3),
                // which is one of 0, 1 or 2.
                int i=r.nextInt(max-min) +min;
                Uri myUri=Uri.parse(allURls.get(i));

            }
            }

        }
    }
}
