/*
 * Builds a one-item in-memory track catalogue, a MediaPlayer and a MediaSession when the service
 * is created, and releases the player and session when it is destroyed. Binding is refused,
 * because onBind throws. The session callback answers a play request by scanning the catalogue for
 * an entry with a matching media ID.
 */
package com.cydelin.mobileapps;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class TestMusicBrowseService extends Service {

    private List<MediaMetadata> mMusic;
    private MediaMetadata mCurrentTrack;
    private MediaPlayer mMediaPlayer;
    private MediaSession mediaSession;

    public TestMusicBrowseService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any attempt to bind to this service throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMusic = new ArrayList<>();
        // The catalogue entry's media ID is the key that onPlayFromMediaId compares against.
        mMusic.add(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, "http://storage.googleapis.com/audio")
                .putString(MediaMetadata.METADATA_KEY_TITLE, "")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 3000)
                .build());

        mMediaPlayer = new MediaPlayer();
        // "myMusicService" is the session's debug tag.
        mediaSession = new MediaSession(this, "myMusicService");
        mediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                super.onPlayFromMediaId(mediaId, extras);
                for(MediaMetadata mMedia:mMusic){
                    // Compares against the METADATA_KEY_MEDIA_ID of each entry and leaves the loop
                    // at the first match.
                    if(mMedia.getDescription().getMediaId().equals(mediaId)){
                        break;
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Both objects were created in onCreate, so onCreate must have run before they are
        // released.
        mediaSession.release();
        mMediaPlayer.release();
        super.onDestroy();
    }


}
