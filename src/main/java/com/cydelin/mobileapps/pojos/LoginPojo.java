/*
 * Holds the parsed JSON of a login reply: a result object, a "UserDetailsExits" flag and a
 * "userdetail" object, each filled by Gson.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginPojo {

    @Expose
    private Result result;
    @SerializedName("UserDetailsExits")
    @Expose
    private boolean userDetailsExits;
    @SerializedName("userdetail")
    @Expose
    private Userdetail userdetail;
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public boolean isUserDetailsExits() {
        return userDetailsExits;
    }

    public void setUserDetailsExits(boolean userDetailsExits) {
        this.userDetailsExits = userDetailsExits;
    }

    public Userdetail getUserdetail() {
        return userdetail;
    }

    public void setUserdetail(Userdetail userdetail) {
        this.userdetail = userdetail;
    }
}
