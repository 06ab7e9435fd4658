/*
 * Holds the bus route reply as Gson reads it: a success flag, message, status key and the Route
 * entries.
 */
package com.jaltator.teacherapp.pojo.Routes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of Teacherstudentprofile/bus_route: the school's bus routes under "results".
 */
public class RoutesMain {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("results")
    @Expose
    private List<Route> results;

    /**
     * There are getters only, so only Gson fills this object. status defaults to false and results
     * to null when their keys are absent.
     */
    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<Route> getResults() {
        return results;
    }
}
