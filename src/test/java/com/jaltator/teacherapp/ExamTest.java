/*
 * Runs the mark entry, exam status, promotion and student achievement screens in MainActivity and
 * the activities they start, each run on a fresh server and a new login. Each run taps through the
 * screen as a user would, feeds started activities' results back with receiveResult, then checks
 * both the rows shown and the records in server.store(). The helpers find DialogPlus panels laid
 * over the content view, search views for ListViews, select spinner items without a double
 * callback, and wait out loading dialogs before the next step. Two runs hold the store's monitor
 * while a screen is destroyed, so its reply arrives after the screen is gone.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** Mark entry, exam status, promotion and student achievements. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * Set before each run and read by the store checks and the locks in the closing-screen runs.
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
     * Reads one field of the student record whose student_id matches, as a string.
     */
    private String student(String id, String key) {
        return schoolserver.Store.str(server.store().find("students", "student_id", id), key);
    }

    private static MainActivity open(int navItem) {
        return openClosable(navItem).get();
    }

    /** The drawer's screen, on an activity that the test can close. */
    private static ActivityController<MainActivity> openClosable(int navItem) {
        // setup() takes the activity through create, start and resume, so the drawer can switch
        // screens straight away.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                TestSupport.logIn("JMS01", "sara", "sara123")).setup();
        TestSupport.settle();
        TestSupport.show(screen.get(), screen.get().getString(navItem));
        TestSupport.idleFor(100);
        return screen;
    }

    /**
     * Gives a view an exact 800 by 1600 size and lays it out so RecyclerView rows are created.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1600);
    }

    /** The row of a RecyclerView whose text holds the given part, once it shows. */
    private static View row(RecyclerView list, String part) {
        // Lays out again on each poll because rows appear only after the adapter changes and a
        // layout pass runs.
        TestSupport.await(() -> {
            layout(list);
            return TestSupport.textOf(list).contains(part);
        });
        // Searches only laid-out children, so a row outside the 1600-pixel area cannot be found;
        // the first child whose text contains the part wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.textOf(list.getChildAt(i)).contains(part)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + part + " in " + TestSupport.textOf(list));
    }

    /**
     * Passes the whole dialog text as the assertion message, so a failure shows what was actually
     * said.
     */
    private static void awaitDialog(String part) {
        String text = TestSupport.awaitDialogText();
        assertTrue(text, text.contains(part));
    }

    /** Waits until no loading dialog shows. */
    private static void awaitLoaded() {
        // Done when there is no dialog, the latest is hidden, or its text lacks "Loading"; a
        // dialog that never loads makes await fail.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()
                || !TestSupport.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Loading"));
    }

    /** The panel a DialogPlus shows over the activity's content. */
    private static View dialogPlus(Activity activity) {
        // DialogPlus adds its panel to the content view, so the last child is taken to be the
        // newest panel.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree holds none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a picker field and the item of the DialogPlus list it opens. */
    private static void pick(Activity activity, int field, int item) {
        activity.findViewById(field).performClick();
        // Position and id are both the item index; the view is null because the list's click
        // listener here is reached with the position alone.
        listIn(dialogPlus(activity)).performItemClick(null, item, item);
        awaitLoaded();
    }

    /**
     * Selects a spinner item and waits for what the selection loads. (Robolectric's setSelection(int)
     * calls the listener at once and again on layout; the user's pick reports once, on layout.)
     */
    private static void select(Activity activity, int spinner, int item) {
        ((Spinner) activity.findViewById(spinner)).setSelection(item, false);
        // The spinner reports the pick on the following layout, so the run idles before waiting
        // for what it loads.
        TestSupport.idleFor(100);
        awaitLoaded();
    }

    /**
     * Waits for the spinner's entries to arrive, then asserts so a timeout fails with both counts
     * shown.
     */
    private static void awaitCount(Activity activity, int spinner, int count) {
        Spinner s = activity.findViewById(spinner);
        TestSupport.await(() -> s.getCount() == count);
        assertEquals(count, s.getCount());
    }

    @Test
    public void markEntryFromTheDashboardListsTheExamsStudents() {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        // The dashboard's update-marks shortcut opens mark entry with nothing selected yet.
        main.findViewById(R.id.ivUpdateMarks).performClick();
        TestSupport.idleFor(100);
        awaitLoaded();
        // Submitting before any subject is picked is refused first.
        main.findViewById(R.id.tv_submit).performClick();
        awaitDialog("Please select Subject.");
        TestSupport.confirmDialog();

        pick(main, R.id.rel_subject, 0);
        assertEquals("Mathematics (Grade 5-A)", ((TextView) main.findViewById(R.id.tv_subject)).getText().toString());
        // Exam index 1 is the final term, shown with its short code in the title.
        pick(main, R.id.rel_exam, 1);
        main.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleFor(100);

        RecyclerView students = main.findViewById(R.id.list_student_list);
        // Waiting for the second row ensures the whole list has loaded before its order is
        // checked.
        row(students, "2 - Yusuf Saleh (S5002)");
        assertTrue(TestSupport.textOf(students).startsWith("1 - Lina Karam (S5001)"));
        assertEquals("Mathematics (Grade 5-A) | Final Term (FT)",
                ((TextView) main.findViewById(R.id.tv_exam_title)).getText().toString());
    }

    @Test
    public void markEntryForgetsTheExamWhenTheSubjectChanges() {
        MainActivity main = open(R.string.nav_item_mark_entry);
        awaitLoaded();
        pick(main, R.id.rel_subject, 0);
        pick(main, R.id.rel_exam, 1);
        // Switching to a different subject clears the exam already picked, so submit then asks for
        // an exam.
        pick(main, R.id.rel_subject, 1);
        assertEquals("", ((TextView) main.findViewById(R.id.tv_exam)).getText().toString());
        main.findViewById(R.id.tv_submit).performClick();
        awaitDialog("Please select exam.");
    }

    @Test
    public void markEntryLeftWhileItsStudentsLoadClosesQuietly() {
        ActivityController<MainActivity> screen = openClosable(R.string.nav_item_mark_entry);
        awaitLoaded();
        pick(screen.get(), R.id.rel_subject, 0);
        pick(screen.get(), R.id.rel_exam, 1);
        // the school answers only once the screen is gone
        synchronized (server.store()) {
            // The tap starts the student load; the screen is destroyed before that load can
            // answer, and the run passes if settling afterwards throws nothing.
            screen.get().findViewById(R.id.tv_submit).performClick();
            TestSupport.idleFor(100);
            screen.pause().stop().destroy();
        }
        TestSupport.settle();
    }

    @Test
    public void markEntryShowsTheRefusalWhenNoEvaluationIsOpen() {
        MainActivity main = open(R.string.nav_item_mark_entry);
        awaitLoaded();
        // Subject index 2 has no evaluation open, so picking it alone brings up the refusal.
        pick(main, R.id.rel_subject, 2);
        awaitDialog("No evaluation is open for mark entry");
    }

    @Test
    public void examStatusPassThenRetestShowsInTheHistory() {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        ((EditText) main.findViewById(R.id.editSearch)).setText(main.getString(R.string.nav_item_exam_status));
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        TestSupport.await(() -> drawer.getAdapter().getItemCount() == 1);
        layout(drawer);
        drawer.getChildAt(0).findViewById(R.id.rel_main).performClick();
        TestSupport.idleFor(100);

        RecyclerView list = main.findViewById(R.id.student_list);
        row(list, "S5001 - Lina Karam, Grade 5 - A").findViewById(R.id.rbtn_pass).performClick();
        // Pass is saved at once, with no further prompt.
        TestSupport.await(() -> "Pass".equals(student("1", "exam_status")));
        TestSupport.settle();

        // Retest instead starts a subject picker for a result.
        row(list, "Lina Karam").findViewById(R.id.rbtn_retest).performClick();
        Intent pickSubjects = shadowOf(main).getNextStartedActivityForResult().intent;
        RetestSubjectActivity retest = TestSupport.launch(pickSubjects);
        RecyclerView subjects = retest.findViewById(R.id.list_retest_subject);
        row(subjects, "English Language");
        retest.findViewById(R.id.iv_complete).performClick();
        // Completing with no subject ticked is refused and the picker stays open.
        awaitDialog("Please select at least one subject.");
        TestSupport.confirmDialog();
        row(subjects, "English Language").performClick();
        retest.findViewById(R.id.iv_complete).performClick();
        assertTrue(retest.isFinishing());
        shadowOf(main).receiveResult(pickSubjects, shadowOf(retest).getResultCode(), shadowOf(retest).getResultIntent());
        TestSupport.await(() -> "Retest".equals(student("1", "exam_status")));
        TestSupport.settle();
        // The ticked subject is saved by id, here "2".
        assertEquals("2", student("1", "exam_retest_subjects"));

        // getNextStartedActivity removes what it returns, so this drains earlier starts and the
        // next one is the history screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop the screens started before
        }
        row(list, "Lina Karam").findViewById(R.id.btn_view).performClick();
        ExamStatusHistoryActivity history = TestSupport.launch(TestSupport.awaitNextStarted(main));
        RecyclerView changes = history.findViewById(R.id.list_history);
        String text = TestSupport.textOf(row(changes, "Retest").getRootView());
        // The history lists each change numbered in order: 1 Pass, then 2 Retest.
        assertTrue(text, text.contains("1\nPass\n") && text.contains("2\nRetest\n"));
    }

    @Test
    public void withheldNeedsAComment() {
        MainActivity main = open(R.string.nav_item_exam_status);
        RecyclerView list = main.findViewById(R.id.student_list);
        row(list, "Yusuf Saleh").findViewById(R.id.rbtn_withheld).performClick();
        // The withheld choice opens a DialogPlus panel with a comment field; adding with it empty
        // is refused.
        dialogPlus(main).findViewById(R.id.add_special_case).performClick();
        awaitDialog("Please enter Withheld Comment");
        TestSupport.confirmDialog();

        // The panel is looked up again after the refusal dialog closes, then filled and submitted.
        View panel = dialogPlus(main);
        ((EditText) panel.findViewById(R.id.et_comment)).setText("Fees unpaid");
        panel.findViewById(R.id.add_special_case).performClick();
        TestSupport.await(() -> "Withheld".equals(student("2", "exam_status")));
        assertEquals("Fees unpaid", student("2", "exam_comment"));
    }

    @Test
    public void promotionIsSavedAndShownWhenTheStudentIsOpenedAgain() {
        MainActivity main = open(R.string.nav_item_promote_student);
        // Year, class and section load in a chain: each selection fills the next spinner, here
        // with three entries each.
        awaitCount(main, R.id.spnr_year, 3);
        select(main, R.id.spnr_year, 1);
        awaitCount(main, R.id.spnr_class, 3);
        select(main, R.id.spnr_class, 1);
        awaitCount(main, R.id.spnr_section, 3);
        // Section entries show the student count, for example "Grade 5-A (2 Students)".
        assertEquals("Grade 5-A (2 Students)", ((Spinner) main.findViewById(R.id.spnr_section)).getItemAtPosition(1));
        select(main, R.id.spnr_section, 1);
        main.findViewById(R.id.tv_submit).performClick();
        RecyclerView list = main.findViewById(R.id.list_students);
        // Waits for the student list; the second student's row carries a "(D)" mark.
        row(list, "2 - Yusuf Saleh (D)");

        row(list, "1 - Lina Karam").performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        PromoteStudentActivity promote = TestSupport.launch(edit);
        awaitCount(promote, R.id.spnr_branch, 3);
        awaitLoaded();
        // The student's term percentage is loaded into the promotion screen before any choice is
        // made.
        assertEquals("91.5", ((TextView) promote.findViewById(R.id.tv_term_per)).getText().toString());
        select(promote, R.id.spnr_status, 1);
        promote.findViewById(R.id.tv_submit).performClick();
        // With a status chosen but no branch, submit is refused.
        awaitDialog("Please select Branch");
        TestSupport.confirmDialog();
        select(promote, R.id.spnr_branch, 1);
        awaitCount(promote, R.id.spnr_class, 3);
        select(promote, R.id.spnr_class, 2);
        awaitCount(promote, R.id.spnr_section, 3);
        select(promote, R.id.spnr_section, 1);
        promote.findViewById(R.id.tv_submit).performClick();
        TestSupport.await(promote::isFinishing);

        // The promotion is stored with the academic year, the status and the target class and
        // section ids, "2" and "3" here, and a fee field read as "paid".
        JsonObject saved = server.store().find("promotions", "student_id", "1");
        assertEquals("2023-24", saved.get("acdm_year").getAsString());
        assertEquals("Pass", saved.get("status").getAsString());
        assertEquals("2", saved.get("to_class_id").getAsString());
        assertEquals("3", saved.get("to_section_id").getAsString());
        assertEquals("paid", saved.get("previous_fee").getAsString());

        // After the result returns, opening the same student again shows the saved status
        // preselected.
        shadowOf(main).receiveResult(edit, shadowOf(promote).getResultCode(), shadowOf(promote).getResultIntent());
        awaitLoaded();
        row(list, "1 - Lina Karam").performClick();
        PromoteStudentActivity again = TestSupport.launch(shadowOf(main).getNextStartedActivityForResult().intent);
        TestSupport.idleFor(100);
        assertEquals("Pass", ((Spinner) again.findViewById(R.id.spnr_status)).getSelectedItem());
    }

    @Test
    public void newAchievementNeedsAStudentAndShowsInTheList() {
        MainActivity main = open(R.string.nav_item_student_achievements);
        RecyclerView list = main.findViewById(R.id.rv_achievement);
        row(list, "First place in the science fair");
        main.findViewById(R.id.iv_add).performClick();
        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        CreateStudentAchievement create = TestSupport.launch(add);
        awaitLoaded();
        create.findViewById(R.id.tv_submit).performClick();
        // Submitting with no student selected is refused; the refusal is an androidx AlertDialog,
        // unlike the platform chooser opened next.
        awaitDialog("Please select atleast one student.");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        create.findViewById(R.id.tvStudent).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView students = listIn(choose.getWindow().getDecorView());
        // Chooser entries are KeyPairBoolData items; item 1 is the second student.
        assertEquals("2 - S5002 - Yusuf Saleh (Grade 5-A)",
                ((com.androidbuts.multispinnerfilter.KeyPairBoolData) students.getAdapter().getItem(1)).getName());
        // Ticks that student; BUTTON_POSITIVE then closes the chooser with the pick.
        students.performItemClick(null, 1, 1);
        choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        select(create, R.id.sp_position, 2);
        ((EditText) create.findViewById(R.id.et_comment)).setText("Best reader of the month");
        create.findViewById(R.id.tv_submit).performClick();
        awaitDialog("Achievement saved successfully");
        TestSupport.confirmDialog();
        assertTrue(create.isFinishing());

        shadowOf(main).receiveResult(add, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        awaitLoaded();
        // The new row's text starts with the student's id, "2".
        String shown = TestSupport.textOf(row(list, "Best reader of the month"));
        assertTrue(shown, shown.startsWith("2\n"));
        JsonObject saved = server.store().find("achievements", "comment", "Best reader of the month");
        // The record keeps the chosen student ids as a string, here "2".
        assertEquals("2", saved.get("student_ids").getAsString());
    }

    @Test
    public void achievementEditSavesWithTheStudentsItShowsTicked() {
        MainActivity main = open(R.string.nav_item_student_achievements);
        row(main.findViewById(R.id.rv_achievement), "science fair").findViewById(R.id.img_edit).performClick();
        CreateStudentAchievement edit = TestSupport.launch(shadowOf(main).getNextStartedActivityForResult().intent);
        awaitLoaded();
        // Saving straight after opening an edit keeps the students the form showed ticked, so
        // student_ids stays "1".
        edit.findViewById(R.id.tv_submit).performClick();
        awaitDialog("Achievement saved successfully");
        assertEquals("1", server.store().find("achievements", "achievement_id", "1").get("student_ids").getAsString());
    }

    @Test
    public void achievementIsEditedViewedAndDeleted() {
        MainActivity main = open(R.string.nav_item_student_achievements);
        RecyclerView list = main.findViewById(R.id.rv_achievement);
        row(list, "First place in the science fair").findViewById(R.id.img_edit).performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        CreateStudentAchievement create = TestSupport.launch(edit);
        awaitLoaded();
        EditText comment = create.findViewById(R.id.et_comment);
        assertEquals("First place in the science fair", comment.getText().toString());
        // The edit form is filled from the record: its comment and its position "1".
        assertEquals("1", ((Spinner) create.findViewById(R.id.sp_position)).getSelectedItem());
        create.findViewById(R.id.tvStudent).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
        comment.setText("First place in the regional science fair");
        create.findViewById(R.id.tv_submit).performClick();
        awaitDialog("Achievement saved successfully");
        TestSupport.confirmDialog();
        shadowOf(main).receiveResult(edit, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        awaitLoaded();
        View row = row(list, "regional science fair");
        // Tapping a row opens a dialog listing its students.
        row.performClick();
        androidx.appcompat.app.AlertDialog students = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1 - S5001 - Lina Karam (Grade 5-A)", students.getListView().getAdapter().getItem(0));

        // Delete asks for confirmation, then reports success; the list empties and the record is
        // gone from the store.
        row.findViewById(R.id.img_delete).performClick();
        awaitDialog("Are you sure you want to delete?");
        TestSupport.confirmDialog();
        awaitDialog("Achievement deleted successfully");
        TestSupport.confirmDialog();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(server.store().find("achievements", "achievement_id", "1"));
    }

    @Test
    public void anAchievementDeletedAsTheScreenClosesIsGone() {
        ActivityController<MainActivity> screen = openClosable(R.string.nav_item_student_achievements);
        row(screen.get().findViewById(R.id.rv_achievement), "science fair").findViewById(R.id.img_delete).performClick();
        awaitDialog("Are you sure you want to delete?");
        // the school answers only once the screen is gone
        synchronized (server.store()) {
            // Confirms the delete and destroys the screen before the reply; after settling the
            // record must still be gone.
            TestSupport.confirmDialog();
            screen.pause().stop().destroy();
        }
        TestSupport.settle();
        assertNull(server.store().find("achievements", "achievement_id", "1"));
    }
}
