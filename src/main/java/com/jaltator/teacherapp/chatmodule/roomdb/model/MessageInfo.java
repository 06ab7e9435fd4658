/*
 * Carries the id in action_by and a list of member ids; toString prints both, the list in its own
 * string form or as null.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model;

import java.util.List;

public class MessageInfo {
    public String action_by;
    public List<String> members;

    @Override
    public String toString() {
        return "MessageInfo{" +
                "action_by:'" + action_by + '\'' +
                ", members:" + members +
                '}';
    }
}
