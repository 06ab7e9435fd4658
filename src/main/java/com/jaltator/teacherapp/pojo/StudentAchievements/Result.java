package com.jaltator.teacherapp.pojo.StudentAchievements;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One achievement: position ("" or "1".."5"), comment, comma-separated student ids and the student
 * rows.
 */
public class Result {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Text, and "" means no position, so compare it as a string rather than parsing it.
     */
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("add_date")
    @Expose
    private String addDate;
    /**
     * Comma separated: "7,21" names two students. Split and trim before matching whole ids.
     */
    @SerializedName("student_ids")
    @Expose
    private String studentIds;
    /**
     * Kept as raw JSON; each element is an object read by key (student_roll_no,
     * student_register_no, full_name, class_title, section_title).
     */
    @SerializedName("students")
    @Expose
    private JsonArray students;

    public String getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    public String getPosition() {
        return position;
    }

    public String getAddDate() {
        return addDate;
    }

    public String getStudentIds() {
        return studentIds;
    }

    /**
     * Returns the parsed array itself, so any change to it is seen by every reader of this object.
     */
    public JsonArray getStudents() {
        return students;
    }
}
