/*
 * Holds one event parsed by Gson: the title, the from and to dates, a detail, a description and an
 * attachment reference, all as strings. Only detail has a setter, so the other fields are fixed
 * once parsing is done.
 */
package com.jaltator.teacherapp.pojo.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One calendar event as CalenderEventAdapter shows it. Dates are "yyyy-MM-dd" strings.
 */
public class Event {

    @SerializedName("event_title")
    @Expose
    private String eventTitle;
    /**
     * Dates stay as text; in the fixed yyyy-MM-dd form they also sort correctly as plain strings,
     * but date arithmetic needs parsing.
     */
    @SerializedName("event_from_date")
    @Expose
    private String eventFromDate;
    @SerializedName("event_to_date")
    @Expose
    private String eventToDate;
    @SerializedName("detail")
    @Expose
    private String detail;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Null when the event has no event_attachment key.
     */
    @SerializedName("event_attachment")
    @Expose
    private String event_attachment;

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventFromDate() {
        return eventFromDate;
    }

    public String getEventToDate() {
        return eventToDate;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDescription() {
        return description;
    }

    public String getEvent_attachment() {
        return event_attachment;
    }
}
