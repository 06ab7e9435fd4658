package com.jaltator.teacherapp.pojo.SchoolBusTracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tracked point of the bus; both coordinates arrive as JSON numbers.
 */
public class LocationModel {

    /**
     * Primitives: a missing coordinate reads as 0.0, which is itself a valid position.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
