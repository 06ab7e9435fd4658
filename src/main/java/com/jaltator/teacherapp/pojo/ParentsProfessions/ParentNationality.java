/*
 * Holds the nationality or professions reply as Gson reads it, with both lists made of the same
 * id-and-name Result entries.
 */
package com.jaltator.teacherapp.pojo.ParentsProfessions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the nationality and professions calls; the nationality call also sends religion.
 */
public class ParentNationality {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * Uses the same Result type as religion, so code that reads id and name works for both lists.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result;
    /**
     * Stays null whenever the reply carries no religion key. It has only a getter, so Gson alone
     * sets it.
     */
    @SerializedName("religion")
    @Expose
    private List<Result> religion;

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

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public List<Result> getReligion() {
        return religion;
    }
}
