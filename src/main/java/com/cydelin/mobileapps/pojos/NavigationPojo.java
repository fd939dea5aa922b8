/*
 * Receives the navigation reply: Gson fills result and turns each element of the
 * "mobileNavigationList" array into a MobileNavigationList link holding a name, a URL and an order
 * number.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavigationPojo {


    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("mobileNavigationList")
    @Expose
    private List<MobileNavigationList> mobileNavigationList = null;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<MobileNavigationList> getMobileNavigationList() {
        return mobileNavigationList;
    }

    public void setMobileNavigationList(List<MobileNavigationList> mobileNavigationList) {
        this.mobileNavigationList = mobileNavigationList;
    }
}
