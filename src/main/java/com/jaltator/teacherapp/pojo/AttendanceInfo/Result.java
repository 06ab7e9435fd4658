/*
 * One attendance summary row as Gson reads it: a date, class and section ids and names, an id,
 * presents and absents strings, and an integer total for each.
 */
package com.jaltator.teacherapp.pojo.AttendanceInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @Expose
    private String absents;

    @SerializedName("att_date")
    private String attDate;

    @SerializedName("class_title")
    private String classTitle;

    @Expose
    private String id;

    @Expose
    private String presents;

    @SerializedName("section_id")
    private String sectionId;

    @SerializedName("section_name")
    private String sectionName;

    /**
     * Primitive int, so a missing total reads as 0 instead of null, and a value that cannot be
     * read as an integer makes Gson fail the whole parse.
     */
    @SerializedName("total_absents")
    private int totalAbsents;

    @SerializedName("total_presents")
    private int totalPresents;

    @SerializedName("class_id")
    private String classId;

    public String getAbsents() {
        return absents;
    }

    public void setAbsents(String absents) {
        this.absents = absents;
    }

    public String getAttDate() {
        return attDate;
    }

    public void setAttDate(String attDate) {
        this.attDate = attDate;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPresents() {
        return presents;
    }

    public void setPresents(String presents) {
        this.presents = presents;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getTotalAbsents() {
        return totalAbsents;
    }

    public void setTotalAbsents(int totalAbsents) {
        this.totalAbsents = totalAbsents;
    }

    public int getTotalPresents() {
        return totalPresents;
    }

    public void setTotalPresents(int totalPresents) {
        this.totalPresents = totalPresents;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
