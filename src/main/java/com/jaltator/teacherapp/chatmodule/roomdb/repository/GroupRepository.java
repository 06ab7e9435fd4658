/*
 * Wraps the chat database's group DAO. Most methods call it directly on the caller's thread, while
 * member upserts and FSGroup syncs run on AsyncTask background threads. An FSGroup sync turns one
 * FSGroup into a Group row plus member-id and removed-member-id rows keyed by the group's document
 * id. It then either updates an existing group and prunes its stale member rows, or inserts a new
 * group together with a GroupMeta row, and in both cases inserts the fresh member lists last.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.repository;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import com.jaltator.teacherapp.chatmodule.models.FSGroup;
import com.jaltator.teacherapp.chatmodule.roomdb.ChatDatabase;
import com.jaltator.teacherapp.chatmodule.roomdb.dao.GroupDao;
import com.jaltator.teacherapp.chatmodule.roomdb.model.Group;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupMemberId;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupMeta;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupRemovedMemberId;
import com.jaltator.teacherapp.chatmodule.roomdb.model.JoinGroupMessage;
import com.jaltator.teacherapp.chatmodule.roomdb.model.Member;
import com.jaltator.teacherapp.chatmodule.roomdb.model.MessageItem;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupRepository {

    private static final String TAG = "GroupRepository";
    /**
     * Comes from the ChatDatabase instance and is handed to each background task, so direct calls
     * and async writes go through the same DAO.
     */
    private GroupDao groupDao;

    public GroupRepository(Application application) {
        ChatDatabase chatDatabase = ChatDatabase.getInstance(application);
        groupDao = chatDatabase.getGroupDao();
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    /**
     * Like the other pass-through methods, this runs the query on the calling thread and returns
     * once it completes.
     */
    public List<JoinGroupMessage> getMyGroups(String user_id) {
        return groupDao.getMyGroups(user_id);
    }

    public void deleteGroup(String group_id) {
        groupDao.deleteGroup(group_id);
    }

    public long insertMessage(MessageItem messageItem) {
        return groupDao.insertMessages(messageItem);
    }

    public void insertMessage(List<MessageItem> messageItems) {
        groupDao.insertMessages(messageItems);
    }

    /**
     * A non-null row for the (group, user) pair means the user is recorded as removed; null means
     * not removed.
     */
    public boolean isRemovedFromGroup(String group_id, String user_id) {
        return groupDao.isRemoveFromGroup(group_id, user_id) != null;
    }

    /**
     * Returns at once and does the write later on a background thread, so a getMember call made
     * right afterwards may not see the change yet.
     */
    public void insertUpdateMember(Member member) {
        new insertMemberAsyncTask(groupDao).execute(member);
    }

    public Member getMember(String group_id, String user_id) {
        return groupDao.getMember(group_id, user_id);
    }

    /**
     * Asynchronous like insertUpdateMember; my_user_id is captured by the task and used only when
     * the group is new.
     */
    public void insertOrUpdateFSGroup(FSGroup fsGroup, String my_user_id) {
        new insertFSGroupAsyncTask(groupDao, my_user_id).execute(fsGroup);
    }

    public void updateLastVisitedTime(String group_id, long time, boolean newMessage) {
        groupDao.updateGroupMeta(group_id, time, newMessage);
    }

    public void updateMessageStatus(String message_id, int message_status, int upload_status, String message_time) {
        groupDao.updateMessageStatus(message_id, message_status, upload_status, message_time);
    }

    public void updateMessageStatus(String message_id, int message_status) {
        groupDao.updateMessageStatus(message_id, message_status);
    }

    public void updateMessageUploadStatus(String message_id, int upload_status) {
        groupDao.updateMessageUploadStatus(message_id, upload_status);
    }

    public long lastMessageTime(String group_id) {
        return groupDao.getLastMessageTime(group_id);
    }

    /**
     * True when the DAO finds a row for this document id.
     */
    public boolean isGroupExist(String document_id) {
        return groupDao.isGroupExist(document_id) != null;
    }

    public int getUnreadMessageCount(String group_id) {
        return groupDao.getUnreadMessageCount(group_id);
    }

    public List<String> getGroupMembers(String document_id) {
        return groupDao.getGroupMembers(document_id);
    }

    public List<String> getGroupRemovedMembers(String document_id) {
        return groupDao.getGroupRemovedMembers(document_id);
    }

    public List<MessageItem> getLastMessages(String group_id, int offset) {
        return groupDao.getLastMessages(group_id, offset);
    }

    public List<MessageItem> getPreviousMessagesAfterTime(String group_id, long time, int conversation_start_position) {
        return groupDao.getPreviousMessagesAfterTime(group_id, time, conversation_start_position);
    }

    /**
     * Static, so the task keeps no reference to the repository and holds only the DAO and the user
     * id it needs.
     */
    private static class insertFSGroupAsyncTask extends AsyncTask<FSGroup, Void, Void> {

        private GroupDao mAsyncTaskDao;
        private String my_user_id;

        insertFSGroupAsyncTask(GroupDao dao, String user_id) {
            mAsyncTaskDao = dao;
            my_user_id = user_id;
        }

        @Override
        protected Void doInBackground(final FSGroup... params) {

            // Each FSGroup passed to execute is synced in order, with its own update-or-insert
            // decision.
            for (int i = 0; i < params.length; i++) {

                FSGroup fsGroup = params[i];

                Log.d(TAG, "doInBackground: " + fsGroup.getName());
                Log.d(TAG, "doInBackground: " + fsGroup.getMembers());
                Log.d(TAG, "doInBackground: " + fsGroup.getRemoved_members());
                Log.d(TAG, "doInBackground: -----------------------");

                // The constructor takes the name, creator, last-message fields and timestamps; the
                // disabled flag, the disabler and the document id are set by the setters after it.
                Group group = new Group(fsGroup.getName(),
                        fsGroup.getCreated_by(),
                        fsGroup.getLastMessage(),
                        fsGroup.getLastSenderId(),
                        fsGroup.getLastMessageTime(),
                        fsGroup.getCreated_at(),
                        fsGroup.getModified_at());
                group.setIs_group_disabled(fsGroup.isIs_group_disabled());
                group.setGroup_disabled_by(fsGroup.getGroup_disabled_by());
                group.setDocumentId(fsGroup.getDocumentId());

                // A null member list leaves this list empty, so nothing is inserted for members at
                // the end.
                List<GroupMemberId> groupMembers = new ArrayList<>();
                if (fsGroup.getMembers() != null) {
                    for (int j = 0; j < fsGroup.getMembers().size(); j++) {
                        GroupMemberId groupMemberId = new GroupMemberId(fsGroup.getMembers().get(j), fsGroup.getDocumentId());
                        groupMembers.add(groupMemberId);
                    }
                }

                List<GroupRemovedMemberId> groupRemovedMembers = new ArrayList<>();
                if (fsGroup.getRemoved_members() != null) {
                    for (int k = 0; k < fsGroup.getRemoved_members().size(); k++) {
                        GroupRemovedMemberId groupRemovedMemberId = new GroupRemovedMemberId(fsGroup.getRemoved_members().get(k), fsGroup.getDocumentId());
                        groupRemovedMembers.add(groupRemovedMemberId);
                    }
                }

                // The existence check decides between updating and inserting; the delete calls
                // below run only for groups already stored.
                if (mAsyncTaskDao.isGroupExist(group.getDocumentId()) != null) {

                    mAsyncTaskDao.update(group);

                    // With a non-empty list, rows for ids not in that list are deleted first and the
                    // fresh list inserted after; with null or empty, the group's plain delete
                    // overload runs and nothing is inserted afterwards.
                    if (fsGroup.getMembers() != null && fsGroup.getMembers().size() > 0)
                        mAsyncTaskDao.deleteGroupMembers(fsGroup.getDocumentId(), fsGroup.getMembers());
                    else
                        mAsyncTaskDao.deleteGroupMembers(fsGroup.getDocumentId());

                    // Removed-member rows follow the same non-empty versus null-or-empty choice as
                    // the member rows above.
                    if (fsGroup.getRemoved_members() != null && fsGroup.getRemoved_members().size() > 0)
                        mAsyncTaskDao.deleteGroupRemovedMembers(fsGroup.getDocumentId(), fsGroup.getRemoved_members());
                    else
                        mAsyncTaskDao.deleteGroupRemovedMembers(fsGroup.getDocumentId());

                } else {

                    // A new group gets its row and a GroupMeta keyed by its document id, carrying
                    // the group's last message time and false.
                    mAsyncTaskDao.insert(group);

                    if (fsGroup.getLastSenderId().equals(my_user_id))
                        mAsyncTaskDao.setLastVisitedGroup(
                                new GroupMeta(
                                        fsGroup.getDocumentId(),
                                        ChatUtils.random(),
                                        fsGroup.getLastMessageTime(),
                                        false));
                    else
                        mAsyncTaskDao.setLastVisitedGroup(
                                new GroupMeta(
                                        fsGroup.getDocumentId(),
                                        ChatUtils.random(),
                                        fsGroup.getLastMessageTime(),
                                        false));
                }

                // Runs for both branches. For an existing group it follows the pruning, so stored
                // {a,b,c} with a new list [a,d] first loses b and c, then gets a and d inserted.
                // How the repeated a is handled depends on the DAO's insert conflict rule.
                if (groupMembers.size() > 0)
                    mAsyncTaskDao.insertGroupMembers(groupMembers);

                if (groupRemovedMembers.size() > 0)
                    mAsyncTaskDao.insertGroupRemovedMembers(groupRemovedMembers);
            }

            return null;
        }
    }

    /**
     * Upserts Member rows off the calling thread, looking each one up by its groupId and getName()
     * value.
     */
    private static class insertMemberAsyncTask extends AsyncTask<Member, Void, Void> {
        private GroupDao mAsyncTaskDao;

        insertMemberAsyncTask(GroupDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Member... params) {
            // Each Member passed to execute is handled separately: updated if the lookup returns a
            // row, otherwise inserted.
            for (int i = 0; i < params.length; i++) {
                Member member = params[i];
                if (mAsyncTaskDao.isMemberExist(member.groupId, member.getName()) != null)
                    mAsyncTaskDao.updateMember(member);
                else
                    mAsyncTaskDao.insertMember(member);
            }
            return null;
        }

    }
}
