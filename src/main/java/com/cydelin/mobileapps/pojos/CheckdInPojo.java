/*
 * Wraps a response holding a result object and a list of checked-in events that Gson parses from
 * "eventList".
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckdInPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("eventList")
    @Expose
    private List<CheckdinEvent> eventList = null;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<CheckdinEvent> getEventList() {
        return eventList;
    }

    public void setEventList(List<CheckdinEvent> eventList) {
        this.eventList = eventList;
    }
}
