package com.jaltator.teacherapp.pojo.SchoolBusTracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One batch of bus positions; its id is sent back as last_id on the next poll.
 */
public class Result {

    /**
     * Kept as a String and sent back as it is; do not parse it to a number here.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * latlong and its location list can each be null; check both before reading points.
     */
    @SerializedName("latlong")
    @Expose
    private Latlong latlong;

    public String getId() {
        return id;
    }

    public Latlong getLatlong() {
        return latlong;
    }

    /**
     * The "latlong" object: the points of this batch, oldest first, under "location".
     */
    public static class Latlong {

        @SerializedName("location")
        @Expose
        private List<LocationModel> location;

        public List<LocationModel> getLocation() {
            return location;
        }
    }
}
