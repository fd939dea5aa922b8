/*
 * Wraps a result object and a list of dealership records that Gson parses from "dealerShips". The
 * list accessors are getdealerShips and setdealerShips, with a lower-case d after the prefix.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealershipPojo {

    @SerializedName("result")
    @Expose
    private Result result;

    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("dealerShips")
    @Expose
    private List<DealerShips> dealerShips = null;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<DealerShips> getdealerShips() {
        return dealerShips;
    }

    public void setdealerShips(List<DealerShips> dealerShips) {
        this.dealerShips = dealerShips;
    }

}
