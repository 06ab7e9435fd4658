/*
 * Covers two paths into the app's screens. In the drawer's notifications list, a tap swaps
 * MainActivity's fragment and records the view in the store. The messaging service turns push
 * messages into system notifications whose PendingIntent carries the target screen as extras. List
 * tests click rows by position, so they depend on the seeded notifications' order. Push tests
 * create the service with Robolectric, feed it RemoteMessages shaped like data or notification
 * messages, then inspect the posted notification and its saved Intent through shadows.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.jaltator.teacherapp.fcm.MyFirebaseMessagingServiceNew;
import com.jaltator.teacherapp.fragment.CircularFragment;
import com.jaltator.teacherapp.fragment.NotificationFragment;
import com.jaltator.teacherapp.fragment.StudentCornerManagementFragment;
import com.jaltator.teacherapp.fragment.TeacherLessonPlanListFragent;
import com.jaltator.teacherapp.utils.SecurePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import schoolserver.SchoolServer;

/** The notifications list of the drawer and the push messages that open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    private static RecyclerView openList() {
        return openList("sara", "sara123");
    }

    /** Logs in, opens the list from the drawer and waits for its rows. */
    private static RecyclerView openList(String user, String password) {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", user, password));
        TestSupport.show(main, main.getString(R.string.nav_item_noti_alerts));
        TestSupport.await(() -> main.findViewById(R.id.list_notification) != null
                && ((RecyclerView) main.findViewById(R.id.list_notification)).getAdapter() != null);
        RecyclerView list = main.findViewById(R.id.list_notification);
        // measure(0, 0) passes UNSPECIFIED specs; the fixed 800x1600 layout then attaches the rows
        // so getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 800, 1600);
        return list;
    }

    private static MainActivity main(RecyclerView list) {
        // The list lives in MainActivity, so its context is that activity.
        return (MainActivity) list.getContext();
    }

    private static Fragment shown(MainActivity main) {
        // Fragment switches are committed asynchronously, so pending transactions run first, or
        // container_body would still return the previous fragment.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static int rows(MainActivity main, int listId) {
        RecyclerView list = main.findViewById(listId);
        // Gives 0 while the list is missing or unbound, so await can poll before the screen
        // exists.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private String viewer(String id) {
        return server.store().find("notifications", "id", id).get("viewer").getAsString();
    }

    @Test
    public void aTapOpensTheScreenOfTheNotificationAndMarksItViewed() {
        RecyclerView list = openList();
        // Newest first, each with its date in dd-MMM-yyyy and a 12-hour time.
        assertEquals("You have a substitution in Grade 6 B, period 3\n11-Mar-2024 07:45 AM\n"
                + "New circular: Parent-teacher meeting on Thursday\n10-Mar-2024 08:30 AM\n"
                + "Question papers with answer keys are shared\n05-Mar-2024 11:00 AM\n"
                + "New circular: Sports day schedule\n01-Mar-2024 09:00 AM\n"
                + "Your lesson plan of Grade 5 B is not approved yet\n28-Feb-2024 11:30 AM\n"
                + "New event: Science fair\n27-Feb-2024 09:30 AM\n"
                + "The Secret Garden is due back at the library\n18-Feb-2024 08:00 AM\n", TestSupport.textOf(list));

        // Row 1 is the circular notification, and tapping it opens the circulars screen in place.
        list.getChildAt(1).findViewById(R.id.lin_main).performClick();
        MainActivity main = main(list);
        assertTrue(shown(main) instanceof CircularFragment);
        assertEquals(main.getString(R.string.nav_item_circulars),
                ((TextView) main.findViewById(R.id.titleHeader)).getText().toString());
        // The viewed mark is written to the store asynchronously, so the test waits for it.
        TestSupport.await(() -> viewer("1").equals("1"));
        assertEquals("1", viewer("1"));
        // the circulars screen loads both its lists
        TestSupport.await(() -> rows(main, R.id.list_circiler) == 2 && rows(main, R.id.studentlist_circiler) == 2);
        assertEquals(2, rows(main, R.id.list_circiler));

        // Back returns to the list, and the header names it again
        main.onBackPressed();
        assertTrue(shown(main) instanceof NotificationFragment);
        assertEquals(main.getString(R.string.nav_item_noti_alerts),
                ((TextView) main.findViewById(R.id.titleHeader)).getText().toString());
    }

    @Test
    public void aNotificationAtNoonShowsItsTime() {
        // Moved to 12:15, which must show as 12:15 PM; as the newest notification it stays in row
        // 0.
        server.store().find("notifications", "id", "2").addProperty("add_date", "2024-03-12 12:15:00");
        assertEquals("You have a substitution in Grade 6 B, period 3\n12-Mar-2024 12:15 PM\n",
                TestSupport.textOf(openList().getChildAt(0)));
    }

    @Test
    public void aStudentCornerNotificationOpensItsTab() {
        RecyclerView list = openList();
        // Row 2, the question papers notification, opens the student corner on its tab 2.
        list.getChildAt(2).findViewById(R.id.lin_main).performClick();
        MainActivity main = main(list);
        assertTrue(shown(main) instanceof StudentCornerManagementFragment);
        assertEquals(2, cornerTab(main));
    }

    @Test
    public void theReviewNotificationOpensTheHodsList() {
        // Gives the second seeded teacher a known password in the store so the test can log in as
        // him.
        server.store().find("teachers", "teacher_username", "omar").addProperty("teacher_password", "omar2024");
        RecyclerView list = openList("omar", "omar2024");
        // His newest notification is the review request, which opens the lesson plans list for
        // approval.
        list.getChildAt(0).findViewById(R.id.lin_main).performClick();
        MainActivity main = main(list);
        assertTrue(shown(main) instanceof TeacherLessonPlanListFragent);
        // the plan that Sara sent him waits there for his review
        main.findViewById(R.id.lin_unapproved).performClick();
        TestSupport.await(() -> rows(main, R.id.unapproved_list) == 1);
        RecyclerView review = main.findViewById(R.id.unapproved_list);
        review.measure(0, 0);
        review.layout(0, 0, 800, 1600);
        assertTrue(TestSupport.textOf(review).contains("Mathematics - Fractions (Grade 5-A)\nJun-16,2030 To Jun-16,2030\nWaiting For Approval"));
    }

    /** Waits for the student corner's tabs and returns the one shown. */
    private static int cornerTab(MainActivity main) {
        // The pager and its adapter appear only once the student corner has loaded, so
        // getCurrentItem is read after both exist.
        TestSupport.await(() -> main.findViewById(R.id.itemViewPager) != null
                && ((ViewPager) main.findViewById(R.id.itemViewPager)).getAdapter() != null);
        return ((ViewPager) main.findViewById(R.id.itemViewPager)).getCurrentItem();
    }

    @Test
    public void aNotificationWithNoScreenShowsItsText() {
        RecyclerView list = openList();
        // The substitution notification has no screen to open, so its tap shows its text in a
        // dialog.
        list.getChildAt(0).findViewById(R.id.lin_main).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("You have a substitution in Grade 6 B, period 3"));
    }

    /** Hands the service a push as Firebase would and returns the notification it shows. */
    private static Notification push(RemoteMessage message) {
        // A new service per push; the assertion of exactly one posted notification relies on each
        // test starting with none.
        MyFirebaseMessagingServiceNew service = Robolectric.buildService(MyFirebaseMessagingServiceNew.class).create().get();
        service.onMessageReceived(message);
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static RemoteMessage dataMessage(String type, String body) {
        // type chooses the screen to open. notification is a JSON string with title and body, and
        // body is spliced in raw, so it must not contain quotes.
        return new RemoteMessage.Builder("teacher@fcm.googleapis.com")
                .addData("type", type)
                .addData("notification", "{\"title\":\"Jaltator\",\"body\":\"" + body + "\"}")
                .build();
    }

    @Test
    public void aPushOpensItsScreenWithItsExtras() {
        Intent loggedIn = TestSupport.logIn("JMS01", "sara", "sara123");
        // This push type opens the student corner at tab 1.
        Notification notification = push(dataMessage("student-corner-pqp", "Past papers are shared"));
        assertEquals("Past papers are shared", shadowOf(notification).getContentText().toString());

        // The PendingIntent targets the same component as the login Intent; open_frag names the
        // screen by its drawer label.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(loggedIn.getComponent(), opens.getComponent());
        MainActivity main = TestSupport.launch(opens);
        assertEquals(main.getString(R.string.nav_item_student_corner), opens.getStringExtra("open_frag"));
        assertTrue(shown(main) instanceof StudentCornerManagementFragment);
        assertEquals(1, cornerTab(main));
    }

    @Test
    public void aChatPushAlsoTellsTheOpenChat() {
        // A one-element array, so the anonymous receiver can hand back what it heard.
        String[] heard = new String[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0] = intent.getStringExtra("groupJson");
            }
        }, new IntentFilter("com.alrayan.jaltator.teacher.new_message"));
        RemoteMessage message = new RemoteMessage.Builder("teacher@fcm.googleapis.com")
                .addData("type", "communication-msg")
                .addData("notification", "{\"title\":\"Jaltator\",\"body\":\"Omar: hello\"}")
                .addData("data", "{\"group\":{\"groupId\":\"7\"}}")
                .build();
        Intent opens = shadowOf(push(message).contentIntent).getSavedIntent();
        // LocalBroadcastManager delivers on the main looper, so the receiver runs only once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The group object arrives as a JSON string, both in the broadcast and in the notification
        // Intent's group extra.
        assertEquals("{\"groupId\":\"7\"}", heard[0]);
        assertEquals("{\"groupId\":\"7\"}", opens.getStringExtra("group"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nav_item_teacher_chat),
                opens.getStringExtra("open_frag"));
    }

    @Test
    public void aPushWithoutDataOpensTheAppAndANewTokenIsKept() {
        // A bundle of gcm.n keys with no type or data builds a plain notification message.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Jaltator");
        bundle.putString("gcm.n.body", "School is closed tomorrow");
        Notification notification = push(new RemoteMessage(bundle));
        assertEquals("School is closed tomorrow", shadowOf(notification).getContentText().toString());
        // With no screen to open, the notification starts SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A new token replaces the stored one in SecurePreferences under FCM_TOKEN.
        Robolectric.buildService(MyFirebaseMessagingServiceNew.class).create().get().onNewToken("token-2");
        assertEquals("token-2", SecurePreferences.getPreference("FCM_TOKEN", ""));
    }
}
