/*
 * Describes one won raffle entry of the kind held in WinningRafflePojo's list: its ticket ID,
 * thumbnail path, title, ticket count and points, each bound by Gson to the JSON key of the same
 * name.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinningRaffles {

    /**
     * IDs and counts are long, so values beyond the int range parse without overflow; an absent
     * key leaves 0.
     */
    @SerializedName("RaffleTicketId")
    @Expose
    private long RaffleTicketId;
    @SerializedName("PhotoThumbPath")
    @Expose
    private String PhotoThumbPath;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("NoOfTicketsWon")
    @Expose
    private long NoOfTicketsWon;
    @SerializedName("Points")
    @Expose
    private long Points;
    /**
     * A display-ready string sent beside the numeric NoOfTicketsWon; nothing here keeps the two in
     * step, so a setter call on one does not change the other.
     */
    @SerializedName("FormatedNoOfTicketsWon")
    @Expose
    private String FormatedNoOfTicketsWon;

    public long getRaffleTicketId() {
        return RaffleTicketId;
    }

    public void setRaffleTicketId(long raffleTicketId) {
        RaffleTicketId = raffleTicketId;
    }

    public String getPhotoThumbPath() {
        return PhotoThumbPath;
    }

    public void setPhotoThumbPath(String photoThumbPath) {
        PhotoThumbPath = photoThumbPath;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }


    public long getNoOfTicketsWon() {
        return NoOfTicketsWon;
    }

    public void setNoOfTicketsWon(long noOfTicketsWon) {
        NoOfTicketsWon = noOfTicketsWon;
    }

    public long getPoints() {
        return Points;
    }

    public void setPoints(long points) {
        Points = points;
    }

    public String getFormatedNoOfTicketsWon() {
        return FormatedNoOfTicketsWon;
    }

    public void setFormatedNoOfTicketsWon(String formatedNoOfTicketsWon) {
        FormatedNoOfTicketsWon = formatedNoOfTicketsWon;
    }
}
