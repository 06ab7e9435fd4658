package com.jaltator.teacherapp.chatmodule.roomdb.model2;

import java.util.List;

/**
 * Messages of one group; each entry has the LastMessage shape that ChatDetailListAdatper shows.
 */
public class MyMessagesResponse {

	private boolean status;
	private String message;
	/**
	 * This stays null when the reply has no results key, so check it before iterating.
	 */
	private List<LastMessage> results;

	public boolean getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<LastMessage> getResults() {
		return results;
	}
}
