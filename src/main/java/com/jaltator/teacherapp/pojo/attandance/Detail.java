/*
 * Holds one timetable entry that Gson parses from the attendance timetable reply: the subject id
 * and title, the semester, and the start and end times. Every field is a string with a getter and
 * a setter, so an entry can be filled by parsing or by hand.
 */
package com.jaltator.teacherapp.pojo.attandance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One timetable entry of the teacher for the chosen attendance date. The attendance screens
 * turn each entry into a schooldetails.Subject and keep the entry for its semester and times.
 */
public class Detail {

    /**
     * Every field is text as it arrives, so any numeric use of the id or the semester, or any time
     * arithmetic, needs parsing by the caller.
     */
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("subject_title")
    @Expose
    private String subjectTitle;
    @SerializedName("semester")
    @Expose
    private String semester;
    /**
     * The time format is whatever the server sends; nothing here parses it or checks that the
     * start comes before the end.
     */
    @SerializedName("timetable_start_time")
    @Expose
    private String timetableStartTime;
    @SerializedName("timetable_end_time")
    @Expose
    private String timetableEndTime;

    public String getSubjectId() {
        return subjectId;
    }

    /**
     * The setters let code build or adjust an entry without going through Gson.
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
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
