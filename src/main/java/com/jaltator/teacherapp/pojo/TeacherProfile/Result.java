/*
 * Carries the teacher's profile as Gson parses it, read through getters with no setters. All
 * values are strings, so Gson stores any JSON number or boolean sent here as its text. Edited
 * values cannot be written back into this object and have to be held elsewhere before an update.
 */
package com.jaltator.teacherapp.pojo.TeacherProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The teacher's own profile as the edit screen shows it; dates as yyyy-MM-dd.
 */
public class Result {

    @SerializedName("teacher_civil_number")
    @Expose
    private String teacherCivilNumber;
    @SerializedName("employee_id")
    @Expose
    private String employeeId;
    @SerializedName("teacher_first_name")
    @Expose
    private String teacherFirstName;
    @SerializedName("teacher_middle_name")
    @Expose
    private String teacherMiddleName;
    @SerializedName("teacher_last_name")
    @Expose
    private String teacherLastName;
    @SerializedName("teacher_gender")
    @Expose
    private String teacherGender;
    @SerializedName("teacher_contact")
    @Expose
    private String teacherContact;
    @SerializedName("teacher_email")
    @Expose
    private String teacherEmail;
    /**
     * Expiry date text in the class's date format. Checking it means parsing it, which fails on
     * empty or malformed text.
     */
    @SerializedName("teacher_civil_id_expire")
    @Expose
    private String teacherCivilIdExpire;
    /**
     * birthdate and joindate share the same format. For example, SimpleDateFormat("yyyy-MM-dd")
     * turns "2020-06-01" into a Date but throws ParseException on empty text.
     */
    @SerializedName("birthdate")
    @Expose
    private String birthdate;
    @SerializedName("joindate")
    @Expose
    private String joindate;
    @SerializedName("qualification")
    @Expose
    private String qualification;
    /**
     * Designation id, sent back as designation_id on update.
     */
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Kept apart from designation, whose value is the id sent back on update; this value must not
     * be sent in that one's place.
     */
    @SerializedName("teacher_designation")
    @Expose
    private String teacherDesignation;
    /**
     * Stored exactly as sent; no base address is added here.
     */
    @SerializedName("teacher_profile_image")
    @Expose
    private String teacherProfileImage;
    /**
     * route_name, bus_title and teacher_bus_type are independent transport keys, and each may be
     * null when its key is missing.
     */
    @SerializedName("route_name")
    @Expose
    private String routeName;
    @SerializedName("bus_title")
    @Expose
    private String busTitle;
    @SerializedName("teacher_bus_type")
    @Expose
    private String teacherBusType;

    public String getTeacherCivilNumber() {
        return teacherCivilNumber;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getTeacherFirstName() {
        return teacherFirstName;
    }

    public String getTeacherMiddleName() {
        return teacherMiddleName;
    }

    public String getTeacherLastName() {
        return teacherLastName;
    }

    public String getTeacherGender() {
        return teacherGender;
    }

    public String getTeacherContact() {
        return teacherContact;
    }

    public String getTeacherEmail() {
        return teacherEmail;
    }

    public String getTeacherCivilIdExpire() {
        return teacherCivilIdExpire;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getJoindate() {
        return joindate;
    }

    public String getQualification() {
        return qualification;
    }

    public String getDesignation() {
        return designation;
    }

    public String getTeacherDesignation() {
        return teacherDesignation;
    }

    public String getTeacherProfileImage() {
        return teacherProfileImage;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getBusTitle() {
        return busTitle;
    }

    public String getTeacherBusType() {
        return teacherBusType;
    }
}
