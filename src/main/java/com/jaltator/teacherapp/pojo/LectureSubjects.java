/*
 * Maps one subject entry from a JSON reply: six String keys are copied one-to-one into same-named
 * fields and exposed through getters and setters. class_id and section_id use the same key names
 * that SubjectClasses and LectureSections use for their ids, so callers can match a subject
 * against those objects by comparing the strings.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LectureSubjects {

    /**
     * All ids are Strings, so comparisons must use equals() rather than ==.
     */
    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    @SerializedName("subject_title")
    @Expose
    private String subject_title;
    @SerializedName("subject_code")
    @Expose
    private String subject_code;
    @SerializedName("subject_full_name")
    @Expose
    private String subject_full_name;
    @SerializedName("class_id")
    @Expose
    private String class_id;
    @SerializedName("section_id")
    @Expose
    private String section_id;

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    public String getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(String subject_code) {
        this.subject_code = subject_code;
    }

    public String getSubject_full_name() {
        return subject_full_name;
    }

    public void setSubject_full_name(String subject_full_name) {
        this.subject_full_name = subject_full_name;
    }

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
}
