/*
 * Gson reads one exam's id, title, code and maximum marks as strings.
 */
package com.jaltator.teacherapp.pojo.Exam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One exam of the chosen subject.
 */
public class Exam {

    @SerializedName("exam_id")
    @Expose
    private String exam_id;
    @SerializedName("exam_title")
    @Expose
    private String exam_title;
    @SerializedName("exam_code")
    @Expose
    private String exam_code;
    /**
     * maximum_marks is a string, so arithmetic or range checks on entered marks need a numeric
     * parse. That parse throws NumberFormatException on non-numeric text.
     */
    @SerializedName("maximum_marks")
    @Expose
    private String maximum_marks;

    public String getExam_id() {
        return exam_id;
    }

    public String getExam_title() {
        return exam_title;
    }

    public String getExam_code() {
        return exam_code;
    }

    public String getMaximum_marks() {
        return maximum_marks;
    }
}
