/*
 * Receives fee totals from the JSON keys total_fees, total_paid_fees and total_unpaid_fees as
 * plain strings. Nothing here checks that paid plus unpaid equals the total, so a caller that
 * needs this must parse and compare the values itself.
 */
package com.jaltator.teacherapp.pojo.Dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashFees {

    /**
     * A missing key leaves this null, so check for null before parsing it as a number.
     */
    @SerializedName("total_fees")
    @Expose
    private String total_fees;

    @SerializedName("total_paid_fees")
    @Expose
    private String total_paid_fees;

    @SerializedName("total_unpaid_fees")
    @Expose
    private String total_unpaid_fees;

    public String getTotal_fees() {
        return total_fees;
    }

    public void setTotal_fees(String total_fees) {
        this.total_fees = total_fees;
    }

    public String getTotal_paid_fees() {
        return total_paid_fees;
    }

    public void setTotal_paid_fees(String total_paid_fees) {
        this.total_paid_fees = total_paid_fees;
    }

    public String getTotal_unpaid_fees() {
        return total_unpaid_fees;
    }

    public void setTotal_unpaid_fees(String total_unpaid_fees) {
        this.total_unpaid_fees = total_unpaid_fees;
    }
}
