/*
 * Receives Firebase Cloud Messaging traffic and turns each message into a system notification.
 * onNewToken saves each refreshed token. onMessageReceived first registers the chat channels. It
 * then sends data messages to handleDataMessage, which reads the title and body from a JSON string
 * and picks the screen MainActivity should open from the message type. Notification-only messages
 * open SplashActivity instead. Both paths end in showNotificationMessage, which posts on the main
 * channel with a PendingIntent under a random id from randInt.
 */
package com.jaltator.teacherapp.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaltator.teacherapp.MainActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.SplashActivity;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.jaltator.teacherapp.chatmodule.utility.ChatConstants;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingServiceNew extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * This is the only channel that notifications are posted on here. The chat channel ids below
     * are only registered, by updateChatNotificationChannels.
     */
    String CHANNEL_ID = "jaltator_teacher";
    String CHAT_CHANNEL_ID = "Channel_CHAT_DEMO";
    String CHAT_CHANNEL_ID_SUB = CHAT_CHANNEL_ID+"_SUB";
    String CHAT_CHANNEL_NAME = "JALTATOR Chat";
    String CHAT_CHANNEL_NAME_SUB = CHAT_CHANNEL_NAME+" Group";
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, "onNewToken:=====>>>> " + s);
        // Each token handed to the service is logged in full and written under the key FCM_TOKEN.
        SecurePreferences.setPreference("FCM_TOKEN", s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;

        // Channels are registered before either branch runs, so on API 26 and up they exist even
        // when a later parse error drops the message.
        updateChatNotificationChannels();
        // A non-empty data map takes precedence, so such a message goes to handleDataMessage even
        // if it also carries a notification part.
        if (remoteMessage.getData().size() > 0) {
            handleDataMessage(remoteMessage.getData());
        } else {
            // An empty or null title falls back to the app name.
            String title = !TextUtils.isEmpty(remoteMessage.getNotification().getTitle()) ? remoteMessage.getNotification().getTitle() : getString(R.string.app_name);

            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            showNotificationMessage(getApplicationContext(), title, remoteMessage.getNotification().getBody(), intent);

        }

    }

    private void updateChatNotificationChannels() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions this does nothing. Creating an
        // existing channel again keeps the user's settings for it, so calling this for every
        // message can be repeated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //New message notification
            NotificationChannel notificationChannel = new NotificationChannel(CHAT_CHANNEL_ID, CHAT_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);

            //Group channel, created only below API 28
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                NotificationChannel notificationChannel2 = new NotificationChannel(CHAT_CHANNEL_ID_SUB, CHAT_CHANNEL_NAME_SUB,
                        NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel2);
            }
        }
    }

    private void handleDataMessage(Map<String, String> json) {
        Log.e(TAG, "push json: " + json.toString());
        try {
            String type = json.get("type");
            String renderedContent = json.get("notification");
            JSONObject data = null;

            if (!TextUtils.isEmpty(renderedContent))
                data = new JSONObject(renderedContent);
            // The notification key holds a JSON string whose title and body fields are both
            // required. getString throws on a missing key, and the catch below then drops the
            // message.
            String title = data.getString("title");
            String message = data.getString("body");
            Log.d(TAG, "title: " + title);
            Log.d(TAG, "message: " + message);
            Log.d(TAG, "type: " + type);
            Log.d(TAG, "extraData: " + renderedContent);
            // Every type opens MainActivity. The open_frag extra carries a nav_item label string
            // that names the target screen.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // Many cases list both hyphen and underscore spellings so either form maps to one
            // screen. Any unlisted type falls to default and gets the notification alerts label,
            // the same label as teachers and fees.
            switch (type) {
                case "teachers":
                    intent.putExtra("open_frag", getString(R.string.nav_item_noti_alerts));

                    break;

                case "circulars":
                case "circular":
                    intent.putExtra("open_frag", getString(R.string.nav_item_circulars));
                    break;
                case "student-circulars":
                    intent.putExtra("open_frag", getString(R.string.nav_item_circulars));
                    // Opens the same screen as circulars, with a flag marking the student variant.
                    intent.putExtra("is_student_circular", true);
                    break;

                case "communications":
                case "communication":
                    intent.putExtra("open_frag", getString(R.string.nav_item_teacher_communication));
                    break;
                // Chat messages carry a second JSON string under data. Its group field is read
                // twice: once for the tapped intent and once for a LocalBroadcastManager broadcast
                // with ChatConstants.ACTION_INTENT_NEW_MESSAGE. The broadcast reaches receivers
                // inside the running app before the notification is posted.
                case "communication-msg": {
                        intent.putExtra("open_frag", getString(R.string.nav_item_teacher_chat));
                        String renderedContent3 = json.get("data");
                        JSONObject data3 = new JSONObject(renderedContent3);
                        intent.putExtra("group", data3.getString("group"));
                    Intent intentsms = new Intent(ChatConstants.ACTION_INTENT_NEW_MESSAGE);
                    intentsms.putExtra("groupJson", data3.getString("group"));
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentsms);

                    }
                    break;
                case "attendance":
                    intent.putExtra("open_frag", getString(R.string.nav_item_myAttendance));
                    break;

                case "substittution":
                    intent.putExtra("open_frag", getString(R.string.nav_item_substitution));

                    break;

                case "lesson-plan-Approved":
                case "lesson_plan_Approved":
                    intent.putExtra("open_frag", getString(R.string.nav_item_lesson_plan));
                    break;

                case "lesson_plan":
                case "lesson-plan":
                    intent.putExtra("open_frag", getString(R.string.nav_item_lesson_plan));
                    // Uses the same screen as the approved lesson-plan types but adds
                    // is_not_approved.
                    intent.putExtra("is_not_approved", true);
                    break;
                case "teacher_lesson_plan":
                case "teacher-lesson-plan":
                    intent.putExtra("open_frag", getString(R.string.nav_item_teacher_lesson_plan));
                    intent.putExtra("teacher_lesson_plan_is_not_approved", true);
                    break;

                case "assign-class":
                case "timetable":
                    intent.putExtra("open_frag", getString(R.string.nav_item_timetable));
                    break;

                case "fees":
                    intent.putExtra("open_frag", getString(R.string.nav_item_noti_alerts));

                    break;

                case "leave-management":
                case "leave":
                    intent.putExtra("open_frag", getString(R.string.nav_item_apply_for_leave));
                    break;

                case "class-note":
                case "class_note":
                    intent.putExtra("open_frag", getString(R.string.nav_item_classnotes));
                    break;

                case "calender-events":
                    intent.putExtra("open_frag", getString(R.string.nav_item_events));
                    break;

                case "photo-gallery":
                case "photo_gallery":
                    intent.putExtra("open_frag", getString(R.string.nav_item_gallery));
                    break;

                case "student-corner":
                case "student-corner-ds":
                case "student-corner-qpwk":
                case "student-corner-pqp":
                case "student-corner-qp":
                case "student-corners":
                    intent.putExtra("open_frag", getString(R.string.nav_item_student_corner));
                    // All student-corner variants open one screen, so the raw type is forwarded as
                    // the type extra to keep the variant.
                    intent.putExtra("type", type);

                    break;

                case "assignment":
                case "assignments":
                    intent.putExtra("open_frag", getString(R.string.nav_item_create_assignment));
                    break;
                case "assign-subject":
                case "assign-subjects":
                    intent.putExtra("open_frag", getString(R.string.nav_item_electivesubject));
                    break;
                default:
                    intent.putExtra("open_frag", getString(R.string.nav_item_noti_alerts));
                    break;
            }


            showNotificationMessage(getApplicationContext(), title, message, intent);
        } catch (Exception e) {
            // Any parse or lookup failure in either JSON string is logged, and no notification is
            // shown for that message.
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    private void showNotificationMessage(Context context, String title, String message, Intent intent) {

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The content title is the app name. BigTextStyle expands the body so long messages are
        // not cut to one line.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setSmallIcon(R.mipmap.ic_push_notification);
        // The same random number serves as both the PendingIntent request code and the
        // notification id, so separate messages usually stack. A repeat draw from the 9,900
        // possible values replaces the earlier notification.
        int requestCode = randInt(100, 9999);
        if (intent != null) {
            // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK removes
            // the existing task, so the activity starts fresh with these extras.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code, so
            // the new extras are the ones delivered.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestCode,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(resultPendingIntent);
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On API 26 and up the main channel is created with IMPORTANCE_HIGH. Later calls keep
        // whatever importance the channel first received.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), importance);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ID);
        }
        notificationManager.notify(requestCode /* ID of notification */, builder.build());
    }

    /**
     * Returns a value from min to max inclusive. For min 100 and max 9999, nextInt(9900) gives 0
     * to 9899, and adding 100 gives 100 to 9999. If max is below min, the bound is under one and
     * nextInt throws.
     */
    public static int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    public static final int NOTIFICATION_ID = 2019;

}
