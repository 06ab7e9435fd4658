/*
 * Decoded bus-tracking response. Gson fills a status, "sec" text, a message, a stop flag, a
 * no-record flag, a "result" list and a last-updated string. Two getter/setter pairs reach the
 * same stop field, so a write through either pair is seen by both.
 */
package com.jaltator.teacherapp.pojo.SchoolBusTracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolModel {

    /**
     * Boolean wrappers here can be null when their key is missing, unlike the primitive status in
     * the other response classes.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("sec")
    @Expose
    private String sec;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson builds the object through the implicit no-argument constructor, so this starts as true
     * and keeps that value when the response has no "is_stop" key.
     */
    @SerializedName("is_stop")
    @Expose
    private Boolean isStop=true;
    @SerializedName("no_record")
    @Expose
    private Boolean no_record;
    /**
     * The key is the singular "result", not "results" as in the other response classes, so
     * renaming it would stop Gson from filling the list.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    @SerializedName("last_updated")
    @Expose
    private String last_updated;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getIsStop() {
        return isStop;
    }

    public void setIsStop(Boolean isStop) {
        this.isStop = isStop;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }
    /**
     * This is an alias of getIsStop and setIsStop, and both pairs read and write the single isStop
     * field.
     */
    public Boolean getStop() {
        return isStop;
    }

    public void setStop(Boolean stop) {
        isStop = stop;
    }



    public String getLast_updated() {
        return last_updated;
    }
    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public Boolean getNo_record() {
        return no_record;
    }

    public void setNo_record(Boolean no_record) {
        this.no_record = no_record;
    }


}
