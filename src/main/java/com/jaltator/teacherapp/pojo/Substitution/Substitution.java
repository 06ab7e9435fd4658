/*
 * Gson target for a substitution response in which "results" maps to a list of
 * Substitution_Results rows, plus message, status, heading and statuskey. toString prints the rows
 * through the list's own toString, which calls Substitution_Results.toString on each element.
 */
package com.jaltator.teacherapp.pojo.Substitution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Substitution {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("results")
    private List<Substitution_Results> substitutionresults;
    @Expose
    @SerializedName("heading")
    private String heading;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Substitution_Results> getSubstitutionResults() {
        return substitutionresults;
    }

    public void setSubstitutionResults(List<Substitution_Results> substitutionresults) {
        this.substitutionresults = substitutionresults;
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

    @Override
    public String toString() {
        return "ClassPojo [message = " + message + ", results = " + substitutionresults + ", status = " + status + ", heading = " + heading + "]";
    }

    @SerializedName("statuskey")
    @Expose
    private String statuskey;

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

}
