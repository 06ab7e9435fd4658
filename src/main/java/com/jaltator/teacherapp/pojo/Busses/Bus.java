/*
 * Gson model for a single bus, holding its id, title and number as strings taken from the bus_id,
 * bus_title and bus_number keys; the getters and setters only read and write those fields.
 */
package com.jaltator.teacherapp.pojo.Busses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bus {
    @SerializedName("bus_id")
    @Expose
    private String bus_id;
    @SerializedName("bus_title")
    @Expose
    private String bus_title;

    @SerializedName("bus_number")
    @Expose
    private String bus_number;

    public String getBus_id() {
        return bus_id;
    }

    public void setBus_id(String bus_id) {
        this.bus_id = bus_id;
    }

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
}
