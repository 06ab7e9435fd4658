package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject a teacher lectures, mapped by Gson from the server's JSON.
 */
public class LectureSubjects {

    /**
     * This field is filled from the "subject_id" key even though it is named sections_id.
     * getSections_id therefore returns the subject id, and the real section id comes from
     * getSection_id.
     */
    @SerializedName("subject_id")
    @Expose
    private String sections_id;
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
    /**
     * Filled from "section_id", which is distinct from the sections_id field above.
     */
    @SerializedName("section_id")
    @Expose
    private String section_id;

    public String getSections_id() {
        return sections_id;
    }

    public void setSections_id(String sections_id) {
        this.sections_id = sections_id;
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
