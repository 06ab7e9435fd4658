/*
 * Drives the timetable and substitution screens against the shared school server. Each test gets a
 * freshly reset server through TestSupport.server(), logs a teacher in, opens a drawer screen,
 * then reads or taps the RecyclerView cells inside the ViewPager pages. The helpers lay lists out
 * by hand so that view holders exist, and they find the add/edit/delete panel as the newest child
 * of the content view. They also work the editor's chooser dialogs. After every change the tests
 * check both the grid and the server's store, and the @After method drains pending calls so that
 * no answer lands in the next test.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jaltator.teacherapp.utils.SecurePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** My timetable, my sections' timetables, adding, editing and deleting a slot, substitutions. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    /**
     * Assigned again in each setUp. TestSupport.server() returns the same SchoolServer every time,
     * but with its store reset.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Runs after every test. It waits until the counted io scheduler and both OkHttp dispatchers
     * are empty, because the clients and the main looper outlive the test.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Logs Sara in and opens a drawer screen. The dashboard (OverviewFragment, the first screen) sets
     * the pref edit_permission from the teacher's edit_timetable in its answer.
     */
    private ActivityController<MainActivity> open(int navTitle, String editPermission) {
        // This must happen before logging in, because the dashboard reads the teacher record while
        // MainActivity starts. A null argument is stored as "0", so tests that pass null get no
        // edit rights.
        server.store().find("teachers", "teacher_username", "sara")
                .addProperty("edit_timetable", editPermission == null ? "0" : editPermission);
        Intent next = TestSupport.logIn("JMS01", "sara", "sara123");
        // next is the intent that LoginActivity started. Building MainActivity from it mirrors
        // what the system would do.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Waits until the dashboard's answer has written edit_permission, so that the screen
        // opened next reads this test's value.
        TestSupport.await(() -> !SecurePreferences.getPreference("edit_permission", "").isEmpty());
        TestSupport.show(controller.get(), controller.get().getString(navTitle));
        TestSupport.idleFor(400); // the pager is built after resume; page 0 loads 300 ms later
        return controller;
    }

    /** A day row (list1 = Sunday ... list5 = Thursday) of a timetable page, once its lectures came. */
    private static RecyclerView day(MainActivity main, int page, int listId) {
        // listId picks the weekday column, and page picks the tab (0 is the teacher's own
        // timetable).
        ViewPager pager = main.findViewById(R.id.itemViewPager);
        // A one-element array, because the lambda cannot assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        // Polls until the page's fragment has a view and its day list holds at least one row. If
        // the wait runs out, whatever was last found (possibly null) is returned, and the caller
        // fails later.
        TestSupport.await(() -> {
            View view = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
            list[0] = view == null ? null : view.findViewById(listId);
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    /** The number of period headers above the grid of a page. */
    private static int periods(MainActivity main, int page) {
        ViewPager pager = main.findViewById(R.id.itemViewPager);
        View view = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
        // This expects the page's view to exist already, so call it after day() or awaitLoaded()
        // for that page; a null view throws.
        return ((RecyclerView) view.findViewById(R.id.leturelist)).getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout. The list is measured 2000 px wide
        // and at most 2000 px high, then laid out before the lookup. A position outside the
        // laid-out rows has no holder, so the call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String cell(RecyclerView list, int position) {
        // Returns the subject line of one period; an empty slot gives "".
        return ((TextView) row(list, position).findViewById(R.id.tvSubject)).getText().toString();
    }

    /** The add/edit/delete panel that a tap on a cell opens over the main screen (DialogPlus). */
    private static View tapCell(MainActivity main, RecyclerView list, int position) {
        // Tapping the period view opens the panel when editing is allowed; otherwise it opens a
        // detail dialog.
        row(list, position).findViewById(R.id.period).performClick();
        // The panel is added on top of the activity's content view, so the newest child is the
        // panel just opened.
        ViewGroup content = main.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static String awaitDialog(String part) {
        // Waits for a shown dialog whose text contains part. The assert that follows prints the
        // whole dialog text if the wait timed out.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(part));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = TestSupport.textOf(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains(part));
        return text;
    }

    /** Waits until the editor's loading dialogs are gone. */
    private static void awaitLoaded() {
        // Requires that some dialog has already been shown in this test; with none,
        // getLatestDialog() is null and this throws.
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps a field of the editor, picks an item of its chooser and confirms. */
    private static void choose(EditTimeTableActivity editor, int fieldId, int item) {
        // Tapping a field opens an AlertDialog list. clickOnItem selects by index, and the
        // positive button applies the choice.
        editor.findViewById(fieldId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A choice can start new requests (for example, a class loads its sections and lectures),
        // so wait until their loading dialog is gone.
        awaitLoaded();
    }

    private static String text(EditTimeTableActivity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    private JsonObject slot(String day, String timeslot) {
        // Matches day first and then timeslot_id, returning the first match or null. Day names are
        // stored in lower case, such as "thursday".
        for (JsonObject o : server.store().findAll("timetable", "timetable_day", day)) {
            if (o.get("timeslot_id").getAsString().equals(timeslot)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void myTimetableShowsTheWeekWithoutEditingUnlessAllowed() {
        // With a null permission, edit_timetable is "0", so the edit button is hidden and a cell
        // tap only shows details.
        MainActivity main = open(R.string.nav_item_timetable, null).get();
        RecyclerView sunday = day(main, 0, R.id.list1);
        // Sunday's list has one row per period. Row 1 is free, so its subject text is empty.
        assertEquals(4, sunday.getAdapter().getItemCount());
        assertEquals("Mathematics (Grade 5 - A)", cell(sunday, 0));
        assertEquals("", cell(sunday, 1));
        assertEquals("Science (Grade 6 - A)", cell(day(main, 0, R.id.list3), 2));
        assertEquals(View.GONE, main.findViewById(R.id.timetable_edit).getVisibility());

        // With no edit rights, the tap opens a detail dialog instead of the panel; the dialog
        // repeats the cell's text.
        row(sunday, 0).findViewById(R.id.period).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("Mathematics (Grade 5 - A)"));
    }

    @Test
    public void sectionTimetableShowsEveryTeachersLectures() {
        // Tab 0 is the teacher's own timetable, and each later tab is one section.
        MainActivity main = open(R.string.nav_item_timetable, null).get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("Grade 5 - A", tabs.getTabAt(1).getText().toString());

        ViewPager pager = main.findViewById(R.id.itemViewPager);
        pager.setCurrentItem(1);
        RecyclerView sunday = day(main, 1, R.id.list1);
        // On a section page a cell shows the subject with its times rather than the section, and
        // it lists other teachers' lectures too.
        assertEquals("Mathematics (08:00:00 - 08:45:00)", cell(sunday, 0));
        assertEquals("English (08:50:00 - 09:35:00)", cell(sunday, 1));
        pager.setCurrentItem(0);
        pager.setCurrentItem(1); // each visit reloads the page
        // Moving to page 0 and back starts a new load, which must finish before the headers are
        // counted.
        awaitLoaded();
        // Eight period headers sit above the grid.
        assertEquals(8, periods(main, 1));
        row(sunday, 1).findViewById(R.id.period).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("Teacher : Omar Nasser"));
    }

    @Test
    public void slotAddedInAnEmptyCellShowsInTheGridThenIsDeleted() {
        // Passing "1" makes the edit button visible and opens the panel on tap.
        ActivityController<MainActivity> controller = open(R.string.nav_item_timetable, "1");
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.timetable_edit).getVisibility());
        // Row 0 of the Thursday list is free, so the panel offers only adding.
        View panel = tapCell(main, day(main, 0, R.id.list5), 0);
        assertEquals(View.GONE, panel.findViewById(R.id.lin_delete).getVisibility());
        panel.findViewById(R.id.tv_add).performClick();

        // tv_add started EditTimeTableActivity with the tapped day and period; launch() starts it
        // and lets its requests finish.
        EditTimeTableActivity editor = TestSupport.launch(shadowOf(main).getNextStartedActivity());
        awaitLoaded();
        assertEquals("Thursday", text(editor, R.id.tvDay));
        // Submitting before any choice is refused on the device, with no request made.
        editor.findViewById(R.id.tv_submit).performClick();
        awaitDialog("All fields are required!");

        choose(editor, R.id.relClass, 0);
        // Choosing a class fills the lecture field with the tapped period and its times.
        assertEquals("1 (08:00 AM - 08:45 AM)", text(editor, R.id.tvLecture));
        choose(editor, R.id.relSubject, 0);
        editor.findViewById(R.id.tv_submit).performClick();
        awaitDialog("Section required!");

        // The section must be chosen before the subject is picked again, because a new section
        // empties the subject field.
        choose(editor, R.id.relSection, 1);
        choose(editor, R.id.relSubject, 0); // a new section clears the subject
        editor.findViewById(R.id.tv_submit).performClick();
        awaitDialog("Timetable added successfully");
        TestSupport.confirmDialog();
        // Confirming the success dialog closes the editor.
        assertTrue(editor.isFinishing());
        assertEquals("2", slot("thursday", "1").get("section_id").getAsString());

        // Pausing and resuming makes the screen reload. The idleFor lets page 0's delayed load
        // start.
        controller.pause().resume(); // back from the editor
        TestSupport.idleFor(400);
        RecyclerView thursday = day(main, 0, R.id.list5);
        assertEquals("Mathematics (Grade 5 - B)", cell(thursday, 0));

        panel = tapCell(main, thursday, 0);
        ((RadioGroup) panel.findViewById(R.id.radioSubj)).getChildAt(0).performClick();
        // A subject is picked in the panel's radio group first, so delete applies to that lecture.
        panel.findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation, then reports success in a second dialog that also needs
        // OK.
        awaitDialog("Are you sure want to delete?");
        TestSupport.confirmDialog();
        awaitDialog("Lecture removed successfully");
        TestSupport.confirmDialog();
        awaitLoaded();
        // After the reload the cell is free again, and the grid still has all eight periods.
        assertEquals("", cell(thursday, 0));
        assertEquals(8, periods(main, 0));
        assertNull(slot("thursday", "1"));
    }

    @Test
    public void slotEditedAfterTheStandInRefusesAClash() {
        // Sunday period 1 holds the slot with timetable_id 1, which is the slot this test edits.
        MainActivity main = open(R.string.nav_item_timetable, "1").get();
        View panel = tapCell(main, day(main, 0, R.id.list1), 0);
        ((RadioGroup) panel.findViewById(R.id.radioSubj)).getChildAt(0).performClick();
        // tv_edit opens the editor filled in from the chosen lecture.
        panel.findViewById(R.id.tv_edit).performClick();

        EditTimeTableActivity editor = TestSupport.launch(shadowOf(main).getNextStartedActivity());
        awaitLoaded();
        assertEquals("Grade 5", text(editor, R.id.tvClass));
        assertEquals("A", text(editor, R.id.tvSection));
        assertEquals("Mathematics", text(editor, R.id.tvSubject));
        assertEquals("1 (08:00 AM - 08:45 AM)", text(editor, R.id.tvLecture));

        choose(editor, R.id.relLecture, 1); // Omar teaches this section then
        editor.findViewById(R.id.tv_submit).performClick();
        // The server refuses the clash, and the editor shows the server's message without closing.
        awaitDialog("This section already has a lecture at this time");

        // Item 4 of the day chooser is Thursday. With the day changed, period 2 no longer clashes,
        // so the update is accepted.
        choose(editor, R.id.relDay, 4);
        ((EditText) editor.findViewById(R.id.tvDiscription)).setText("Revision");
        editor.findViewById(R.id.tv_submit).performClick();
        awaitDialog("Timetable updated successfully");
        // The store now holds the new day, the new timeslot and the description.
        JsonObject slot = server.store().find("timetable", "timetable_id", "1");
        assertEquals("thursday", slot.get("timetable_day").getAsString());
        assertEquals("2", slot.get("timeslot_id").getAsString());
        assertEquals("Revision", slot.get("timetable_description").getAsString());
    }

    @Test
    public void substitutionsListTheLecturesTakenOver() {
        // No edit permission is needed for the substitution list.
        MainActivity main = open(R.string.nav_item_substitution, null).get();
        RecyclerView list = main.findViewById(R.id.list_substitution);
        // The adapter is set only once the answer has arrived.
        TestSupport.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // textOf joins each visible TextView of the row with a trailing newline, which gives the
        // two lines asserted below.
        View row = row(list, 0);
        assertEquals("Class Grade 5-A, English Language, Period 2,08:50 AM to 09:35 AM\n04-Feb-2024\n",
                TestSupport.textOf(row));
        // Tapping the row opens a detail dialog that names the absent teacher.
        row.findViewById(R.id.lin_main).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("Absentee Teacher : Omar Nasser"));
    }
}
