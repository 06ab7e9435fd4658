package com.jaltator.teacherapp.pojo.StudentHouses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One school house; the student's "house" value holds its id.
 */
public class House {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The id is text. Match it against a student's house value with equals, not ==.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
