/*
 * Robolectric tests drive the teacher app's communication screens against the school server that
 * TestSupport.server() returns, then check both what the screens show and the "communications"
 * records in that server's store. Each test logs in through TestSupport and opens the inbox, the
 * role chooser or the compose screen, then works the views with clicks and typed text. Activities
 * that one screen starts are taken from its shadow and launched by hand. Their results are handed
 * back with receiveResult, so the calling screen reloads as it would after a real return. The
 * helpers expect the store as setUp leaves it: two threads in the teacher's inbox and two
 * communications records.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;
import schoolserver.Store;

/** Communication: the inbox, composing to staff and students, reading, replying and archiving. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {

    /**
     * Set anew before every test; messages() reads its store to check what the app sent.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the data the counts below expect, such
        // as two inbox rows.
        server = TestSupport.server();
    }

    @After
    public void settle() {
        // Runs after every test, including one whose assertion failed, because JUnit calls @After
        // methods either way.
        TestSupport.settle();
    }

    private static MainActivity openInbox() {
        // Logs in as the teacher account of school JMS01 and launches the screen the login intent
        // names.
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        // Switches the main screen to the communication section by the drawer item's shown title,
        // not by an id.
        TestSupport.show(main, main.getString(R.string.nav_item_teacher_communication));
        return main;
    }

    /** Waits for the list to hold that many rows and lays them out. */
    private static RecyclerView rows(Activity activity, int listId, int count) {
        // Finds the view again on every poll because the list may not exist yet. The && checks
        // short-circuit, so a missing view or adapter is never dereferenced.
        TestSupport.await(() -> activity.findViewById(listId) != null
                && ((RecyclerView) activity.findViewById(listId)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount() == count);
        RecyclerView list = activity.findViewById(listId);
        // If the wait ended without the count, this fails with the expected and actual row counts.
        assertEquals(count, list.getAdapter().getItemCount());
        // A RecyclerView creates its child rows only during layout, and getChildAt returns null
        // until then. The 3000 px height leaves room for every row to become a child.
        list.measure(0, 0);
        list.layout(0, 0, 800, 3000);
        return list;
    }

    private static void awaitLoaded() {
        // Passes once the latest dialog, such as one shown while data loads, has closed, and also
        // passes when no dialog has been shown at all.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps a multi-select spinner, ticks the item of that name and confirms. */
    private static void pick(Activity activity, int spinnerId, String name) {
        // Clicking the spinner opens its multi-select AlertDialog, which is then fetched as the
        // latest one.
        activity.findViewById(spinnerId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = findListView(dialog.getWindow().getDecorView());
        // Clicks every entry whose name matches, so two entries with the same name would both be
        // toggled. With no match nothing is ticked and an empty choice is confirmed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((KeyPairBoolData) list.getAdapter().getItem(i)).getName().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        // Confirms the choice, then idles 100 ms so the spinner's callback updates the form before
        // the test reads it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
    }

    /**
     * Depth-first, children in order; returns the first ListView met, or null when the tree has
     * none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sets the text directly, with no key events, which is enough for the form to read it on
     * submit.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Every record in the "communications" collection whose key holds that value; the tests take
     * the first one.
     */
    private List<JsonObject> messages(String key, String value) {
        return server.store().findAll("communications", key, value);
    }

    @Test
    public void inboxListsThreadsAndOpensThemAndTheComposer() {
        MainActivity main = openInbox();
        // Child 0 is the newest thread, and child 1 is the administrator's thread, which is unread
        // and has an attachment.
        RecyclerView list = rows(main, R.id.list_communication, 2);
        View newest = list.getChildAt(0);
        View admin = list.getChildAt(1);
        assertEquals("Science lab booking", ((TextView) newest.findViewById(R.id.tv_communication)).getText().toString());
        // A read thread hides its unread badge; INVISIBLE keeps the badge's space in the row.
        assertEquals(View.INVISIBLE, newest.findViewById(R.id.tv_unread).getVisibility());
        assertEquals("Huda Salem", ((TextView) admin.findViewById(R.id.tv_sender)).getText().toString());
        assertEquals("1", ((TextView) admin.findViewById(R.id.tv_unread)).getText().toString());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.imgAttach).getVisibility());

        // Tapping the row starts the detail screen with the whole thread as a JSON string and the
        // type "inbox".
        admin.findViewById(R.id.lin_main).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunicationDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("communication").contains("\"subject\":\"Timetable change next week\""));
        assertEquals("inbox", open.getStringExtra("type"));

        // Compose does not open the editor directly but first opens the role chooser.
        main.findViewById(R.id.tv_compose).performClick();
        assertEquals(ChooseRoleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void composeToATeacherWithAnAttachmentThenTheInboxShowsIt() throws Exception {
        MainActivity main = openInbox();
        rows(main, R.id.list_communication, 2);
        main.findViewById(R.id.tv_compose).performClick();
        // Kept because receiveResult at the end must be given the same intent that started the
        // chooser.
        Intent chooseIntent = shadowOf(main).getNextStartedActivity();
        ChooseRoleActivity choose = TestSupport.launch(chooseIntent);
        // The teaching-staff choice passes the type "Teaching", which later appears in the
        // record's staff_type.
        choose.findViewById(R.id.tv_teaching_staff).performClick();
        Intent composeIntent = shadowOf(choose).getNextStartedActivity();
        assertEquals("Teaching", composeIntent.getStringExtra("type"));

        CommunicationComposeActivity compose = TestSupport.launch(composeIntent);
        awaitLoaded();
        pick(compose, R.id.tvName, "Omar Nasser");
        type(compose, R.id.et_subject, "Sports day duty");
        type(compose, R.id.et_desc, "Can you cover the first shift?");
        // Tapping the attachment starts an ACTION_CHOOSER. The test answers it with a file Uri, as
        // a picker would.
        compose.findViewById(R.id.relAttachment).performClick();
        Intent chooser = shadowOf(compose).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The name contains a space; the stored attachment path ends in "duty_roster.txt", so the
        // space arrives as an underscore.
        File file = new File(compose.getCacheDir(), "duty roster.txt");
        Files.write(file.toPath(), "Gate 1: 7:30".getBytes(StandardCharsets.UTF_8));
        shadowOf(compose).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The form shows the picked file's absolute path taken from the returned Uri.
        assertEquals(file.getAbsolutePath(), ((TextView) compose.findViewById(R.id.tv_attachment)).getText().toString());

        compose.findViewById(R.id.btnSubmit).performClick();
        // Sending is asynchronous, and the screen finishes once it is done, so the store is read
        // only after that.
        TestSupport.await(compose::isFinishing);
        JsonObject sent = messages("subject", "Sports day duty").get(0);
        // "2" is the server id of the teacher picked in the spinner.
        assertEquals("2", sent.get("receiver_ids").getAsString());
        assertEquals("Omar Nasser", sent.get("receivername").getAsString());
        assertEquals("Teaching", sent.get("staff_type").getAsString());
        assertTrue(sent.get("communication_attachment").getAsString().endsWith("/duty_roster.txt"));

        // Passes results back up the chain: compose to chooser, which then finishes itself, and
        // chooser to the inbox, which reloads and shows the new message first of three.
        shadowOf(choose).receiveResult(composeIntent, shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());
        assertTrue(choose.isFinishing());
        shadowOf(main).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        RecyclerView list = rows(main, R.id.list_communication, 3);
        assertEquals("Sports day duty", ((TextView) list.getChildAt(0).findViewById(R.id.tv_communication)).getText().toString());
    }

    @Test
    public void composeToStudentsChosenBySection() {
        // Uses a freshly launched main screen only as the Context for the chooser's intent, which
        // skips the inbox.
        ChooseRoleActivity choose = TestSupport.launch(new Intent(
                TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123")), ChooseRoleActivity.class));
        choose.findViewById(R.id.tv_student).performClick();
        CommunicationComposeActivity compose = TestSupport.launch(shadowOf(choose).getNextStartedActivity());
        awaitLoaded();
        // Choosing a section starts a second load, of that section's students, hence the second
        // wait.
        pick(compose, R.id.tvSections, "Grade 5 - A");
        awaitLoaded();

        // Opens a dialog listing the chosen section's students.
        compose.findViewById(R.id.relStudentName).performClick();
        Dialog students = ShadowDialog.getLatestDialog();
        RecyclerView list = students.findViewById(R.id.chapterRecycler);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1600);
        assertEquals("Lina Karam (Grade 5-A)\nYusuf Saleh (Grade 5-A)\n", TestSupport.textOf(list));
        // Ticks the second student; OK then writes the pick into tv_studentName.
        list.getChildAt(1).performClick();
        students.findViewById(R.id.txtOk).performClick();
        assertEquals("Yusuf Saleh (Grade 5-A)", ((TextView) compose.findViewById(R.id.tv_studentName)).getText().toString());

        type(compose, R.id.et_subject, "Homework");
        type(compose, R.id.et_desc, "Bring your workbook.");
        compose.findViewById(R.id.btnSubmit).performClick();
        TestSupport.await(compose::isFinishing);
        JsonObject sent = messages("subject", "Homework").get(0);
        // The student path sends staff_type "Students"; receivername holds the plain name without
        // the section suffix.
        assertEquals("Students", sent.get("staff_type").getAsString());
        assertEquals("2", sent.get("receiver_ids").getAsString());
        assertEquals("Yusuf Saleh", sent.get("receivername").getAsString());
    }

    @Test
    public void composeAsksForSubjectRecipientsAndMessage() {
        // Starts compose directly with the "Branch Admin" type, without going through the chooser.
        CommunicationComposeActivity compose = TestSupport.launch(new Intent(
                TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123")), CommunicationComposeActivity.class)
                .putExtra("type", "Branch Admin"));
        awaitLoaded();
        // Submit checks the subject first, then the recipients, then the message, and shows one
        // dialog for the first gap it finds.
        compose.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("Please enter subject"));
        type(compose, R.id.et_subject, "Leave request");
        compose.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("Please select recipients"));
        pick(compose, R.id.tvName, "Huda Salem");
        compose.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("Please enter your message"));
        assertFalse(compose.isFinishing());
        // The store still holds its two starting records, so none of the three refused submits
        // sent anything.
        assertEquals(2, server.store().list("communications").size());
    }

    /** Opens the admin's thread from the inbox as the user does. */
    private CommunicationDetailActivity openAdminThread() {
        MainActivity main = openInbox();
        // Row 1 of the two is the administrator's thread, as the inbox test shows.
        rows(main, R.id.list_communication, 2).getChildAt(1).findViewById(R.id.lin_main).performClick();
        return TestSupport.launch(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void readReplyAndArchiveAReply() throws Exception {
        CommunicationDetailActivity detail = openAdminThread();
        // The administrator's thread holds one message.
        RecyclerView list = rows(detail, R.id.list_reply, 1);
        String first = TestSupport.textOf(list.getChildAt(0));
        assertTrue(first, first.contains("From : \nHuda Salem"));
        // Opening the thread marks record 1 as read. It is checked right after the rows appear,
        // with no further wait.
        assertEquals("1", messages("id", "1").get(0).get("read_by").getAsString());

        list.getChildAt(0).findViewById(R.id.img_attache).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer must open exactly the bytes of the seed timetable.pdf that lies next to the
        // store's seed file.
        assertArrayEquals(Files.readAllBytes(Store.seedPath().resolveSibling("files/seed/timetable.pdf")),
                TestSupport.openedFile(viewer));

        // Reply opens compose with is_replay set and the thread's type "Branch Admin".
        list.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        assertTrue(replyIntent.getBooleanExtra("is_replay", false));
        assertEquals("Branch Admin", replyIntent.getStringExtra("type"));
        CommunicationComposeActivity compose = TestSupport.launch(replyIntent);
        awaitLoaded();
        EditText subject = compose.findViewById(R.id.et_subject);
        assertEquals("Timetable change next week", subject.getText().toString());
        // On a reply the subject is filled from the thread and locked.
        assertFalse(subject.isEnabled());
        type(compose, R.id.et_desc, "Noted, thank you.");
        compose.findViewById(R.id.btnSubmit).performClick();
        TestSupport.await(compose::isFinishing);
        JsonObject reply = messages("message", "Noted, thank you.").get(0);
        // The reply points at message 1 through reply_id and is addressed to "11", the receiver
        // the app derives from that message.
        assertEquals("1", reply.get("reply_id").getAsString());
        assertEquals("11", reply.get("receiver_ids").getAsString());

        // Handing compose's result back makes the detail screen reload, now with the reply as a
        // second row.
        shadowOf(detail).receiveResult(replyIntent, shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());
        list = rows(detail, R.id.list_reply, 2);
        ViewGroup accordion = list.getChildAt(1).findViewById(R.id.accor_main);
        // Clicks the accordion's header before reading the row's text, so the row's full content
        // is what gets checked.
        accordion.getChildAt(0).performClick();
        String second = TestSupport.textOf(list.getChildAt(1));
        // The reply's subject is shown with the prefix "Re, ", and its To line names the original
        // sender.
        assertTrue(second, second.contains("Re, Timetable change next week") && second.contains("To : \nHuda Salem"));

        // Archiving asks for confirmation first. After it is confirmed the list drops back to one
        // row and the reply record gains archived_by.
        list.getChildAt(1).findViewById(R.id.lin_archive).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("Are you sure want to delete?"));
        TestSupport.confirmDialog();
        rows(detail, R.id.list_reply, 1);
        assertEquals("1", reply.get("archived_by").getAsString());
    }

    @Test
    public void archivingAMessageAlreadyGoneShowsTheRefusal() {
        CommunicationDetailActivity detail = openAdminThread();
        RecyclerView list = rows(detail, R.id.list_reply, 1);
        // Marks message 1 archived in the store after its row is already shown, so the app's
        // archive request meets a message the server no longer offers.
        messages("id", "1").get(0).addProperty("archived_by", "1");
        list.getChildAt(0).findViewById(R.id.lin_archive).performClick();
        // The first dialog is the delete confirmation. The server's refusal then shows as a second
        // dialog, and the row stays in the list.
        TestSupport.awaitDialogText();
        TestSupport.confirmDialog();
        assertTrue(TestSupport.awaitDialogText().contains("Message not found"));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
