/*
 * Holds the parsed mailbox-list reply: Gson fills the status fields and one nested folder object,
 * all read through getters.
 */
package com.jaltator.teacherapp.pojo.TeacherCommunication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of Teacherscommunication/communication_list_grouping_new: the folders under "results"
 * (one object).
 */
public class CommunicationMain {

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
     * Typed by this package's Results class, which is distinct from the detail package's class of
     * the same name. An array here would make Gson throw.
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
