/*
 * Holds one saved attendance record as the server sends it, with every field kept as a raw String.
 * Nothing here splits the id lists or parses the keyed strings, so whoever reads the record must
 * do that step.
 */
package com.jaltator.teacherapp.pojo.AttendanceStudent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved attendance record. The id lists are comma-separated student ids; comments and
 * late_times are JSON object strings keyed by student id.
 */
public class AttendanceData {

    /**
     * This and the other list fields are null when their key is missing from the reply, so a
     * reader that splits them on commas must check for null first.
     */
    @SerializedName("presents")
    @Expose
    private String presents;
    @SerializedName("absents")
    @Expose
    private String absents;
    @SerializedName("on_leave_student")
    @Expose
    private String onLeaveStudent;
    @SerializedName("sports_students")
    @Expose
    private String sportsStudents;
    @SerializedName("late_students")
    @Expose
    private String lateStudents;
    /**
     * This is declared as String, so the JSON value must be a string, and the keyed content inside
     * it needs its own second parse.
     */
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("late_times")
    @Expose
    private String lateTimes;

    public String getPresents() {
        return presents;
    }

    public String getAbsents() {
        return absents;
    }

    public String getOnLeaveStudent() {
        return onLeaveStudent;
    }

    public String getSportsStudents() {
        return sportsStudents;
    }

    public String getLateStudents() {
        return lateStudents;
    }

    public String getComments() {
        return comments;
    }

    public String getLateTimes() {
        return lateTimes;
    }
}
