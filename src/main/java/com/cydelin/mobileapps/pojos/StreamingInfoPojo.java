/*
 * Decodes a streaming reply with a "result" status and one nested "playlistInfo" object mapped to
 * PlaylistInfo; each stays null if its key is absent.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreamingInfoPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("playlistInfo")
    @Expose
    private PlaylistInfo playlistInfo;

    public Result getResult() {
        return result;
    }

    public PlaylistInfo getPlaylistInfo() {
        return playlistInfo;
    }
}
