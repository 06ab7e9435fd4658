/*
 * Holds one student record read by Gson. Each field is filled from the JSON key named in its
 * annotation, and the getters and setters read and write the fields with no checks or conversion.
 * Keys missing from the JSON leave String fields null and int fields 0.
 */
package com.jaltator.teacherapp.chatmodule.models;

import com.google.gson.annotations.SerializedName;

public class ModelStudent {

    /**
     * The Java field names differ from the JSON keys in several places, so the annotation, not the
     * field name, decides which key fills a field.
     */
    @SerializedName("branch_id")
    private String branchId;

    /**
     * Filled from student_class_id and exposed as getClassId.
     */
    @SerializedName("student_class_id")
    private String classId;

    @SerializedName("branch_name")
    private String mBranchName;

    /**
     * An int field, so Gson needs a JSON number or a numeric value here, and 0 means either a
     * missing key or a real zero.
     */
    @SerializedName("class_index")
    private int mClassIndex;

    @SerializedName("class_title")
    private String mClassTitle;

    @SerializedName("full_name")
    private String mFullName;

    /**
     * The year value is kept as the raw string from the JSON key main_acdm_yr, without parsing.
     */
    @SerializedName("main_acdm_yr")
    private String mMainAcdmYr;

    @SerializedName("section_title")
    private String mSectionTitle;

    @SerializedName("section_type")
    private String mSectionType;

    @SerializedName("student_gender")
    private String mStudentGender;

    @SerializedName("student_profile_image")
    private String mStudentProfileImage;

    @SerializedName("student_register_no")
    private String mStudentRegisterNo;

    /**
     * An int, unlike the register number, which stays a String, so roll numbers lose any leading
     * zeros or letters.
     */
    @SerializedName("student_roll_no")
    private int mStudentRollNo;

    /**
     * Filled from student_id. This and the section and school ids below have no m prefix, but they
     * map the same way.
     */
    @SerializedName("student_id")
    private String studentId;

    /**
     * Filled from student_section_id, which is separate from the section_title and section_type
     * text fields.
     */
    @SerializedName("student_section_id")
    private String sectionId;

    /**
     * Filled from student_school_id and exposed as getSchoolId.
     */
    @SerializedName("student_school_id")
    private String schoolId;


    /**
     * The getters return fields as stored, and the setters replace them without validation.
     */
    public String getBranchName() {
        return mBranchName;
    }

    public void setBranchName(String branchName) {
        mBranchName = branchName;
    }

    public int getClassIndex() {
        return mClassIndex;
    }

    public void setClassIndex(int classIndex) {
        mClassIndex = classIndex;
    }

    public String getClassTitle() {
        return mClassTitle;
    }

    public void setClassTitle(String classTitle) {
        mClassTitle = classTitle;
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

    public String getSectionTitle() {
        return mSectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        mSectionTitle = sectionTitle;
    }

    public String getSectionType() {
        return mSectionType;
    }

    public void setSectionType(String sectionType) {
        mSectionType = sectionType;
    }

    public String getStudentGender() {
        return mStudentGender;
    }

    public void setStudentGender(String studentGender) {
        mStudentGender = studentGender;
    }

    public String getStudentProfileImage() {
        return mStudentProfileImage;
    }

    public void setStudentProfileImage(String studentProfileImage) {
        mStudentProfileImage = studentProfileImage;
    }

    public String getStudentRegisterNo() {
        return mStudentRegisterNo;
    }

    public void setStudentRegisterNo(String studentRegisterNo) {
        mStudentRegisterNo = studentRegisterNo;
    }

    public int getStudentRollNo() {
        return mStudentRollNo;
    }

    public void setStudentRollNo(int studentRollNo) {
        mStudentRollNo = studentRollNo;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
