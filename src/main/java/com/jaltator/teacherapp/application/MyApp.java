/*
 * Sets up process-wide state when the app starts. It initialises secure preferences, Firebase and
 * the image loader, and keeps a static context and instance for global access. It prepares a
 * downloads folder with a hidden image-cache subfolder, restores the saved teacher profile and
 * starts the chat database. Other code reaches this state through getInstance, getAppContext and
 * the public fields, which stay null until onCreate has run.
 */
package com.jaltator.teacherapp.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.stetho.Stetho;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.chatmodule.roomdb.ChatDatabase;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.TeacherDetails;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.GetOption;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.io.File;

public class MyApp extends Application {
    private static MyApp app;
    private static Context context;
    public TeacherDetails detail;

    public static Context getAppContext() {
        return context;
    }

    public String ROOT_FILE_PATH, CACHE_FILE_PATH;
    /**
     * Holds colour resource ids, not resolved colour values, so users must resolve them through a
     * Context.
     */
    public final int[] bgColors = new int[]{
            R.color.color_EFC7EA, R.color.color_C6DADB,
            R.color.color_FBE4F8, R.color.color_C1FDBF,
            R.color.color_D8FCFC};


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before anything else here because the teacher profile is read from these
        // preferences further down.
        SecurePreferences.init(getApplicationContext());
        FirebaseApp.initializeApp(getApplicationContext());
        context = getApplicationContext();
        app = this;
        Constants.imageLoader.init(GetOption.getConfig(getApplicationContext()));
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getString(R.string.app_name));
        File file1 = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getString(R.string.app_name) + "/.cacheImage");
        Log.e("App Directory Root", file.getAbsolutePath());
        Log.e("App Directory Cache", file1.getAbsolutePath());
        ROOT_FILE_PATH = file.getAbsolutePath();
        CACHE_FILE_PATH = file1.getAbsolutePath();
        // The root folder must be created before the cache folder, since mkdir makes only the last
        // path element and the cache path sits inside this one.
        if (!file.exists()) {
            file.mkdir();
            Log.e("Main Directory ::", " Created");
        } else {
            Log.e("Main Directory ::", " Already Created");
        }
        if (!file1.exists()) {
            file1.mkdir();
            Log.e("Cache Directory ::", " Created");
        } else {
            Log.e("Cache Directory ::", " Already Created");
        }
        // When nothing was saved the default is an empty string, which Gson turns into null, so
        // getTeacherDetail can return null.
        detail = new Gson().fromJson(SecurePreferences.getPreference("TEACHER_DETAIL", ""), TeacherDetails.class);
        initChatModule();
        FileUtility.deleteCache(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes from secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    public static synchronized MyApp getInstance() {
        return app;
    }

    public void setParentDetail(TeacherDetails details) {
        // Only replaces the in-memory copy and does not write it back to preferences.
        this.detail = details;
    }

    public TeacherDetails getTeacherDetail() {
        return detail;
    }

    private void initChatModule() {
        Stetho.initializeWithDefaults(this);
        ChatDatabase.getInstance(getApplicationContext());
        ChatUtils.createNoMediaFiles(getApplicationContext());
    }
}
