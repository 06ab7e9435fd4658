/*
 * Plain holder pairing an attachment string with an Android Uri. It has no Gson annotations, and
 * its fields are package-private, so classes in this package can also set them directly.
 */
package com.jaltator.teacherapp.pojo.ClassNotes;

import android.net.Uri;

public class ClassNaddattach {
    String attachments;
    Uri uri;
    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
