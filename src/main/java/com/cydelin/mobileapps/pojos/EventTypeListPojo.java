/*
 * Wraps a result object and the list of rolling event types that Gson parses from
 * "rollingEventTypes". The list accessors are getrollingEventTypes and setrollingEventTypes.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventTypeListPojo {

    @SerializedName("result")
    @Expose
    private Result result;

    /**
     * Stays null when the key is missing, so check before iterating.
     */
    @SerializedName("rollingEventTypes")
    @Expose
    private List<EventTypeList> rollingEventTypes = null;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<EventTypeList> getrollingEventTypes() {
        return rollingEventTypes;
    }

    public void setrollingEventTypes(List<EventTypeList> rollingEventTypes) {
        this.rollingEventTypes = rollingEventTypes;
    }

}
