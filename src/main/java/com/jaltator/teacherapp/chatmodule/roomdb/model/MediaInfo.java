/*
 * Describes one media attachment: path, name, format, size and thumbnail as strings, a download
 * URL string, and int download id, download status and upload status.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model;

public class MediaInfo {
    public String media_path,media_name,media_format,media_size,media_thumb;

    public int download_id, download_status;
    /**
     * Upload status starts at 0, and download_id and download_status also default to 0 as ints;
     * the four-string constructor sets none of these, nor the thumbnail or the URL.
     */
    public int upload_status=0;
    public String download_url;

    public MediaInfo() {
    }

    public MediaInfo(String media_path, String media_name, String media_format, String media_size) {
        this.media_path = media_path;
        this.media_name = media_name;
        this.media_format = media_format;
        this.media_size = media_size;
    }

    @Override
    public String toString() {
        return "MediaInfo{" +
                "media_path='" + media_path + '\'' +
                ", media_name='" + media_name + '\'' +
                ", media_format='" + media_format + '\'' +
                ", media_size='" + media_size + '\'' +
                ", media_thumb='" + media_thumb + '\'' +
                ", download_id=" + download_id +
                ", download_status=" + download_status +
                ", upload_status=" + upload_status +
                ", download_url=" + download_url +
                '}';
    }
}
