/*
 * Wraps the events reply as Gson parses it: a status flag, a message, the session status key and
 * the list of Event results, each with a getter and a setter.
 */
package com.jaltator.teacherapp.pojo.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of events-new/get-all-events: the school's events.
 */
public class EventsDetail {

    /**
     * Boxed Boolean: null when the key is absent, so compare it with Boolean.TRUE rather than
     * unboxing it.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Session check: "101" means the teacher must be logged out.
     */
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * Null rather than empty when the results key is missing, which callers must handle before
     * iterating.
     */
    @SerializedName("results")
    @Expose
    private List<Event> results;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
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

    public List<Event> getResults() {
        return results;
    }

    public void setResults(List<Event> results) {
        this.results = results;
    }
}
