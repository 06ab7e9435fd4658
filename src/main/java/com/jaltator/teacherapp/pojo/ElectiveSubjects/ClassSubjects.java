/*
 * Gson reads each class subject into this pair of strings: the id from subject_id and the display
 * name from subject_full_name. There are no setters.
 */
package com.jaltator.teacherapp.pojo.ElectiveSubjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject of the student's class.
 */
public class ClassSubjects {

    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    @SerializedName("subject_full_name")
    @Expose
    private String subject_full_name;

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_full_name() {
        return subject_full_name;
    }
}
