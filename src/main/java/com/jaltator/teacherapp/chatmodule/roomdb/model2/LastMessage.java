/*
 * Serializable record of one message with ids, sender, text, date-time, type and file details, all
 * held as strings and read through getters. Only message, type and msg_date_time have setters, so
 * just these three can change once the object is filled in.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model2;

import java.io.Serializable;

public class LastMessage implements Serializable {

	private String id, sender_id, sender_name, message, msg_date_time, file_type, file_formate, file_path, type;

	public String getId() {
		return id;
	}

	public String getSender_id() {
		return sender_id;
	}

	public String getSender_name() {
		return sender_name;
	}

	public String getMessage() {
		return message;
	}

	public String getMsg_date_time() {
		return msg_date_time;
	}

	public String getFile_type() {
		return file_type;
	}

	public String getFile_formate() {
		return file_formate;
	}

	public String getFile_path() {
		return file_path;
	}

	public String getType() {
		return type;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMsg_date_time(String msg_date_time) {
		this.msg_date_time = msg_date_time;
	}

}
