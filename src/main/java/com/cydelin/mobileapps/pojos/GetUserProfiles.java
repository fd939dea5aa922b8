/*
 * Binds a JSON reply with a "result" object and a single "userdetail" object, not a list, into
 * fields that Gson fills by key.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserProfiles {

    @SerializedName("result")
    @Expose
    private Result result;
    /**
     * The lowercase key "userdetail" must match the server's spelling exactly, because Gson
     * matches keys case-sensitively.
     */
    @SerializedName("userdetail")
    @Expose
    private Userdetail userdetail;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Userdetail getUserdetail() {
        return userdetail;
    }

    public void setUserdetail(Userdetail userdetail) {
        this.userdetail = userdetail;
    }

}
