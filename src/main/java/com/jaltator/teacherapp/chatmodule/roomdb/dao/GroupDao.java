package com.jaltator.teacherapp.chatmodule.roomdb.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jaltator.teacherapp.chatmodule.roomdb.model.Group;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupMemberId;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupMeta;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupRemovedMemberId;
import com.jaltator.teacherapp.chatmodule.roomdb.model.JoinGroupMessage;
import com.jaltator.teacherapp.chatmodule.roomdb.model.Member;
import com.jaltator.teacherapp.chatmodule.roomdb.model.MessageItem;
import com.jaltator.teacherapp.chatmodule.roomdb.model.NotificationMessage;

import java.util.List;

/**
 * Groups, their member ids, removed-member ids, members, messages and per-group meta. An unread
 * message is one newer than the group's GroupMeta.last_visited.
 */
@Dao
public interface GroupDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Group... group);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Group> group);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertGroupMembers(List<GroupMemberId> groupMemberIds);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertGroupRemovedMembers(List<GroupRemovedMemberId> memberIds);

    /**
     * Returns the row id, or -1 when a message with the same messageId and groupId is already
     * stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertMessages(MessageItem item);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertMessages(List<MessageItem> item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMember(Member... member);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setLastVisitedGroup(GroupMeta groupMeta);

    @Delete
    void delete(Group group);

    @Update
    void update(Group... group);

    @Update
    void updateMember(Member... member);

    @Query("DELETE FROM GroupMemberId WHERE groupId =:groupId")
    void deleteGroupMembers(String groupId);

    @Query("DELETE FROM GroupMemberId WHERE groupId =:groupId AND memberId NOT IN (:members)")
    void deleteGroupMembers(String groupId, List<String> members);

    @Query("DELETE FROM GroupRemovedMemberId WHERE groupId =:groupId")
    void deleteGroupRemovedMembers(String groupId);

    @Query("DELETE FROM GroupRemovedMemberId WHERE groupId =:groupId AND memberId NOT IN (:memberIds)")
    void deleteGroupRemovedMembers(String groupId, List<String> memberIds);

    @Query("UPDATE MessageItem SET download_id=:downloadId, download_status=:downloadStatus, download_url=:downloadUrl WHERE messageId=:messageId")
    void updateMessageStatus(String messageId, int downloadId, int downloadStatus, String downloadUrl);

    @Query("UPDATE MessageItem SET download_status=:downloadStatus WHERE messageId=:messageId")
    void updateMessageStatus(String messageId, int downloadStatus);

    @Query("UPDATE MessageItem SET upload_status=:uploadStatus WHERE messageId=:messageId")
    void updateMessageUploadStatus(String messageId, int uploadStatus);

    @Query("UPDATE GroupMeta SET last_visited=:last_visited, is_group_open=:is_group_open WHERE groupId=:groupId")
    void updateGroupMeta(String groupId, long last_visited, boolean is_group_open);

    @Query("UPDATE GroupMeta SET notification_id=:notificationId WHERE groupId=:groupId")
    void updateGroupWithNotificationId(String groupId, int notificationId);

    @Query("DELETE FROM `group` WHERE documentId=:groupId")
    void deleteGroup(String groupId);

    @Query("DELETE FROM `group`")
    void clearGroupTable();

    /**
     * Returns the member's name, or null when the group has no member of that name.
     */
    @Query("SELECT name FROM Member WHERE groupId =:groupId AND name=:name LIMIT 1")
    String isMemberExist(String groupId, String name);

    @Query("SELECT * FROM Member WHERE groupId =:groupId AND name=:name LIMIT 1")
    Member getMember(String groupId, String name);

    /**
     * The groups whose member ids hold memberId and that have at least one message, each with one
     * of its messages and its unread count, newest first.
     */
    @Query("SELECT `group`.*, MessageItem.*, (SELECT COUNT(*) FROM MessageItem WHERE timestamp>(SELECT last_visited FROM GroupMeta where GroupMeta.groupId=`group`.documentId) AND groupId = `group`.documentId) AS count FROM `group` INNER JOIN MessageItem ON `group`.documentId = MessageItem.groupId WHERE documentId IN (SELECT groupId FROM GroupMemberId where memberId=:memberId) GROUP BY MessageItem.groupId ORDER BY MessageItem.timestamp DESC")
    List<JoinGroupMessage> getMyGroups(String memberId);

    @Query("SELECT groupId FROM GroupMeta WHERE notification_id <= 0")
    List<String> getGroupIds();

    /**
     * Returns groupId when the group is stored, otherwise null.
     */
    @Query("SELECT documentId FROM `group` WHERE documentId = :groupId LIMIT 1")
    String isGroupExist(String groupId);

    @Query("SELECT * FROM `group` WHERE documentId = :groupId LIMIT 1")
    Group getGroup(String groupId);

    /**
     * Returns groupId when userId is among the group's removed members, otherwise null.
     */
    @Query("SELECT groupId FROM GroupRemovedMemberId WHERE groupId=:groupId AND memberId=:userId LIMIT 1")
    String isRemoveFromGroup(String groupId, String userId);

    /**
     * 0 when the group has no message.
     */
    @Query("SELECT timestamp FROM MessageItem WHERE groupId=:groupId ORDER BY timestamp DESC LIMIT 1")
    long getLastMessageTime(String groupId);

    @Query("SELECT count(*) FROM MessageItem WHERE groupId=:groupId AND timestamp>(SELECT last_visited FROM GroupMeta WHERE groupId=:groupId)")
    int getUnreadMessageCount(String groupId);

    @Query("SELECT notification_id FROM GroupMeta WHERE groupId=:groupId")
    int getGroupNotificationId(String groupId);

    @Query("SELECT is_group_open FROM GroupMeta WHERE groupId=:groupId")
    boolean isGroupOpen(String groupId);

    @Query("SELECT memberId FROM GroupMemberId WHERE groupId=:groupId")
    List<String> getGroupMembers(String groupId);

    @Query("SELECT memberId FROM GroupRemovedMemberId WHERE groupId=:groupId")
    List<String> getGroupRemovedMembers(String groupId);

    /**
     * The newest count messages of the group, newest first.
     */
    @Query("SELECT * FROM MessageItem WHERE groupId=:groupId ORDER BY timestamp DESC LIMIT :count")
    List<MessageItem> getLastMessages(String groupId, int count);

    /**
     * Up to count messages older than lastMessageTimeInMillis, newest first.
     */
    @Query("SELECT * FROM MessageItem WHERE groupId=:groupId  AND timestamp < :lastMessageTimeInMillis ORDER BY timestamp DESC LIMIT :count")
    List<MessageItem> getPreviousMessagesAfterTime(String groupId, long lastMessageTimeInMillis, int count);

    /**
     * Unread messages of the groups that are not open, newest first; sender is the stored user
     * name of the sender, or null.
     */
    @Query("SELECT `group`.name AS name,`group`.documentId AS groupId, MessageItem.message AS message, MessageItem.timestamp AS timestamp, (SELECT name FROM User where documentId=MessageItem.sender_id) AS sender FROM `group` INNER JOIN MessageItem ON `group`.documentId = MessageItem.groupId WHERE timestamp>(SELECT last_visited FROM GroupMeta WHERE GroupMeta.groupId=MessageItem.groupId AND GroupMeta.is_group_open=0) ORDER BY MessageItem.timestamp DESC LIMIT 7")
    List<NotificationMessage> getLast7UnreadMessages();

    @Query("SELECT count(*) FROM MessageItem WHERE timestamp>(SELECT last_visited FROM GroupMeta WHERE GroupMeta.groupId=MessageItem.groupId AND GroupMeta.is_group_open=0) GROUP BY MessageItem.groupId")
    List<Integer> getUnreadCountByGroup();

    @Query("SELECT count(*) FROM MessageItem WHERE timestamp>(SELECT last_visited FROM GroupMeta WHERE GroupMeta.groupId=MessageItem.groupId AND GroupMeta.is_group_open=0)")
    int getUnreadCountPerUser();

    @Query("SELECT count(*) FROM MessageItem WHERE groupId=:groupId AND timestamp>(SELECT last_visited FROM GroupMeta WHERE GroupMeta.groupId=MessageItem.groupId AND GroupMeta.is_group_open=0) ")
    int getUnreadCountByGroupId(String groupId);

    @Query("SELECT `group`.name AS name, `group`.documentId AS groupId, MessageItem.message AS message, MessageItem.timestamp AS timestamp, (SELECT name FROM User where documentId=MessageItem.sender_id) AS sender FROM `group` INNER JOIN MessageItem ON `group`.documentId = MessageItem.groupId WHERE timestamp>(SELECT last_visited FROM GroupMeta WHERE GroupMeta.groupId=MessageItem.groupId AND GroupMeta.is_group_open=0) ORDER BY MessageItem.timestamp DESC")
    List<NotificationMessage> getAllUnreadMessages();
}
