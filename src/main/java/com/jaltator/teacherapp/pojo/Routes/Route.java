package com.jaltator.teacherapp.pojo.Routes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bus route in the route spinner; a Route with no id is the "Select Route" placeholder.
 */
public class Route {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * No setters: only Gson fills id and name, so new Route() leaves both null.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
