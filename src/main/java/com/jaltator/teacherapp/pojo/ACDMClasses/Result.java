/*
 * Maps the JSON keys class_id and class_title onto camel-case fields through @SerializedName. Both
 * are kept as strings, the id included.
 */
package com.jaltator.teacherapp.pojo.ACDMClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class of the chosen branch.
 */
public class Result {

    @SerializedName("class_id")
    @Expose
    private String classId;
    @SerializedName("class_title")
    @Expose
    private String classTitle;

    public String getClassId() {
        return classId;
    }

    public String getClassTitle() {
        return classTitle;
    }
}
