/*
 * Read-only view of a group member whose fields are all strings, with boolean checks derived from
 * is_admin, type and status.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model2;

public class GroupMember {

	private String id;
	private String members_id;
	private String name;
	private String admission_number;
	private String is_admin;
	private String status;
	private String type;
	private String class_title;
	private String section_title;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
	public String getMembers_id() {
		return members_id;
	}

	public String getName() {
		return name;
	}

	public String getAdmission_number() {
		return admission_number;
	}

	/**
	 * Compares with "1" ignoring case, so "0" or any other value gives false; is_admin must be
	 * non-null or this throws NullPointerException.
	 */
	public boolean isAdmin() {
		return is_admin.equalsIgnoreCase("1");
	}

	/**
	 * True only for "T" or "t"; type must be non-null.
	 */
	public boolean isTeacher() {
		return type.equalsIgnoreCase("T");
	}

	public String getStatus() {
		return status;
	}

	public String getClassTitle() {
		return class_title;
	}

	public String getSectionTitle() {
		return section_title;
	}

	/**
	 * Status "C" or "A" counts as a member, matched case-sensitively, so "c" returns false; a null
	 * status throws NullPointerException because a switch on a String dereferences it.
	 */
	public boolean isMember() {
		switch (status) {
			case "C":
			case "A":
				return true;
			default:
				return false;
		}
	}
}
