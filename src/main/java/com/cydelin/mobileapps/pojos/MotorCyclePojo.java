/*
 * Wraps a vehicle-list reply: Gson fills result and builds a list of MotorCycle items from the
 * "vehicles" array.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MotorCyclePojo {
    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("vehicles")
    @Expose
    private List<MotorCycle> vehicles = null;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The getter and setter names differ from the field and the JSON key; they read and write the
     * "vehicles" list, which is null when the key is absent.
     */
    public List<MotorCycle> getMotorCycles() {
        return vehicles;
    }

    public void setMotorCycles(List<MotorCycle> vehicles) {
        this.vehicles = vehicles;
    }

}
