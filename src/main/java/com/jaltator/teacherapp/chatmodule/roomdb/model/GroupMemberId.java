/*
 * Holds one member id paired with one group id; the no-argument constructor leaves both fields
 * null.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model;

public class GroupMemberId {

    public String memberId;
    public String groupId;

    public GroupMemberId() {
    }

    public GroupMemberId(String memberId, String groupId) {
        this.memberId = memberId;
        this.groupId = groupId;
    }
}
