/*
 * Represents one student record that Gson decodes from snake_case JSON keys onto camelCase fields:
 * full name, class and section titles with their ids, student id, and register and roll numbers.
 */
package com.jaltator.teacherapp.pojo.AchievementStudents;

import com.google.gson.annotations.SerializedName;

public class Student {

    @SerializedName("class_title")
    private String classTitle;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("section_title")
    private String sectionTitle;
    /**
     * Class and section each arrive twice, once as a display title and once as an id. The two are
     * set independently, so nothing here keeps them consistent.
     */
    @SerializedName("student_class_id")
    private String studentClassId;
    @SerializedName("student_id")
    private String studentId;
    @SerializedName("student_register_no")
    private String studentRegisterNo;
    @SerializedName("student_roll_no")
    private String studentRollNo;
    @SerializedName("student_section_id")
    private String studentSectionId;

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getStudentClassId() {
        return studentClassId;
    }

    public void setStudentClassId(String studentClassId) {
        this.studentClassId = studentClassId;
    }

    /**
     * Every getter returns the raw string, which is null when its key was absent from the
     * response.
     */
    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentRegisterNo() {
        return studentRegisterNo;
    }

    public void setStudentRegisterNo(String studentRegisterNo) {
        this.studentRegisterNo = studentRegisterNo;
    }

    public String getStudentSectionId() {
        return studentSectionId;
    }

    public void setStudentSectionId(String studentSectionId) {
        this.studentSectionId = studentSectionId;
    }

    public String getStudentRollNo() {
        return studentRollNo;
    }

    public void setStudentRollNo(String studentRollNo) {
        this.studentRollNo = studentRollNo;
    }
}
