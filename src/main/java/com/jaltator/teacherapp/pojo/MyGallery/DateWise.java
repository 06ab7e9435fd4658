/*
 * Groups gallery items under one date string, with both fields filled by Gson from the date and
 * data keys.
 */
package com.jaltator.teacherapp.pojo.MyGallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The gallery items added on one date.
 */
public class DateWise {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Null when data is absent; the getter returns this list itself.
     */
    @SerializedName("data")
    @Expose
    private List<GalleryItem> data;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<GalleryItem> getData() {
        return data;
    }

    public void setData(List<GalleryItem> data) {
        this.data = data;
    }
}
