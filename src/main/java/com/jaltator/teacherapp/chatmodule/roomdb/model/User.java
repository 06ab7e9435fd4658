/*
 * Serializable user record with unique id, name, user type and document id as strings, plus string
 * lists named groups, android_token and ios_token.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
    public String uniqueId, name, userType, documentId;
    public List<String> groups,android_token,ios_token;

    public User() {
    }

    /**
     * Takes uniqueId, documentId, name, userType in that order, which differs from the field
     * declaration order; the three lists stay null.
     */
    public User(String uniqueId, String documentId, String name, String userType) {
        this.uniqueId = uniqueId;
        this.documentId = documentId;
        this.name = name;
        this.userType = userType;
    }

    /**
     * Prints only the four string fields, not the three lists.
     */
    @Override
    public String toString() {
        return "User{" +
                "documentId='" + documentId + '\'' +
                ", uniqueId=" + uniqueId +
                ", name='" + name + '\'' +
                ", userType='" + userType + '\'' +
                '}';
    }
}
