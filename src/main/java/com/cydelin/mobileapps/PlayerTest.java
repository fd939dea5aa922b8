/*
 * Holds one shared SimpleExoPlayer behind a lazily created singleton. getInstance builds the
 * PlayerTest on its first call and returns that same object afterwards. play builds, prepares and
 * starts the player only while none exists; later calls return the existing player as it is,
 * without using their uri or listener.
 */
package com.cydelin.mobileapps;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PlayerTest {

    static PlayerTest test;
    SimpleExoPlayer exoPlayer = null;

    private PlayerTest() {

    }

    public static PlayerTest getInstance() {

        if (test == null) {
            test = new PlayerTest();
            return test;
        } else {
            return test;
        }

    }

    /**
     * Builds the media source from the uri with default data source and extractor factories, adds
     * the listener, prepares the player and sets play-when-ready so playback starts once enough is
     * buffered. The track selector and load control are created on every call but are only used
     * when a new player is made.
     */
    public SimpleExoPlayer play(Context context, Uri uri, ExoPlayer.EventListener listener) {

        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultLoadControl loadControl = new DefaultLoadControl();

        if (exoPlayer == null) {
            exoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "exoplayer2example"), null);

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            final ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri,
                    dataSourceFactory,
                    extractorsFactory,
                    null, null);

            exoPlayer.addListener(listener);

            exoPlayer.prepare(mediaSource);

            exoPlayer.setPlayWhenReady(true);

            return exoPlayer;
        } else {
            return exoPlayer;
        }
    }
}
