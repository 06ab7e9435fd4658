/*
 * Gson envelope for a student circular list. It carries a message, heading, attachment URL, boxed
 * status and status key, along with StudentCircular items read from the result key. toString
 * builds a debug string from most of these fields.
 */
package com.jaltator.teacherapp.pojo.Circulers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentCirculerMain {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("attachment_url")
    @Expose
    private String attachment_url;
    @SerializedName("heading")
    @Expose
    private String heading;
    /**
     * Boxed, so null when the key is missing; unboxing it directly in a condition would throw.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Null until Gson finds a result key, since there is no initializer here.
     */
    @SerializedName("result")
    @Expose
    private List<StudentCircular> result;

    @SerializedName("statuskey")
    @Expose
    private String statuskey;



    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<StudentCircular> getResult() {
        return result;
    }

    public void setResult(List<StudentCircular> result) {
        this.result = result;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    /**
     * Leaves out statuskey, and prints the list through its own toString, so the text for each
     * item depends on StudentCircular.
     */
    @Override
    public String toString() {
        return "ClassPojo [message = " + message + ", result = " + result + ", attachment_url = " + attachment_url + ", status = " + status + ", heading = " + heading + "]";
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

}
