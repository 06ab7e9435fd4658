/*
 * Holds one role search hit as Gson reads it, with every field a string from the same-named JSON
 * key. Ids not filled for the hit's role stay null, so code must pick the id by role rather than
 * read all three.
 */
package com.jaltator.teacherapp.pojo.RoleSearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recipient found by the role search. Which id is filled depends on the role: staff_id for
 * staff, teacher_id for teachers, student_id (with class and section titles) for students.
 */
public class RoleData {

    /**
     * The only field with a getter and no setter, so staff_id can come only from JSON.
     */
    @SerializedName("staff_id")
    @Expose
    private String staff_id;
    @SerializedName("teacher_id")
    @Expose
    private String teacher_id;
    @SerializedName("student_id")
    @Expose
    private String student_id;
    /**
     * name and full_name are separate keys, and nothing here decides which one a role fills, so
     * either can be null.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("full_name")
    @Expose
    private String full_name;
    /**
     * These are set for student hits; nothing here fills them for other roles.
     */
    @SerializedName("class_title")
    @Expose
    private String class_title;
    @SerializedName("section_title")
    @Expose
    private String section_title;

    public String getStaff_id() {
        return staff_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }
}
