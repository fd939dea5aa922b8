/*
 * Exposes a media browser service that owns one media session and publishes its token to
 * connecting clients. The session is created in onCreate and released in onDestroy. Every client
 * gets the same root, and that root always lists no children.
 */
package com.cydelin.mobileapps;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.List;

public class MediaPlaybackService extends MediaBrowserServiceCompat{

    private MediaSessionCompat mMediaSession;


    @Override
    public void onCreate() {
        super.onCreate();

        // The session is tagged with the class's simple name, and its token must be set here so
        // that clients can connect.
        mMediaSession = new MediaSessionCompat(this, MediaPlaybackService.class.getSimpleName());
        setSessionToken(mMediaSession.getSessionToken());

    }

    @Override
    public void onDestroy() {
        // The session is released before super.onDestroy, which frees it while the service still
        // exists.
        mMediaSession.release();
        super.onDestroy();
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String s, int i, Bundle bundle) {
        // The root id is the app_name string whatever package, uid or hints the caller passes, and
        // no extras are attached.
        return new BrowserRoot(getString(R.string.app_name), null);
    }

    @Override
    public void onLoadChildren(String s, Result<List<MediaBrowserCompat.MediaItem>> result) {

        // An empty result tells the client that this root has no children.
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }
}
