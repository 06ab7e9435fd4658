package com.jaltator.teacherapp.pojo.MyGallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One gallery photo or video; an empty image means the item is the video at video_url.
 * Serializable because the photo viewer gets the list as an Intent extra.
 */
public class GalleryItem implements Serializable {

    /**
     * Every field is a String, which keeps the class Serializable. An added field must also be
     * Serializable, or passing the list as an extra fails.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("gallery_id")
    @Expose
    private String gallery_id;
    @SerializedName("role_id")
    @Expose
    private String role_id;
    @SerializedName("caption")
    @Expose
    private String caption;
    /**
     * An absent "image" key gives null, not "", so test for both when deciding that the item is a
     * video.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("video_url")
    @Expose
    private String video_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGallery_id() {
        return gallery_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getCaption() {
        return caption;
    }

    public String getImage() {
        return image;
    }

    public String getVideo_url() {
        return video_url;
    }
}
