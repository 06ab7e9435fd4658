/*
 * Carries one bus and driver assignment as Gson reads it from JSON. Each snake_case key named in a
 * SerializedName annotation lands in the matching private String field, and the getters and
 * setters only read and write those fields. Gson sets the fields directly by reflection, so the
 * setters play no part in parsing.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.SerializedName;

public class BusDriver {
    /**
     * Every field is a String. Gson turns a JSON number such as 12 into "12", and a missing key
     * leaves the field null, so callers that compare or parse these values must handle null.
     */
    @SerializedName("bus_driver_civil_id")
    private String busDriverCivilId;
    @SerializedName("bus_driver_no")
    private String busDriverNo;
    @SerializedName("bus_id")
    private String busId;
    @SerializedName("bus_key")
    private String busKey;
    @SerializedName("bus_number")
    private String busNumber;
    @SerializedName("bus_route_id")
    private String busRouteId;
    @SerializedName("bus_title")
    private String busTitle;
    @SerializedName("bus_type")
    private String busType;
    /**
     * The Java name may change freely, but the annotation string must stay as it is, or Gson stops
     * filling this field and it stays null.
     */
    @SerializedName("driver_username")
    private String driverUsername;

    public String getBusDriverCivilId() {
        return busDriverCivilId;
    }

    public void setBusDriverCivilId(String busDriverCivilId) {
        this.busDriverCivilId = busDriverCivilId;
    }

    public String getBusDriverNo() {
        return busDriverNo;
    }

    public void setBusDriverNo(String busDriverNo) {
        this.busDriverNo = busDriverNo;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getBusKey() {
        return busKey;
    }

    public void setBusKey(String busKey) {
        this.busKey = busKey;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public String getBusRouteId() {
        return busRouteId;
    }

    public void setBusRouteId(String busRouteId) {
        this.busRouteId = busRouteId;
    }

    public String getBusTitle() {
        return busTitle;
    }

    public void setBusTitle(String busTitle) {
        this.busTitle = busTitle;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getDriverUsername() {
        return driverUsername;
    }

    public void setDriverUsername(String driverUsername) {
        this.driverUsername = driverUsername;
    }
}
