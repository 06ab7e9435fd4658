/*
 * Holds one student's attendance summary row. Identity fields come from snake_case keys through
 * @SerializedName. The name, presents and absents fields have no key mapping, so under default
 * naming Gson reads keys spelled exactly like the fields. Every value is kept as a string.
 */
package com.jaltator.teacherapp.pojo.StudentAttendanceReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {


    @SerializedName("student_id")
    private String studentId;

    @SerializedName("student_register_no")
    private String studentRegisterNo;

    @SerializedName("student_roll_no")
    private String studentRollNo;
    /**
     * fullName is read from "full_name" on its own and is never built from the first and last name
     * fields, so either form can be present while the other is null.
     */
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("student_first_name")
    private String studentFirstName;
    @SerializedName("student_last_name")
    private String studentLastName;
    @SerializedName("student_civil_number")
    private String studentCivilNumber;
    @Expose
    private String name;
    /**
     * The counts arrive as text, so arithmetic needs parsing first. For example,
     * Integer.parseInt("18") gives 18, while a null or non-numeric value throws.
     */
    @Expose
    private String presents;
    @Expose
    private String absents;
    /**
     * This total comes from the response's "total_att" key and is not computed from presents and
     * absents anywhere in this class.
     */
    @SerializedName("total_att")
    private String totalAtt;

    public String getAbsents() {
        return absents;
    }

    public void setAbsents(String absents) {
        this.absents = absents;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPresents() {
        return presents;
    }

    public void setPresents(String presents) {
        this.presents = presents;
    }

    public String getStudentCivilNumber() {
        return studentCivilNumber;
    }

    public void setStudentCivilNumber(String studentCivilNumber) {
        this.studentCivilNumber = studentCivilNumber;
    }

    public String getStudentFirstName() {
        return studentFirstName;
    }

    public void setStudentFirstName(String studentFirstName) {
        this.studentFirstName = studentFirstName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentLastName() {
        return studentLastName;
    }

    public void setStudentLastName(String studentLastName) {
        this.studentLastName = studentLastName;
    }

    public String getStudentRollNo() {
        return studentRollNo;
    }

    public void setStudentRollNo(String studentRollNo) {
        this.studentRollNo = studentRollNo;
    }

    public String getTotalAtt() {
        return totalAtt;
    }

    public void setTotalAtt(String totalAtt) {
        this.totalAtt = totalAtt;
    }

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
