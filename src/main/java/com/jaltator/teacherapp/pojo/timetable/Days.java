/*
 * Holds one lecture of the week timetable as Gson parses it: the slot number, the subject short
 * and full names, the class and section titles, and the start and end times. All of these are
 * strings with getters and setters. The per-weekday subclasses add no fields, so they read the
 * same JSON shape. MainTimeTable.Details uses Friday and Saturday for those two days and Days for
 * the other five.
 */
package com.jaltator.teacherapp.pojo.timetable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One lecture of a day row in the timetable grid. lecture_no is the 1-based slot number.
 */
public class Days {

    /**
     * A string, not an int, so placing the lecture needs parsing. For example, "3" parses to 3,
     * and subtracting one gives 0-based index 2.
     */
    @SerializedName("lecture_no")
    @Expose
    private String lecture_no;
    @SerializedName("subject_title")
    @Expose
    private String subjectTitle;
    @SerializedName("class_title")
    @Expose
    private String classTitle;
    @SerializedName("section_title")
    @Expose
    private String sectionTitle;
    /**
     * A separate JSON value from subjectTitle, which is read from subject_title; either one can be
     * present without the other.
     */
    @SerializedName("subject_full_name")
    @Expose
    private String subject_full_name;
    /**
     * Times are stored as sent; nothing here checks their format or their order.
     */
    @SerializedName("timetable_start_time")
    @Expose
    private String timetableStartTime;
    @SerializedName("timetable_end_time")
    @Expose
    private String timetableEndTime;

    public String getLecture_no() {
        return lecture_no;
    }

    public void setLecture_no(String lecture_no) {
        this.lecture_no = lecture_no;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getSubject_full_name() {
        return subject_full_name;
    }

    public void setSubject_full_name(String subject_full_name) {
        this.subject_full_name = subject_full_name;
    }

    public String getTimetableStartTime() {
        return timetableStartTime;
    }

    public void setTimetableStartTime(String timetableStartTime) {
        this.timetableStartTime = timetableStartTime;
    }

    public String getTimetableEndTime() {
        return timetableEndTime;
    }

    public void setTimetableEndTime(String timetableEndTime) {
        this.timetableEndTime = timetableEndTime;
    }
}
