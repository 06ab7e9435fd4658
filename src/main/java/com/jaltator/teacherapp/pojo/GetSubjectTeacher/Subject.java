/*
 * Gson reads one subject with its id, title and two nested Teacher objects. The id and title have
 * setters, while the two teachers have getters only.
 */
package com.jaltator.teacherapp.pojo.GetSubjectTeacher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A subject of the section with its assigned teachers; either teacher is null when none is assigned.
 */
public class Subject {

    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("subject_title")
    @Expose
    private String subjectTitle;
    /**
     * A JSON null or a missing key leaves this null, so guard it before calling getName or
     * getTeacherId on it.
     */
    @SerializedName("primary_teacher")
    @Expose
    private Teacher primaryTeacher;
    @SerializedName("secondary_teacher")
    @Expose
    private Teacher secondaryTeacher;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public Teacher getPrimaryTeacher() {
        return primaryTeacher;
    }

    public Teacher getSecondaryTeacher() {
        return secondaryTeacher;
    }
}
