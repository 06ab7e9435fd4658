/*
 * Gson fills this reply and reads result as one object of this package's Result type rather than
 * as a list. Unlike the reply holders that only have getters, every field here has a setter, so
 * code can build or change an instance by hand.
 */
package com.jaltator.teacherapp.pojo.ExamStudentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the exam student list call; the students and exam details sit in result.
 */
public class ExamStudentList {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("result")
    @Expose
    private Result result;

    /**
     * This is primitive, so a missing key reads as false.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
