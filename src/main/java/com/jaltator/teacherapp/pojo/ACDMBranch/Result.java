/*
 * Holds a branch's id and name as strings, which Gson parses from the "id" and "name" keys; there
 * are no setters.
 */
package com.jaltator.teacherapp.pojo.ACDMBranch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One branch a student can be promoted to.
 */
public class Result {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
