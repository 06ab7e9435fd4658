package com.jaltator.teacherapp.chatmodule.roomdb;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.jaltator.teacherapp.chatmodule.roomdb.dao.GroupDao;
import com.jaltator.teacherapp.chatmodule.roomdb.dao.UserDao;
import com.jaltator.teacherapp.chatmodule.roomdb.model.Group;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupMemberId;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupMeta;
import com.jaltator.teacherapp.chatmodule.roomdb.model.GroupRemovedMemberId;
import com.jaltator.teacherapp.chatmodule.roomdb.model.Member;
import com.jaltator.teacherapp.chatmodule.roomdb.model.MessageItem;
import com.jaltator.teacherapp.chatmodule.roomdb.model.User;

/**
 * The chat module's local database, one instance per process. Queries may run on the main thread,
 * since the repositories call the DAOs from whatever thread calls them.
 */
@Database(entities = {User.class, Group.class, Member.class, GroupMemberId.class, GroupRemovedMemberId.class, MessageItem.class, GroupMeta.class}, version = 1)
@TypeConverters(RoomTypeConverter.class)
public abstract class ChatDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "chat_database";
    private static volatile ChatDatabase INSTANCE;

    public abstract UserDao getUserDao();

    public abstract GroupDao getGroupDao();

    /**
     * Built on the application context the first time, so any Context may be passed.
     */
    public static ChatDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ChatDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), ChatDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
