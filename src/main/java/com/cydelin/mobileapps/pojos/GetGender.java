/*
 * Maps a JSON reply holding a "result" object and a "resultGender" array into Java objects through
 * Gson, with each array element becoming a ResultGender.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGender {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("resultGender")
    @Expose
    private List<ResultGender> resultGender = null;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<ResultGender> getResultGender() {
        return resultGender;
    }

    public void setResultGender(List<ResultGender> resultGender) {
        this.resultGender = resultGender;
    }

}
