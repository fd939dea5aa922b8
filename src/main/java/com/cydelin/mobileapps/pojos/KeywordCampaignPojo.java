/*
 * Maps a JSON reply holding a "result" status plus a "Campaigncount" integer; the count stays 0
 * when the key is missing or null.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeywordCampaignPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("Campaigncount")
    @Expose
    private int campaigncount;

    public Result getResult() {
        return result;
    }

    public int getCampaigncount() {
        return campaigncount;
    }
}
