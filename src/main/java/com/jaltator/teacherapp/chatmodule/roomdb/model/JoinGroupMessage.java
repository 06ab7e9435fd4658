/*
 * Bundles one Group, an int count and one MessageItem; toString puts two newlines and a marker
 * before the block so each instance starts apart from earlier text.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model;

public class JoinGroupMessage {

    public Group myGroup;
    public int count;
    public MessageItem messageItem;

    @Override
    public String toString() {
        return "\n\n -=-=-=->>>>> JoinGroupMessage{" +
                "myGroup:" + myGroup +
                ", count:" + count +
                ", messageItem:" + messageItem +
                '}';
    }
}
