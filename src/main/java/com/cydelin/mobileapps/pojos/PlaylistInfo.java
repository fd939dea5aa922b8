/*
 * Holds track details nested under "playlistInfo" in StreamingInfoPojo: song ID, title, artist,
 * and start and end times.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaylistInfo {

    /**
     * Stored as a long, so an absent "SongID" decodes as 0.
     */
    @SerializedName("SongID")
    @Expose
    private long songID;
    @SerializedName("SongTitle")
    @Expose
    private String songTitle;
    @SerializedName("ArtistName")
    @Expose
    private String artistName;
    /**
     * Start and end times stay raw strings, and no parsing or time zone handling happens in this
     * class.
     */
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    @SerializedName("EndTime")
    @Expose
    private String endTime;

    public long getSongID() {
        return songID;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
