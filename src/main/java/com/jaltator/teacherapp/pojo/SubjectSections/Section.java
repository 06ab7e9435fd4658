/*
 * Carries one class-section pair parsed by Gson, read-only through getters.
 */
package com.jaltator.teacherapp.pojo.SubjectSections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class-section the teacher teaches.
 */
public class Section {

    /**
     * Ids and titles are separate keys with no link checked here, so a title may be present while
     * its id is null.
     */
    @SerializedName("class_id")
    @Expose
    private String class_id;
    @SerializedName("section_id")
    @Expose
    private String section_id;
    @SerializedName("class_title")
    @Expose
    private String class_title;
    @SerializedName("section_title")
    @Expose
    private String section_title;

    public String getClass_id() {
        return class_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getClass_title() {
        return class_title;
    }

    public String getSection_title() {
        return section_title;
    }
}
