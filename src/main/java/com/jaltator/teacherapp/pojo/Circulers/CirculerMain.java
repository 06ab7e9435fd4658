/*
 * Gson envelope for a circular list: a boxed status, message, status key and attachment URL sit
 * beside a list of Circuler items, each field bound to the JSON key in its annotation.
 */
package com.jaltator.teacherapp.pojo.Circulers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CirculerMain  {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Bound to the singular key result, although the field and accessors say results; changing the
     * annotation value would leave the list null for the same responses.
     */
    @SerializedName("result")
    @Expose
    private List<Circuler> results = null;
    /**
     * A single attachment_url for the whole response, kept apart from the list items.
     */
    @SerializedName("attachment_url")
    @Expose
    private String attachment_url;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("status")
    @Expose
    private Boolean status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<Circuler> getResults() {
        return results;
    }

    public void setResults(List<Circuler> results) {
        this.results = results;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }
}
