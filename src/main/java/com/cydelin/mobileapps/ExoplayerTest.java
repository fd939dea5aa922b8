/*
 * Lazily creates one shared instance that holds at most one SimpleExoPlayer. The first call to
 * play builds the player, attaches the given listener and prepares a media source for the URL, and
 * later calls return that same player, ignoring their context, URL and listener.
 */
package com.cydelin.mobileapps;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoplayerTest {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ExoplayerTest test;
    /**
     * Stays null until the first play call and is never cleared here, so it is prepared only once.
     */
    private  SimpleExoPlayer exoPlayer=null;

    private ExoplayerTest() {
    }

    public  static ExoplayerTest getInstance(){
        if(test==null){
            test = new ExoplayerTest();
            Log.e("yes","instance is created");
        }
        return test;
    }

    public SimpleExoPlayer play(Context context,String url,ExoPlayer.EventListener eventListener) {

        // Built on every call, but used only when the player is first created.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultLoadControl loadControl = new DefaultLoadControl();
        Log.e("yes","before null");
        if(exoPlayer==null) {
            Log.e("yes","after null");
            exoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
            // The data source factory adds a user agent built from the context and the fixed app
            // string, and it is given no bandwidth listener.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "exoplayer2example"), null);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, null, null);
            exoPlayer.addListener(eventListener);
            exoPlayer.prepare(mediaSource);
        }
        return exoPlayer;
    }

}
