/*
 * Robolectric tests cover lesson plans as both a teacher and a head of department (HOD) see them,
 * checking the screens and the "lesson_plans" records in the server's store. The teacher's plans
 * are split into an approved list and a not-approved list. A row opens a popup of actions: view,
 * history, edit history, send, withdraw, delete, edit and verify. The helpers lay lists out, wait
 * for a row by its text and click a popup action. Sending moves a plan to "Waiting For Approval"
 * with an HOD set, and withdrawing records a comment in its history. Deleting removes the record,
 * and the HOD's verify moves the plan to "Verified by HOD". A new plan is built day by day with a
 * file, then edited, which writes an edit_history entry.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltator.teacherapp.pojo.SubjectLesson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import schoolserver.SchoolServer;

/** My lesson plans, creating and editing one, and the HOD's review of the plans sent to them. */
@RunWith(RobolectricTestRunner.class)
public class LessonPlanTest {

    /**
     * Set anew before every test; plan() reads its store.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * With is_not_approved the lesson-plan section opens on the not-approved list, with the
     * approved list hidden.
     */
    private static MainActivity sara(boolean notApproved) {
        Intent next = TestSupport.logIn("JMS01", "sara", "sara123");
        if (notApproved) {
            next.putExtra("is_not_approved", true);
        }
        return TestSupport.launch(next);
    }

    /** Omar, the HOD, logs in and sets the password the first login asks for. */
    private static MainActivity omar() {
        // The HOD account's first login lands on the forced password change. The new password is
        // saved, its dialog confirmed, and the next started activity is launched as the main
        // screen.
        ForceChangePasswordActivity change = TestSupport.launch(TestSupport.logIn("JMS01", "omar", "DEFAULT_PASSWORD_PLACEHOLDER"));
        ((EditText) change.findViewById(R.id.edt_new_password)).setText("omar2024");
        ((EditText) change.findViewById(R.id.edt_confirm_password)).setText("omar2024");
        change.findViewById(R.id.btnSubmit).performClick();
        TestSupport.awaitDialogText();
        TestSupport.confirmDialog();
        return TestSupport.launch(shadowOf(change).getNextStartedActivity());
    }

    private static void open(MainActivity main, int navTitle) {
        // Shows the section by its drawer title and idles 500 ms for its lists to load.
        TestSupport.show(main, main.getString(navTitle));
        TestSupport.idleFor(500);
    }

