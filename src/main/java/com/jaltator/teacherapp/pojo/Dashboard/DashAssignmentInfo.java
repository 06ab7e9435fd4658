/*
 * Holds three assignment counters that Gson copies from the JSON keys total_submit, total_pending
 * and total_due into String fields, which the getters hand back unchanged.
 */
package com.jaltator.teacherapp.pojo.Dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashAssignmentInfo {
    /**
     * Gson writes the fields directly and does not call the setters while parsing. A key absent
     * from the JSON leaves its field null.
     */
    @SerializedName("total_submit")
    @Expose
    private String total_submit;

    @SerializedName("total_pending")
    @Expose
    private String total_pending;

    @SerializedName("total_due")
    @Expose
    private String total_due;

    public String getTotal_submit() {
        return total_submit;
    }

    public void setTotal_submit(String total_submit) {
        this.total_submit = total_submit;
    }

    public String getTotal_pending() {
        return total_pending;
    }

    public void setTotal_pending(String total_pending) {
        this.total_pending = total_pending;
    }

    public String getTotal_due() {
        return total_due;
    }

    public void setTotal_due(String total_due) {
        this.total_due = total_due;
    }
}
