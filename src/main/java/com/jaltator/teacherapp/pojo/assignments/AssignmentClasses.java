package com.jaltator.teacherapp.pojo.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class-section an assignment was given to, for the submitted/remaining filters.
 */
public class AssignmentClasses {

    /**
     * The section id is text, so compare it with equals. Both fields are null when their keys are
     * missing.
     */
    @SerializedName("section_id")
    @Expose
    private String section_id;
    @SerializedName("label")
    @Expose
    private String label;

    public String getSection_id() {
        return section_id;
    }

    public String getLabel() {
        return label;
    }
}
