/*
 * Gson target holding four separate lists of Communication under the keys "inbox", "sent", "trash"
 * and "alldetails". Each getter returns the list Gson built, or null when that key is missing from
 * the response.
 */
package com.jaltator.teacherapp.pojo.TeacherCommunication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Results {
    @SerializedName("inbox")
    @Expose
    private List<Communication> inbox = null;
    @SerializedName("sent")
    @Expose
    private List<Communication> sent = null;
    @SerializedName("trash")
    @Expose
    private List<Communication> trash = null;
    @SerializedName("alldetails")
    @Expose
    private List<Communication> alldetails = null;

    public List<Communication> getInbox() {
        return inbox;
    }

    /**
     * Setters store the caller's list reference directly, so later changes to that list show
     * through the matching getter.
     */
    public void setInbox(List<Communication> inbox) {
        this.inbox = inbox;
    }

    public List<Communication> getSent() {
        return sent;
    }

    public void setSent(List<Communication> sent) {
        this.sent = sent;
    }

    public List<Communication> getTrash() {
        return trash;
    }

    public void setTrash(List<Communication> trash) {
        this.trash = trash;
    }

    public List<Communication> getAlldetails() {
        return alldetails;
    }

    public void setAlldetails(List<Communication> alldetails) {
        this.alldetails = alldetails;
    }
}
