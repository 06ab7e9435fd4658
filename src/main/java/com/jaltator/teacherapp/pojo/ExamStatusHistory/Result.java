/*
 * Gson reads one history entry and maps add_date to the camel-case addDate. Both values stay raw
 * strings with no date parsing.
 */
package com.jaltator.teacherapp.pojo.ExamStatusHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One change of a student's exam status.
 */
public class Result {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("add_date")
    @Expose
    private String addDate;

    public String getStatus() {
        return status;
    }

    public String getAddDate() {
        return addDate;
    }
}
