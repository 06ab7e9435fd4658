package com.jaltator.teacherapp.pojo.BranchHOD;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One branch with the HODs a lesson plan can be sent to.
 */
public class BranchResult {

    /**
     * Branch id kept as the string sent, so compare with equals.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null when the reply leaves out hod_list, because Gson leaves absent fields unset rather than
     * supplying an empty list.
     */
    @SerializedName("hod_list")
    @Expose
    private List<HodDetail> hod_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<HodDetail> getHod_list() {
        return hod_list;
    }
}
