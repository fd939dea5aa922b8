/*
 * Event details response: a result status and a list of EventList, the same shape as Eventspojo;
 * the list is null when its key is absent.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventDetailsPage {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("eventList")
    @Expose
    private List<EventList> eventList;

    public Result getResult() {
        return result;
    }

    public List<EventList> getEventList() {
        return eventList;
    }
}
