/*
 * Wraps a draw-list reply: Gson fills result and builds a list of PastRaffle items from the array.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PastRafflePojo {

    @SerializedName("result")
    @Expose
    private Result result;
    /**
     * The field is named pastRaffle, but Gson reads it from the "currentaffles" key, so the key
     * must stay exactly as the server writes it, whatever the field is called.
     */
    @SerializedName("currentaffles")
    @Expose
    private List<PastRaffle> pastRaffle = null;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<PastRaffle> getPastRaffle() {
        return pastRaffle;
    }

    public void setPastRaffle(List<PastRaffle> pastRaffle) {
        this.pastRaffle = pastRaffle;
    }

}
