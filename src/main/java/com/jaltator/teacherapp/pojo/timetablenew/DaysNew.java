/*
 * Holds one timetable entry of the newer timetable screens as Gson parses it. It carries the
 * timetable id and day, the lecture slot, the class, section and subject ids and titles, the
 * subject full name, a description, the start and end times, and the teacher's first and last
 * names, all as strings. Every field except timetable_id and timetable_description has a setter,
 * so code can build or edit an entry.
 */
package com.jaltator.teacherapp.pojo.timetablenew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One timetable entry inside a lecture slot. Serializable: it is passed to EditTimeTableActivity
 * as the "empty_slot" extra, and inside LectureData as "data".
 */
public class DaysNew implements Serializable {

    /**
     * No setter, so an entry built in code keeps this null. Because there is no serialVersionUID,
     * adding or removing fields changes the serialized form's version and makes copies serialized
     * earlier unreadable.
     */
    @SerializedName("timetable_id")
    @Expose
    private String timetable_id;
    /**
     * Kept as the server sends it; nothing here checks that it names a real day.
     */
    @SerializedName("timetable_day")
    @Expose
    private String timetableDay;
    /**
     * The slot number is text, so sorting entries by it as strings puts "10" before "2"; numeric
     * order needs parsing.
     */
    @SerializedName("lecture_no")
    @Expose
    private String lecture_no;
    /**
     * Class, section and subject each pair an id with a title. The setters change one field at a
     * time, so updating an id without its title leaves the pair mismatched.
     */
    @SerializedName("class_id")
    @Expose
    private String class_id;
    @SerializedName("class_title")
    @Expose
    private String classTitle;
    @SerializedName("section_id")
    @Expose
    private String sectionId;
    @SerializedName("section_title")
    @Expose
    private String sectionTitle;
    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    @SerializedName("subject_title")
    @Expose
    private String subjectTitle;
    @SerializedName("subject_full_name")
    @Expose
    private String subject_full_name;
    /**
     * Getter only; it is null unless the server sent the key.
     */
    @SerializedName("timetable_description")
    @Expose
    private String timetableDescription;
    @SerializedName("timetable_start_time")
    @Expose
    private String timetableStartTime;
    @SerializedName("timetable_end_time")
    @Expose
    private String timetableEndTime;
    /**
     * First and last names are separate fields; joining them when one is null gives the text null.
     */
    @SerializedName("teacher_first_name")
    @Expose
    private String teacherFirstName;
    @SerializedName("teacher_last_name")
    @Expose
    private String teacherLastName;

    public String getTimetable_id() {
        return timetable_id;
    }

    public String getTimetableDay() {
        return timetableDay;
    }

    public void setTimetableDay(String timetableDay) {
        this.timetableDay = timetableDay;
    }

    public String getLecture_no() {
        return lecture_no;
    }

    public void setLecture_no(String lecture_no) {
        this.lecture_no = lecture_no;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getSubject_full_name() {
        return subject_full_name;
    }

    public void setSubject_full_name(String subject_full_name) {
        this.subject_full_name = subject_full_name;
    }

    public String getTimetableDescription() {
        return timetableDescription;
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

    public String getTeacherFirstName() {
        return teacherFirstName;
    }

    public void setTeacherFirstName(String teacherFirstName) {
        this.teacherFirstName = teacherFirstName;
    }

    public String getTeacherLastName() {
        return teacherLastName;
    }

    public void setTeacherLastName(String teacherLastName) {
        this.teacherLastName = teacherLastName;
    }
}
