/*
 * Holds a version-check reply: a shared Result status object plus the latest version and its
 * priority, both kept as the raw strings from the JSON.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("LatestVersion")
    @Expose
    private String latestVersion;
    /**
     * Priority stays a String; any ordering or comparison of it is left to the caller.
     */
    @SerializedName("Priority")
    @Expose
    private String priority;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
