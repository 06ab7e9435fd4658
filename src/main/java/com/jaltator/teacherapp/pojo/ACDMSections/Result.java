/*
 * Carries a section's id and title, its class title and its student total. Gson parses each one
 * from the snake_case key named in @SerializedName.
 */
package com.jaltator.teacherapp.pojo.ACDMSections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One section of the chosen class, with its student count.
 */
public class Result {

    @SerializedName("section_id")
    @Expose
    private String sectionId;
    @SerializedName("section_title")
    @Expose
    private String sectionTitle;
    @SerializedName("class_title")
    @Expose
    private String classTitle;
    /**
     * The total is kept as a String, so any arithmetic needs a parse, and that parse fails on a
     * null or non-numeric value.
     */
    @SerializedName("total_students")
    @Expose
    private String totalStudents;

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getTotalStudents() {
        return totalStudents;
    }
}
