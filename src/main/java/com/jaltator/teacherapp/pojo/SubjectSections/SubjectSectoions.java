/*
 * Holds the parsed subject-sections reply; Gson fills the fields from the annotated keys, and
 * callers read them through getters.
 */
package com.jaltator.teacherapp.pojo.SubjectSections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of Teachersapplication/my-subject-sections: the sections under "results".
 */
public class SubjectSectoions {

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
     * Elements are this package's Section objects; the list is null rather than empty when the key
     * is missing.
     */
    @SerializedName("results")
    @Expose
    private List<Section> results;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<Section> getResults() {
        return results;
    }
}
