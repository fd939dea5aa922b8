/*
 * Pairs a "Value" key with a "Text" key; instances are either decoded by Gson or built directly in
 * code.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateList {

    @SerializedName("Value")
    @Expose
    private String value;
    @SerializedName("Text")
    @Expose
    private String text;

    /**
     * Gives Gson a no-argument constructor to create an instance before it fills the fields.
     */
    public StateList() {
    }

    /**
     * Builds an entry in code, for example new StateList(value, text), with no checks on either
     * string.
     */
    public StateList(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
