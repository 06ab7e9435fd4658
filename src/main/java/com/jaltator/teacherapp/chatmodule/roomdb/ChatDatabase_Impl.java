/*
 * Builds the SQLite open helper that creates, opens and checks the chat tables, and hands out the
 * two DAOs. createOpenHelper wraps a RoomOpenHelper delegate that creates the schema on a fresh
 * database, prepares the connection on each open, and compares every table's live schema with the
 * expected one when validateMigration is called. The invalidation tracker watches the same seven
 * tables that clearAllTables empties. Each DAO is built lazily, once per database instance, and
 * receives this object as its database.
 */
package com.jaltator.teacherapp.chatmodule.roomdb;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jaltator.teacherapp.chatmodule.roomdb.dao.GroupDao;
import com.jaltator.teacherapp.chatmodule.roomdb.dao.GroupDao_Impl;
import com.jaltator.teacherapp.chatmodule.roomdb.dao.UserDao;
import com.jaltator.teacherapp.chatmodule.roomdb.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database for the chat module, schema version 1, holding seven tables. Every table other
 * than User and Group itself hangs off Group through a groupId foreign key with ON DELETE CASCADE.
 */
public final class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Created lazily in getUserDao; volatile so that the unlocked null check in the getter sees a
   * fully built instance published by another thread.
   */
  private volatile UserDao _userDao;

  /**
   * Created lazily in getGroupDao, with the same volatile publication rule as _userDao.
   */
  private volatile GroupDao _groupDao;

  /**
   * Returns the helper made by the configured factory, wired to a callback that owns table
   * creation, open-time setup and schema validation; the database file name comes from
   * configuration.name.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to Delegate is the schema version; of the two strings after the delegate, the
    // first must equal the value inserted into room_master_table in createAllTables, because
    // RoomOpenHelper compares them when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // User has no foreign key, so its rows are untouched when a group is deleted; groups is a
        // single TEXT column rather than a join table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`documentId` TEXT NOT NULL, `uniqueId` TEXT, `name` TEXT, `userType` TEXT, `android_token` TEXT, `ios_token` TEXT, `groups` TEXT, PRIMARY KEY(`documentId`))");
        // Group is an SQL keyword, which is why the name is backquoted in every statement; its
        // documentId is the key that all five child tables reference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Group` (`documentId` TEXT NOT NULL, `name` TEXT, `lastMessage` TEXT, `lastSenderId` TEXT, `lastMessageTime` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `modified_at` INTEGER NOT NULL, `created_by` TEXT, `is_group_disabled` INTEGER NOT NULL, `group_disabled_by` TEXT, PRIMARY KEY(`documentId`))");
        // The composite key (groupId, name) allows each name at most once per group, while the
        // same name may appear in many groups.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Member` (`groupId` TEXT NOT NULL, `name` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `removed_at` INTEGER NOT NULL, `is_teacher` INTEGER NOT NULL, `is_member` INTEGER NOT NULL, `is_admin` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `name`), FOREIGN KEY(`groupId`) REFERENCES `Group`(`documentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes groupId on its own so that per-group lookups and cascade deletes from Group can
        // find the child rows without a full table scan.
        _db.execSQL("CREATE  INDEX `index_Member_groupId` ON `Member` (`groupId`)");
        // One row per (member, group) pair; a second insert of the same pair violates the primary
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupMemberId` (`memberId` TEXT NOT NULL, `groupId` TEXT NOT NULL, PRIMARY KEY(`memberId`, `groupId`), FOREIGN KEY(`groupId`) REFERENCES `Group`(`documentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_GroupMemberId_groupId` ON `GroupMemberId` (`groupId`)");
        // Same shape as GroupMemberId but a separate table, so one pair can exist in both tables
        // at once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupRemovedMemberId` (`memberId` TEXT NOT NULL, `groupId` TEXT NOT NULL, PRIMARY KEY(`memberId`, `groupId`), FOREIGN KEY(`groupId`) REFERENCES `Group`(`documentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_GroupRemovedMemberId_groupId` ON `GroupRemovedMemberId` (`groupId`)");
        // The key lists messageId first, so the same messageId may appear in different groups;
        // download_id, download_status and upload_status are nullable INTEGER columns, unlike
        // timestamp.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageItem` (`groupId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `message` TEXT, `sender_id` TEXT, `timestamp` INTEGER NOT NULL, `message_type` TEXT, `media_path` TEXT, `media_name` TEXT, `media_format` TEXT, `media_size` TEXT, `media_thumb` TEXT, `download_url` TEXT, `download_id` INTEGER, `download_status` INTEGER, `upload_status` INTEGER, `action_by` TEXT, `members` TEXT, PRIMARY KEY(`messageId`, `groupId`), FOREIGN KEY(`groupId`) REFERENCES `Group`(`documentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_MessageItem_groupId` ON `MessageItem` (`groupId`)");
        // groupId alone is the primary key, so each group has at most one GroupMeta row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupMeta` (`groupId` TEXT NOT NULL, `notification_id` INTEGER NOT NULL, `last_visited` INTEGER NOT NULL, `is_group_open` INTEGER NOT NULL, PRIMARY KEY(`groupId`), FOREIGN KEY(`groupId`) REFERENCES `Group`(`documentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_GroupMeta_groupId` ON `GroupMeta` (`groupId`)");
        // Row 42 of room_master_table holds the identity hash that is read back and checked on
        // later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"dc156aa0adae459918821851635574b9\")");
      }

      // Drops the seven chat tables but leaves room_master_table in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Group`");
        _db.execSQL("DROP TABLE IF EXISTS `Member`");
        _db.execSQL("DROP TABLE IF EXISTS `GroupMemberId`");
        _db.execSQL("DROP TABLE IF EXISTS `GroupRemovedMemberId`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageItem`");
        _db.execSQL("DROP TABLE IF EXISTS `GroupMeta`");
      }

      // Runs only when the database file was just created, after createAllTables; it forwards to
      // every registered callback, and mCallbacks may be null when none were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, before any DAO query reaches the connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the callbacks run, so that they and later calls through this database see
        // the open connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Starts tracking writes to the tables named in createInvalidationTracker, so that
        // observers are notified when those tables change.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table, builds the expected TableInfo from columns (type, NOT NULL flag,
      // primary-key position), foreign keys and indices, then reads the live table with
      // TableInfo.read and throws IllegalStateException on any difference, with both versions in
      // the message; checking stops at the first table that does not match.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The last Column argument is the 1-based position in the primary key and 0 means the
        // column is not part of it; here documentId is 1 because it is the only key column.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(7);
        _columnsUser.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1));
        _columnsUser.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUser.put("userType", new TableInfo.Column("userType", "TEXT", false, 0));
        _columnsUser.put("android_token", new TableInfo.Column("android_token", "TEXT", false, 0));
        _columnsUser.put("ios_token", new TableInfo.Column("ios_token", "TEXT", false, 0));
        _columnsUser.put("groups", new TableInfo.Column("groups", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.jaltator.teacherapp.chatmodule.roomdb.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(10);
        _columnsGroup.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1));
        _columnsGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGroup.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0));
        _columnsGroup.put("lastSenderId", new TableInfo.Column("lastSenderId", "TEXT", false, 0));
        // true marks the column NOT NULL, matching INTEGER NOT NULL in the CREATE statement; a
        // table created with this column nullable would fail the check below.
        _columnsGroup.put("lastMessageTime", new TableInfo.Column("lastMessageTime", "INTEGER", true, 0));
        _columnsGroup.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsGroup.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", true, 0));
        _columnsGroup.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0));
        _columnsGroup.put("is_group_disabled", new TableInfo.Column("is_group_disabled", "INTEGER", true, 0));
        _columnsGroup.put("group_disabled_by", new TableInfo.Column("group_disabled_by", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroup = new TableInfo("Group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(_db, "Group");
        if (! _infoGroup.equals(_existingGroup)) {
          throw new IllegalStateException("Migration didn't properly handle Group(com.jaltator.teacherapp.chatmodule.roomdb.model.Group).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsMember = new HashMap<String, TableInfo.Column>(7);
        _columnsMember.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1));
        // groupId is key position 1 and name position 2, in the order of PRIMARY KEY(groupId,
        // name); swapping the numbers would make the expected info differ from the live table.
        _columnsMember.put("name", new TableInfo.Column("name", "TEXT", true, 2));
        _columnsMember.put("added_at", new TableInfo.Column("added_at", "INTEGER", true, 0));
        _columnsMember.put("removed_at", new TableInfo.Column("removed_at", "INTEGER", true, 0));
        _columnsMember.put("is_teacher", new TableInfo.Column("is_teacher", "INTEGER", true, 0));
        _columnsMember.put("is_member", new TableInfo.Column("is_member", "INTEGER", true, 0));
        _columnsMember.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMember = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, so "CASCADE" here applies to deletes and "NO
        // ACTION" to updates.
        _foreignKeysMember.add(new TableInfo.ForeignKey("Group", "CASCADE", "NO ACTION",Arrays.asList("groupId"),Arrays.asList("documentId")));
        final HashSet<TableInfo.Index> _indicesMember = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, matching the plain CREATE INDEX statement.
        _indicesMember.add(new TableInfo.Index("index_Member_groupId", false, Arrays.asList("groupId")));
        final TableInfo _infoMember = new TableInfo("Member", _columnsMember, _foreignKeysMember, _indicesMember);
        final TableInfo _existingMember = TableInfo.read(_db, "Member");
        if (! _infoMember.equals(_existingMember)) {
          throw new IllegalStateException("Migration didn't properly handle Member(com.jaltator.teacherapp.chatmodule.roomdb.model.Member).\n"
                  + " Expected:\n" + _infoMember + "\n"
                  + " Found:\n" + _existingMember);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMemberId = new HashMap<String, TableInfo.Column>(2);
        _columnsGroupMemberId.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 1));
        _columnsGroupMemberId.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemberId = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGroupMemberId.add(new TableInfo.ForeignKey("Group", "CASCADE", "NO ACTION",Arrays.asList("groupId"),Arrays.asList("documentId")));
        final HashSet<TableInfo.Index> _indicesGroupMemberId = new HashSet<TableInfo.Index>(1);
        _indicesGroupMemberId.add(new TableInfo.Index("index_GroupMemberId_groupId", false, Arrays.asList("groupId")));
        final TableInfo _infoGroupMemberId = new TableInfo("GroupMemberId", _columnsGroupMemberId, _foreignKeysGroupMemberId, _indicesGroupMemberId);
        final TableInfo _existingGroupMemberId = TableInfo.read(_db, "GroupMemberId");
        if (! _infoGroupMemberId.equals(_existingGroupMemberId)) {
          throw new IllegalStateException("Migration didn't properly handle GroupMemberId(com.jaltator.teacherapp.chatmodule.roomdb.model.GroupMemberId).\n"
                  + " Expected:\n" + _infoGroupMemberId + "\n"
                  + " Found:\n" + _existingGroupMemberId);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupRemovedMemberId = new HashMap<String, TableInfo.Column>(2);
        _columnsGroupRemovedMemberId.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 1));
        _columnsGroupRemovedMemberId.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupRemovedMemberId = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGroupRemovedMemberId.add(new TableInfo.ForeignKey("Group", "CASCADE", "NO ACTION",Arrays.asList("groupId"),Arrays.asList("documentId")));
        final HashSet<TableInfo.Index> _indicesGroupRemovedMemberId = new HashSet<TableInfo.Index>(1);
        _indicesGroupRemovedMemberId.add(new TableInfo.Index("index_GroupRemovedMemberId_groupId", false, Arrays.asList("groupId")));
        final TableInfo _infoGroupRemovedMemberId = new TableInfo("GroupRemovedMemberId", _columnsGroupRemovedMemberId, _foreignKeysGroupRemovedMemberId, _indicesGroupRemovedMemberId);
        final TableInfo _existingGroupRemovedMemberId = TableInfo.read(_db, "GroupRemovedMemberId");
        if (! _infoGroupRemovedMemberId.equals(_existingGroupRemovedMemberId)) {
          throw new IllegalStateException("Migration didn't properly handle GroupRemovedMemberId(com.jaltator.teacherapp.chatmodule.roomdb.model.GroupRemovedMemberId).\n"
                  + " Expected:\n" + _infoGroupRemovedMemberId + "\n"
                  + " Found:\n" + _existingGroupRemovedMemberId);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageItem = new HashMap<String, TableInfo.Column>(17);
        // groupId is key position 2 and messageId position 1, because PRIMARY KEY(messageId,
        // groupId) lists messageId first.
        _columnsMessageItem.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 2));
        _columnsMessageItem.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1));
        _columnsMessageItem.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsMessageItem.put("sender_id", new TableInfo.Column("sender_id", "TEXT", false, 0));
        _columnsMessageItem.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsMessageItem.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0));
        _columnsMessageItem.put("media_path", new TableInfo.Column("media_path", "TEXT", false, 0));
        _columnsMessageItem.put("media_name", new TableInfo.Column("media_name", "TEXT", false, 0));
        _columnsMessageItem.put("media_format", new TableInfo.Column("media_format", "TEXT", false, 0));
        _columnsMessageItem.put("media_size", new TableInfo.Column("media_size", "TEXT", false, 0));
        _columnsMessageItem.put("media_thumb", new TableInfo.Column("media_thumb", "TEXT", false, 0));
        _columnsMessageItem.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0));
        // These three INTEGER columns are declared nullable (false), matching the CREATE
        // statement, which gives them no NOT NULL.
        _columnsMessageItem.put("download_id", new TableInfo.Column("download_id", "INTEGER", false, 0));
        _columnsMessageItem.put("download_status", new TableInfo.Column("download_status", "INTEGER", false, 0));
        _columnsMessageItem.put("upload_status", new TableInfo.Column("upload_status", "INTEGER", false, 0));
        _columnsMessageItem.put("action_by", new TableInfo.Column("action_by", "TEXT", false, 0));
        _columnsMessageItem.put("members", new TableInfo.Column("members", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageItem.add(new TableInfo.ForeignKey("Group", "CASCADE", "NO ACTION",Arrays.asList("groupId"),Arrays.asList("documentId")));
        final HashSet<TableInfo.Index> _indicesMessageItem = new HashSet<TableInfo.Index>(1);
        _indicesMessageItem.add(new TableInfo.Index("index_MessageItem_groupId", false, Arrays.asList("groupId")));
        final TableInfo _infoMessageItem = new TableInfo("MessageItem", _columnsMessageItem, _foreignKeysMessageItem, _indicesMessageItem);
        final TableInfo _existingMessageItem = TableInfo.read(_db, "MessageItem");
        if (! _infoMessageItem.equals(_existingMessageItem)) {
          throw new IllegalStateException("Migration didn't properly handle MessageItem(com.jaltator.teacherapp.chatmodule.roomdb.model.MessageItem).\n"
                  + " Expected:\n" + _infoMessageItem + "\n"
                  + " Found:\n" + _existingMessageItem);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMeta = new HashMap<String, TableInfo.Column>(4);
        // groupId is the whole primary key (position 1), and it also carries the foreign key and
        // index declared below.
        _columnsGroupMeta.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1));
        _columnsGroupMeta.put("notification_id", new TableInfo.Column("notification_id", "INTEGER", true, 0));
        _columnsGroupMeta.put("last_visited", new TableInfo.Column("last_visited", "INTEGER", true, 0));
        _columnsGroupMeta.put("is_group_open", new TableInfo.Column("is_group_open", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMeta = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGroupMeta.add(new TableInfo.ForeignKey("Group", "CASCADE", "NO ACTION",Arrays.asList("groupId"),Arrays.asList("documentId")));
        final HashSet<TableInfo.Index> _indicesGroupMeta = new HashSet<TableInfo.Index>(1);
        _indicesGroupMeta.add(new TableInfo.Index("index_GroupMeta_groupId", false, Arrays.asList("groupId")));
        final TableInfo _infoGroupMeta = new TableInfo("GroupMeta", _columnsGroupMeta, _foreignKeysGroupMeta, _indicesGroupMeta);
        final TableInfo _existingGroupMeta = TableInfo.read(_db, "GroupMeta");
        if (! _infoGroupMeta.equals(_existingGroupMeta)) {
          throw new IllegalStateException("Migration didn't properly handle GroupMeta(com.jaltator.teacherapp.chatmodule.roomdb.model.GroupMeta).\n"
                  + " Expected:\n" + _infoGroupMeta + "\n"
                  + " Found:\n" + _existingGroupMeta);
        }
      }
    }, "dc156aa0adae459918821851635574b9", "4b9016b7057df6149b6d045949afae8b");
    // Packs the context, the database name and the callback into the configuration that the
    // factory needs to build the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The names passed here must match the tables exactly; a table left out of this list is never
   * reported to observers when it changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "User","Group","Member","GroupMemberId","GroupRemovedMemberId","MessageItem","GroupMeta");
  }

  /**
   * Deletes every row from all seven tables on the writable database, then checkpoints and
   * compacts the file; assertNotMainThread makes it throw when called from the main thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Without defer_foreign_keys support, foreign keys are switched off while the tables are cleared.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Defers foreign-key checks until commit, so the order of the DELETE statements below
        // cannot cause a constraint failure partway through.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `User`");
      // With keys enforced, deleting Group cascades into the five child tables, so the DELETEs
      // that follow may find those tables already empty.
      _db.execSQL("DELETE FROM `Group`");
      _db.execSQL("DELETE FROM `Member`");
      _db.execSQL("DELETE FROM `GroupMemberId`");
      _db.execSQL("DELETE FROM `GroupRemovedMemberId`");
      _db.execSQL("DELETE FROM `MessageItem`");
      _db.execSQL("DELETE FROM `GroupMeta`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws; because setTransactionSuccessful was then never reached,
      // the transaction is rolled back instead of committed.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // On the older path, restores enforcement that was switched off before the transaction,
        // whether or not the deletes succeeded.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint copies the write-ahead log into the main file; the returned cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the connection is still
      // inside an outer transaction after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Uses double-checked locking: the fast path reads the volatile field without a lock, and the
   * locked re-check ensures that only one UserDao_Impl is built even when two threads race on the
   * first call.
   */
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same pattern as getUserDao and the same lock (this), so a thread building one DAO briefly
   * blocks the first creation of the other.
   */
  @Override
  public GroupDao getGroupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }
}
