/*
 * Holds the parsed thread reply: Gson fills the status fields and a single nested object, all read
 * through getters.
 */
package com.jaltator.teacherapp.pojo.TeacherCommuniCationDetial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of Teacherscommunication/read_chat_new: the thread under "results" (one object).
 */
public class CommunicationDetailMain {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * This is one object of this package's Results type, not an array. If the server sent an array
     * here, Gson would fail with a JsonSyntaxException, and the field stays null when the key is
     * absent.
     */
    @SerializedName("results")
    @Expose
    private Results results;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public Results getResults() {
        return results;
    }
}
