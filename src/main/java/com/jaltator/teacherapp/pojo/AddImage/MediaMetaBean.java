/*
 * Serializable holder for one media item: a photo URL with a caption, plus a video URL and its id.
 * Each field defaults to an empty string rather than null.
 */
package com.jaltator.teacherapp.pojo.AddImage;

import java.io.Serializable;

public class MediaMetaBean implements Serializable {

    /**
     * This package-private no-argument constructor is reachable by the mapper in the same package
     * and leaves every field empty.
     */
    MediaMetaBean(){

    }


    /**
     * Caption is not a parameter, so it stays empty until setPhoto_caption is called.
     */
    public MediaMetaBean(String photoUrl, String youtubeUrl, String youtubeId) {
        this.photoUrl = photoUrl;
        this.youtubeUrl = youtubeUrl;
        this.youtubeId = youtubeId;
    }

    private String photoUrl = "";
    private String photo_caption = "";
    private String youtubeUrl = "";
    private String youtubeId = "";

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhoto_caption() {
        return photo_caption;
    }

    public void setPhoto_caption(String photo_caption) {
        this.photo_caption = photo_caption;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    @Override
    public String toString(){
        String mediaData = "MediaMetaBean{" + "photoUrl='" + photoUrl + "'" ;
        mediaData +=  ",photo_caption='" + photo_caption + "'}";
        return mediaData;
    }
}
