/*
 * Holds one id and name pair from the JSON keys id and name, both as strings.
 */
package com.jaltator.teacherapp.pojo.ParentsProfessions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One id and name entry (a nationality, religion or profession).
 */
public class Result {

    /**
     * The id stays text, and an absent key leaves either field null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
