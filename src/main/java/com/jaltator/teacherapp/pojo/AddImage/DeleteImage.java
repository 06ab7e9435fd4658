/*
 * Holds only status, message and statuskey, each parsed by Gson from its @SerializedName key, with
 * a getter for each.
 */
package com.jaltator.teacherapp.pojo.AddImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to deleting one gallery item.
 */
public class DeleteImage {

    /**
     * A boxed Boolean that stays null when the key is absent.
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
