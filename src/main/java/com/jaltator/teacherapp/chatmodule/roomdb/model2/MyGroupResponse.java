/*
 * Wraps a boolean status, a message string and a single MyGroup result, exposed through read-only
 * getters.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model2;

public class MyGroupResponse {

	private boolean status;
	private String message;
	private MyGroup results;

	public boolean getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public MyGroup getResults() {
		return results;
	}

}
