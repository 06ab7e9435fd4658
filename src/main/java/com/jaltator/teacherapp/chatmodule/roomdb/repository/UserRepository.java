/*
 * Wraps the user DAO. Reads run on the caller's thread, and one LiveData of all users is fetched
 * at construction and shared. Both insert overloads hand users to a background task that updates
 * each user already stored under its documentId and inserts the rest.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.jaltator.teacherapp.chatmodule.roomdb.ChatDatabase;
import com.jaltator.teacherapp.chatmodule.roomdb.dao.UserDao;
import com.jaltator.teacherapp.chatmodule.roomdb.model.User;

import java.util.List;

public class UserRepository {

    private UserDao userDao;
    /**
     * Fetched once in the constructor; getAllUsers returns this same instance to every caller
     * instead of querying again.
     */
    private LiveData<List<User>> mAllUsers;

    public UserRepository(Application application) {
        ChatDatabase db = ChatDatabase.getInstance(application);
        userDao = db.getUserDao();
        mAllUsers = userDao.getAllUsers();
    }

    /**
     * Falls back to the id itself when no name is stored, so an unknown id "u42" comes back as
     * "u42".
     */
    public String getUserName(String document_id) {
        String name = userDao.getUserName(document_id);
        return name != null ? name : document_id;
    }

    public User getUser(String document_id) {
        return userDao.getUser(document_id);
    }

    public List<String> getUserNames(List<String> document_ids) {
        return userDao.getUserNames(document_ids);
    }

    public LiveData<List<User>> getAllUsers() {
        return mAllUsers;
    }

    public List<User> getAllUsersList() {
        return userDao.getAllUsersList();
    }

    public List<User> getGroupUsers(String group_id) {
        return userDao.getGroupUsers(group_id);
    }

    public void insert(User user) {
        new insertSingleAsyncTask(userDao).execute(user);
    }

    /**
     * The list becomes an array so one task upserts every user on one background thread; an empty
     * list starts a task that writes nothing.
     */
    public void insert(List<User> users) {
        new insertSingleAsyncTask(userDao).execute(users.toArray(new User[0]));
    }

    private static class insertSingleAsyncTask extends AsyncTask<User, Void, Void> {
        private UserDao mAsyncTaskDao;

        insertSingleAsyncTask(UserDao userDao) {
            mAsyncTaskDao = userDao;
        }

        @Override
        protected Void doInBackground(final User... params) {
            for (int i = 0; i < params.length; i++) {
                // A null lookup by documentId means the user is new and is inserted; any row found
                // leads to an update instead.
                if (mAsyncTaskDao.isUserExist(params[i].documentId) == null)
                    mAsyncTaskDao.insert(params[i]);
                else
                    mAsyncTaskDao.update(params[i]);
            }
            return null;
        }
    }
}
