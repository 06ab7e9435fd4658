package com.jaltator.teacherapp.chatmodule.roomdb.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltator.teacherapp.chatmodule.roomdb.RoomTypeConverter;
import com.jaltator.teacherapp.chatmodule.roomdb.model.Group;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupMemberId;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupMeta;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupRemovedMemberId;
import com.jaltator.teacherapp.chatmodule.roomdb.model.JoinGroupMessage;
import com.jaltator.teacherapp.chatmodule.roomdb.model.MediaInfo;
import com.jaltator.teacherapp.chatmodule.roomdb.model.Member;
import com.jaltator.teacherapp.chatmodule.roomdb.model.MessageInfo;
import com.jaltator.teacherapp.chatmodule.roomdb.model.MessageItem;
import com.jaltator.teacherapp.chatmodule.roomdb.model.NotificationMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for groups, members, messages and per-group meta. Every write runs in its own
 * transaction and is committed only when setTransactionSuccessful is reached; reads run without
 * one.
 */
public final class GroupDao_Impl implements GroupDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfGroup;

    private final EntityInsertionAdapter __insertionAdapterOfGroupMemberId;

    private final EntityInsertionAdapter __insertionAdapterOfGroupRemovedMemberId;

    private final EntityInsertionAdapter __insertionAdapterOfMessageItem;

    private final EntityInsertionAdapter __insertionAdapterOfMember;

    private final EntityInsertionAdapter __insertionAdapterOfGroupMeta;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGroup;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfGroup;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfMember;

    private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMembers;

    private final SharedSQLiteStatement __preparedStmtOfDeleteGroupRemovedMembers;

    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageStatus;

    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageStatus_1;

    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageUploadStatus;

    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupMeta;

    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupWithNotificationId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

    private final SharedSQLiteStatement __preparedStmtOfClearGroupTable;

    /**
     * Adapters and shared statements are built once here and reused. Each INSERT column list must
     * stay in the same order as the bind indices in its bind method.
     */
    public GroupDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
            public String createQuery() {
                // OR REPLACE deletes the old row on a key conflict and writes this one in full.
                // Every column then comes from value, including nulls and zero timestamps.
                return "INSERT OR REPLACE INTO `Group`(`documentId`,`name`,`lastMessage`,`lastSenderId`,`lastMessageTime`,`created_at`,`modified_at`,`created_by`,`is_group_disabled`,`group_disabled_by`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Group value) {
                if (value.getDocumentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDocumentId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getLastMessage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLastMessage());
                }
                if (value.getLastSenderId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLastSenderId());
                }
                stmt.bindLong(5, value.getLastMessageTime());
                stmt.bindLong(6, value.getCreated_at());
                stmt.bindLong(7, value.getModified_at());
                if (value.getCreated_by() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCreated_by());
                }
                final int _tmp;
                // Booleans are stored as 1 or 0, and readers treat any non-zero value as true.
                _tmp = value.isIs_group_disabled() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                if (value.getGroup_disabled_by() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getGroup_disabled_by());
                }
            }
        };
        this.__insertionAdapterOfGroupMemberId = new EntityInsertionAdapter<GroupMemberId>(__db) {
            public String createQuery() {
                // OR IGNORE: adding a membership that conflicts with a stored one is a silent
                // no-op.
                return "INSERT OR IGNORE INTO `GroupMemberId`(`memberId`,`groupId`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, GroupMemberId value) {
                if (value.memberId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.memberId);
                }
                if (value.groupId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.groupId);
                }
            }
        };
        this.__insertionAdapterOfGroupRemovedMemberId = new EntityInsertionAdapter<GroupRemovedMemberId>(__db) {
            public String createQuery() {
                return "INSERT OR IGNORE INTO `GroupRemovedMemberId`(`memberId`,`groupId`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, GroupRemovedMemberId value) {
                if (value.memberId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.memberId);
                }
                if (value.groupId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.groupId);
                }
            }
        };
        this.__insertionAdapterOfMessageItem = new EntityInsertionAdapter<MessageItem>(__db) {
            public String createQuery() {
                // OR IGNORE means a message that conflicts with an existing row's key or unique
                // constraint is dropped rather than updated. Re-inserting therefore never
                // refreshes download or upload fields; the update methods do that.
                return "INSERT OR IGNORE INTO `MessageItem`(`groupId`,`messageId`,`message`,`sender_id`,`timestamp`,`message_type`,`media_path`,`media_name`,`media_format`,`media_size`,`media_thumb`,`download_url`,`download_id`,`download_status`,`upload_status`,`action_by`,`members`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, MessageItem value) {
                if (value.groupId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.groupId);
                }
                if (value.messageId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.messageId);
                }
                if (value.message == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.message);
                }
                if (value.sender_id == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.sender_id);
                }
                stmt.bindLong(5, value.timestamp);
                if (value.message_type == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.message_type);
                }
                // The embedded objects are flattened into the same row. A null media_info writes
                // NULL into all nine of its columns, and the readers take that as "no media".
                final MediaInfo _tmpMedia_info = value.media_info;
                if (_tmpMedia_info != null) {
                    if (_tmpMedia_info.media_path == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpMedia_info.media_path);
                    }
                    if (_tmpMedia_info.media_name == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpMedia_info.media_name);
                    }
                    if (_tmpMedia_info.media_format == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpMedia_info.media_format);
                    }
                    if (_tmpMedia_info.media_size == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpMedia_info.media_size);
                    }
                    if (_tmpMedia_info.media_thumb == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpMedia_info.media_thumb);
                    }
                    if (_tmpMedia_info.download_url == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpMedia_info.download_url);
                    }
                    // These three fields are primitives, so a non-null MediaInfo always writes
                    // numbers here, even when all its strings are null.
                    stmt.bindLong(13, _tmpMedia_info.download_id);
                    stmt.bindLong(14, _tmpMedia_info.download_status);
                    stmt.bindLong(15, _tmpMedia_info.upload_status);
                } else {
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                }
                // A null message_info writes NULL into both action_by and members.
                final MessageInfo _tmpMessage_info = value.message_info;
                if (_tmpMessage_info != null) {
                    if (_tmpMessage_info.action_by == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpMessage_info.action_by);
                    }
                    final String _tmp;
                    // members is stored in the converter's string form and decoded with
                    // stringToSomeObjectList on read, so the two conversions must stay inverse to
                    // each other.
                    _tmp = RoomTypeConverter.someObjectListToString(_tmpMessage_info.members);
                    if (_tmp == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmp);
                    }
                } else {
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
            }
        };
        this.__insertionAdapterOfMember = new EntityInsertionAdapter<Member>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Member`(`groupId`,`name`,`added_at`,`removed_at`,`is_teacher`,`is_member`,`is_admin`) VALUES (?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Member value) {
                if (value.groupId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.groupId);
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, value.getAdded_at());
                stmt.bindLong(4, value.getRemoved_at());
                final int _tmp;
                _tmp = value.isIs_teacher() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isIs_member() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isIs_admin() ? 1 : 0;
                stmt.bindLong(7, _tmp_2);
            }
        };
        this.__insertionAdapterOfGroupMeta = new EntityInsertionAdapter<GroupMeta>(__db) {
            public String createQuery() {
                // OR REPLACE rewrites the whole GroupMeta row, so notification_id is overwritten
                // with whatever the passed object holds.
                return "INSERT OR REPLACE INTO `GroupMeta`(`groupId`,`notification_id`,`last_visited`,`is_group_open`) VALUES (?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, GroupMeta value) {
                if (value.groupId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.groupId);
                }
                stmt.bindLong(2, value.notification_id);
                stmt.bindLong(3, value.last_visited);
                final int _tmp;
                _tmp = value.is_group_open ? 1 : 0;
                stmt.bindLong(4, _tmp);
            }
        };
        this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
            public String createQuery() {
                // Deletion matches on documentId only; the other fields of the passed group are
                // ignored.
                return "DELETE FROM `Group` WHERE `documentId` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, Group value) {
                if (value.getDocumentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDocumentId());
                }
            }
        };
        this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
            public String createQuery() {
                // documentId is bound twice, once as the new value and once as the match, so an
                // update never moves a group to another id.
                return "UPDATE OR ABORT `Group` SET `documentId` = ?,`name` = ?,`lastMessage` = ?,`lastSenderId` = ?,`lastMessageTime` = ?,`created_at` = ?,`modified_at` = ?,`created_by` = ?,`is_group_disabled` = ?,`group_disabled_by` = ? WHERE `documentId` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, Group value) {
                if (value.getDocumentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDocumentId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getLastMessage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLastMessage());
                }
                if (value.getLastSenderId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLastSenderId());
                }
                stmt.bindLong(5, value.getLastMessageTime());
                stmt.bindLong(6, value.getCreated_at());
                stmt.bindLong(7, value.getModified_at());
                if (value.getCreated_by() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCreated_by());
                }
                final int _tmp;
                _tmp = value.isIs_group_disabled() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                if (value.getGroup_disabled_by() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getGroup_disabled_by());
                }
                if (value.getDocumentId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDocumentId());
                }
            }
        };
        this.__updateAdapterOfMember = new EntityDeletionOrUpdateAdapter<Member>(__db) {
            public String createQuery() {
                // The row is matched on the object's current groupId and name, so these act as the
                // key. Changing either one in the object makes the update miss the old row instead
                // of renaming it.
                return "UPDATE OR ABORT `Member` SET `groupId` = ?,`name` = ?,`added_at` = ?,`removed_at` = ?,`is_teacher` = ?,`is_member` = ?,`is_admin` = ? WHERE `groupId` = ? AND `name` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, Member value) {
                if (value.groupId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.groupId);
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, value.getAdded_at());
                stmt.bindLong(4, value.getRemoved_at());
                final int _tmp;
                _tmp = value.isIs_teacher() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isIs_member() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isIs_admin() ? 1 : 0;
                stmt.bindLong(7, _tmp_2);
                if (value.groupId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.groupId);
                }
                if (value.getName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getName());
                }
            }
        };
        this.__preparedStmtOfDeleteGroupMembers = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM GroupMemberId WHERE groupId =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteGroupRemovedMembers = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM GroupRemovedMemberId WHERE groupId =?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMessageStatus = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "UPDATE MessageItem SET download_id=?, download_status=?, download_url=? WHERE messageId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMessageStatus_1 = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "UPDATE MessageItem SET download_status=? WHERE messageId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMessageUploadStatus = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "UPDATE MessageItem SET upload_status=? WHERE messageId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateGroupMeta = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "UPDATE GroupMeta SET last_visited=?, is_group_open=? WHERE groupId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateGroupWithNotificationId = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "UPDATE GroupMeta SET notification_id=? WHERE groupId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM `group` WHERE documentId=?";
                return _query;
            }
        };
        this.__preparedStmtOfClearGroupTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM `group`";
                return _query;
            }
        };
    }

    /**
     * All groups are written in one transaction, so a failure on any one of them rolls back the
     * rest.
     */
    public void insert(final Group... group) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfGroup.insert(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void insert(final List<Group> group) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfGroup.insert(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The whole list is written in one transaction, so if any row throws, none of the rows is
     * kept.
     */
    public void insertGroupMembers(final List<GroupMemberId> groupMemberIds) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfGroupMemberId.insert(groupMemberIds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void insertGroupRemovedMembers(final List<GroupRemovedMemberId> memberIds) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfGroupRemovedMemberId.insert(memberIds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public long insertMessages(final MessageItem item) {
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the new rowid, or -1 when the row was ignored on conflict.
            long _result = __insertionAdapterOfMessageItem.insertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    public void insertMessages(final List<MessageItem> item) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageItem.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * OR REPLACE: a member conflicting with a stored row replaces it in full, flags and timestamps
     * included.
     */
    public void insertMember(final Member... member) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfMember.insert(member);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Replaces the group's meta row in full. A caller that wants to keep notification_id must
     * carry it in groupMeta. This is the only method here that can create a GroupMeta row.
     */
    public void setLastVisitedGroup(final GroupMeta groupMeta) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfGroupMeta.insert(groupMeta);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void delete(final Group group) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * UPDATE OR ABORT: a constraint failure throws, endTransaction then runs without success, and
     * every group in the batch is rolled back. Groups with no matching row are skipped without
     * error.
     */
    public void update(final Group... group) {
        __db.beginTransaction();
        try {
            __updateAdapterOfGroup.handleMultiple(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A member with no row matching its groupId and name is skipped without error. A constraint
     * failure rolls back the whole batch.
     */
    public void updateMember(final Member... member) {
        __db.beginTransaction();
        try {
            __updateAdapterOfMember.handleMultiple(member);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A null groupId binds NULL, and "groupId = NULL" is never true, so nothing is deleted. The
     * same holds for every null argument compared with = in this class.
     */
    public void deleteGroupMembers(final String groupId) {
        // The shared statement is acquired before the transaction and released in finally after it
        // ends, so it goes back for reuse even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMembers.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (groupId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteGroupMembers.release(_stmt);
        }
    }

    public void deleteGroupRemovedMembers(final String groupId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupRemovedMembers.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (groupId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteGroupRemovedMembers.release(_stmt);
        }
    }

    /**
     * Matches on messageId alone, so every MessageItem row with that id is updated, whatever its
     * group.
     */
    public void updateMessageStatus(final String messageId, final int downloadId,
            final int downloadStatus, final String downloadUrl) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageStatus.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, downloadId);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, downloadStatus);
            _argIndex = 3;
            if (downloadUrl == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, downloadUrl);
            }
            _argIndex = 4;
            if (messageId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, messageId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMessageStatus.release(_stmt);
        }
    }

    /**
     * This overload changes only download_status and leaves download_id and download_url as they
     * are.
     */
    public void updateMessageStatus(final String messageId, final int downloadStatus) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageStatus_1.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, downloadStatus);
            _argIndex = 2;
            if (messageId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, messageId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMessageStatus_1.release(_stmt);
        }
    }

    /**
     * Changes only upload_status; the download fields are untouched.
     */
    public void updateMessageUploadStatus(final String messageId, final int uploadStatus) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageUploadStatus.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, uploadStatus);
            _argIndex = 2;
            if (messageId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, messageId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMessageUploadStatus.release(_stmt);
        }
    }

    /**
     * Changes only last_visited and is_group_open. It does nothing when the group has no GroupMeta
     * row yet.
     */
    public void updateGroupMeta(final String groupId, final long last_visited,
            final boolean is_group_open) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupMeta.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, last_visited);
            _argIndex = 2;
            final int _tmp;
            _tmp = is_group_open ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 3;
            if (groupId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateGroupMeta.release(_stmt);
        }
    }

    /**
     * Like updateGroupMeta, this has no effect until a GroupMeta row exists for the group.
     */
    public void updateGroupWithNotificationId(final String groupId, final int notificationId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupWithNotificationId.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, notificationId);
            _argIndex = 2;
            if (groupId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateGroupWithNotificationId.release(_stmt);
        }
    }

    /**
     * `group` and `Group` name the same table because SQLite identifiers are case-insensitive.
     * Only the group row is deleted; its members, messages and meta row are kept.
     */
    public void deleteGroup(final String groupId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (groupId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteGroup.release(_stmt);
        }
    }

    /**
     * Empties the Group table only. GroupMeta, MessageItem, Member and both member-id tables are
     * left as they are.
     */
    public void clearGroupTable() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearGroupTable.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearGroupTable.release(_stmt);
        }
    }

    /**
     * Returns the stored name when the member row exists and null otherwise, so callers test the
     * result for null.
     */
    public String isMemberExist(final String groupId, final String name) {
        final String _sql = "SELECT name FROM Member WHERE groupId =? AND name=? LIMIT 1";
        // The second argument must equal the number of ? placeholders, and bind indices start at
        // 1. release returns the query object to a shared pool, so it must not be used afterwards.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Column indices are resolved before moveToFirst, so a missing column throws even when no row
     * matches. Returns null when there is no match.
     */
    public Member getMember(final String groupId, final String name) {
        final String _sql = "SELECT * FROM Member WHERE groupId =? AND name=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfAddedAt = _cursor.getColumnIndexOrThrow("added_at");
            final int _cursorIndexOfRemovedAt = _cursor.getColumnIndexOrThrow("removed_at");
            final int _cursorIndexOfIsTeacher = _cursor.getColumnIndexOrThrow("is_teacher");
            final int _cursorIndexOfIsMember = _cursor.getColumnIndexOrThrow("is_member");
            final int _cursorIndexOfIsAdmin = _cursor.getColumnIndexOrThrow("is_admin");
            final Member _result;
            if(_cursor.moveToFirst()) {
                _result = new Member();
                _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
                _result.setName(_cursor.getString(_cursorIndexOfName));
                _result.setAdded_at(_cursor.getLong(_cursorIndexOfAddedAt));
                _result.setRemoved_at(_cursor.getLong(_cursorIndexOfRemovedAt));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTeacher);
                _result.setIs_teacher(_tmp != 0);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsMember);
                _result.setIs_member(_tmp_1 != 0);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdmin);
                _result.setIs_admin(_tmp_2 != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one row per group the member belongs to, and only for groups that have at least one
     * message, because the inner join drops groups without messages. count is the number of the
     * group's messages newer than its last_visited. Without a GroupMeta row the comparison is
     * NULL, so count is 0.
     */
    public List<JoinGroupMessage> getMyGroups(final String memberId) {
        final String _sql = "SELECT `group`.*, MessageItem.*, (SELECT COUNT(*) FROM MessageItem WHERE timestamp>(SELECT last_visited FROM GroupMeta where GroupMeta.groupId=`group`.documentId) AND groupId = `group`.documentId) AS count FROM `group` INNER JOIN MessageItem ON `group`.documentId = MessageItem.groupId WHERE documentId IN (SELECT groupId FROM GroupMemberId where memberId=?) GROUP BY MessageItem.groupId ORDER BY MessageItem.timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (memberId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, memberId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are looked up by name across both joined tables. This relies on Group and
            // MessageItem sharing no column name, since a shared name would resolve to a single
            // index.
            final int _cursorIndexOfDocumentId = _cursor.getColumnIndexOrThrow("documentId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
            final int _cursorIndexOfLastSenderId = _cursor.getColumnIndexOrThrow("lastSenderId");
            final int _cursorIndexOfLastMessageTime = _cursor.getColumnIndexOrThrow("lastMessageTime");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfModifiedAt = _cursor.getColumnIndexOrThrow("modified_at");
            final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("created_by");
            final int _cursorIndexOfIsGroupDisabled = _cursor.getColumnIndexOrThrow("is_group_disabled");
            final int _cursorIndexOfGroupDisabledBy = _cursor.getColumnIndexOrThrow("group_disabled_by");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
            final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("media_path");
            final int _cursorIndexOfMediaName = _cursor.getColumnIndexOrThrow("media_name");
            final int _cursorIndexOfMediaFormat = _cursor.getColumnIndexOrThrow("media_format");
            final int _cursorIndexOfMediaSize = _cursor.getColumnIndexOrThrow("media_size");
            final int _cursorIndexOfMediaThumb = _cursor.getColumnIndexOrThrow("media_thumb");
            final int _cursorIndexOfDownloadUrl = _cursor.getColumnIndexOrThrow("download_url");
            final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("download_id");
            final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("download_status");
            final int _cursorIndexOfUploadStatus = _cursor.getColumnIndexOrThrow("upload_status");
            final int _cursorIndexOfActionBy = _cursor.getColumnIndexOrThrow("action_by");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final List<JoinGroupMessage> _result = new ArrayList<JoinGroupMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Group _tmpMyGroup;
                // A Group is built only when at least one of its columns is non-null. The join
                // condition needs a non-null documentId, so myGroup is always built for rows of
                // this query.
                if ( ! (_cursor.isNull(_cursorIndexOfDocumentId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLastMessage) && _cursor.isNull(_cursorIndexOfLastSenderId) && _cursor.isNull(_cursorIndexOfLastMessageTime) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfModifiedAt) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfIsGroupDisabled) && _cursor.isNull(_cursorIndexOfGroupDisabledBy)) ) {
                    _tmpMyGroup = new Group();
                    _tmpMyGroup.setDocumentId(_cursor.getString(_cursorIndexOfDocumentId));
                    _tmpMyGroup.setName(_cursor.getString(_cursorIndexOfName));
                    _tmpMyGroup.setLastMessage(_cursor.getString(_cursorIndexOfLastMessage));
                    _tmpMyGroup.setLastSenderId(_cursor.getString(_cursorIndexOfLastSenderId));
                    final long _tmpLastMessageTime;
                    _tmpLastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
                    _tmpMyGroup.setLastMessageTime(_tmpLastMessageTime);
                    final long _tmpCreated_at;
                    _tmpCreated_at = _cursor.getLong(_cursorIndexOfCreatedAt);
                    _tmpMyGroup.setCreated_at(_tmpCreated_at);
                    final long _tmpModified_at;
                    _tmpModified_at = _cursor.getLong(_cursorIndexOfModifiedAt);
                    _tmpMyGroup.setModified_at(_tmpModified_at);
                    _tmpMyGroup.setCreated_by(_cursor.getString(_cursorIndexOfCreatedBy));
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsGroupDisabled);
                    _tmpMyGroup.setIs_group_disabled(_tmp != 0);
                    _tmpMyGroup.setGroup_disabled_by(_cursor.getString(_cursorIndexOfGroupDisabledBy));
                }  else  {
                    _tmpMyGroup = null;
                }
                final MessageItem _tmpMessageItem;
                // The same rule applies to the message part. Its groupId equals the joined
                // documentId, so it is non-null and messageItem is always built here.
                if ( ! (_cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfMediaPath) && _cursor.isNull(_cursorIndexOfMediaName) && _cursor.isNull(_cursorIndexOfMediaFormat) && _cursor.isNull(_cursorIndexOfMediaSize) && _cursor.isNull(_cursorIndexOfMediaThumb) && _cursor.isNull(_cursorIndexOfDownloadUrl) && _cursor.isNull(_cursorIndexOfDownloadId) && _cursor.isNull(_cursorIndexOfDownloadStatus) && _cursor.isNull(_cursorIndexOfUploadStatus) && _cursor.isNull(_cursorIndexOfActionBy) && _cursor.isNull(_cursorIndexOfMembers)) ) {
                    final MediaInfo _tmpMedia_info;
                    // A MediaInfo is built only if at least one of its nine columns is non-null.
                    // The writer stores download_id, download_status and upload_status as numbers
                    // whenever media_info is non-null, so a stored MediaInfo never reads back as
                    // null.
                    if ( ! (_cursor.isNull(_cursorIndexOfMediaPath) && _cursor.isNull(_cursorIndexOfMediaName) && _cursor.isNull(_cursorIndexOfMediaFormat) && _cursor.isNull(_cursorIndexOfMediaSize) && _cursor.isNull(_cursorIndexOfMediaThumb) && _cursor.isNull(_cursorIndexOfDownloadUrl) && _cursor.isNull(_cursorIndexOfDownloadId) && _cursor.isNull(_cursorIndexOfDownloadStatus) && _cursor.isNull(_cursorIndexOfUploadStatus)) ) {
                        _tmpMedia_info = new MediaInfo();
                        _tmpMedia_info.media_path = _cursor.getString(_cursorIndexOfMediaPath);
                        _tmpMedia_info.media_name = _cursor.getString(_cursorIndexOfMediaName);
                        _tmpMedia_info.media_format = _cursor.getString(_cursorIndexOfMediaFormat);
                        _tmpMedia_info.media_size = _cursor.getString(_cursorIndexOfMediaSize);
                        _tmpMedia_info.media_thumb = _cursor.getString(_cursorIndexOfMediaThumb);
                        _tmpMedia_info.download_url = _cursor.getString(_cursorIndexOfDownloadUrl);
                        _tmpMedia_info.download_id = _cursor.getInt(_cursorIndexOfDownloadId);
                        _tmpMedia_info.download_status = _cursor.getInt(_cursorIndexOfDownloadStatus);
                        _tmpMedia_info.upload_status = _cursor.getInt(_cursorIndexOfUploadStatus);
                    }  else  {
                        _tmpMedia_info = null;
                    }
                    final MessageInfo _tmpMessage_info;
                    // MessageInfo comes back null when both action_by and members are NULL. So an
                    // object saved with a null action_by, and a members list the converter turns
                    // into null, reads back as null.
                    if ( ! (_cursor.isNull(_cursorIndexOfActionBy) && _cursor.isNull(_cursorIndexOfMembers)) ) {
                        _tmpMessage_info = new MessageInfo();
                        _tmpMessage_info.action_by = _cursor.getString(_cursorIndexOfActionBy);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfMembers);
                        _tmpMessage_info.members = RoomTypeConverter.stringToSomeObjectList(_tmp_1);
                    }  else  {
                        _tmpMessage_info = null;
                    }
                    _tmpMessageItem = new MessageItem();
                    _tmpMessageItem.groupId = _cursor.getString(_cursorIndexOfGroupId);
                    _tmpMessageItem.messageId = _cursor.getString(_cursorIndexOfMessageId);
                    _tmpMessageItem.message = _cursor.getString(_cursorIndexOfMessage);
                    _tmpMessageItem.sender_id = _cursor.getString(_cursorIndexOfSenderId);
                    final long _tmpTimestamp;
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    _tmpMessageItem.timestamp = _tmpTimestamp;
                    _tmpMessageItem.message_type = _cursor.getString(_cursorIndexOfMessageType);
                    _tmpMessageItem.media_info = _tmpMedia_info;
                    _tmpMessageItem.message_info = _tmpMessage_info;
                }  else  {
                    _tmpMessageItem = null;
                }
                final JoinGroupMessage _item = new JoinGroupMessage();
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _item.count = _tmpCount;
                _item.myGroup = _tmpMyGroup;
                _item.messageItem = _tmpMessageItem;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists groups whose notification_id is zero or negative. Groups without a GroupMeta row are
     * never listed.
     */
    public List<String> getGroupIds() {
        final String _sql = "SELECT groupId FROM GroupMeta WHERE notification_id <= 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the documentId when the group row exists, null otherwise.
     */
    public String isGroupExist(final String groupId) {
        final String _sql = "SELECT documentId FROM `group` WHERE documentId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns null when no group has this documentId.
     */
    public Group getGroup(final String groupId) {
        final String _sql = "SELECT * FROM `group` WHERE documentId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfDocumentId = _cursor.getColumnIndexOrThrow("documentId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
            final int _cursorIndexOfLastSenderId = _cursor.getColumnIndexOrThrow("lastSenderId");
            final int _cursorIndexOfLastMessageTime = _cursor.getColumnIndexOrThrow("lastMessageTime");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfModifiedAt = _cursor.getColumnIndexOrThrow("modified_at");
            final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("created_by");
            final int _cursorIndexOfIsGroupDisabled = _cursor.getColumnIndexOrThrow("is_group_disabled");
            final int _cursorIndexOfGroupDisabledBy = _cursor.getColumnIndexOrThrow("group_disabled_by");
            final Group _result;
            if(_cursor.moveToFirst()) {
                _result = new Group();
                _result.setDocumentId(_cursor.getString(_cursorIndexOfDocumentId));
                _result.setName(_cursor.getString(_cursorIndexOfName));
                _result.setLastMessage(_cursor.getString(_cursorIndexOfLastMessage));
                _result.setLastSenderId(_cursor.getString(_cursorIndexOfLastSenderId));
                _result.setLastMessageTime(_cursor.getLong(_cursorIndexOfLastMessageTime));
                _result.setCreated_at(_cursor.getLong(_cursorIndexOfCreatedAt));
                _result.setModified_at(_cursor.getLong(_cursorIndexOfModifiedAt));
                _result.setCreated_by(_cursor.getString(_cursorIndexOfCreatedBy));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsGroupDisabled);
                _result.setIs_group_disabled(_tmp != 0);
                _result.setGroup_disabled_by(_cursor.getString(_cursorIndexOfGroupDisabledBy));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns groupId when userId is recorded as removed from that group, null otherwise.
     */
    public String isRemoveFromGroup(final String groupId, final String userId) {
        final String _sql = "SELECT groupId FROM GroupRemovedMemberId WHERE groupId=? AND memberId=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns 0 when the group has no messages.
     */
    public long getLastMessageTime(final String groupId) {
        final String _sql = "SELECT timestamp FROM MessageItem WHERE groupId=? ORDER BY timestamp DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Both placeholders take groupId. If the group has no GroupMeta row, the subquery is NULL and
     * the count is 0. Unlike getUnreadCountByGroupId, this counts even while the group is open.
     */
    public int getUnreadMessageCount(final String groupId) {
        final String _sql = "SELECT count(*) FROM MessageItem WHERE groupId=? AND timestamp>(SELECT last_visited FROM GroupMeta WHERE groupId=?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns 0 when the group has no meta row, which looks the same as a stored 0.
     */
    public int getGroupNotificationId(final String groupId) {
        final String _sql = "SELECT notification_id FROM GroupMeta WHERE groupId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns false when the group has no meta row.
     */
    public boolean isGroupOpen(final String groupId) {
        final String _sql = "SELECT is_group_open FROM GroupMeta WHERE groupId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list when the group has no stored memberships.
     */
    public List<String> getGroupMembers(final String groupId) {
        final String _sql = "SELECT memberId FROM GroupMemberId WHERE groupId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<String> getGroupRemovedMembers(final String groupId) {
        final String _sql = "SELECT memberId FROM GroupRemovedMemberId WHERE groupId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns newest first, at most count rows. A negative count returns every message of the
     * group.
     */
    public List<MessageItem> getLastMessages(final String groupId, final int count) {
        final String _sql = "SELECT * FROM MessageItem WHERE groupId=? ORDER BY timestamp DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, count);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
            final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("media_path");
            final int _cursorIndexOfMediaName = _cursor.getColumnIndexOrThrow("media_name");
            final int _cursorIndexOfMediaFormat = _cursor.getColumnIndexOrThrow("media_format");
            final int _cursorIndexOfMediaSize = _cursor.getColumnIndexOrThrow("media_size");
            final int _cursorIndexOfMediaThumb = _cursor.getColumnIndexOrThrow("media_thumb");
            final int _cursorIndexOfDownloadUrl = _cursor.getColumnIndexOrThrow("download_url");
            final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("download_id");
            final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("download_status");
            final int _cursorIndexOfUploadStatus = _cursor.getColumnIndexOrThrow("upload_status");
            final int _cursorIndexOfActionBy = _cursor.getColumnIndexOrThrow("action_by");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            final List<MessageItem> _result = new ArrayList<MessageItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageItem _item;
                final MediaInfo _tmpMedia_info;
                if ( ! (_cursor.isNull(_cursorIndexOfMediaPath) && _cursor.isNull(_cursorIndexOfMediaName) && _cursor.isNull(_cursorIndexOfMediaFormat) && _cursor.isNull(_cursorIndexOfMediaSize) && _cursor.isNull(_cursorIndexOfMediaThumb) && _cursor.isNull(_cursorIndexOfDownloadUrl) && _cursor.isNull(_cursorIndexOfDownloadId) && _cursor.isNull(_cursorIndexOfDownloadStatus) && _cursor.isNull(_cursorIndexOfUploadStatus)) ) {
                    _tmpMedia_info = new MediaInfo();
                    _tmpMedia_info.media_path = _cursor.getString(_cursorIndexOfMediaPath);
                    _tmpMedia_info.media_name = _cursor.getString(_cursorIndexOfMediaName);
                    _tmpMedia_info.media_format = _cursor.getString(_cursorIndexOfMediaFormat);
                    _tmpMedia_info.media_size = _cursor.getString(_cursorIndexOfMediaSize);
                    _tmpMedia_info.media_thumb = _cursor.getString(_cursorIndexOfMediaThumb);
                    _tmpMedia_info.download_url = _cursor.getString(_cursorIndexOfDownloadUrl);
                    _tmpMedia_info.download_id = _cursor.getInt(_cursorIndexOfDownloadId);
                    _tmpMedia_info.download_status = _cursor.getInt(_cursorIndexOfDownloadStatus);
                    _tmpMedia_info.upload_status = _cursor.getInt(_cursorIndexOfUploadStatus);
                }  else  {
                    _tmpMedia_info = null;
                }
                final MessageInfo _tmpMessage_info;
                if ( ! (_cursor.isNull(_cursorIndexOfActionBy) && _cursor.isNull(_cursorIndexOfMembers)) ) {
                    _tmpMessage_info = new MessageInfo();
                    _tmpMessage_info.action_by = _cursor.getString(_cursorIndexOfActionBy);
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfMembers);
                    _tmpMessage_info.members = RoomTypeConverter.stringToSomeObjectList(_tmp);
                }  else  {
                    _tmpMessage_info = null;
                }
                _item = new MessageItem();
                _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
                _item.message = _cursor.getString(_cursorIndexOfMessage);
                _item.sender_id = _cursor.getString(_cursorIndexOfSenderId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.timestamp = _tmpTimestamp;
                _item.message_type = _cursor.getString(_cursorIndexOfMessageType);
                _item.media_info = _tmpMedia_info;
                _item.message_info = _tmpMessage_info;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns messages strictly older than lastMessageTimeInMillis, newest first, at most count
     * rows. A message carrying exactly that timestamp is not returned. In SQLite a negative LIMIT
     * means no limit.
     */
    public List<MessageItem> getPreviousMessagesAfterTime(final String groupId, final long lastMessageTimeInMillis,
            final int count) {
        final String _sql = "SELECT * FROM MessageItem WHERE groupId=?  AND timestamp < ? ORDER BY timestamp DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, lastMessageTimeInMillis);
        _argIndex = 3;
        _statement.bindLong(_argIndex, count);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
            final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("media_path");
            final int _cursorIndexOfMediaName = _cursor.getColumnIndexOrThrow("media_name");
            final int _cursorIndexOfMediaFormat = _cursor.getColumnIndexOrThrow("media_format");
            final int _cursorIndexOfMediaSize = _cursor.getColumnIndexOrThrow("media_size");
            final int _cursorIndexOfMediaThumb = _cursor.getColumnIndexOrThrow("media_thumb");
            final int _cursorIndexOfDownloadUrl = _cursor.getColumnIndexOrThrow("download_url");
            final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("download_id");
            final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("download_status");
            final int _cursorIndexOfUploadStatus = _cursor.getColumnIndexOrThrow("upload_status");
            final int _cursorIndexOfActionBy = _cursor.getColumnIndexOrThrow("action_by");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            final List<MessageItem> _result = new ArrayList<MessageItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageItem _item;
                final MediaInfo _tmpMedia_info;
                if ( ! (_cursor.isNull(_cursorIndexOfMediaPath) && _cursor.isNull(_cursorIndexOfMediaName) && _cursor.isNull(_cursorIndexOfMediaFormat) && _cursor.isNull(_cursorIndexOfMediaSize) && _cursor.isNull(_cursorIndexOfMediaThumb) && _cursor.isNull(_cursorIndexOfDownloadUrl) && _cursor.isNull(_cursorIndexOfDownloadId) && _cursor.isNull(_cursorIndexOfDownloadStatus) && _cursor.isNull(_cursorIndexOfUploadStatus)) ) {
                    _tmpMedia_info = new MediaInfo();
                    _tmpMedia_info.media_path = _cursor.getString(_cursorIndexOfMediaPath);
                    _tmpMedia_info.media_name = _cursor.getString(_cursorIndexOfMediaName);
                    _tmpMedia_info.media_format = _cursor.getString(_cursorIndexOfMediaFormat);
                    _tmpMedia_info.media_size = _cursor.getString(_cursorIndexOfMediaSize);
                    _tmpMedia_info.media_thumb = _cursor.getString(_cursorIndexOfMediaThumb);
                    _tmpMedia_info.download_url = _cursor.getString(_cursorIndexOfDownloadUrl);
                    _tmpMedia_info.download_id = _cursor.getInt(_cursorIndexOfDownloadId);
                    _tmpMedia_info.download_status = _cursor.getInt(_cursorIndexOfDownloadStatus);
                    _tmpMedia_info.upload_status = _cursor.getInt(_cursorIndexOfUploadStatus);
                }  else  {
                    _tmpMedia_info = null;
                }
                final MessageInfo _tmpMessage_info;
                if ( ! (_cursor.isNull(_cursorIndexOfActionBy) && _cursor.isNull(_cursorIndexOfMembers)) ) {
                    _tmpMessage_info = new MessageInfo();
                    _tmpMessage_info.action_by = _cursor.getString(_cursorIndexOfActionBy);
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfMembers);
                    _tmpMessage_info.members = RoomTypeConverter.stringToSomeObjectList(_tmp);
                }  else  {
                    _tmpMessage_info = null;
                }
                _item = new MessageItem();
                _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
                _item.message = _cursor.getString(_cursorIndexOfMessage);
                _item.sender_id = _cursor.getString(_cursorIndexOfSenderId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.timestamp = _tmpTimestamp;
                _item.message_type = _cursor.getString(_cursorIndexOfMessageType);
                _item.media_info = _tmpMedia_info;
                _item.message_info = _tmpMessage_info;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the latest seven messages newer than last_visited, across all groups whose meta row
     * has is_group_open=0. sender is the name of the User row matching sender_id, or NULL when no
     * such user exists. Messages whose group row is missing are left out by the inner join.
     */
    public List<NotificationMessage> getLast7UnreadMessages() {
        final String _sql = "SELECT `group`.name AS name,`group`.documentId AS groupId, MessageItem.message AS message, MessageItem.timestamp AS timestamp, (SELECT name FROM User where documentId=MessageItem.sender_id) AS sender FROM `group` INNER JOIN MessageItem ON `group`.documentId = MessageItem.groupId WHERE timestamp>(SELECT last_visited FROM GroupMeta WHERE GroupMeta.groupId=MessageItem.groupId AND GroupMeta.is_group_open=0) ORDER BY MessageItem.timestamp DESC LIMIT 7";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
            final List<NotificationMessage> _result = new ArrayList<NotificationMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NotificationMessage _item;
                _item = new NotificationMessage();
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.message = _cursor.getString(_cursorIndexOfMessage);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.timestamp = _tmpTimestamp;
                _item.sender = _cursor.getString(_cursorIndexOfSender);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one count per closed group that has unread messages; groups with none produce no
     * entry. The list carries no group ids and no ordering is requested, so a position does not
     * identify a group.
     */
    public List<Integer> getUnreadCountByGroup() {
        final String _sql = "SELECT count(*) FROM MessageItem WHERE timestamp>(SELECT last_visited FROM GroupMeta WHERE GroupMeta.groupId=MessageItem.groupId AND GroupMeta.is_group_open=0) GROUP BY MessageItem.groupId";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Integer _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The total unread count over all closed groups. Open groups and groups without a meta row
     * contribute nothing.
     */
    public int getUnreadCountPerUser() {
        final String _sql = "SELECT count(*) FROM MessageItem WHERE timestamp>(SELECT last_visited FROM GroupMeta WHERE GroupMeta.groupId=MessageItem.groupId AND GroupMeta.is_group_open=0)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts only while the group's meta row has is_group_open=0. An open group, or one without a
     * meta row, gives 0.
     */
    public int getUnreadCountByGroupId(final String groupId) {
        final String _sql = "SELECT count(*) FROM MessageItem WHERE groupId=? AND timestamp>(SELECT last_visited FROM GroupMeta WHERE GroupMeta.groupId=MessageItem.groupId AND GroupMeta.is_group_open=0) ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same selection as getLast7UnreadMessages, without the limit of seven.
     */
    public List<NotificationMessage> getAllUnreadMessages() {
        final String _sql = "SELECT `group`.name AS name, `group`.documentId AS groupId, MessageItem.message AS message, MessageItem.timestamp AS timestamp, (SELECT name FROM User where documentId=MessageItem.sender_id) AS sender FROM `group` INNER JOIN MessageItem ON `group`.documentId = MessageItem.groupId WHERE timestamp>(SELECT last_visited FROM GroupMeta WHERE GroupMeta.groupId=MessageItem.groupId AND GroupMeta.is_group_open=0) ORDER BY MessageItem.timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
            final List<NotificationMessage> _result = new ArrayList<NotificationMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NotificationMessage _item;
                _item = new NotificationMessage();
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.message = _cursor.getString(_cursorIndexOfMessage);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.timestamp = _tmpTimestamp;
                _item.sender = _cursor.getString(_cursorIndexOfSender);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds and compiles the statement on every call, because the number of placeholders follows
     * the size of the list. With an empty list the clause becomes NOT IN (). SQLite accepts that
     * and treats it as true, so every membership row of the group is deleted. If the list holds a
     * null, NOT IN yields NULL for every row it does not match, and nothing is deleted.
     */
    public void deleteGroupMembers(final String groupId, final List<String> members) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM GroupMemberId WHERE groupId =");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND memberId NOT IN (");
        final int _inputSize = members.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (groupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        for (String _item : members) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Values are bound before the transaction opens, and only the execution runs inside it.
        // This compiled statement is not pooled or shared, unlike the ones built in the
        // constructor.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same rules as deleteGroupMembers with a list. An empty memberIds removes every
     * removed-member row of the group, and a null element in memberIds makes the statement delete
     * nothing.
     */
    public void deleteGroupRemovedMembers(final String groupId, final List<String> memberIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM GroupRemovedMemberId WHERE groupId =");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND memberId NOT IN (");
        final int _inputSize = memberIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (groupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        for (String _item : memberIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
