/*
 * Holds elective-subject data from Gson. selected_subjects_ids, subjects and exclude_subjects each
 * arrive as a single String, while class_subjects is a JSON array that Gson turns into a List of
 * ClassSubjects.
 */
package com.jaltator.teacherapp.pojo.ElectiveSubjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Results {

    public String getSelected_subjects_ids() {
        return selected_subjects_ids;
    }

    public void setSelected_subjects_ids(String selected_subjects_ids) {
        this.selected_subjects_ids = selected_subjects_ids;
    }

    /**
     * The ids arrive as one string rather than a list, so any splitting into separate ids happens
     * outside this class.
     */
    @SerializedName("selected_subjects_ids")
    @Expose
    private String selected_subjects_ids;

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    @SerializedName("subjects")
    @Expose
    private String subjects;

    public List<ClassSubjects> getClass_subjects() {
        return class_subjects;
    }

    public void setClass_subjects(List<ClassSubjects> class_subjects) {
        this.class_subjects = class_subjects;
    }

    public String getExclude_subjects() {
        return exclude_subjects;
    }

    public void setExclude_subjects(String exclude_subjects) {
        this.exclude_subjects = exclude_subjects;
    }

    @SerializedName("exclude_subjects")
    @Expose
    private String exclude_subjects;

    /**
     * An absent class_subjects key leaves this null rather than an empty list, so check for null
     * before iterating.
     */
    @SerializedName("class_subjects")
    @Expose
    private List<ClassSubjects> class_subjects;
}
