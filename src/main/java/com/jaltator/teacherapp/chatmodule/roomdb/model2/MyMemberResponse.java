/*
 * Carries a status flag, a message and a list of GroupMember results, plus group-level strings:
 * group name, a name, a creation time and a group status. Every value is read-only through a
 * getter, and results has no initializer, so it may be null.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model2;

import java.util.List;

public class MyMemberResponse {

	private boolean status;
	private String message;
	private List<GroupMember> results;
	private String group_name;
	private String name;
	private String created_at;
	private String group_status;

	public boolean getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<GroupMember> getResults() {
		return results;
	}

	public String getGroup_name() {
		return group_name;
	}

	public String getName() {
		return name;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getGroupStatus() {
		return group_status;
	}

}
