/*
 * Robolectric tests that drive the chat screens against the SchoolServer backend and check both
 * the views and the chat_groups, chat_members and chat_messages rows in the server's store. Each
 * test logs in through TestSupport and reaches the chat list through the drawer search. It then
 * moves from screen to screen by taking the next started intent from a shadow and launching it.
 * setUp empties the process-wide chat database before every test. The helpers wait for each list's
 * adapter to reach an exact size and lay the list out, so that its child rows exist for clicks and
 * text checks.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltator.teacherapp.chatmodule.activity.AddNewMemberActivity;
import com.jaltator.teacherapp.chatmodule.activity.CreateGroupActivity;
import com.jaltator.teacherapp.chatmodule.activity.GroupDetailActivity;
import com.jaltator.teacherapp.chatmodule.activity.SelectMemberTypeActivity;
import com.jaltator.teacherapp.chatmodule.activity.ViewGroupActivity;
import com.jaltator.teacherapp.chatmodule.roomdb.ChatDatabase;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyGroup;
import com.jaltator.teacherapp.chatmodule.utility.ChatPrefs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** Chat: my chats, a new group or one-to-one chat, the conversation, group admin and the local cache. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Set in setUp. Its store is the source of every server-side assertion below.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // the chat database is one per process: start each test with it empty
        Thread clear = new Thread(() -> ChatDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        // Room rejects clearAllTables on the main thread, so the clear runs on a worker thread.
        // join holds setUp until the tables are empty, so that no test sees rows cached by an
        // earlier one.
        clear.start();
        clear.join();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Logs in as Sara and opens Chat from the drawer. */
    private static MainActivity openChats() {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        ((EditText) main.findViewById(R.id.editSearch)).setText(main.getString(R.string.nav_item_teacher_chat));
        // The search text typed above narrows the drawer list to the single chat entry, which the
        // await below expects as exactly one row.
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        TestSupport.await(() -> drawer.getAdapter().getItemCount() == 1);
        // RecyclerView creates child views only during layout, so getChildAt(0) would be null
        // without this call.
        layout(drawer);
        drawer.getChildAt(0).findViewById(R.id.rel_main).performClick();
        return main;
    }

    private static void layout(View view) {
        // Width is exactly 800 px and height at most 3000 px, which is tall enough that every row
        // of the short lists in these tests gets bound as a child view.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 800, 3000);
    }

    /** Waits for the list to hold that many rows and lays them out. */
    private static RecyclerView rows(Activity activity, int listId, int count) {
        // Polls until the view exists, has an adapter and the adapter reports exactly count items.
        // The assertEquals below repeats the check as an assertion.
        TestSupport.await(() -> activity.findViewById(listId) != null
                && ((RecyclerView) activity.findViewById(listId)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount() == count);
        RecyclerView list = activity.findViewById(listId);
        assertEquals(count, list.getAdapter().getItemCount());
        layout(list);
        return list;
    }

    private static View row(RecyclerView list, String text) {
        // Matches a substring of each child's joined text and returns the first match. Only rows
        // that are currently laid out are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.textOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + TestSupport.textOf(list));
    }

    private static void awaitLoaded() {
        // The condition holds once no dialog has been shown or the latest dialog is no longer
        // showing.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the chat of that name from the chat list. */
    private static GroupDetailActivity openChat(MainActivity main, String name) {
        // The chat list must first hold exactly its 2 chats. The tap starts GroupDetailActivity,
        // which is launched from the intent the shadow recorded.
        row(rows(main, R.id.recyclerView, 2), name).performClick();
        return TestSupport.launch(shadowOf(main).getNextStartedActivity());
    }

    private JsonObject member(String groupId, String admissionNumber) {
        // Scans the group's chat_members rows for that admission number and returns null if none
        // matches. Callers that chain .get(...) then fail with a NullPointerException.
        for (JsonObject m : server.store().findAll("chat_members", "group_id", groupId)) {
            if (admissionNumber.equals(m.get("admission_number").getAsString())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void myChatsNewestFirstWithUnreadCountsReloadOnANewMessage() {
        MainActivity main = openChats();
        RecyclerView list = rows(main, R.id.recyclerView, 2);
        // Rows come newest first: the one-to-one chat's last message is dated after the group's.
        // Each row reads name, last message (prefixed by the sender's name in a group), date and
        // unread count.
        assertEquals("Omar Nasser\nAre you free after class?\n02/03/2024\n1\n", TestSupport.textOf(list.getChildAt(0)));
        assertEquals("Grade 5 Maths\nOmar Nasser: I will bring the papers.\n01/03/2024\n1\n", TestSupport.textOf(list.getChildAt(1)));
        // The stored counter equals the two rows' counts added together: 1 + 1 = 2.
        assertEquals(2, ChatPrefs.getInstance(main).getIntValue("chat_unread_counter", 0));

        // The message row is added while holding the store's lock, so the addition cannot
        // interleave with other code that locks the same store. It takes the next id of
        // chat_messages.
        synchronized (server.store()) {
            JsonObject message = new JsonObject();
            message.addProperty("id", server.store().nextId("chat_messages"));
            message.addProperty("group_id", "1");
            message.addProperty("sender_id", "S5001");
            message.addProperty("sender_name", "Lina Karam");
            message.addProperty("message", "Which pages?");
            message.addProperty("type", "M");
            message.addProperty("msg_date_time", "2024-03-05 10:00:00");
            server.store().list("chat_messages").add(message);
        }
        // The broadcast names the group only by id. The list reloads, and the group moves to the
        // top with the new message and an unread count of 2 (the earlier 1 plus this message).
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.alrayan.jaltator.teacher.new_message")
                .putExtra("groupJson", "{\"id\":\"1\"}"));
        TestSupport.await(() -> TestSupport.textOf(list).startsWith("Grade 5 Maths"));
        // The list is laid out again so that getChildAt(0) reflects the reordered rows.
        layout(list);
        assertEquals("Grade 5 Maths\nLina Karam: Which pages?\n05/03/2024\n2\n", TestSupport.textOf(list.getChildAt(0)));

        // The tap passes the chosen chat as a Serializable MyGroup under the extra key group.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", ((MyGroup) open.getSerializableExtra("group")).getId());
    }

    @Test
    public void theDrawerBadgeShowsTheCountLeftAfterAChatIsRead() {
        MainActivity main = openChats();
        // Opening the group and loading its 3 messages makes the server record last_seen_id 3 on
        // member T1001's row in group 1.
        rows(openChat(main, "Grade 5 Maths"), R.id.recyclerView, 3);
        TestSupport.await(() -> "3".equals(member("1", "T1001").get("last_seen_id").getAsString()));
        // Leaving for the overview screen brings the stored unread counter down to 1, which is the
        // one-to-one chat's unread message.
        TestSupport.show(main, main.getString(R.string.nav_item_overview));
        TestSupport.await(() -> ChatPrefs.getInstance(main).getIntValue("chat_unread_counter", 0) == 1);
        TestSupport.idleFor(100);
        // the drawer's slide runs only while drawing, which Robolectric does not do: open it at once
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        layout(drawer);
        // The Chat row's badge now shows the count that is left, 1.
        assertEquals("Chat\n1\n", TestSupport.textOf(drawer.getChildAt(0)));
        assertEquals(View.VISIBLE, drawer.getChildAt(0).findViewById(R.id.badge_count).getVisibility());
    }

    @Test
    public void aChatPushOpensItsGroup() {
        // The group extra carries the chat as a JSON string. Showing the chat screen then starts
        // GroupDetailActivity for group 2 with no tap.
        Intent intent = TestSupport.logIn("JMS01", "sara", "sara123")
                .putExtra("group", "{\"id\":\"2\",\"group_name\":\"Omar Nasser\",\"group_type\":\"O\"}");
        MainActivity main = TestSupport.launch(intent);
        TestSupport.show(main, main.getString(R.string.nav_item_teacher_chat));
        Intent open = TestSupport.awaitNextStarted(main);
        assertEquals(GroupDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", ((MyGroup) open.getSerializableExtra("group")).getId());
    }

    @Test
    public void newGroupWithATeacher() {
        MainActivity main = openChats();
        rows(main, R.id.recyclerView, 2);
        // The create button on the chat list opens the member type picker. Choosing teachers
        // finishes the picker and starts CreateGroupActivity.
        main.findViewById(R.id.ivCreateGroup).performClick();
        SelectMemberTypeActivity select = TestSupport.launch(shadowOf(main).getNextStartedActivity());
        select.findViewById(R.id.txtTeachers).performClick();
        assertTrue(select.isFinishing());
        CreateGroupActivity create = TestSupport.launch(shadowOf(select).getNextStartedActivity());

        // Submitting with no group name only shows a toast, and no screen is started.
        create.findViewById(R.id.ivCreateGroup).performClick();
        assertEquals("Enter Group name", ShadowToast.getTextOfLatestToast());
        // The teacher list holds one candidate, T1002. The tap selects it as a member.
        row(rows(create, R.id.chapterRecycler, 1), "T1002 - Omar Nasser").performClick();
        ((EditText) create.findViewById(R.id.edtCreateGroup)).setText("Sports Day");
        create.findViewById(R.id.ivCreateGroup).performClick();

        // awaitNextStarted waits until the server has created the group and the form has started
        // its chat screen.
        GroupDetailActivity chat = TestSupport.launch(TestSupport.awaitNextStarted(create));
        JsonObject group = server.store().find("chat_groups", "group_name", "Sports Day");
        String id = group.get("id").getAsString();
        // The creator's member row gets is_admin 1 and the chosen teacher's row gets status A.
        assertEquals("1", member(id, "T1001").get("is_admin").getAsString());
        assertEquals("A", member(id, "T1002").get("status").getAsString());
        assertEquals("Sports Day", chat.getSupportActionBar().getTitle().toString());
        // A new group's conversation holds only the notice that it was created.
        assertEquals("You created this group\n", TestSupport.textOf(rows(chat, R.id.recyclerView, 1)));
    }

    @Test
    public void oneToOneChatWithAStudentStartsWithTheFirstMessage() {
        // The picker is started directly over a logged-in MainActivity, without going through the
        // chat list.
        SelectMemberTypeActivity select = TestSupport.launch(new Intent(
                TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123")), SelectMemberTypeActivity.class));
        ((RadioButton) select.findViewById(R.id.rbOneToOne)).setChecked(true);
        // With one-to-one checked, the picker passes groupType O on to CreateGroupActivity.
        select.findViewById(R.id.txtStudents).performClick();
        Intent createIntent = shadowOf(select).getNextStartedActivity();
        assertEquals("O", createIntent.getStringExtra("groupType"));
        CreateGroupActivity create = TestSupport.launch(createIntent);
        awaitLoaded();
        // the class spinner picks "All" on layout, which fills the list
        layout(create.getWindow().getDecorView());
        // With all classes shown the list holds 5 students. Each row joins admission number, name
        // and class.
        row(rows(create, R.id.chapterRecycler, 5), "S5002 - Yusuf Saleh (Grade 5-A)").performClick();
        // No name is typed for a one-to-one chat, and the submit still goes ahead.
        create.findViewById(R.id.ivCreateGroup).performClick();

        GroupDetailActivity chat = TestSupport.launch(TestSupport.awaitNextStarted(create));
        // The title is the other person's name.
        assertEquals("Yusuf Saleh", chat.getSupportActionBar().getTitle().toString());
        // The store still holds only its 2 existing chat groups at this point.
        assertEquals(2, server.store().list("chat_groups").size());
        ((EditText) chat.findViewById(R.id.edtMessage)).setText("Hello Yusuf");
        chat.findViewById(R.id.txtSend).performClick();
        RecyclerView list = rows(chat, R.id.recyclerView, 1);
        assertTrue(TestSupport.textOf(list).startsWith("Hello Yusuf\n"));
        // Sending the first message adds a third group at index 2. It has type O, has the student
        // as a member and holds the message under its id.
        JsonObject group = server.store().list("chat_groups").get(2).getAsJsonObject();
        assertEquals("O", group.get("group_type").getAsString());
        String id = group.get("id").getAsString();
        assertNotNull(member(id, "S5002"));
        assertEquals("Hello Yusuf", server.store().findAll("chat_messages", "group_id", id).get(0).get("message").getAsString());
    }

    @Test
    public void conversationHistorySendTextAndPhotoAndLeaveOnDelete() throws Exception {
        GroupDetailActivity chat = openChat(openChats(), "Grade 5 Maths");
        RecyclerView list = rows(chat, R.id.recyclerView, 3);
        // The rows are, in order, the creation notice, the user's own message, and the other
        // teacher's message headed by the sender's name.
        assertEquals("You created this group\n", TestSupport.textOf(list.getChildAt(0)));
        assertTrue(TestSupport.textOf(list.getChildAt(1)).startsWith("Quiz on Thursday\n"));
        assertTrue(TestSupport.textOf(list.getChildAt(2)).startsWith("Omar Nasser\nI will bring the papers.\n"));
        // last_seen_id reaching 3 shows that all three loaded messages were marked read before
        // anything is sent.
        TestSupport.await(() -> "3".equals(member("1", "T1001").get("last_seen_id").getAsString()));
        TestSupport.settle();

        ((EditText) chat.findViewById(R.id.edtMessage)).setText("See you \"there\"");
        // The quotes in the text have to reach the list and the server unchanged. After the send,
        // the input box is cleared.
        chat.findViewById(R.id.txtSend).performClick();
        list = rows(chat, R.id.recyclerView, 4);
        assertTrue(TestSupport.textOf(list.getChildAt(3)).startsWith("See you \"there\"\n"));
        assertEquals("", ((EditText) chat.findViewById(R.id.edtMessage)).getText().toString());

        // The attach button starts a chooser. The chooser's result is returned with a file Uri to
        // a 4-byte file whose first bytes match a PNG header.
        chat.findViewById(R.id.imgAttach).performClick();
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File photo = new File(chat.getCacheDir(), "board photo.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        list = rows(chat, R.id.recyclerView, 5);
        assertTrue(TestSupport.textOf(list.getChildAt(4)).startsWith("Photo\n"));
        List<JsonObject> photos = server.store().findAll("chat_messages", "type", "I");
        assertEquals("PNG", photos.get(0).get("file_formate").getAsString());
        assertTrue(photos.get(0).get("file_path").getAsString().startsWith(server.baseUrl() + "files/"));

        shadowOf(chat).clickMenuItem(R.id.action_group_info);
        Intent info = shadowOf(chat).getNextStartedActivity();
        assertEquals(ViewGroupActivity.class.getName(), info.getComponent().getClassName());
        // The info screen returning extra DEL makes the chat screen finish.
        shadowOf(chat).receiveResult(info, Activity.RESULT_OK, new Intent().putExtra("extra", "DEL"));
        assertTrue(chat.isFinishing());
    }

    /** Opens the info screen of Grade 5 Maths through its chat, as Sara, its admin. */
    private static ViewGroupActivity openGroupInfo() {
        // The helper waits for the chat's 3 messages before using the menu, and for the 3 members
        // on the info screen.
        GroupDetailActivity chat = openChat(openChats(), "Grade 5 Maths");
        rows(chat, R.id.recyclerView, 3);
        shadowOf(chat).clickMenuItem(R.id.action_group_info);
        ViewGroupActivity info = TestSupport.launch(shadowOf(chat).getNextStartedActivity());
        rows(info, R.id.recyclerView, 3);
        return info;
    }

    private static void tapMemberAndRemove(ViewGroupActivity info, String name) {
        row(info.<RecyclerView>findViewById(R.id.recyclerView), name).performClick();
        // Tapping a member opens a dialog, and its remove option sends the removal to the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtRemoveMember).performClick();
    }

    @Test
    public void adminRemovesAndAddsBackAMember() {
        ViewGroupActivity info = openGroupInfo();
        assertEquals("You\nAdmin\n", TestSupport.textOf(info.<RecyclerView>findViewById(R.id.recyclerView).getChildAt(0)));
        assertEquals("3 members", ((TextView) info.findViewById(R.id.txtParticipants)).getText().toString());
        // The removal sets the member's status to R on the server, drops the row from the list and
        // sets RESULT_OK for the chat screen.
        tapMemberAndRemove(info, "T1002 - Omar Nasser");
        rows(info, R.id.recyclerView, 2);
        assertEquals("R", member("1", "T1002").get("status").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // Add participants opens the picker in addMemberMode, which hides the chat type choice and
        // routes teachers to AddNewMemberActivity.
        info.findViewById(R.id.addParticipants).performClick();
        Intent selectIntent = shadowOf(info).getNextStartedActivity();
        assertTrue(selectIntent.getBooleanExtra("addMemberMode", false));
        SelectMemberTypeActivity select = TestSupport.launch(selectIntent);
        assertEquals(View.GONE, select.findViewById(R.id.layoutChatType).getVisibility());
        select.findViewById(R.id.txtTeachers).performClick();
        Intent addIntent = shadowOf(select).getNextStartedActivity();
        assertEquals(AddNewMemberActivity.class.getName(), addIntent.getComponent().getClassName());
        AddNewMemberActivity add = TestSupport.launch(addIntent);
        // The removed teacher is offered again as the only candidate. Adding the teacher sets
        // status back to A and finishes the screen.
        row(rows(add, R.id.chapterRecycler, 1), "T1002 - Omar Nasser").performClick();
        add.findViewById(R.id.ivAddMembers).performClick();
        TestSupport.await(add::isFinishing);
        assertEquals("A", member("1", "T1002").get("status").getAsString());

        // The shadows do not pass a finished activity's result to its caller, so each result is
        // handed back by hand: add to picker, then picker to info. The picker finishes on receipt,
        // and the info screen reloads to 3 members.
        shadowOf(select).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        assertTrue(select.isFinishing());
        shadowOf(info).receiveResult(selectIntent, shadowOf(select).getResultCode(), null);
        rows(info, R.id.recyclerView, 3);
        assertEquals("3 members", ((TextView) info.findViewById(R.id.txtParticipants)).getText().toString());
    }

    @Test
    public void removingAMemberWhoHasLeftShowsTheRefusal() {
        ViewGroupActivity info = openGroupInfo();
        // Setting status L straight in the store makes the server refuse the removal. The app
        // shows the server's message in a dialog.
        member("1", "T1002").addProperty("status", "L");
        tapMemberAndRemove(info, "T1002 - Omar Nasser");
        assertTrue(TestSupport.awaitDialogText().contains("Member not found in this group"));
    }

    @Test
    public void disableExitAndDeleteTheGroup() {
        ViewGroupActivity info = openGroupInfo();
        // The group starts enabled. Confirming the disable dialog sets group_status 0 on the
        // server.
        assertTrue(((androidx.appcompat.widget.SwitchCompat) info.findViewById(R.id.switchGroupEnable)).isChecked());
        info.findViewById(R.id.layoutDisableGroup).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("disable this group"));
        TestSupport.confirmDialog();
        TestSupport.await(() -> "0".equals(server.store().find("chat_groups", "id", "1").get("group_status").getAsString()));
        TestSupport.settle();

        // Exiting sets the user's own member status to L, hides Exit and shows Delete in its
        // place.
        info.findViewById(R.id.layoutExitGroup).performClick();
        TestSupport.awaitDialogText();
        TestSupport.confirmDialog();
        TestSupport.await(() -> info.findViewById(R.id.layoutDeleteGroup).getVisibility() == View.VISIBLE);
        assertEquals("L", member("1", "T1001").get("status").getAsString());
        assertEquals(View.GONE, info.findViewById(R.id.layoutExitGroup).getVisibility());

        // Deleting sets status D, finishes the screen and returns extra DEL, the value the chat
        // screen finishes on.
        info.findViewById(R.id.layoutDeleteGroup).performClick();
        TestSupport.awaitDialogText();
        TestSupport.confirmDialog();
        TestSupport.await(info::isFinishing);
        assertEquals("DEL", shadowOf(info).getResultIntent().getStringExtra("extra"));
        assertEquals("D", member("1", "T1001").get("status").getAsString());
    }

    @Test
    public void offlineTheConversationShowsWhatTheCacheKept() {
        MainActivity main = openChats();
        GroupDetailActivity chat = openChat(main, "Grade 5 Maths");
        rows(chat, R.id.recyclerView, 3);
        // The intent is copied before going offline so the same chat can be relaunched with an
        // identical intent.
        Intent again = new Intent(chat.getIntent());
        ChatDatabase db = ChatDatabase.getInstance(chat);
        // Waits until the local database holds the other member's name. It then checks that 3
        // messages of group 1 are cached, which is what the offline screen can show.
        TestSupport.await(() -> db.getUserDao().getUserName("T1002") != null);
        assertEquals(3, db.getGroupDao().getLastMessages("1", 10).size());

        ConnectivityManager connectivity = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GroupDetailActivity offline = TestSupport.launch(again);
        // The relaunched screen still lists the 3 cached messages, then reports the missing
        // connection in a dialog without closing.
        RecyclerView list = rows(offline, R.id.recyclerView, 3);
        assertEquals("You created this group\n", TestSupport.textOf(list.getChildAt(0)));
        assertTrue(TestSupport.textOf(list.getChildAt(2)).startsWith("Omar Nasser\nI will bring the papers.\n"));
        assertTrue(TestSupport.awaitDialogText().contains("No internet connection."));
        assertFalse(offline.isFinishing());
    }
}
