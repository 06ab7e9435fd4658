/*
 * Maps one class from a JSON reply together with its sections and subjects, held as
 * LectureSections and LectureSubjects objects.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectClasses {

    @SerializedName("class_id")
    @Expose
    private String class_id;
    @SerializedName("class_title")
    @Expose
    private String class_title;
    /**
     * Both lists default to null, so a class sent without sections or subjects has null here
     * rather than an empty list. The setters replace the whole list rather than merging into it.
     */
    @SerializedName("sections")
    @Expose
    private List<LectureSections> sections = null;
    @SerializedName("subjects")
    @Expose
    private List<LectureSubjects> subjects = null;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public List<LectureSections> getSections() {
        return sections;
    }

    public void setSections(List<LectureSections> sections) {
        this.sections = sections;
    }

    public List<LectureSubjects> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<LectureSubjects> subjects) {
        this.subjects = subjects;
    }

}
