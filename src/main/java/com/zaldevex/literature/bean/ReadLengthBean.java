/*
 * Holds one value read from the JSON key "duration", stored as a string in readlength (for example
 * "600") and exposed through a getter and setter.
 */
package com.zaldevex.literature.bean;

import com.google.gson.annotations.SerializedName;

public class ReadLengthBean {

    /**
     * duration : 600
     */

    @SerializedName("duration")
    private String readlength;

    public String getReadlength() {
        return readlength;
    }

    public void setReadlength(String readlength) {
        this.readlength = readlength;
    }
}
