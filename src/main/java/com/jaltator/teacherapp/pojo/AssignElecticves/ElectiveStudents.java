/*
 * Describes one student together with that student's subjects, decoded by Gson with field names
 * identical to the snake_case JSON keys. The getters and setters expose each field without checks.
 */
package com.jaltator.teacherapp.pojo.AssignElecticves;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ElectiveStudents {


    @SerializedName("full_name")
    @Expose
    private String full_name;

    @SerializedName("class_title")
    @Expose
    private String class_title;

    @SerializedName("section_title")
    @Expose
    private String section_title;

    @SerializedName("student_id")
    @Expose
    private String student_id;

    @SerializedName("student_register_no")
    @Expose
    private String student_register_no;

    @SerializedName("student_roll_no")
    @Expose
    private String student_roll_no;

    /**
     * subject_ids and subjects are each a single string, not a list, so splitting several entries
     * out of them is left to the caller.
     */
    @SerializedName("subject_ids")
    @Expose
    private String subject_ids;

    /**
     * Filled from the subjects key, and null when the response omits it.
     */
    @SerializedName("subjects")
    @Expose
    private String subjects;

    /**
     * The accessors keep the underscore names of the fields, so bean-style tools see properties
     * such as student_roll_no rather than studentRollNo.
     */
    public String getStudent_roll_no() {
        return student_roll_no;
    }

    public void setStudent_roll_no(String student_roll_no) {
        this.student_roll_no = student_roll_no;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_register_no() {
        return student_register_no;
    }

    public void setStudent_register_no(String student_register_no) {
        this.student_register_no = student_register_no;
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

    public String getSubject_ids() {
        return subject_ids;
    }

    public void setSubject_ids(String subject_ids) {
        this.subject_ids = subject_ids;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }
}
