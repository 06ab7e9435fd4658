package com.jaltator.teacherapp.chatmodule.roomdb.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltator.teacherapp.chatmodule.roomdb.RoomTypeConverter;
import com.jaltator.teacherapp.chatmodule.roomdb.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserDao_Impl implements UserDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfUser;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `User`(`documentId`,`uniqueId`,`name`,`userType`,`android_token`,`ios_token`,`groups`) VALUES (?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.documentId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.documentId);
                }
                if (value.uniqueId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uniqueId);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.userType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.userType);
                }
                final String _tmp;
                _tmp = RoomTypeConverter.someObjectListToString(value.android_token);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = RoomTypeConverter.someObjectListToString(value.ios_token);
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = RoomTypeConverter.someObjectListToString(value.groups);
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }
            }
        };
        this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            public String createQuery() {
                return "UPDATE OR ABORT `User` SET `documentId` = ?,`uniqueId` = ?,`name` = ?,`userType` = ?,`android_token` = ?,`ios_token` = ?,`groups` = ? WHERE `documentId` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.documentId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.documentId);
                }
                if (value.uniqueId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uniqueId);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.userType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.userType);
                }
                final String _tmp;
                _tmp = RoomTypeConverter.someObjectListToString(value.android_token);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = RoomTypeConverter.someObjectListToString(value.ios_token);
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = RoomTypeConverter.someObjectListToString(value.groups);
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }
                if (value.documentId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.documentId);
                }
            }
        };
    }

    public void insert(final User user) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void update(final User user) {
        __db.beginTransaction();
        try {
            __updateAdapterOfUser.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public LiveData<List<User>> getAllUsers() {
        final String _sql = "SELECT * FROM User";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"User"}, false, new Callable<List<User>>() {
            public List<User> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfDocumentId = _cursor.getColumnIndexOrThrow("documentId");
                    final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
                    final int _cursorIndexOfAndroidToken = _cursor.getColumnIndexOrThrow("android_token");
                    final int _cursorIndexOfIosToken = _cursor.getColumnIndexOrThrow("ios_token");
                    final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
                    final List<User> _result = new ArrayList<User>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final User _item;
                        _item = new User();
                        _item.documentId = _cursor.getString(_cursorIndexOfDocumentId);
                        _item.uniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.userType = _cursor.getString(_cursorIndexOfUserType);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfAndroidToken);
                        _item.android_token = RoomTypeConverter.stringToSomeObjectList(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfIosToken);
                        _item.ios_token = RoomTypeConverter.stringToSomeObjectList(_tmp_1);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfGroups);
                        _item.groups = RoomTypeConverter.stringToSomeObjectList(_tmp_2);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    public List<User> getAllUsersList() {
        final String _sql = "SELECT * FROM User";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfDocumentId = _cursor.getColumnIndexOrThrow("documentId");
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
            final int _cursorIndexOfAndroidToken = _cursor.getColumnIndexOrThrow("android_token");
            final int _cursorIndexOfIosToken = _cursor.getColumnIndexOrThrow("ios_token");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final User _item;
                _item = new User();
                _item.documentId = _cursor.getString(_cursorIndexOfDocumentId);
                _item.uniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.userType = _cursor.getString(_cursorIndexOfUserType);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfAndroidToken);
                _item.android_token = RoomTypeConverter.stringToSomeObjectList(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfIosToken);
                _item.ios_token = RoomTypeConverter.stringToSomeObjectList(_tmp_1);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfGroups);
                _item.groups = RoomTypeConverter.stringToSomeObjectList(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public String getUserName(final String documentId) {
        final String _sql = "SELECT name FROM User WHERE documentId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (documentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, documentId);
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

    public User getUser(final String documentId) {
        final String _sql = "SELECT * FROM User WHERE documentId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (documentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, documentId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfDocumentId = _cursor.getColumnIndexOrThrow("documentId");
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
            final int _cursorIndexOfAndroidToken = _cursor.getColumnIndexOrThrow("android_token");
            final int _cursorIndexOfIosToken = _cursor.getColumnIndexOrThrow("ios_token");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final User _result;
            if(_cursor.moveToFirst()) {
                _result = new User();
                _result.documentId = _cursor.getString(_cursorIndexOfDocumentId);
                _result.uniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.userType = _cursor.getString(_cursorIndexOfUserType);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfAndroidToken);
                _result.android_token = RoomTypeConverter.stringToSomeObjectList(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfIosToken);
                _result.ios_token = RoomTypeConverter.stringToSomeObjectList(_tmp_1);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfGroups);
                _result.groups = RoomTypeConverter.stringToSomeObjectList(_tmp_2);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<String> getUserNames(final List<String> documentIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT name FROM User WHERE documentId IN (");
        final int _inputSize = documentIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : documentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item_1;
                _item_1 = _cursor.getString(0);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<User> getGroupUsers(final String groupId) {
        final String _sql = "SELECT * FROM User WHERE documentId IN (SELECT memberId FROM GroupMemberId WHERE groupId = ?)";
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
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
            final int _cursorIndexOfAndroidToken = _cursor.getColumnIndexOrThrow("android_token");
            final int _cursorIndexOfIosToken = _cursor.getColumnIndexOrThrow("ios_token");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final User _item;
                _item = new User();
                _item.documentId = _cursor.getString(_cursorIndexOfDocumentId);
                _item.uniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.userType = _cursor.getString(_cursorIndexOfUserType);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfAndroidToken);
                _item.android_token = RoomTypeConverter.stringToSomeObjectList(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfIosToken);
                _item.ios_token = RoomTypeConverter.stringToSomeObjectList(_tmp_1);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfGroups);
                _item.groups = RoomTypeConverter.stringToSomeObjectList(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public String isUserExist(final String documentId) {
        final String _sql = "SELECT documentId FROM User WHERE documentId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (documentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, documentId);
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
}
