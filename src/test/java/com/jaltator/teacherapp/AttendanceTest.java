/*
 * Drives the teacher's attendance screens against the server from TestSupport, logged in once per
 * run, and checks both what the screens show and what the store then holds. A subclass of
 * MainActivity records each title passed to displayView, so a run can see which screen the shell
 * opens after a result comes back. The helpers tap the date field, answer the date dialog, start
 * the student sheet from the submit intent and lay out its list so rows exist before they are
 * read. Runs cover a new sheet, its refusals for future and already taken dates, editing a taken
 * sheet and the teacher's own attendance.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltator.teacherapp.fragment.AttendanceListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import schoolserver.SchoolServer;
import schoolserver.Store;

/** Taking class attendance, viewing and editing what was taken, and the teacher's own attendance. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /** The app's shell, noting the screens it is asked to show (the dashboard is another issue's). */
    public static class RecordingMainActivity extends MainActivity {
        /**
         * Titles in the order displayView received them; a run clears it before the step it
         * checks.
         */
        final List<String> shown = new ArrayList<>();

        /**
         * Records the title first and then lets the shell act on it, so the list also holds titles
         * whose screen fails to open.
         */
        @Override
        public void displayView(String title) {
            shown.add(title);
            super.displayView(title);
        }
    }

    private SchoolServer server;
    private RecordingMainActivity main;

    /**
     * Each run starts from a fresh server and a logged-in shell, and settles before reading any
     * screen.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        Intent next = TestSupport.logIn("JMS01", "sara", "sara123");
        main = Robolectric.buildActivity(RecordingMainActivity.class, next).setup().get();
        TestSupport.settle();
        // getNextStartedActivityForResult removes the intent it returns, so this loop drains every
        // start made during login and setup; a later call then sees only what the run itself
        // started.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // forget the screens started before this one
        }
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Takes a string resource id, resolves it to the drawer title and waits 500 ms for the screen
     * to load.
     */
    private void open(int navTitle) {
        TestSupport.show(main, main.getString(navTitle));
        TestSupport.idleFor(500);
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out, so this sizes it to
     * an exact 1000 by 3000 area that holds every row; getChildAt returns null without it.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * Reads a TextView inside a row by id; it throws ClassCastException if the id names some other
     * kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks a date in the attendance date picker as the user does. */
    private void pickDate(int year, int month, int day) {
        main.findViewById(R.id.relDatePicker).performClick();
        TestSupport.idleFor(100);
        // This picker lives in the platform fragment manager under the tag "datePicker", not in
        // the androidx one used by the leave screens.
        DatePickerDialog picker = (DatePickerDialog) ((android.app.DialogFragment) main.getFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        // Months are zero-based, so Calendar.MARCH, which is 2, selects March.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
    }

    /** Taps submit on the attendance page and opens the sheet it starts. */
    private ShadowActivity.IntentForResult submitAttendancePage() {
        main.findViewById(R.id.tv_submit).performClick();
        // Returns null when the tap was refused and started nothing, which the refusal checks rely
        // on.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Builds and resumes the sheet from the given intent, waits for its student list to get an
     * adapter, then lays it out so row(...) can reach rows 0 and 1.
     */
    private static StudentAttendanceActivity sheet(Intent intent) {
        StudentAttendanceActivity sheet = Robolectric.buildActivity(StudentAttendanceActivity.class, intent).setup().get();
        RecyclerView list = sheet.findViewById(R.id.listStudent);
        TestSupport.await(() -> list.getAdapter() != null);
        laidOut(list);
        return sheet;
    }

    /**
     * A position in the laid-out children, not an adapter position; it is the same thing here only
     * because every row fits on the 3000-pixel list.
     */
    private static View row(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.listStudent)).getChildAt(position);
    }

    private JsonObject sheetOf(String date) {
        return server.store().find("attendance", "att_date", date);
    }

    @Test
    public void takeAttendanceSubmitsTheMarksAndReturnsToTheDashboard() {
        open(R.string.nav_item_attendance);
        assertEquals("Grade 5 - A", ((TextView) main.findViewById(R.id.tvSection)).getText().toString());
        pickDate(2024, Calendar.MARCH, 5);
        assertEquals("05-Mar-2024", ((TextView) main.findViewById(R.id.tvDate)).getText().toString());

        // The intent carries the section as SECTION_ID "1" and is later handed back to
        // receiveResult so the shell can match the result to it.
        ShadowActivity.IntentForResult started = submitAttendancePage();
        assertEquals("1", started.intent.getStringExtra("SECTION_ID"));
        StudentAttendanceActivity sheet = sheet(started.intent);
        // Yusuf has a leave over that date, so he starts on leave; Lina starts present.
        assertTrue(((RadioButton) row(sheet, 0).findViewById(R.id.rb_present)).isChecked());
        assertTrue(((RadioButton) row(sheet, 1).findViewById(R.id.rb_leave)).isChecked());
        // After this the first student is absent and the second stays on leave, so nobody is
        // present.
        row(sheet, 0).findViewById(R.id.rb_absent).performClick();

        sheet.findViewById(R.id.btnSubmit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's list needs a layout pass before its rows exist and their text can be
        // collected.
        laidOut(confirm.findViewById(R.id.list_absentees));
        String listed = TestSupport.textOf(confirm.getWindow().getDecorView());
        // Both students appear on the confirmation, the absent one and the one on leave.
        assertTrue(listed, listed.contains("1 - Lina Karam (S5001)") && listed.contains("2 - Yusuf Saleh (S5002)"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("Attendance submitted successfully"));
        TestSupport.confirmDialog();

        // Saved under the ISO date: absents "1", on_leave_student "2", presents empty.
        JsonObject saved = sheetOf("2024-03-05");
        assertEquals("1", saved.get("absents").getAsString());
        assertEquals("2", saved.get("on_leave_student").getAsString());
        assertEquals("", saved.get("presents").getAsString());
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());

        main.shown.clear();
        // Feeds the sheet's RESULT_OK back to the shell, which must then show only the overview
        // screen.
        shadowOf(main).receiveResult(started.intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        assertEquals(List.of(main.getString(R.string.nav_item_overview)), main.shown);
    }

    /**
     * Native graphics mode gives decoded bitmaps real pixels, which the colour comparison below
     * depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSheetShowsTheStudentsSavedPhoto() {
        server.store().find("students", "student_id", "1").addProperty("student_profile_image", "seed/science-fair.jpg");
        open(R.string.nav_item_attendance);
        pickDate(2024, Calendar.MARCH, 5);
        ImageView photo = row(sheet(submitAttendancePage().intent), 0).findViewById(R.id.profile_image);
        // Decodes the stored file directly and keeps its top-left pixel to compare with what the
        // row draws.
        int stored = BitmapFactory.decodeFile(Store.seedPath().resolveSibling("files/seed/science-fair.jpg").toString()).getPixel(0, 0);
        // Polled because the photo is loaded after the row is bound; the drawable is first checked
        // as a BitmapDrawable so centre can cast it.
        TestSupport.await(() -> photo.getDrawable() instanceof BitmapDrawable && centre(photo) == stored);
        assertEquals(stored, centre(photo));
    }

    /**
     * Middle pixel of the drawn bitmap; for a 200 by 100 bitmap that is pixel (100, 50).
     */
    private static int centre(ImageView image) {
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void aFutureDateIsRefusedOnADeviceInAnotherLanguage() {
        open(R.string.nav_item_attendance);
        // Tomorrow is taken from the current clock, so the date is future whatever day the run
        // happens on.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        assertTrue(TestSupport.awaitDialogText().contains("You cannot fill future attendance"));
    }

    @Test
    public void futureAndTakenDatesAreRefused() {
        open(R.string.nav_item_attendance);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        assertTrue(TestSupport.awaitDialogText().contains("You cannot fill future attendance"));
        // A refused date leaves the field at its placeholder text.
        assertEquals("Please select date", ((TextView) main.findViewById(R.id.tvDate)).getText().toString());
        ShadowDialog.reset();
        main.findViewById(R.id.tv_submit).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("You cannot fill future attendance"));
        // Submitting with the placeholder still in place repeats the refusal and starts no sheet.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // Opened again, the screen presets today, which is accepted.
        open(R.string.nav_item_attendance);
        String today = ((TextView) main.findViewById(R.id.tvDate)).getText().toString();
        // The intent's ATTE_DATE is the very text the date field shows, for example "05-Mar-2024".
        assertEquals(today, submitAttendancePage().intent.getStringExtra("ATTE_DATE"));

        pickDate(2024, Calendar.FEBRUARY, 12);
        // 12 Feb 2024 already has a saved sheet, so the sheet shows a refusal and never gets a
        // list adapter.
        StudentAttendanceActivity sheet = Robolectric.buildActivity(StudentAttendanceActivity.class,
                submitAttendancePage().intent).setup().get();
        assertTrue(TestSupport.awaitDialogText().contains("Attendance of 12-Feb-2024 is already taken"));
        assertNull(((RecyclerView) sheet.findViewById(R.id.listStudent)).getAdapter());
    }

    @Test
    public void takenAttendanceIsListedAndAnEditIsWhatTheListThenShows() {
        open(R.string.nav_item_attendance);
        RecyclerView list = main.findViewById(R.id.list_attendance);
        // The store holds exactly one taken sheet, so the list waits for one item.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = laidOut(list).getChildAt(0);
        assertEquals("12-Feb-2024", text(row, R.id.tv_date));
        assertEquals("Grade 5 - A", text(row, R.id.tv_class_section));
        assertEquals("1", text(row, R.id.tv_total_absent));

        // Tapping the absent count opens a dialog that lists the absent students with their ids in
        // brackets.
        row.findViewById(R.id.lin_absent).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AttendanceListFragment.ViewAbsenteesDialog);
        Dialog absentees = ShadowDialog.getLatestDialog();
        laidOut(absentees.findViewById(R.id.list_absentees));
        assertTrue(TestSupport.textOf(absentees.getWindow().getDecorView()).contains("Yusuf Saleh (2)"));
        absentees.findViewById(R.id.tv_cancel).performClick();

        row.findViewById(R.id.img_edit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        StudentAttendanceActivity sheet = sheet(started.intent);
        // The edit sheet's header names the date and the class section.
        assertEquals("Edit Attendance of 12-Feb-2024 (Grade 5 - A)", text(sheet.findViewById(R.id.headerView), R.id.titleHeader));
        View yusuf = row(sheet, 1);
        assertTrue(((RadioButton) yusuf.findViewById(R.id.rb_absent)).isChecked());
        assertEquals("No note from the parents", text(yusuf, R.id.et_comment));

        // Late needs an entry time before the update goes out.
        yusuf.findViewById(R.id.rb_late).performClick();
        // With nobody absent the first prompt is the all-present confirmation; confirming it leads
        // to the missing entry time check.
        sheet.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("All students are marked present"));
        TestSupport.confirmDialog();
        assertTrue(TestSupport.awaitDialogText().contains("Please select entry time for Yusuf Saleh"));
        TestSupport.confirmDialog();

        // The late time field opens a time picker; 9 and 20 are stored as "09:20".
        yusuf.findViewById(R.id.tv_late_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 20);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sheet.findViewById(R.id.btnSubmit).performClick();
        // The same all-present confirmation comes first again and is accepted without checking its
        // text.
        TestSupport.awaitDialogText();
        TestSupport.confirmDialog();
        assertTrue(TestSupport.awaitDialogText().contains("Attendance updated successfully"));
        TestSupport.confirmDialog();

        // The edit replaces the absent list and adds a late_times JSON map from student id to
        // entry time.
        JsonObject saved = sheetOf("2024-02-12");
        assertEquals("", saved.get("absents").getAsString());
        assertEquals("2", saved.get("late_students").getAsString());
        assertEquals("{\"2\":\"09:20\"}", saved.get("late_times").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
        // After the result comes back the list reloads, so the check is polled until the row shows
        // 0 absent.
        TestSupport.await(() -> "0".equals(text(laidOut(list).getChildAt(0), R.id.tv_total_absent)));
        assertEquals("0", text(list.getChildAt(0), R.id.tv_total_absent));
    }

    @Test
    public void myAttendanceListsTheTeachersDays() {
        open(R.string.nav_item_myAttendance);
        ListView list = main.findViewById(R.id.list_my_attendance);
        TestSupport.await(() -> list.getAdapter() != null);
        // The list holds three days; a leave day shows no entry and exit times.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("14-Feb-2024   present   07:55 - 14:10", list.getAdapter().getItem(0));
        assertEquals("13-Feb-2024   leave", list.getAdapter().getItem(1));
    }
}
