/*
 * Holds only a log tag and the broadcast action string used for uploads.
 */
package com.jaltator.teacherapp.chatmodule.upload;

public class MediaUploadService {

    private static final String TAG = MediaUploadService.class.getSimpleName();
    public static final String ACTION_UPLOAD = "com.alrayan.jaltator.teacher.uploadBroadcast";


}
