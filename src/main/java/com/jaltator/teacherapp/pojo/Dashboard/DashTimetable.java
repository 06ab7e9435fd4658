/*
 * Holds one timetable entry parsed by Gson, with each value, including the day and the start and
 * end times, bound to its snake_case JSON key by @SerializedName. Fields are declared both above
 * and below the accessors. Gson binds them by annotation, not by their position in the file, so
 * moving a declaration changes nothing in parsing. Every value stays as raw text, so any sorting
 * or time comparison must parse it first.
 */
package com.jaltator.teacherapp.pojo.Dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashTimetable {

    @SerializedName("class_title")
    @Expose
    private String class_title;
    /**
     * section_id is a String like the titles, so compare it with equals and not ==, since == tests
     * object identity.
     */
    @SerializedName("section_id")
    @Expose
    private String section_id;
    @SerializedName("section_title")
    @Expose
    private String section_title;
    @SerializedName("subject_title")
    @Expose
    private String subject_title;

    public String getTimetable_day() {
        return timetable_day;
    }

    public void setTimetable_day(String timetable_day) {
        this.timetable_day = timetable_day;
    }

    /**
     * Declared after its accessors, which Java allows because a field is in scope across the whole
     * class body.
     */
    @SerializedName("timetable_day")
    @Expose
    private String timetable_day;

    public String getTimetable_description() {
        return timetable_description;
    }

    public void setTimetable_description(String timetable_description) {
        this.timetable_description = timetable_description;
    }

    public String getTimetable_start_time() {
        return timetable_start_time;
    }

    public void setTimetable_start_time(String timetable_start_time) {
        this.timetable_start_time = timetable_start_time;
    }

    public String getTimetable_end_time() {
        return timetable_end_time;
    }

    public void setTimetable_end_time(String timetable_end_time) {
        this.timetable_end_time = timetable_end_time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    @SerializedName("timetable_description")
    @Expose
    private String timetable_description;
    /**
     * Start and end times are separate strings, and nothing here checks that the end comes after
     * the start.
     */
    @SerializedName("timetable_start_time")
    @Expose
    private String timetable_start_time;
    @SerializedName("timetable_end_time")
    @Expose
    private String timetable_end_time;
    @SerializedName("teacher_name")
    @Expose
    private String teacher_name;
}
