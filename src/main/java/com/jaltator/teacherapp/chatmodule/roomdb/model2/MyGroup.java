/*
 * Serializable group summary holding id, name, type, profile image, an unread string, a member
 * type string and a nested LastMessage. Only unread has a setter; every other field is read-only
 * through its getter.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model2;

import java.io.Serializable;

public class MyGroup implements Serializable {

	private String id, group_name, group_type, group_profile_img;
	private String unread;
	private String membar_type;
	private LastMessage last_massage;

	public String getId() {
		return id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public String getGroup_type() {
		return group_type;
	}

	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	public LastMessage getLast_massage() {
		return last_massage;
	}

	public String getGroupProfileImg() {
		return group_profile_img;
	}

	public String getMemberType() {
		return membar_type;
	}

}
