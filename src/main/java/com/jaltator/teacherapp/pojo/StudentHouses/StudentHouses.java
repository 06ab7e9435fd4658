/*
 * Holds the parsed houses reply, filled by Gson and read through getters, with no setters.
 */
package com.jaltator.teacherapp.pojo.StudentHouses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of Teacherstudentprofile/getHouses: the houses under "house".
 */
public class StudentHouses {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * The key is the singular "house" even though it holds a list. A House's id is the value the
     * student profile's house field stores.
     */
    @SerializedName("house")
    @Expose
    private List<House> house;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<House> getHouse() {
        return house;
    }
}
