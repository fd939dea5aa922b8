// Stand-in for ExoPlayer (early 2.x API): no registry serves a version with the API this app calls.

package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent, Object listener) {
    }
}
