/*
 * Describes one class section as delivered in JSON, with ids and titles as Strings and a
 * student_edit flag. Gson fills the fields from the named keys, and the accessors pass them
 * through unchanged.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassTeacher {


    /**
     * Expose only changes anything when the Gson instance is built to exclude fields without it.
     * In that case these four Strings and the flag are the fields it reads and writes.
     */
    @SerializedName("section_id")
    @Expose
    private String sectionId;
    @SerializedName("section_class_id")
    @Expose
    private String sectionClassId;
    @SerializedName("section_title")
    @Expose
    private String sectionTitle;
    @SerializedName("class_title")
    @Expose
    private String classTitle;
    /**
     * This is a primitive boolean, so a missing student_edit key leaves it false rather than null.
     */
    @SerializedName("student_edit")
    @Expose
    private boolean student_edit;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionClassId() {
        return sectionClassId;
    }

    public void setSectionClassId(String sectionClassId) {
        this.sectionClassId = sectionClassId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public boolean isStudent_edit() {
        return student_edit;
    }

    public void setStudent_edit(boolean student_edit) {
        this.student_edit = student_edit;
    }
}
