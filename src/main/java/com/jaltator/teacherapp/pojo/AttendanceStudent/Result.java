/*
 * Gson model for one student's row in an attendance response. Annotated fields are filled from
 * JSON keys. The plain flag and text fields start at their declared defaults and change only
 * through setters. The server's leave value and the local leave flag are separate fields with
 * separate accessors. Two name fields map to swapped-looking keys, so callers must pick the
 * accessor by JSON key rather than by name.
 */
package com.jaltator.teacherapp.pojo.AttendanceStudent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {


    /**
     * The attendance flags and text fields are not annotated; they hold state set on the device.
     */
    private boolean isChecked =true;
    /**
     * The flags start false through field initializers, which run because the class has an
     * implicit no-arg constructor. Each setter changes only its own flag, so nothing here stops
     * present, leave, absent and late from being true together.
     */
    private boolean onPresent =false;
    private boolean onLeave =false;
    private boolean onAbsent =false;
    private boolean onLate =false;
    private String comment = "";
    private String lateTime = "";

    /**
     * Returns the checked flag, which starts as true for every new instance, unlike the other
     * flags.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isOnPresent() {
        return onPresent;
    }

    public void setOnPresent(boolean onPresent) {
        this.onPresent = onPresent;
    }

    public boolean isOnLeave() {
        return onLeave;
    }

    public void setOnLeave(boolean onLeave) {
        this.onLeave = onLeave;
    }

    /**
     * The sport flag is declared below its accessors and starts false like the other local flags.
     */
    public boolean isOnSport() {
        return onSport;
    }

    public void setOnSport(boolean onSport) {
        this.onSport = onSport;
    }

    private boolean onSport =false;



    /**
     * Filled from the server's on_leave key and read through isOn_leave; setOnLeave and isOnLeave
     * work on a different field.
     */
    @SerializedName("on_leave")
    @Expose
    private boolean on_leave;

    /**
     * The JSON key full_name lands here and is read by getStudent_fullname, while the key
     * student_fullname is held by fullname below.
     */
    @SerializedName("full_name")
    @Expose
    private String student_fullname;

    @SerializedName("class_title")
    @Expose
    private String class_title;

    @SerializedName("section_title")
    @Expose
    private String section_title;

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

    /**
     * Read through getFullname; for the name under key full_name use getStudent_fullname instead.
     */
    @SerializedName("student_fullname")
    @Expose
    private String fullname;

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

    /**
     * Reports what the server sent, or false if the key was absent, since a primitive boolean has
     * no null.
     */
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

    public boolean isOnLate() {
        return onLate;
    }

    public void setOnLate(boolean onLate) {
        this.onLate = onLate;
    }

    /**
     * Comment and late time start as empty strings, so they stay non-null until a caller passes
     * null to a setter.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLateTime() {
        return lateTime;
    }

    public void setLateTime(String lateTime) {
        this.lateTime = lateTime;
    }
}