    private JsonObject plan(String id) {
        // The plan record with that id, or null once deleted; the delete tests wait for that null.
        return server.store().find("lesson_plans", "id", id);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY specs force a 1000x3000 size so every row becomes a child; measure(0, 0) would
        // be UNSPECIFIED.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** The row of the list (by its layout id) whose text holds the words, once it is shown. */
    private static View row(Activity activity, int listId, String words) {
        // A one-element array lets the lambda hand the found row out, since it cannot assign a
        // local variable.
        View[] found = new View[1];
        TestSupport.await(() -> {
            // Lays the list out again on every poll, since rows that arrive with later data become
            // children only after a layout.
            RecyclerView list = laidOut(activity.findViewById(listId));
            for (int i = 0; i < list.getChildCount(); i++) {
                if (TestSupport.textOf(list.getChildAt(i)).contains(words)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // If the wait ended with no match, the error shows the whole list's text.
        if (found[0] == null) {
            throw new AssertionError("no row with " + words + " in " + TestSupport.textOf(activity.findViewById(listId)));
        }
        return found[0];
    }

    /** Whether the not-approved list still shows a plan of Grade 5 B. */
    private static boolean grade5B(Activity activity) {
        // Used to prove the Grade 5-B plan's row has left the list after a delete or a verify.
        return TestSupport.textOf(laidOut(activity.findViewById(R.id.unapproved_list))).contains("(Grade 5-B)");
    }

    /** Taps a row and then one action of the popup it opens. */
    private static void action(Activity activity, View row, int actionId) {
        // Tapping the row opens a popup inside the activity's window; the action's parent must be
        // visible, which proves the action is offered for that plan's state.
        row.findViewById(R.id.lin_main_row).performClick();
        View action = activity.getWindow().getDecorView().findViewById(actionId);
        assertEquals(View.VISIBLE, ((View) action.getParent()).getVisibility());
        action.performClick();
        // Idles a second for whatever the action starts, such as a load, a dialog or a new screen.
        TestSupport.idleFor(1000);
    }

    /** Picks the entry with the text in the list popup now shown over the activity. */
    private static void pick(Activity activity, String text) {
        // The last shown ListView in the window is the newest popup list, e.g. the branch or HOD
        // picker.
        ListView list = last(activity.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each entry's view to read its text, then clicks that entry with the same
            // view.
            View view = list.getAdapter().getView(i, null, list);
            if (TestSupport.textOf(view).contains(text)) {
                list.performItemClick(view, i, i);
                TestSupport.idleFor(1000);
                return;
            }
        }
        throw new AssertionError("no " + text + " to pick");
    }

    private static <T extends View> T last(View root, Class<T> type) {
        // Later matches overwrite earlier ones, so the last shown instance in depth-first order
        // wins; views that are not shown are never returned.
        T found = type.isInstance(root) && root.isShown() ? type.cast(root) : null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T child = last(((ViewGroup) root).getChildAt(i), type);
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** Waits for a dialog that shows the words. */
    private static void saying(String words) {
        // Waits until the latest dialog is showing and holds the words; the assertion then fails
        // with that dialog's text as its message.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(words));
        assertTrue(TestSupport.awaitDialogText(), TestSupport.awaitDialogText().contains(words));
    }

    /** Types the comment into the comment prompt and confirms it. */
    private static void comment(String text) {
        // The comment prompt is an AppCompat AlertDialog; its last shown EditText takes the text
        // before OK is clicked.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        last(prompt.getWindow().getDecorView(), EditText.class).setText(text);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Sends Sara's pending plan to Omar through the branch and HOD pickers. */
    private static void sendToOmar(MainActivity main) {
        // Switches to the not-approved tab, where the pending plan is listed.
        main.findViewById(R.id.lin_unapproved).performClick();
        action(main, row(main, R.id.unapproved_list, "Pending"), R.id.tv_send);
        Dialog send = ShadowDialog.getLatestDialog();
        View decor = main.getWindow().getDecorView();
        // Clicks the branch field again until a picker list shows, since the branches may still be
        // loading when the dialog opens.
        TestSupport.await(() -> {
            send.findViewById(R.id.rel_branch).performClick();
            return last(decor, ListView.class) != null;
        });
        // The branch is picked before the HOD; the field then shows the chosen HOD.
        pick(main, "Primary Section");
        send.findViewById(R.id.rel_hod).performClick();
        pick(main, "Omar Nasser");
        assertEquals("Omar Nasser", ((TextView) send.findViewById(R.id.tv_hod)).getText().toString());
        send.findViewById(R.id.tv_submit).performClick();
        // The send dialog closing is the sign that the server accepted the plan.
        TestSupport.await(() -> !send.isShowing());
    }

    @Test
    public void myPlansShowByStatusAndOpenTheirDaysHistoryAndEdits() {
        // Without the flag both lists are shown: Grade 5-A approved and Grade 5-B pending.
        MainActivity main = sara(false);
        open(main, R.string.nav_item_lesson_plan);
        View approved = row(main, R.id.approved_list, "Mathematics - Fractions (Grade 5-A)");
        assertTrue(TestSupport.textOf(approved).contains("Jun-02,2030 To Jun-03,2030\nApproved"));
        assertEquals("Mathematics - Fractions (Grade 5-B)\nJun-09,2030 To Jun-09,2030\nPending\n", TestSupport.textOf(row(main, R.id.unapproved_list, "Pending")));

        // View opens the plan's details inside the main screen itself, so Back later returns to
        // the lists.
        action(main, approved, R.id.tv_view);
        TestSupport.await(() -> ((TextView) main.findViewById(R.id.tv_lessons)).getText().length() > 0);
        assertEquals("Mathematics", ((TextView) main.findViewById(R.id.tv_subjects)).getText().toString());
        assertEquals("Fractions", ((TextView) main.findViewById(R.id.tv_lessons)).getText().toString());
        assertEquals("02-Jun-2030 To 03-Jun-2030", ((TextView) main.findViewById(R.id.tv_lesson_date)).getText().toString());
        // Checks the second day's row text in order: its label, date, period, portion and the
        // remaining fields.
        assertEquals("Day 2\n03-Jun-2030\n3\nEquivalent fractions\nGroup work\nSmart board\nWorksheet 2\n",
                TestSupport.textOf(laidOut(main.findViewById(R.id.list_days)).getChildAt(1)));
        // The owner of a plan gets no approve button; the HOD test shows it as visible.
        assertEquals(View.GONE, main.findViewById(R.id.tv_approve).getVisibility());

        main.onBackPressed();
        TestSupport.idleFor(500);
        // History lists the plan's status steps with their time and comment.
        action(main, row(main, R.id.approved_list, "Approved"), R.id.tv_hisroty);
        String history = TestSupport.textOf(row(main, R.id.list_history, "Verified by HOD"));
        assertTrue(history, history.contains("29-May-2030 10:15 AM\nWell paced"));

        main.onBackPressed();
        TestSupport.idleFor(500);
        action(main, row(main, R.id.approved_list, "Approved"), R.id.tv_edit_history);
        // Edit history is a separate activity, so its intent is taken from the shadow and launched
        // by hand.
        HistoryEditLessonPlanActivity edits = TestSupport.launch(shadowOf(main).getNextStartedActivity());
        // The header writes "TO" in capitals, unlike the lists' "To".
        assertEquals("Jun-02,2030 TO Jun-03,2030", ((TextView) edits.findViewById(R.id.titleHeader)).getText().toString());
        row(edits, R.id.list_history, "Omar Nasser (HOD)").findViewById(R.id.img_view_change).performClick();
        ViewEditLessonPlanActivity changes = TestSupport.launch(shadowOf(edits).getNextStartedActivity());
        // The old and new homework are shown side by side. Only the assignment block has a new
        // version; the lesson block's new part stays hidden.
        assertEquals("Exercise 3", ((TextView) changes.findViewById(R.id.tv_home_work)).getText().toString());
        assertEquals("Exercise 3.1", ((TextView) changes.findViewById(R.id.tv_home_work_new)).getText().toString());
        assertEquals(View.VISIBLE, changes.findViewById(R.id.lin_assign_new).getVisibility());
        assertEquals(View.GONE, changes.findViewById(R.id.lin_lesson_new).getVisibility());
    }

    @Test
    public void aPlanIsSentToTheHodWithdrawnAndDeleted() {
        // The flag opens the section straight on the not-approved list.
        MainActivity main = sara(true);
        open(main, R.string.nav_item_lesson_plan);
        assertEquals(View.VISIBLE, main.findViewById(R.id.unapproved_list).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.approved_list).getVisibility());

        action(main, row(main, R.id.unapproved_list, "Pending"), R.id.tv_send);
        Dialog send = ShadowDialog.getLatestDialog();
        TestSupport.idleFor(500);
        // Submitting with no branch shows an error. After it is confirmed the send dialog is still
        // open, and it is dismissed so sendToOmar opens a fresh one.
        send.findViewById(R.id.tv_submit).performClick();
        saying("Please select branch");
        TestSupport.confirmDialog();
        TestSupport.await(send::isShowing);
        send.dismiss();

        sendToOmar(main);
        // Sending sets the waiting status and records "2", the chosen HOD's id, on plan 2.
        assertEquals("Waiting For Approval", plan("2").get("status").getAsString());
        assertEquals("2", plan("2").get("hod_id").getAsString());

        // The row is found by its dates and its new status together.
        action(main, row(main, R.id.unapproved_list, "Jun-09,2030 To Jun-09,2030\nWaiting For Approval"), R.id.tv_withdraw);
        // Withdrawing asks for a comment, which becomes the last entry in the plan's history.
        comment("Dates change");
        row(main, R.id.unapproved_list, "Withdrawn");
        JsonArray history = plan("2").getAsJsonArray("history");
        assertEquals("Dates change", history.get(history.size() - 1).getAsJsonObject().get("plan_comment").getAsString());

        action(main, row(main, R.id.unapproved_list, "Withdrawn"), R.id.tv_delete);
        saying("Are you sure want to delete?");
        TestSupport.confirmDialog();
        // Waits for both the record's removal and the row leaving the list, since each can happen
        // at a different moment.
        TestSupport.await(() -> plan("2") == null && !grade5B(main));
        assertNull(plan("2"));
        assertFalse(grade5B(main));
    }

    @Test
    public void deletingAPlanVerifiedByTheHodRemovesItsOwnRow() {
        // Changes plan 2's status under the store's lock, before the app loads the plans.
        synchronized (server.store()) {
            plan("2").addProperty("status", "Verified by HOD");
        }
        MainActivity main = sara(true);
        open(main, R.string.nav_item_lesson_plan);
        // A verified plan's popup names its last two entries with the words checked below.
        row(main, R.id.unapproved_list, "Verified by HOD").findViewById(R.id.lin_main_row).performClick();
        // the plan's menu names its last two entries in words
        View menu = main.getWindow().getDecorView();
        assertEquals("Delete", ((TextView) menu.findViewById(R.id.Delete)).getText().toString());
        assertEquals("Cancel", ((TextView) menu.findViewById(R.id.Cancel)).getText().toString());
        // Only plan 2's row goes, and the approved Grade 5-A plan stays.
        menu.findViewById(R.id.tv_delete).performClick();
        TestSupport.idleFor(1000);
        TestSupport.confirmDialog();
        TestSupport.await(() -> plan("2") == null && !grade5B(main));
        assertFalse(grade5B(main));
        assertTrue(TestSupport.textOf(row(main, R.id.approved_list, "Approved")).contains("(Grade 5-A)"));
    }

    @Test
    public void aNewPlanIsSavedWithItsDaysAndFileThenEdited() throws IOException {
        MainActivity main = sara(false);
        open(main, R.string.nav_item_lesson_plan);
        row(main, R.id.approved_list, "Approved");
        main.findViewById(R.id.img_addPlan).performClick();
        // Kept as a for-result start so that its intent can be answered at the end.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        CreateLessonPlanActivity create = Robolectric.buildActivity(CreateLessonPlanActivity.class, started.intent).setup().get();

        // The screen's subjects list fills once they have loaded, and only then is the empty form
        // submitted.
        TestSupport.await(() -> !create.subjects.isEmpty());
        create.findViewById(R.id.tv_submit).performClick();
        // With no subject chosen, submit refuses; that dialog is dismissed before the form is
        // filled.
        saying("Please select subject");
        ShadowDialog.getLatestDialog().dismiss();

        create.findViewById(R.id.rel_subject).performClick();
        // Choosing the subject loads its lessons into the spinner, with "Fractions" selected
        // first.
        pick(create, "Mathematics (Grade 5-A)");
        Spinner lessons = create.findViewById(R.id.spinner_lesson);
        TestSupport.await(() -> lessons.getAdapter() != null);
        assertEquals("Fractions", ((SubjectLesson.Result) lessons.getSelectedItem()).getLesson_title());
        // Calendar.JULY is 6, the zero-based month that DatePickerDialog expects.
        setDate(create, R.id.tv_from_date, 2030, Calendar.JULY, 1);
        setDate(create, R.id.tv_to_date, 2030, Calendar.JULY, 2);
        ViewGroup days = create.findViewById(R.id.lin_days);
        // 1 to 2 July counted inclusively gives one day row per date: two rows.
        assertEquals(2, days.getChildCount());
        // Day labels carry the date in ISO form, while the lists show "Jul-01,2030".
        assertEquals("Day 2 (2030-07-02)", ((TextView) days.getChildAt(1).findViewById(R.id.tv_day)).getText().toString());
        ((EditText) days.getChildAt(0).findViewById(R.id.et_period)).setText("4");
        ((EditText) days.getChildAt(0).findViewById(R.id.et_portion)).setText("Mixed numbers");
        ((EditText) days.getChildAt(1).findViewById(R.id.et_portion)).setText("Improper fractions");
        ((EditText) create.findViewById(R.id.et_assignments)).setText("Exercise 4.2");

        RecyclerView files = laidOut(create.findViewById(R.id.list_attachments));
        // The first attachment slot asks for a file for result; the test answers it with a file
        // written to the cache.
        files.getChildAt(0).findViewById(R.id.rel_main).performClick();
        Intent chooser = shadowOf(create).getNextStartedActivityForResult().intent;
        File picture = new File(create.getCacheDir(), "mixed_numbers.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("a photo of the board".getBytes());
        }
        shadowOf(create).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        create.findViewById(R.id.tv_submit).performClick();
        saying("Lesson plan added successfully");
        TestSupport.confirmDialog();
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // The new plan is stored as record "4", with status Pending and the dates in ISO form.
        JsonObject saved = plan("4");
        assertEquals("Pending", saved.get("status").getAsString());
        assertEquals("2030-07-01", saved.get("from_date").getAsString());
        assertEquals("Mixed numbers", saved.getAsJsonArray("meta").get(0).getAsJsonObject().get("portions").getAsString());
        // Each day's period is stored as a string under meta, and day 1 holds the typed "4".
        assertEquals("4", saved.getAsJsonArray("meta").get(0).getAsJsonObject().get("period_no").getAsString());

        // An OK result with no data is enough for the lists to reload and show the new plan.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        View created = row(main, R.id.unapproved_list, "Jul-01,2030 To Jul-02,2030");
        assertTrue(TestSupport.textOf(created).contains("Mathematics - Fractions (Grade 5-A)"));

        action(main, created, R.id.tv_view);
        // The attachment row opens the web viewer on the uploaded file, whose bytes are the ones
        // written above.
        row(main, R.id.list_attachments, "Attachment 1").performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("a photo of the board", new String(TestSupport.openedFile(viewer)));
        main.onBackPressed();
        TestSupport.idleFor(500);

        // Edit starts the create screen for result, carrying the plan's id.
        action(main, row(main, R.id.unapproved_list, "Jul-01,2030 To Jul-02,2030"), R.id.tv_edit);
        Intent editIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("4", editIntent.getStringExtra("plan_id"));
        CreateLessonPlanActivity edit = Robolectric.buildActivity(CreateLessonPlanActivity.class, editIntent).setup().get();
        EditText homework = edit.findViewById(R.id.et_assignments);
        // The form fills from a load, so the test waits for both the homework text and the lessons
        // spinner.
        TestSupport.await(() -> homework.getText().length() > 0 && ((Spinner) edit.findViewById(R.id.spinner_lesson)).getAdapter() != null);
        assertEquals("Exercise 4.2", homework.getText().toString());
        assertEquals("Improper fractions", ((EditText) ((ViewGroup) edit.findViewById(R.id.lin_days)).getChildAt(1).findViewById(R.id.et_portion)).getText().toString());
        RecyclerView editFiles = laidOut(edit.findViewById(R.id.list_attachments));
        // Child 1 is the saved file: removing it empties the record's attachments and leaves a
        // single row.
        assertEquals(2, editFiles.getChildCount());
        editFiles.getChildAt(1).findViewById(R.id.img_remove).performClick();
        TestSupport.confirmDialog();
        // Removal reaches the server at once, before the form is submitted.
        TestSupport.await(() -> plan("4").getAsJsonArray("attachments").size() == 0
                && laidOut(edit.findViewById(R.id.list_attachments)).getChildCount() == 1);
        assertEquals(1, laidOut(edit.findViewById(R.id.list_attachments)).getChildCount());

        homework.setText("Exercise 4.3");
        edit.findViewById(R.id.tv_submit).performClick();
        saying("Lesson plan updated successfully");
        assertEquals("Exercise 4.3", plan("4").get("assignments").getAsString());
        // The first edit_history entry names the editor and keeps the old homework under old_data.
        JsonObject change = plan("4").getAsJsonArray("edit_history").get(0).getAsJsonObject();
        assertEquals("Sara Haddad", change.get("updated_by").getAsString());
        assertEquals("Exercise 4.2", change.getAsJsonObject("old_data").get("assignments").getAsString());
    }

    /**
     * Same as the date steps in the events test, but idles only 100 ms so the day rows are rebuilt
     * before they are read.
     */
    private static void setDate(Activity activity, int id, int year, int month, int day) {
        activity.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
    }

    @Test
    public void theHodListShowsAPlanSentToThemAndVerifiesIt() {
        // The teacher first sends plan 2 to the HOD. TestSupport.settle() then runs before the
        // second login takes over.
        MainActivity sara = sara(false);
        open(sara, R.string.nav_item_lesson_plan);
        sendToOmar(sara);
        TestSupport.await(() -> "Waiting For Approval".equals(plan("2").get("status").getAsString()));
        TestSupport.settle();

        MainActivity main = omar();
        // The HOD reaches plans sent to them through the teacher-lesson-plan drawer item.
        open(main, R.string.nav_item_teacher_lesson_plan);
        main.findViewById(R.id.lin_unapproved).performClick();
        View sent = row(main, R.id.unapproved_list, "(Grade 5-B)");
        assertTrue(TestSupport.textOf(sent).contains("Mathematics - Fractions (Grade 5-B)\nJun-09,2030 To Jun-09,2030\nWaiting For Approval"));

        action(main, sent, R.id.tv_view);
        TestSupport.await(() -> ((TextView) main.findViewById(R.id.tv_lessons)).getText().length() > 0);
        // Unlike for the plan's owner, the approve button is visible to the HOD.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_approve).getVisibility());
        main.onBackPressed();
        TestSupport.idleFor(500);
        main.findViewById(R.id.lin_unapproved).performClick();

        // The HOD's edit is only checked by its intent: the plan id and from_hod; the screen is
        // not launched.
        action(main, row(main, R.id.unapproved_list, "(Grade 5-B)"), R.id.tv_edit);
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CreateLessonPlanActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("plan_id"));
        assertTrue(edit.getBooleanExtra("from_hod", false));

        // Verify asks for a comment and then shows a success dialog.
        action(main, row(main, R.id.unapproved_list, "(Grade 5-B)"), R.id.tv_verify);
        comment("Ready to teach");
        saying("Lesson plan verified");
        TestSupport.confirmDialog();
        // The plan moves to the approved list as "Verified by HOD" and leaves the not-approved
        // list.
        main.findViewById(R.id.lin_approved).performClick();
        assertTrue(TestSupport.textOf(row(main, R.id.approved_list, "Verified by HOD")).contains("(Grade 5-B)"));
        assertEquals("Verified by HOD", plan("2").get("status").getAsString());
        assertFalse(grade5B(main));
    }
}
