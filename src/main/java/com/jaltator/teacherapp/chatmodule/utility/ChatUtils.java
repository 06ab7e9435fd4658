/*
 * Static helpers for a chat screen. They turn server timestamps in "yyyy-MM-dd HH:mm:ss" form, or
 * epoch milliseconds, into labels for message times and day headers. They also build app-specific
 * download folders, format byte counts, map file extensions to MIME types and queue downloads with
 * the system DownloadManager. Each String overload parses with an English-locale formatter and
 * then either calls the matching long overload or repeats its today, yesterday and older
 * branching, which relies on DateUtils.isToday and isYesterday. No state is kept between calls,
 * since every formatter is created inside the method that uses it.
 */
package com.jaltator.teacherapp.chatmodule.utility;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.jaltator.teacherapp.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class ChatUtils {
    /**
     * The parse formatters built from this pattern get no explicit time zone, so server text is
     * read as device-local time.
     */
    private static final String SERVER_DATE_FORMATTER = "yyyy-MM-dd HH:mm:ss";
    private static final String TODAY_DATE_FORMATTER = "hh:mm a";
    private static final String ONLY_DATE_FORMATTER = "dd/MM/yyyy";
    private static final String HEADER_DATE_FORMATTER = "dd MMMM yyyy";

    private static final String DATE_TIME_FORMATTER = "dd-MM-yyyy hh:mm a";

    /**
     * 25 × 1024 × 1024 = 26,214,400 bytes, computed in int arithmetic without overflow.
     */
    public static final long FILE_25_MB = 25 * 1024 * 1024;

    /**
     * nextInt(89999) yields 0..89998, so the result lies in 10000..99998 and is always five
     * digits; 99999 is never returned.
     */
    public static int random() {
        Random r = new Random();
        return r.nextInt(89999) + 10000;
    }
    /**
     * Both bounds are inclusive: min 1 and max 6 gives nextInt(6) + 1, so 1..6. If max is less
     * than min, the bound (max - min) + 1 is zero or negative and Random throws
     * IllegalArgumentException.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    /**
     * Returns "" when the text does not match the server pattern, so callers cannot tell bad input
     * from an empty label.
     */
    public static String formatDate(String date) {
        SimpleDateFormat parseFormat = new SimpleDateFormat(SERVER_DATE_FORMATTER, Locale.ENGLISH);
        try {
            Date parse = parseFormat.parse(date);
            return formatDate(parse.getTime());
        }catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }
    /**
     * A time today gives a 12-hour time such as "03:45 PM". A time yesterday gives the word
     * "Yesterday". Anything else, including future days, gives "dd/MM/yyyy".
     */
    public static String formatDate(long createdAt) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(createdAt);
        Date date = instance.getTime();

        SimpleDateFormat simpleDateFormat = null;
        if (DateUtils.isToday(createdAt)) {
            simpleDateFormat = new SimpleDateFormat(TODAY_DATE_FORMATTER, Locale.ENGLISH);
        } else if (ChatUtils.isYesterday(createdAt)) {
            return "Yesterday";
        } else {
            simpleDateFormat = new SimpleDateFormat(ONLY_DATE_FORMATTER, Locale.ENGLISH);
        }

        simpleDateFormat.setTimeZone(TimeZone.getDefault());

        return simpleDateFormat.format(date);
    }


    /**
     * Unlike formatDate, this prefixes "Today at " or "Yesterday at " to the time and returns "Not
     * Date" when parsing fails.
     */
    public static String formatDateCreatedAt(String date) {
        SimpleDateFormat parseFormat = new SimpleDateFormat(SERVER_DATE_FORMATTER, Locale.ENGLISH);
        Date parse;
        try {
            parse = parseFormat.parse(date);
        }catch (ParseException e) {
            e.printStackTrace();
            return "Not Date";
        }

        if (DateUtils.isToday(parse.getTime())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TODAY_DATE_FORMATTER, Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            return "Today at "+simpleDateFormat.format(parse);
        } else if (ChatUtils.isYesterday(parse.getTime())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TODAY_DATE_FORMATTER, Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            return "Yesterday at "+simpleDateFormat.format(parse);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ONLY_DATE_FORMATTER, Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());

            return simpleDateFormat.format(parse);
        }
    }

    /**
     * Gives only the 12-hour time whatever the day, and "" when parsing fails.
     */
    public static String formatDateOnlyTime(String date) {
        SimpleDateFormat parseFormat = new SimpleDateFormat(SERVER_DATE_FORMATTER, Locale.ENGLISH);
        try {
            Date parse = parseFormat.parse(date);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TODAY_DATE_FORMATTER, Locale.ENGLISH);

            String time = simpleDateFormat.format(parse);

            return time;
        }catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String formatDateOnlyTime(long date) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(date);
        Date parse = instance.getTime();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TODAY_DATE_FORMATTER, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());

        String time = simpleDateFormat.format(parse);
        return time;
    }


    /**
     * True when the local calendar date of time equals the local date of the moment exactly 24
     * hours before now. Any hour of that previous day matches.
     */
    public static boolean isYesterday(long time) {
        Time then = new Time();
        then.set(time);
        Time now = new Time();
        now.set(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
        return then.year == now.year && then.month == now.month && then.monthDay == now.monthDay;
    }

    /**
     * Returns "" when the text cannot be parsed.
     */
    public static String formattedDateHeader(String date) {
        SimpleDateFormat parseFormat = new SimpleDateFormat(SERVER_DATE_FORMATTER, Locale.ENGLISH);
        try {
            Date parse = parseFormat.parse(date);
            return formattedDateHeader(parse.getTime());
        }catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns "TODAY" or "YESTERDAY" in capitals. Older or future dates give a two-digit day, the
     * full English month name and the four-digit year.
     */
    public static String formattedDateHeader(long createdAt) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(createdAt);
        Date date = instance.getTime();

        if (DateUtils.isToday(createdAt)) {
            return "TODAY";
        } else if (ChatUtils.isYesterday(createdAt)) {
            return "YESTERDAY";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(HEADER_DATE_FORMATTER, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());

        return sdf.format(date);
    }

    /**
     * The folder is named after the app_name string resource inside the app-specific external
     * Downloads directory. mkdir creates only this last level, and the path is returned even if
     * creation fails.
     */
    public static String getRootDirPath(Context context) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), context.getString(R.string.app_name));

        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * Builds a separate tree, "<app name> Chat/Sent", which is not the folder from getRootDirPath.
     */
    public static String getRootSendDirPath(Context context) {

        // The "<app name> Chat" parent is created together with "Sent" when it does not exist
        // yet.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" +context.getString(R.string.app_name)+ " Chat", "Sent");

        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    /**
     * Calling getRootDirPath first makes sure the folder exists. createNewFile leaves an existing
     * .nomedia file untouched, and an IOException is only logged.
     */
    public static void createNoMediaFiles(Context context) {
        File noMedia = new File(ChatUtils.getRootDirPath(context), ".nomedia");
        try {
            noMedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, 1,048,576 of 5,242,880 bytes gives "1.00Mb/5.00Mb".
     */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(totalBytes);
    }

    private static String getBytesToMBString(long bytes) {
        return String.format(Locale.ENGLISH, "%.2fMb", ((double) bytes)/(1024.00 * 1024.00));
    }

    /**
     * Below 1 MB the size is whole KB, truncated (1,500 bytes gives "1 KB"). MB and GB use up to
     * two decimals (1,572,864 gives "1.5 MB"). Sizes of 1 TB or more return "".
     */
    public static String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.##");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if(size < sizeMb)
            return (int) (size / sizeKb) + " KB";
        else if(size < sizeGb)
            return df.format(size / sizeMb) + " MB";
        else if(size < sizeTerra)
            return df.format(size / sizeGb) + " GB";

        return "";
    }

    /**
     * Any character other than an ASCII letter, digit or dot becomes an underscore, so "my file
     * (1).pdf" becomes "my_file__1_.pdf".
     */
    public static String getFileNameForUpload(String fileName) {
        return fileName.replaceAll("[^a-zA-Z0-9.]", "_");
    }

    public static String getMimeTypeFromFileName(String fileName) {
        // Whatever FileUtility.getExtension returns has its dots removed and is lowercased, so
        // ".PDF" becomes "pdf" and matches the switch below.
        String extension = FileUtility.getExtension(fileName).replace(".", "").toLowerCase();
        if (TextUtils.isEmpty(extension)) {
            return "*/*";
        }
        final String type;

        switch (extension) {
            case "jpg":
            case "jpeg":
                type = "image/jpg";
                break;
            case "png":
                type = "image/png";
                break;
            case "gif":
                type = "image/gif";
                break;
            case "pdf":
                type = "application/pdf";
                break;
            case "doc":
            case "docx":
                type = "application/msword";
                break;
            case "ppt":
            case "pptx":
                type = "application/vnd.ms-powerpoint";
                break;
            case "xls":
            case "xlsx":
                type = "application/vnd.ms-excel";
                break;
            case "zip":
                type = "application/zip";
                break;
            case "rar":
                type = "application/x-rar-compressed";
                break;
            case "rtf":
                type = "application/rtf";
                break;
            case "wav":
            case "mp3":
                type = "audio/x-wav";
                break;
            case "3gp":
            case "mp4":
            case "avi":
            case "mpeg":
            case "mpg":
            case "mpe":
                type = "video/*";
                break;
            case "txt":
                type = "text/plain";
                break;
            default:
                type = "*/*";
                break;
        }
        return type ;
    }

    /**
     * Queues a download over Wi-Fi or mobile data, titled with fileName, with a notification
     * visible while running and after completion. The toast appears as soon as the request is
     * queued, not when the download ends.
     */
    public static void startDownloadFile(Context context, String fileUrl, String fileName) {
        Log.d("ChatUtils", "startDownloadFile: URL  => "+fileUrl);
        Log.d("ChatUtils", "startDownloadFile: Name => "+fileName);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to the public Downloads directory under fileName, not to the app-specific
        // folder from getRootDirPath.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The MIME type comes from the file name's extension, not from the server response.
        String mimeType = ChatUtils.getMimeTypeFromFileName(fileName);
        request.setMimeType(mimeType);

        downloadManager.enqueue(request);

        Toast.makeText(context, "Download started.", Toast.LENGTH_SHORT).show();
    }
}
