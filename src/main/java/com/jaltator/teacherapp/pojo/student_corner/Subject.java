/*
 * Holds the heading of a student-corner group: the subject, class and section titles, as strings
 * with getters and setters.
 */
package com.jaltator.teacherapp.pojo.student_corner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The subject heading of one student-corner group. It is Serializable because it travels inside
 * CornerSubject in the page fragment's arguments.
 */
public class Subject implements Serializable {

    /**
     * The field names keep the JSON keys' underscores, so the accessors are named getSubject_title
     * and so on.
     */
    @SerializedName("subject_title")
    @Expose
    private String subject_title;
    @SerializedName("class_title")
    @Expose
    private String class_title;
    /**
     * Each title may be null if its key is missing; string concatenation in Java would then show
     * the word null in any joined heading.
     */
    @SerializedName("section_title")
    @Expose
    private String section_title;

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }
}
