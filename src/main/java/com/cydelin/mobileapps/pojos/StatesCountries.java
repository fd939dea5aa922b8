/*
 * Decodes a "result" status and a "stateList" array into StateList entries; the list getter
 * returns the decoded list, or null.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatesCountries {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("stateList")
    @Expose
    private List<StateList> stateList;

    public Result getResult() {
        return result;
    }

    public List<StateList> getStateList() {
        return stateList;
    }
}
