/*
 * Holds a member id and a group id, the same two public string fields as GroupMemberId, but as a
 * distinct type.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model;

public class GroupRemovedMemberId {
    public String memberId;
    public String groupId;

    public GroupRemovedMemberId() {
    }

    public GroupRemovedMemberId(String memberId, String groupId) {
        this.memberId = memberId;
        this.groupId = groupId;
    }
}
