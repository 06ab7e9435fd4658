/*
 * Describes one absent student as Gson reads it from a response entry: class and section titles,
 * full name, id, register and roll numbers, and a profile image path, all kept as strings.
 */
package com.jaltator.teacherapp.pojo.AbsentStudents;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("class_title")
    private String mClassTitle;
    @SerializedName("section_title")
    private String mSectionTitle;
    @SerializedName("student_fullname")
    private String mStudentFullname;
    /**
     * Ids and numbers are kept as strings, so Gson accepts them whether the JSON sends text or
     * numbers, and no numeric parsing happens here.
     */
    @SerializedName("student_id")
    private String mStudentId;

    /**
     * These profile image accessors keep the m prefix in their names, unlike the other getters,
     * and use a field declared further down, which Java permits.
     */
    public String getmStudentProfileImage() {
        return mStudentProfileImage;
    }

    public void setmStudentProfileImage(String mStudentProfileImage) {
        this.mStudentProfileImage = mStudentProfileImage;
    }

    @SerializedName("student_register_no")
    private String mStudentRegisterNo;
    @SerializedName("student_roll_no")
    private String mStudentRollNo;

    /**
     * Filled from student_profile_image; this field, like any other whose key is missing from the
     * JSON, stays null.
     */
    @SerializedName("student_profile_image")
    private String mStudentProfileImage;

    public String getClassTitle() {
        return mClassTitle;
    }

    public void setClassTitle(String classTitle) {
        mClassTitle = classTitle;
    }

    public String getSectionTitle() {
        return mSectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        mSectionTitle = sectionTitle;
    }

    public String getStudentFullname() {
        return mStudentFullname;
    }

    public void setStudentFullname(String studentFullname) {
        mStudentFullname = studentFullname;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public void setStudentId(String studentId) {
        mStudentId = studentId;
    }

    public String getStudentRegisterNo() {
        return mStudentRegisterNo;
    }

    public void setStudentRegisterNo(String studentRegisterNo) {
        mStudentRegisterNo = studentRegisterNo;
    }

    public String getStudentRollNo() {
        return mStudentRollNo;
    }

    public void setStudentRollNo(String studentRollNo) {
        mStudentRollNo = studentRollNo;
    }
}
