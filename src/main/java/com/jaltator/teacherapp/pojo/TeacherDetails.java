/*
 * Maps a teacher-details JSON reply into fields that Gson fills by their @SerializedName keys. The
 * fields cover a status envelope, department name, branch id, a Details object, three keys holding
 * ClassTeacher data, bus data and two int time values. Getters and setters pass values through
 * unchanged; nothing in this class validates or derives them.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherDetails {

    /**
     * my_class holds a single ClassTeacher, while lecture_sections and class_teacher hold lists of
     * the same type, so all three keys share one mapping class.
     */
    @SerializedName("my_class")
    @Expose
    private ClassTeacher my_class;

    @SerializedName("bus_current")
    @Expose
    private BusCurrent bus_current;

    /**
     * Boxed Boolean, so getStatus() returns null when the key is missing.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * statuskey (a String) and status_key (an int) are two separate JSON keys; Gson fills each one
     * only into its own field.
     */
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("dep_name")
    @Expose
    private String dep_name;
    @SerializedName("lecture_sections")
    @Expose
    private List<ClassTeacher> lecture_sections;
    /**
     * Primitive int, so a reply without this key leaves the value at 0, which cannot be told apart
     * from a real 0; the same holds for evening_middle_time.
     */
    @SerializedName("morning_middle_time")
    @Expose
    private int morning_middle_time;
    @SerializedName("evening_middle_time")
    @Expose
    private int evening_middle_time;
    @SerializedName("branch_id")
    @Expose
    private String branch_id;
    @SerializedName("details")
    @Expose
    private Details details;
    /**
     * The field name differs from the class_teacher key; the annotation keeps the JSON key fixed
     * even if the field is renamed.
     */
    @SerializedName("class_teacher")
    @Expose
    private List<ClassTeacher> classTeacher;
    /**
     * Boxed Integer, unlike the int fields, so a missing bus_sec stays null. getBusSec() can then
     * return null, and unboxing that into an int throws.
     */
    @SerializedName("bus_sec")
    @Expose
    private Integer busSec;
    /**
     * Primitive int: an absent status_key reads back as 0.
     */
    @SerializedName("status_key")
    @Expose
    private int status_key;

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getDep_name() {
        return dep_name;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public List<ClassTeacher> getClassTeacher() {
        return classTeacher;
    }

    public void setClassTeacher(List<ClassTeacher> classTeacher) {
        this.classTeacher = classTeacher;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ClassTeacher getMy_class() {
        return my_class;
    }

    public void setMy_class(ClassTeacher my_class) {
        this.my_class = my_class;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

    public List<ClassTeacher> getLecture_sections() {
        return lecture_sections;
    }

    public void setLecture_sections(List<ClassTeacher> lecture_sections) {
        this.lecture_sections = lecture_sections;
    }

    public int getEvening_middle_time() {
        return evening_middle_time;
    }

    public void setEvening_middle_time(int evening_middle_time) {
        this.evening_middle_time = evening_middle_time;
    }

    public int getMorning_middle_time() {
        return morning_middle_time;
    }

    public void setMorning_middle_time(int morning_middle_time) {
        this.morning_middle_time = morning_middle_time;
    }

    public Integer getBusSec() {
        return busSec;
    }

    public void setBusSec(Integer busSec) {
        this.busSec = busSec;
    }

    public BusCurrent getBus_current() {
        return bus_current;
    }

    public void setBus_current(BusCurrent bus_current) {
        this.bus_current = bus_current;
    }

    public int getStatus_key() {
        return status_key;
    }

    public void setStatus_key(int status_key) {
        this.status_key = status_key;
    }
}
