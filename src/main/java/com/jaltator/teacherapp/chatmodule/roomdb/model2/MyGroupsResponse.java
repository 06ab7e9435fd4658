/*
 * Same status and message pair as MyGroupResponse, but results is a list of MyGroup with no
 * initializer, so it may be null.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model2;

import java.util.List;

public class MyGroupsResponse {

	private boolean status;
	private String message;
	private List<MyGroup> results;

	public boolean getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<MyGroup> getResults() {
		return results;
	}

}
