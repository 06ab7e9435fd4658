package com.jaltator.teacherapp.chatmodule.roomdb.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jaltator.teacherapp.chatmodule.roomdb.model.User;

import java.util.List;

/**
 * Chat users, keyed by documentId.
 */
@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User user);

    @Update
    void update(User user);

    /**
     * Emits the whole table again after every change to it.
     */
    @Query("SELECT * FROM User")
    LiveData<List<User>> getAllUsers();

    @Query("SELECT * FROM User")
    List<User> getAllUsersList();

    /**
     * Returns null when no user with this documentId is stored.
     */
    @Query("SELECT name FROM User WHERE documentId = :documentId LIMIT 1")
    String getUserName(String documentId);

    @Query("SELECT * FROM User WHERE documentId = :documentId LIMIT 1")
    User getUser(String documentId);

    /**
     * Names of the stored users among documentIds; ids with no stored user are left out.
     */
    @Query("SELECT name FROM User WHERE documentId IN (:documentIds)")
    List<String> getUserNames(List<String> documentIds);

    /**
     * The stored users whose documentId is one of the group's member ids.
     */
    @Query("SELECT * FROM User WHERE documentId IN (SELECT memberId FROM GroupMemberId WHERE groupId = :groupId)")
    List<User> getGroupUsers(String groupId);

    /**
     * Returns documentId when the user is stored, otherwise null.
     */
    @Query("SELECT documentId FROM User WHERE documentId = :documentId LIMIT 1")
    String isUserExist(String documentId);
}
