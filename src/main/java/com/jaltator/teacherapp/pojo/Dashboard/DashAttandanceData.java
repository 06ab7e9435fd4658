/*
 * Carries attendance figures that Gson reads from the JSON keys total_present, total_absent,
 * in_per and leave_taken. Each value is kept as text, so a JSON number such as 12 arrives as "12"
 * and must be parsed before any arithmetic.
 */
package com.jaltator.teacherapp.pojo.Dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashAttandanceData {

    @SerializedName("total_present")
    @Expose
    private String total_present;

    @SerializedName("total_absent")
    @Expose
    private String total_absent;

    @SerializedName("in_per")
    @Expose
    private String in_per;

    @SerializedName("leave_taken")
    @Expose
    private String leave_taken;

    public String getTotal_present() {
        return total_present;
    }

    public void setTotal_present(String total_present) {
        this.total_present = total_present;
    }

    public String getTotal_absent() {
        return total_absent;
    }

    public void setTotal_absent(String total_absent) {
        this.total_absent = total_absent;
    }

    public String getIn_per() {
        return in_per;
    }

    public void setIn_per(String in_per) {
        this.in_per = in_per;
    }

    public String getLeave_taken() {
        return leave_taken;
    }

    public void setLeave_taken(String leave_taken) {
        this.leave_taken = leave_taken;
    }
}
