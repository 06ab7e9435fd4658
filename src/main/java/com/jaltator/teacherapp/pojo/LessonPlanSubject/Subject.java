/*
 * Maps one class, section and subject entry for lesson plans through Gson; its fields are public
 * and start as empty strings.
 */
package com.jaltator.teacherapp.pojo.LessonPlanSubject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subject {

    /**
     * The "" default survives a missing key because Gson builds the object through its no-argument
     * constructor, so an absent key gives "" where the ExamSubjects Subject would give null.
     */
    @Expose
    @SerializedName("class_id")
    public String class_id = "";

    @Expose
    @SerializedName("section_id")
    public String section_id = "";

    @Expose
    @SerializedName("class_title")
    public String class_title = "";

    @Expose
    @SerializedName("section_title")
    public String section_title = "";

    @Expose
    @SerializedName("subject_title")
    public String subject_title = "";

    @Expose
    @SerializedName("subject_id")
    public String subject_id = "";


    /**
     * Fields are public, so direct writes and these setters reach the same value; a setter given
     * null stores null, replacing the "" default.
     */
    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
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

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }
}
