/*
 * Holds sender, message text, group id, name and a long timestamp as public fields; toString
 * prints all five.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model;

public class NotificationMessage {
    public String sender, message, groupId,name;
    public long timestamp;

    @Override
    public String toString() {
        return "\nNotificationMessage {" +
                "name='" + name + '\'' +
                "groupId='" + groupId + '\'' +
                ", sender='" + sender + '\'' +
                ", message='" + message + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
