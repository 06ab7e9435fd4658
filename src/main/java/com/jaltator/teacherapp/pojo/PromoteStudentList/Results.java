/*
 * Carries one student's row in a promotion list. Gson fills the fields from the snake_case keys
 * named in each annotation. Implementing Serializable lets the whole object go through Java
 * serialization, and its String and Boolean fields can be serialized as well.
 */
package com.jaltator.teacherapp.pojo.PromoteStudentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Results implements Serializable {

    /**
     * Each value, including ids, dates and the percentage, stays exactly as the response's text,
     * so callers must parse anything numeric or date-like themselves.
     */
    @SerializedName("student_id")
    private String studentId;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("student_register_no")
    private String studentRegisterNo;
    @SerializedName("student_roll_no")
    private String studentRollNo;
    @SerializedName("student_register_date")
    private String studentRegisterDate;
    @SerializedName("student_gender")
    private String studentGender;
    @SerializedName("student_bdate")
    private String studentBdate;
    @SerializedName("last_per")
    private String lastPer;
    @SerializedName("student_profile_image")
    private String studentProfileImage;
    @Expose
    private Boolean defaulter;

    /**
     * The wrapper type can return null when "defaulter" is absent, so unboxing it directly into a
     * boolean would throw.
     */
    public Boolean getDefaulter() {
        return defaulter;
    }

    public void setDefaulter(Boolean defaulter) {
        this.defaulter = defaulter;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLastPer() {
        return lastPer;
    }

    public void setLastPer(String lastPer) {
        this.lastPer = lastPer;
    }

    public String getStudentBdate() {
        return studentBdate;
    }

    public void setStudentBdate(String studentBdate) {
        this.studentBdate = studentBdate;
    }

    public String getStudentGender() {
        return studentGender;
    }

    public void setStudentGender(String studentGender) {
        this.studentGender = studentGender;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentProfileImage() {
        return studentProfileImage;
    }

    public void setStudentProfileImage(String studentProfileImage) {
        this.studentProfileImage = studentProfileImage;
    }

    public String getStudentRegisterDate() {
        return studentRegisterDate;
    }

    public void setStudentRegisterDate(String studentRegisterDate) {
        this.studentRegisterDate = studentRegisterDate;
    }

    public String getStudentRegisterNo() {
        return studentRegisterNo;
    }

    public void setStudentRegisterNo(String studentRegisterNo) {
        this.studentRegisterNo = studentRegisterNo;
    }

    public String getStudentRollNo() {
        return studentRollNo;
    }

    public void setStudentRollNo(String studentRollNo) {
        this.studentRollNo = studentRollNo;
    }

    public String getStudentSemester() {
        return studentSemester;
    }

    public void setStudentSemester(String studentSemester) {
        this.studentSemester = studentSemester;
    }

    /**
     * These fields are declared below the methods, but Java treats them the same as the fields
     * above, and Gson maps them the same way.
     */
    @SerializedName("student_semester")
    private String studentSemester;
    @SerializedName("promoted_status")
    private String promotedStatus;
    @SerializedName("exam_status")
    private String examStatus;

    public String getPromotedStatus() {
        return promotedStatus;
    }

    public void setPromotedStatus(String promotedStatus) {
        this.promotedStatus = promotedStatus;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }
}
