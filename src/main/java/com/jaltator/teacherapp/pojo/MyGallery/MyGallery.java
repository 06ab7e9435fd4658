/*
 * Holds the gallery reply as Gson reads it: a success flag and status key, the items grouped into
 * DateWise entries, and img_url.
 */
package com.jaltator.teacherapp.pojo.MyGallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the gallery calls, grouped by date.
 */
public class MyGallery {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * Each DateWise carries its own date and item list, so reaching every item takes two loops:
     * one over results, then one over each getData().
     */
    @SerializedName("results")
    @Expose
    private List<DateWise> results;
    /**
     * Read-only after parsing, since it has a getter but no setter.
     */
    @SerializedName("img_url")
    @Expose
    private String img_url;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

    public List<DateWise> getResults() {
        return results;
    }

    public void setResults(List<DateWise> results) {
        this.results = results;
    }

    public String getImg_url() {
        return img_url;
    }
}
