/*
 * Holds one student row from JSON together with local status flags used while marking that
 * student. Gson fills the annotated fields from their keys, while the five unannotated booleans
 * start from their initializers: checked and present are true, and leave, sport and absent are
 * false. Each setter changes a single flag, and no rule here keeps only one status set at a time.
 */
package com.jaltator.teacherapp.pojo.student;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Result implements Serializable {

    private boolean isChecked = true;
    private boolean onPresent = true;
    private boolean onLeave = false;
    private boolean onSport = false;
    private boolean onAbsent = false;

    /**
     * on_leave comes from the JSON and is distinct from the local onLeave flag; an absent key
     * leaves it false, and the two are never synchronized here.
     */
    @SerializedName("on_leave")
    @Expose
    private boolean on_leave;
    /**
     * The key student_fullname fills fullname, while the field named student_fullname below is
     * filled from full_name, so getFullname and getStudent_fullname read different keys.
     */
    @SerializedName("student_fullname")
    @Expose
    private String fullname;

    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("student_unique_id")
    @Expose
    private String studentUniqueId;
    @SerializedName("student_roll_no")
    @Expose
    private String studentRollNo;
    @SerializedName("student_first_name")
    @Expose
    private String studentFirstName;
    @SerializedName("student_last_name")
    @Expose
    private String studentLastName;
    @SerializedName("student_register_no")
    @Expose
    private String student_register_no;
    @SerializedName("student_profile_image")
    @Expose
    private String student_profile_image;
    @SerializedName("class_title")
    @Expose
    private String class_title;
    /**
     * This field's name matches the other JSON key, so keep the annotation as it is when renaming
     * either name field.
     */
    @SerializedName("full_name")
    @Expose
    private String student_fullname;
    @SerializedName("section_title")
    @Expose
    private String section_title;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only the checked flag changes here; the present, leave, sport and absent flags keep their
     * values.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isOnPresent() {
        return onPresent;
    }

    public void setOnPresent(boolean onPresent) {
        this.onPresent = onPresent;
    }

    /**
     * isOnLeave reads the local flag, not the JSON value; isOn_leave returns what the server sent.
     */
    public boolean isOnLeave() {
        return onLeave;
    }

    public void setOnLeave(boolean onLeave) {
        this.onLeave = onLeave;
    }

    public boolean isOnSport() {
        return onSport;
    }

    public void setOnSport(boolean onSport) {
        this.onSport = onSport;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getStudent_fullname() {
        return student_fullname;
    }

    public void setStudent_fullname(String student_fullname) {
        this.student_fullname = student_fullname;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentUniqueId() {
        return studentUniqueId;
    }

    public void setStudentUniqueId(String studentUniqueId) {
        this.studentUniqueId = studentUniqueId;
    }

    public String getStudentRollNo() {
        return studentRollNo;
    }

    public void setStudentRollNo(String studentRollNo) {
        this.studentRollNo = studentRollNo;
    }

    public String getStudentFirstName() {
        return studentFirstName;
    }

    public void setStudentFirstName(String studentFirstName) {
        this.studentFirstName = studentFirstName;
    }

    public String getStudentLastName() {
        return studentLastName;
    }

    public void setStudentLastName(String studentLastName) {
        this.studentLastName = studentLastName;
    }

    public String getStudent_register_no() {
        return student_register_no;
    }

    public void setStudent_register_no(String student_register_no) {
        this.student_register_no = student_register_no;
    }

    public String getStudent_profile_image() {
        return student_profile_image;
    }

    public void setStudent_profile_image(String student_profile_image) {
        this.student_profile_image = student_profile_image;
    }

    public boolean isOnAbsent() {
        return onAbsent;
    }

    public void setOnAbsent(boolean onAbsent) {
        this.onAbsent = onAbsent;
    }

    public boolean isOn_leave() {
        return on_leave;
    }

    public void setOn_leave(boolean on_leave) {
        this.on_leave = on_leave;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
}
