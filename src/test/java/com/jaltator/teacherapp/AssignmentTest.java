/*
 * Robolectric tests that drive the assignment screens end to end against a SchoolServer, then
 * check both the UI and the rows in the server's store. setUp logs in as a teacher from the seed
 * data and opens the assignment list, where every test starts. The helpers lay out RecyclerViews
 * so their rows exist, answer single- and multi-choice dialogs, and feed a file into a screen's
 * picker as an activity result. Child screens are launched from the intent their parent started.
 * Their results are passed back by hand with receiveResult, since Robolectric does not return them
 * by itself.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import schoolserver.SchoolServer;

/** Assignments: the list with delete, create and edit with files, and the review of submissions. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentTest {

    private SchoolServer server;
    private MainActivity main;
    /**
     * The intent main started for the create screen, kept so the create screen's result can later
     * be delivered back to main.
     */
    private Intent createIntent;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Every test begins logged in as the same seeded teacher, on the screen behind the
        // create-assignment drawer item.
        main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        TestSupport.show(main, main.getString(R.string.nav_item_create_assignment));
        // Waits only for the list view; its rows arrive later, and row waits for those.
        TestSupport.await(() -> main.findViewById(R.id.recyclerView) != null);
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Lays the list out and returns its rows once it has the given count. */
    private static View row(RecyclerView list, int count, int index) {
        // Waits until the adapter has exactly count items, so a caller can also wait for a list to
        // shrink, as the delete test does with 0.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Measuring and laying out by hand makes the RecyclerView bind its rows now, which
        // getChildAt needs; a 4000 px height leaves room for every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 4000);
        // Null when index is past the laid-out rows; row(list, 0, 0) is used only to wait for an
        // empty list.
        return list.getChildAt(index);
    }

    private RecyclerView assignmentList() {
        return main.findViewById(R.id.recyclerView);
    }

    /** Picks the item of the single-choice dialog now shown and taps OK. */
    private static void choose(String item) {
        // The latest dialog must be a list AlertDialog, or the cast fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by toString, e.g. "Mathematics (Grade 5-B)"; when nothing matches,
            // only OK is tapped.
            if (list.getAdapter().getItem(i).toString().equals(item)) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> true);
    }

    /** Opens the multi-select, ticks the named item (if any) and closes it. */
    private static void tick(MultiSpinnerSearch spinner, String name) {
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The ListView is found by walking the dialog's view tree rather than through getListView.
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // With a null name nothing matches, so tick(spinner, null) opens the spinner and
            // confirms its selection unchanged, as the edit test does.
            if (((KeyPairBoolData) list.getAdapter().getItem(i)).getName().equals(name)) {
                // A click with a null view still goes to the list's item click listener, which
                // toggles the item.
                list.performItemClick(null, i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> true);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, returning the first match in child order, or null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the add tile of a screen's file grid and hands back a picked file. */
    private static void attach(Activity activity, RecyclerView grid, String name, String content) throws Exception {
        // The file is written into the activity's cache so the Uri below points at real bytes the
        // screen can read back.
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // The grid must hold exactly one tile, the add tile, before anything is attached.
        row(grid, 1, 0).findViewById(R.id.rel_main).performClick();
        // The add tile starts a picker for a result; its intent is taken so the reply can be
        // matched to that request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The reply carries a file Uri, for which FileUtility.getPath returns the path directly.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Taps OK on the message the screen shows after saving and returns the message. */
    private static String confirmMessage() {
        // Reads the dialog's text before tapping, because confirming closes it.
        String text = TestSupport.awaitDialogText();
        TestSupport.confirmDialog();
        return text;
    }

    private CreateAssignmentActivity openCreateScreen() {
        main.findViewById(R.id.iv_add).performClick();
        // peek leaves the intent queued for awaitNextStarted to take; the copy kept here is only
        // used to deliver the result later.
        createIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        CreateAssignmentActivity create = TestSupport.launch(TestSupport.awaitNextStarted(main));
        // The form is only touched once both classes in the seed data have loaded.
        TestSupport.await(() -> create.classes.size() == 2);
        return create;
    }

    @Test
    public void listShowsTheTeachersAssignmentsAndDeleteRemovesOne() {
        // The seed data holds one assignment for this teacher, due 30-Jun-2030.
        View first = row(assignmentList(), 1, 0);
        String text = TestSupport.textOf(first);
        assertTrue(text, text.contains("Fractions worksheet") && text.contains("Grade 5 - A") && text.contains("30-Jun-2030"));

        // Delete asks for confirmation first; the server row is removed before the list empties.
        first.findViewById(R.id.img_delete).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("delete this Assignment"));
        TestSupport.confirmDialog();
        TestSupport.await(() -> server.store().list("assignments").size() == 0);
        assertEquals(0, server.store().list("assignments").size());
        // Waits for the reloaded list to show no rows.
        row(assignmentList(), 0, 0);
    }

    @Test
    public void createWithLessonTopicAndFileShowsItInTheList() throws Exception {
        row(assignmentList(), 1, 0);
        CreateAssignmentActivity create = openCreateScreen();

        create.findViewById(R.id.relClass).performClick();
        choose("Grade 5");
        tick(create.findViewById(R.id.tvSection), "A");
        // Picking Grade 5 and section A loads one lesson and that section's two students, and the
        // subject fills in without being chosen.
        TestSupport.await(() -> create.subLesson.size() == 1 && create.student_list.size() == 2);
        assertEquals("Mathematics", ((TextView) create.findViewById(R.id.tvSubject)).getText().toString());
        create.findViewById(R.id.relLesson).performClick();
        choose("Fractions");
        TestSupport.await(() -> create.lessonTopics.size() == 1);
        create.findViewById(R.id.relTopic).performClick();
        choose("Adding fractions");
        ((EditText) create.findViewById(R.id.etTitle)).setText("Fraction word problems");
        ((EditText) create.findViewById(R.id.etMarks)).setText("20");
        create.findViewById(R.id.relDeadline).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        attach(create, create.findViewById(R.id.list_attachment), "problems.pdf", "five word problems");
        // After attaching, the grid has two tiles: the file and the add tile.
        row(create.findViewById(R.id.list_attachment), 2, 0);

        create.findViewById(R.id.tv_submit).performClick();
        assertTrue(confirmMessage().contains("Assignment added successfully"));
        // A successful save finishes the create screen.
        assertTrue(create.isFinishing());

        JsonObject saved = server.store().find("assignments", "assignment_title", "Fraction word problems");
        // Section A is id 1; no student was picked by hand, yet both students of the section are
        // saved as "1,2".
        assertEquals("1", saved.get("assignment_section_id").getAsString());
        assertEquals("1,2", saved.get("student_ids").getAsString());
        assertEquals("1", saved.get("topic_id").getAsString());

        // Hands the create screen's result to main by hand, which makes the list reload with two
        // rows.
        shadowOf(main).receiveResult(createIntent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        View first = row(assignmentList(), 2, 0);
        assertTrue(TestSupport.textOf(first).contains("Fraction word problems"));
        // Tapping a row shows its details in main's window, including the lesson, marks and
        // numbered attachments.
        first.performClick();
        TestSupport.await(() -> TestSupport.textOf(main.getWindow().getDecorView()).contains("Attachment 1"));
        String dialog = TestSupport.textOf(main.getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("Lesson : Fractions") && dialog.contains("Marks : 20") && dialog.contains("Attachment 1"));
        row(main.findViewById(R.id.attachlist), 1, 0).findViewById(R.id.tv_attachment).performClick();
        // The attachment opens through a started intent; openedFile reads the bytes behind it,
        // which must match what attach wrote.
        assertEquals("five word problems", new String(TestSupport.openedFile(shadowOf(main).getNextStartedActivity()), StandardCharsets.UTF_8));
    }

    @Test
    public void createRefusesWhatTheFormChecks() {
        CreateAssignmentActivity create = openCreateScreen();
        // An empty form is refused on the title first; once a title is set, it is refused on the
        // deadline.
        create.findViewById(R.id.tv_submit).performClick();
        assertTrue(confirmMessage().contains("Title required!"));
        ((EditText) create.findViewById(R.id.etTitle)).setText("Essay");
        create.findViewById(R.id.tv_submit).performClick();
        assertTrue(confirmMessage().contains("Deadline required!"));
        // Still only the seeded assignment: neither refused submit reached the server.
        assertEquals(1, server.store().list("assignments").size());
    }

    @Test
    public void addLessonAndTopicFromTheirDialogs() {
        CreateAssignmentActivity create = openCreateScreen();
        create.findViewById(R.id.img_add_chapter).performClick();
        // The dialog is kept in the activity's addLessonDialog field, which the test reads
        // directly.
        TestSupport.await(() -> create.addLessonDialog != null && create.addLessonDialog.isShowing());
        Dialog lesson = create.addLessonDialog;
        lesson.findViewById(R.id.tv_submit).performClick();
        // With nothing filled in, the missing subject is what the dialog reports.
        assertTrue(confirmMessage().contains("Please select subject"));
        lesson.findViewById(R.id.rel_subject).performClick();
        choose("Mathematics (Grade 5-B)");
        ((EditText) lesson.findViewById(R.id.et_title)).setText("Decimals");
        lesson.findViewById(R.id.tv_submit).performClick();
        TestSupport.await(() -> !lesson.isShowing());
        JsonObject decimals = server.store().find("lessons", "lesson_title", "Decimals");
        // Grade 5-B is section 2, so the new lesson is stored against section 2.
        assertEquals("2", decimals.get("section_id").getAsString());

        create.findViewById(R.id.img_add_topic).performClick();
        TestSupport.await(() -> create.addTopicDialog != null && create.addTopicDialog.isShowing());
        Dialog topic = create.addTopicDialog;
        topic.findViewById(R.id.rel_subject).performClick();
        choose("Mathematics (Grade 5-B)");
        topic.findViewById(R.id.rel_lesson).performClick();
        // The lesson just added already appears in the topic dialog's lesson choices.
        choose("Decimals");
        ((EditText) topic.findViewById(R.id.et_title)).setText("Tenths");
        topic.findViewById(R.id.tv_submit).performClick();
        TestSupport.await(() -> !topic.isShowing());
        // The topic is linked through the id the server gave the new lesson.
        assertEquals(decimals.get("id").getAsString(),
                server.store().find("lesson_topics", "topic_title", "Tenths").get("lesson_id").getAsString());
    }

    @Test
    public void editChangesTheAssignmentAndKeepsItsSections() {
        // Maya moves to Grade 5-A after the assignment was given: the edit lists her unticked
        server.store().find("students", "student_id", "3").addProperty("section_id", "1");
        row(assignmentList(), 1, 0).findViewById(R.id.img_edit).performClick();
        CreateAssignmentActivity edit = TestSupport.launch(TestSupport.awaitNextStarted(main));
        TestSupport.await(() -> edit.classes.size() == 2);
        // The header is "Edit :: " followed by the assignment's current title.
        assertEquals("Edit :: Fractions worksheet", ((TextView) edit.findViewById(R.id.titleHeader)).getText().toString());
        ((EditText) edit.findViewById(R.id.etTitle)).setText("Fractions worksheet, part 2");
        // Confirming the section spinner unchanged reloads the students, now three in section 1
        // including the one moved above.
        tick(edit.findViewById(R.id.tvSection), null);
        TestSupport.await(() -> edit.student_list.size() == 3);
        edit.findViewById(R.id.tv_submit).performClick();
        assertTrue(confirmMessage().contains("Assignment updated successfully"));

        JsonObject saved = server.store().find("assignments", "assignment_id", "1");
        assertEquals("Fractions worksheet, part 2", saved.get("assignment_title").getAsString());
        assertEquals("1", saved.get("assignment_section_id").getAsString());
        // The section stays 1, and the moved student, id 3, stays out of student_ids because
        // nobody ticked that student.
        assertEquals("1,2", saved.get("student_ids").getAsString());
    }

    private AssignmentStudentsActivity openStudents() {
        // The row's imageView opens the submissions for that assignment.
        row(assignmentList(), 1, 0).findViewById(R.id.imageView).performClick();
        return TestSupport.launch(TestSupport.awaitNextStarted(main));
    }

    @Test
    public void reviewApprovesWithACommentAndFileAndShowsTheHistory() throws Exception {
        AssignmentStudentsActivity students = openStudents();
        RecyclerView submitted = students.findViewById(R.id.recyclerSubmitted);
        View lina = row(submitted, 1, 0);
        // Row text is joined by newlines in a fixed order, which these string checks depend on.
        assertTrue(TestSupport.textOf(lina).contains("1 - Lina Karam\nS5001\nStatus : Submitted"));

        lina.findViewById(R.id.imgOption).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the comment item, which starts the review
        // screen for a result.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_comment));
        Intent submitIntent = shadowOf(students).peekNextStartedActivityForResult().intent;
        AssignmentSubmitActivity submit = TestSupport.launch(TestSupport.awaitNextStarted(students));
        submit.findViewById(R.id.btnSubmit).performClick();
        // Submitting without choosing a status is refused before anything is sent.
        assertTrue(confirmMessage().contains("Please select status"));
        ((RadioButton) submit.findViewById(R.id.radioAccept)).setChecked(true);
        ((EditText) submit.findViewById(R.id.editDescription)).setText("Well done");
        // The reviewer's file attached here shows up later in the history.
        attach(submit, submit.findViewById(R.id.recyclerAttachment), "marked.txt", "7 of 10 correct");
        submit.findViewById(R.id.btnSubmit).performClick();
        assertTrue(confirmMessage().contains("Assignment approved"));
        assertTrue(submit.isFinishing());

        // Delivering RESULT_OK, even with no data, refreshes the submitted list.
        shadowOf(students).receiveResult(submitIntent, Activity.RESULT_OK, null);
        // The refresh is asynchronous, so the row text is polled until it says Approved.
        TestSupport.await(() -> TestSupport.textOf(row(submitted, 1, 0)).contains("Approved"));
        assertTrue(TestSupport.textOf(row(submitted, 1, 0)).contains("Status : Approved\nWell done"));
        row(submitted, 1, 0).findViewById(R.id.imgOption).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_history));
        AssignmentHistoryActivity history = TestSupport.launch(TestSupport.awaitNextStarted(students));
        RecyclerView steps = history.findViewById(R.id.recyclerAttachment);
        // The history lists the student's submission first and the teacher's review second.
        assertTrue(TestSupport.textOf(row(steps, 2, 0)).contains("Lina Karam\nSubmitted"));
        assertTrue(TestSupport.textOf(row(steps, 2, 1)).contains("Sara Haddad\nApproved"));
        // Each history step has its own attachment grid; the review step's single tile is the file
        // attached above.
        row(row(steps, 2, 1).findViewById(R.id.recyclerAttachment), 1, 0).findViewById(R.id.rel_main).performClick();
        assertEquals("7 of 10 correct", new String(TestSupport.openedFile(shadowOf(history).getNextStartedActivity()), StandardCharsets.UTF_8));
    }

    @Test
    public void pendingStudentsCanBeMarkedAsSubmitted() {
        AssignmentStudentsActivity students = openStudents();
        row(students.findViewById(R.id.recyclerSubmitted), 1, 0);
        // Opens the pending section, where the submit button acts on ticked students.
        students.findViewById(R.id.linearPending).performClick();
        students.findViewById(R.id.ivSubmit).performClick();
        // Submitting with no student ticked is refused.
        assertTrue(confirmMessage().contains("Please select any student"));

        View yusuf = row(students.findViewById(R.id.recyclerPending), 1, 0);
        assertTrue(TestSupport.textOf(yusuf).contains("2 - Yusuf Saleh"));
        yusuf.findViewById(R.id.checkbox).performClick();
        students.findViewById(R.id.ivSubmit).performClick();
        // Ticking the pending student and submitting moves them across, so the submitted list
        // grows to two rows.
        row(students.findViewById(R.id.recyclerSubmitted), 2, 0);
        JsonObject reply = server.store().find("assignment_replies", "student_id", "2");
        // The reply the server creates for the marked student carries assignment_status "0".
        assertEquals("0", reply.get("assignment_status").getAsString());
        // The submitted section stays visible after the move.
        assertEquals(View.VISIBLE, students.findViewById(R.id.lin_submitted_student).getVisibility());
    }
}
