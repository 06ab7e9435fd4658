/*
 * Gson reads each student's full name and register number into camel-case fields, and the setters
 * allow either value to be overwritten after loading.
 */
package com.jaltator.teacherapp.pojo.ExamStudentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student row of the mark-entry list.
 */
public class Student {

    @SerializedName("full_name")
    @Expose
    private String fullName;
    /**
     * This is kept as text, so any leading zeros in a string value are preserved.
     */
    @SerializedName("student_register_no")
    @Expose
    private String studentRegisterNo;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getStudentRegisterNo() {
        return studentRegisterNo;
    }

    public void setStudentRegisterNo(String studentRegisterNo) {
        this.studentRegisterNo = studentRegisterNo;
    }
}
