package com.jaltator.teacherapp.pojo.StudentCerti;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One certificate slot of a student. certi_path is the local file picked for upload, not a server
 * value.
 */
public class StudentCertificate {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("certi_name")
    @Expose
    private String certi_name;
    /**
     * Local path of a newly picked file; null or "" means nothing to upload for this row.
     */
    private String certi_path;

    public String getId() {
        return id;
    }

    public String getCerti_name() {
        return certi_name;
    }

    public String getCerti_path() {
        return certi_path;
    }

    public void setCerti_path(String certi_path) {
        this.certi_path = certi_path;
    }
}
