/*
 * Holds one substitution slot as sent by the server: class and section, the teacher on leave by id
 * and name, lecture number, date, day, start and end times, and subject name. Every value is kept
 * as the raw String found in the JSON, so no time, date or number is parsed or checked here.
 */
package com.jaltator.teacherapp.pojo.Substitution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Substitution_Results {
    @Expose
    @SerializedName("class_title")
    private String class_title;
    @Expose
    @SerializedName("class_id")
    private String class_id;
    /**
     * The id and name of the teacher on leave arrive as separate keys and are not checked against
     * each other.
     */
    @Expose
    @SerializedName("leave_teacher_id")
    private String leave_teacher_id;
    @Expose
    @SerializedName("leave_teacher_name")
    private String leave_teacher_name;
    /**
     * Kept as a String, so sorting on lecture_no compares text, which puts "10" before "2".
     */
    @Expose
    @SerializedName("lecture_no")
    private String lecture_no;
    /**
     * todays_date and day are separate keys, so a day that does not match the date passes through
     * unchanged.
     */
    @Expose
    @SerializedName("todays_date")
    private String todays_date;
    /**
     * start_time and end_time are independent strings, and nothing here ensures that end_time
     * comes after start_time.
     */
    @Expose
    @SerializedName("start_time")
    private String start_time;
    @Expose
    @SerializedName("end_time")
    private String end_time;
    @Expose
    @SerializedName("day")
    private String day;
    @Expose
    @SerializedName("section_title")
    private String section_title;
    @Expose
    @SerializedName("subject_full_name")
    private String subject_full_name;

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }


    public String getSubject_full_name() {
        return subject_full_name;
    }

    public void setSubject_full_name(String subject_full_name) {
        this.subject_full_name = subject_full_name;
    }

    public String getLeave_teacher_id() {
        return leave_teacher_id;
    }

    public void setLeave_teacher_id(String leave_teacher_id) {
        this.leave_teacher_id = leave_teacher_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getLecture_no() {
        return lecture_no;
    }

    public void setLecture_no(String lecture_no) {
        this.lecture_no = lecture_no;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTodays_date() {
        return todays_date;
    }

    public void setTodays_date(String todays_date) {
        this.todays_date = todays_date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getLeave_teacher_name() {
        return leave_teacher_name;
    }

    public void setLeave_teacher_name(String leave_teacher_name) {
        this.leave_teacher_name = leave_teacher_name;
    }

    @Override
    public String toString() {
        return "ClassPojo [section_title = " + section_title + ", class_id = " + class_id + ", subject_full_name = " + subject_full_name + ", leave_teacher_id = " + leave_teacher_id + ", end_time = " + end_time + ", lecture_no = " + lecture_no + ", class_title = " + class_title + ", start_time = " + start_time + ", todays_date = " + todays_date + ", day = " + day + ", leave_teacher_name = " + leave_teacher_name + "]";
    }
}
