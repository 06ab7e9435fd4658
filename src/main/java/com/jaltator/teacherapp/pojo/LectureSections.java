/*
 * Maps one section object from a JSON reply into two String fields, with plain getters and
 * setters.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LectureSections {

    @SerializedName("section_id")
    @Expose
    private String sections_id;
    @SerializedName("section_title")
    @Expose
    private String section_title;

    public String getSections_id() {
        return sections_id;
    }

    public void setSections_id(String sections_id) {
        this.sections_id = sections_id;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }
}
