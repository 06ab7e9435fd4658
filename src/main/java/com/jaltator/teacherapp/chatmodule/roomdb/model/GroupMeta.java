/*
 * Holds local state for one group id: an int notification id, a long last-visited value, and an
 * open flag that starts false unless the four-argument constructor sets it.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model;

public class GroupMeta {

    public String groupId;

    public int notification_id;
    public long last_visited;
    public boolean is_group_open=false;

    public GroupMeta() {
    }


    public GroupMeta(String groupId, int notification_id, long last_visited, boolean is_group_open) {
        this.groupId = groupId;
        this.notification_id = notification_id;
        this.last_visited = last_visited;
        this.is_group_open = is_group_open;
    }
}
