/*
 * Holds only status, message and statuskey as Gson parses them. The reply carries nothing beyond
 * these three fields.
 */
package com.jaltator.teacherapp.pojo.AddImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a gallery upload of photos and YouTube links.
 */
public class AddImages {

    /**
     * Null when the reply has no status key, so it needs a null check before unboxing.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }
}
