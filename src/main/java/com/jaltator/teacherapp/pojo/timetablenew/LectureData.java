package com.jaltator.teacherapp.pojo.timetablenew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One lecture slot of a day: its number and the entries held in it. Serializable: passed to
 * EditTimeTableActivity as the "data" extra.
 */
public class LectureData implements Serializable {

    /**
     * Slot number as the server sends it, kept as a string.
     */
    @SerializedName("lecture")
    @Expose
    private String lecture;
    /**
     * Entries held in this slot; null rather than empty when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<DaysNew> data;

    public String getLecture() {
        return lecture;
    }

    public List<DaysNew> getData() {
        return data;
    }

    public void setData(List<DaysNew> data) {
        this.data = data;
    }
}
