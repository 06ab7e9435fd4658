package com.jaltator.teacherapp.chatmodule.roomdb.model2;

/**
 * Reply of the chat unread counter; unread_count is the number of unread chat messages.
 */
public class ChatCounterResponse {

	private boolean status;
	/**
	 * This stays 0 when the reply carries no unread_count.
	 */
	private int unread_count;

	public boolean getStatus() {
		return status;
	}

	public int getUnreadCount() {
		return unread_count;
	}
}
