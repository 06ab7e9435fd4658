/*
 * Describes a group membership as a Serializable bean: a name, added and removed times as longs,
 * and teacher, member and admin flags, each reached through a getter and setter. groupId is the
 * only public field; it has no accessor, is set by neither constructor and is left out of
 * toString.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model;

import java.io.Serializable;

public class Member implements Serializable  {

    public String groupId;
    private String name;
    private long added_at;
    private long removed_at;
    private boolean is_teacher;
    private boolean is_member;
    private boolean is_admin;

    public Member() {
    }

    /**
     * Fills every private field in one call; groupId stays null until it is assigned directly.
     */
    public Member(String name, long added_at, long removed_at, boolean is_teacher, boolean is_member, boolean is_admin) {
        this.name = name;
        this.added_at = added_at;
        this.removed_at = removed_at;
        this.is_teacher = is_teacher;
        this.is_member = is_member;
        this.is_admin = is_admin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getAdded_at() {
        return added_at;
    }

    public void setAdded_at(long added_at) {
        this.added_at = added_at;
    }

    public long getRemoved_at() {
        return removed_at;
    }

    public void setRemoved_at(long removed_at) {
        this.removed_at = removed_at;
    }

    /**
     * Under JavaBeans naming, isIs_teacher and setIs_teacher expose a property called is_teacher,
     * matching the field; the member and admin accessors follow the same pattern.
     */
    public boolean isIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(boolean is_teacher) {
        this.is_teacher = is_teacher;
    }

    public boolean isIs_member() {
        return is_member;
    }

    public void setIs_member(boolean is_member) {
        this.is_member = is_member;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    @Override
    public String toString() {
        return "Member{" +
                "name='" + name + '\'' +
                ", added_at=" + added_at +
                ", removed_at=" + removed_at +
                ", is_teacher=" + is_teacher +
                ", is_member=" + is_member +
                ", is_admin=" + is_admin +
                '}';
    }
}
