// Stand-in for ExoPlayer (early 2.x API): no registry serves a version with the API this app calls.

package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
