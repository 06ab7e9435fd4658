package com.jaltator.teacherapp.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.LoginActivity;
import com.jaltator.teacherapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.SecureRandom;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Values and small helpers shared by the screens: the session's forced logout, the loading dialog,
 * date formatting, downloads and device details sent to the server.
 */
public class Constants {

    public static final String DEVICE_TYPE = "android";

    /**
     * Must be configured (MyApp uses GetOption.getConfig) before any display call.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    /** Download id of the last file handed to the system download queue. */
    public static long enq;

    /** File types the attachment pickers offer. */
    public static final String[] MIME_TYPES = {
            "image/*",
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "text/plain"
    };

    private static final String ALPHA_NUMERIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{11})");

    /**
     * Ends the session the server no longer accepts and returns to the login screen.
     */
    public static void doForceLogout(Context context) {
        // The token is overwritten with a placeholder, not removed, so later reads get that
        // string, not their default.
        SecurePreferences.setPreference("TEA_TOKEN", "YOUR_DEFAULT_TEA_TOKEN");
        SecurePreferences.setPreferenceBoolean("IS_LOGIN", false);
        // NEW_TASK lets a non-Activity context start it; CLEAR_TASK empties the back stack so Back
        // cannot return to logged-in screens.
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static SweetAlertDialog loadingDialog(Context context) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(context.getString(R.string.app_name))
                .setContentText("Loading");
        // Not cancelable: the caller must dismiss it on every path, including errors.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Re-formats a date string; returns "" when it does not match the input pattern.
     */
    public static String getFormatedDate(String date, String inputFormat, String outputFormat) {
        try {
            // Locale.ENGLISH keeps month and day names the same on any device language. Parsing is
            // lenient, so out-of-range fields roll over instead of failing. A null date is caught;
            // an invalid pattern throws IllegalArgumentException.
            return new SimpleDateFormat(outputFormat, Locale.ENGLISH)
                    .format(new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /** Zero-based month, as Calendar and DatePicker give it: 0 -> "Jan". */
    public static String getMonthName_Abbr(int month) {
        // getShortMonths has 13 entries, so 12 gives "" and anything outside 0 to 12 throws.
        return new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month];
    }

    /**
     * Length 0 gives ""; a negative length throws.
     */
    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is one of 62, picked uniformly by SecureRandom.
            builder.append(ALPHA_NUMERIC.charAt(random.nextInt(ALPHA_NUMERIC.length())));
        }
        return builder.toString();
    }

    /** The 11-character video id of a YouTube link, or "" when the link is not one. */
    public static String getVideoIdFromYoutubeUrl(String url) {
        // find() matches anywhere in the string, and only the first 11 id characters are taken:
        // "youtu.be/" followed by 12 id characters still yields the first 11.
        Matcher matcher = YOUTUBE_ID.matcher(url == null ? "" : url);
        return matcher.find() ? matcher.group(1) : "";
    }

    public static String getVersion(Context context) {
        try {
            // versionName may itself be null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Queues the file for the system download manager into the app's download folder and returns
     * the download id.
     */
    public static long DownloadData(Context context, Uri uri, String fileName) {
        // An app-specific external folder needs no storage permission, and the file goes under the
        // app_name subfolder. A fileName with a slash makes a deeper path.
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                        context.getString(R.string.app_name) + "/" + fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This id is what ACTION_DOWNLOAD_COMPLETE broadcasts carry; enq can hold it for matching.
        return downloadManager.enqueue(request);
    }

    public static String getCurrentSsid(Context context) {
        WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // Android wraps UTF-8 SSIDs in quotes; they are stripped here. Without location access the
        // platform may report a placeholder SSID.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    public static String getCurrentWifiMAC(Context context) {
        WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // BSSID is the access point's MAC, not this device's.
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }
}
