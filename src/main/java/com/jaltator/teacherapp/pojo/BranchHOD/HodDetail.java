/*
 * Gson fills the two strings from the hod_id and full_name keys. There are no setters.
 */
package com.jaltator.teacherapp.pojo.BranchHOD;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One head of department of a branch.
 */
public class HodDetail {

    @SerializedName("hod_id")
    @Expose
    private String hod_id;
    @SerializedName("full_name")
    @Expose
    private String full_name;

    public String getHod_id() {
        return hod_id;
    }

    public String getFull_name() {
        return full_name;
    }
}
