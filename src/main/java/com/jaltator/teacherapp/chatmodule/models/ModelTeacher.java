/*
 * Holds one teacher record read by Gson, with each field filled from the JSON key in its
 * annotation. The getters and setters only read and write the stored strings. Missing keys leave
 * fields null.
 */
package com.jaltator.teacherapp.chatmodule.models;

import com.google.gson.annotations.SerializedName;

public class ModelTeacher {

    /**
     * teacher_id is stored separately from employee_id, and each has its own accessor.
     */
    @SerializedName("teacher_id")
    private String mTeacherId;

    @SerializedName("branch_name")
    private String mBranchName;

    /**
     * The selection adapter compares this value against its selected-id list and removes it from
     * that list when a row is tapped.
     */
    @SerializedName("employee_id")
    private String mEmployeeId;

    /**
     * ViewTeacherSelectionAdapter shows this value as the row text.
     */
    @SerializedName("full_name")
    private String mFullName;

    @SerializedName("main_acdm_yr")
    private String mMainAcdmYr;

    @SerializedName("teacher_gender")
    private String mTeacherGender;

    @SerializedName("teacher_profile_image")
    private String mTeacherProfileImage;

    @SerializedName("branch_id")
    private String mBranchId;

    /**
     * Filled from teacher_school_id, while branch_id and branch_name keep the branch id and name.
     */
    @SerializedName("teacher_school_id")
    private String mSchoolId;

    public String getBranchName() {
        return mBranchName;
    }

    public void setBranchName(String branchName) {
        mBranchName = branchName;
    }

    public String getEmployeeId() {
        return mEmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        mEmployeeId = employeeId;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public String getMainAcdmYr() {
        return mMainAcdmYr;
    }

    public void setMainAcdmYr(String mainAcdmYr) {
        mMainAcdmYr = mainAcdmYr;
    }

    public String getTeacherGender() {
        return mTeacherGender;
    }

    public void setTeacherGender(String teacherGender) {
        mTeacherGender = teacherGender;
    }

    public String getTeacherProfileImage() {
        return mTeacherProfileImage;
    }

    public void setTeacherProfileImage(String teacherProfileImage) {
        mTeacherProfileImage = teacherProfileImage;
    }

    public String getTeacherId() {
        return mTeacherId;
    }

    public void setTeacherId(String teacherId) {
        mTeacherId = teacherId;
    }

    public String getBranchId() {
        return mBranchId;
    }

    public void setBranchId(String branchId) {
        mBranchId = branchId;
    }

    public String getSchoolId() {
        return mSchoolId;
    }

    public void setSchoolId(String schoolId) {
        mSchoolId = schoolId;
    }
}
