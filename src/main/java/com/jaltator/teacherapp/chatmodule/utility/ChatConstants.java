/*
 * Gathers shared constants: collection names, preference keys, single-letter message and event
 * codes, broadcast actions, FCM key header values, download states, file and user types.
 * formatNames turns an encoded "ids**names" string into a readable comma-separated list, showing
 * the current user as "you".
 */
package com.jaltator.teacherapp.chatmodule.utility;

public class ChatConstants {
    public static final String COLLECTION_USERS = "test_users";
    public static final String COLLECTION_GROUPS = "test_groups";

    public static final String TYPE_UNREAD_COUNT = "unread_count";
    public static final String CHAT_UNREAD_COUNTER = "chat_unread_counter";
    public static final String CURRENT_OPEN_GROUP_ID = "current_open_group_id";
    // message types
    public static final String TYPE_CREATE_GROUP = "C";
    /**
     * TYPE_GROUP_CHAT and TYPE_MESSAGE share the value "M", so a value comparison treats them as
     * the same code.
     */
    public static final String TYPE_GROUP_CHAT = "M";
    public static final String TYPE_PERSONAL_CHAT = "O";
    public static final String TYPE_MESSAGE = "M";
    public static final String TYPE_IMAGE = "I";
    public static final String TYPE_VIDEO = "V";
    public static final String TYPE_DOCUMENT = "D";

    public static final String TYPE_ADDED = "A";
    public static final String TYPE_REMOVED = "R";
    public static final String TYPE_LEFT_GROUP = "L";
    public static final String TYPE_GROUP_DELETED = "DEL";

    //fcm
    public static final String ACTION_INTENT_NEW_MESSAGE = "com.alrayan.jaltator.teacher.new_message";
    public static final String ACTION_DISABLE_GROUP = "com.alrayan.jaltator.teacher.disable_group_broadcast";
    public static final String STUDENT_FCM_KEY = "key=YOUR_STUDENT_FCM_SERVER_KEY";
    public static final String TEACHER_FCM_KEY = "key=YOUR_TEACHER_FCM_SERVER_KEY";

    // download file status

    public static final int DOWNLOAD_NONE = 0;
    public static final int DOWNLOAD_RUNNING = 1;
    public static final int DOWNLOAD_PAUSE = 2;
    public static final int DOWNLOAD_COMPLETED = 3;
    public static final int DOWNLOAD_NOT_EXIST = 4;

    //file types

    public static final String FILE_TYPE_TEXT = "TEXT";
    public static final String FILE_TYPE_PHOTO = "Photo";
    public static final String FILE_TYPE_VIDEO = "Video";
    public static final String FILE_TYPE_DOCUMENT = "Document";
    public static final String FILE_TYPE_FILE = "FILE";

    //user types

    public static final String USER_TYPE_TEACHER = "T";
    public static final String USER_TYPE_STUDENT = "S";
    public static final String USER_TYPE_BRANCH_ADMIN = "B";
    public static final String USER_TYPE_NON_TEACHING = "N";

    /**
     * Text without "**" is returned unchanged. Otherwise ids come before "**" separated by commas,
     * and names come after it separated by "#". Example with user "u2": "u1,u2**Ann#Bob" gives
     * "Ann, you ". There must be text after "**" and at least as many ids as names, or an index
     * error is thrown. Ids are not trimmed, so "u1, u2" would not match "u2".
     */
    public static String formatNames(String user_id, String names) {
        if (!names.contains("**")) return names;
        String[] split = names.trim().split("\\*\\*");

        String[] ids = split[0].split(",");
        String[] nameSplit = split[1].split("#");

        final StringBuilder formattedNames = new StringBuilder();

        for (int i = 0; i < nameSplit.length; i++) {
            final String name = user_id.equals(ids[i]) ? "you" : nameSplit[i].trim();
            formattedNames.append(name);
            formattedNames.append(", ");
        }

        // Removes the last comma but keeps the space after it, so the result ends with one space.
        formattedNames.deleteCharAt(formattedNames.length() - 2);

        return formattedNames.toString();
    }
}
