/*
 * Holds one transport record parsed by Gson: bus details, driver contact details, a name, a pickup
 * point and a route name, all stored as Strings under JSON keys spelled like the fields. The
 * accessors come first and the annotated fields follow. Gson fills the fields directly by
 * reflection and does not call the setters, so logic added to a setter would not run during
 * parsing. A key missing from the JSON leaves its field null, so callers should handle null for
 * every value.
 */
package com.jaltator.teacherapp.pojo.Dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashTransport {

    public String getBus_title() {
        return bus_title;
    }

    public void setBus_title(String bus_title) {
        this.bus_title = bus_title;
    }

    public String getBus_number() {
        return bus_number;
    }

    public void setBus_number(String bus_number) {
        this.bus_number = bus_number;
    }

    public String getBus_type() {
        return bus_type;
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

    public String getBus_driver() {
        return bus_driver;
    }

    public void setBus_driver(String bus_driver) {
        this.bus_driver = bus_driver;
    }

    public String getBus_driver_no() {
        return bus_driver_no;
    }

    public void setBus_driver_no(String bus_driver_no) {
        this.bus_driver_no = bus_driver_no;
    }

    public String getDriver_email() {
        return driver_email;
    }

    public void setDriver_email(String driver_email) {
        this.driver_email = driver_email;
    }

    public String getBus_driver_address_1() {
        return bus_driver_address_1;
    }

    public void setBus_driver_address_1(String bus_driver_address_1) {
        this.bus_driver_address_1 = bus_driver_address_1;
    }

    public String getBus_driver_address_2() {
        return bus_driver_address_2;
    }

    public void setBus_driver_address_2(String bus_driver_address_2) {
        this.bus_driver_address_2 = bus_driver_address_2;
    }

    /**
     * The JSON key here is the bare word name, separate from bus_driver, so the two values are
     * read independently and can differ.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPickup_point() {
        return pickup_point;
    }

    public void setPickup_point(String pickup_point) {
        this.pickup_point = pickup_point;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    @SerializedName("bus_title")
    @Expose
    private String bus_title;

    @SerializedName("bus_number")
    @Expose
    private String bus_number;

    @SerializedName("bus_type")
    @Expose
    private String bus_type;

    @SerializedName("bus_driver")
    @Expose
    private String bus_driver;


    /**
     * Kept as text, so leading zeros or symbols in a quoted JSON value survive parsing.
     */
    @SerializedName("bus_driver_no")
    @Expose
    private String bus_driver_no;

    @SerializedName("driver_email")
    @Expose
    private String driver_email;

    /**
     * The address arrives split over two keys, bus_driver_address_1 and bus_driver_address_2.
     * Joining them, and handling a null second part, is left to the caller.
     */
    @SerializedName("bus_driver_address_1")
    @Expose
    private String bus_driver_address_1;

    @SerializedName("bus_driver_address_2")
    @Expose
    private String bus_driver_address_2;

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pickup_point")
    @Expose
    private String pickup_point;
    @SerializedName("route_name")
    @Expose
    private String route_name;

}
