/*
 * Holds the two BusDriver records Gson fills from a JSON object's coming_driver and going_driver
 * keys. Either one stays null when its key is absent or null.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.SerializedName;

public class BusCurrent {

    public BusDriver getCommingDriver() {
        return CommingDriver;
    }

    public void setCommingDriver(BusDriver commingDriver) {
        CommingDriver = commingDriver;
    }

    @SerializedName("coming_driver")
    private BusDriver CommingDriver;

    public BusDriver getGoingDriver() {
        return GoingDriver;
    }

    public void setGoingDriver(BusDriver goingDriver) {
        GoingDriver = goingDriver;
    }

    @SerializedName("going_driver")
    private BusDriver GoingDriver;
}
