/*
 * Covers the teacher's leave screens in MainActivity: applying for a leave, listing her requests,
 * and opening and cancelling one. Every run logs in on a fresh server, opens the leave screen from
 * the drawer and waits for the two seeded leaves; openLeaves also sets the main field that the
 * other helpers read, so it must come first. Row lookups, row counts and dialog waits come from
 * ClassNotesTest. The apply form is submitted step by step, each missing field giving its own
 * refusal, before a valid leave is saved and listed as pending.
 */
package com.jaltator.teacherapp;

import static com.jaltator.teacherapp.ClassNotesTest.awaitDialogSaying;
import static com.jaltator.teacherapp.ClassNotesTest.row;
import static com.jaltator.teacherapp.ClassNotesTest.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import schoolserver.SchoolServer;

/** The teacher's leave: applying for one, and viewing and cancelling her requests. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    private SchoolServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Logs in as Sara and opens "Apply For Leave" from the drawer: her two leaves. */
    private RecyclerView openLeaves() {
        return openLeaves(TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123")));
    }

    /**
     * Stores the screen in main and waits until the list shows exactly the two seeded leaves.
     */
    private RecyclerView openLeaves(MainActivity screen) {
        main = screen;
        TestSupport.show(main, main.getString(R.string.nav_item_apply_for_leave));
        TestSupport.await(() -> rowCount(main.findViewById(R.id.recyclerView)) == 2);
        return main.findViewById(R.id.recyclerView);
    }

    /** Taps a date field and picks the day in its date picker. */
    private void pickDate(int field, Calendar day) {
        main.findViewById(field).performClick();
        TestSupport.idleFor(100);
        // These date pickers live in the androidx fragment manager under the tag "datePicker".
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
    }

    /**
     * Taps submit, returns the refusal text and dismisses it so the form stays open for the next
     * step.
     */
    private String submitRefused() {
        main.findViewById(R.id.submitBtn).performClick();
        String text = TestSupport.awaitDialogText();
        TestSupport.confirmDialog();
        return text;
    }

    @Test
    public void appliedLeaveIsListedAsPending() {
        openLeaves();
        main.findViewById(R.id.tv_apply_leave).performClick();
        TestSupport.idleFor(100);
        Spinner type = main.findViewById(R.id.spinner);
        // Waits for the leave types to load; the spinner holds three entries.
        TestSupport.await(() -> type.getCount() == 3);
        // Refusals come in a fixed order: type, dates, reason, then an overlap with an earlier
        // request.
        assertTrue(submitRefused().contains("Please select leave type"));
        type.setSelection(1);
        TestSupport.idleFor(100);
        assertTrue(submitRefused().contains("Please select dates for leave"));

        Calendar taken = Calendar.getInstance();
        // 14 May 2030 is the day of a seeded pending leave, so this day is later refused as
        // already applied for.
        taken.set(2030, Calendar.MAY, 14);
        pickDate(R.id.fromDate, taken);
        // The single-day switch copies the from date into the to date.
        main.findViewById(R.id.singleDay).performClick();
        assertEquals("14-May-2030", ((TextView) main.findViewById(R.id.toDate)).getText().toString());
        assertTrue(submitRefused().contains("Please mention reason for leave"));
        ((EditText) main.findViewById(R.id.commentText)).setText("Dentist appointment");
        assertTrue(submitRefused().contains("You have already applied for leave on these dates"));

        // Ten and eleven days ahead are both future and overlap no seeded leave.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_YEAR, 10);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_YEAR, 1);
        pickDate(R.id.fromDate, from);
        pickDate(R.id.toDate, to);
        main.findViewById(R.id.submitBtn).performClick();

        // Saving reloads the list, which now holds three rows.
        TestSupport.await(() -> rowCount(main.findViewById(R.id.recyclerView)) == 3);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        SimpleDateFormat shown = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        // The new leave shows at position 1 with its type, Pending status, date range and reason.
        assertEquals("Sick Leave\nPending\n" + shown.format(from.getTime()) + " to " + shown.format(to.getTime())
                + "\nDentist appointment\n", TestSupport.textOf(row(list, 1)));
        // The new request takes leave_id "3" and stores the start date in yyyy-MM-dd form.
        JsonObject saved = server.store().find("teacher_leaves", "leave_id", "3");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(from.getTime()), saved.get("start_date").getAsString());
        assertEquals("1", saved.get("leave_type_id").getAsString());
    }

    @Test
    public void aLeaveAppliedForAsTheScreenClosesIsSaved() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                TestSupport.logIn("JMS01", "sara", "sara123")).setup();
        TestSupport.settle();
        openLeaves(screen.get());
        main.findViewById(R.id.tv_apply_leave).performClick();
        TestSupport.idleFor(100);
        Spinner type = main.findViewById(R.id.spinner);
        TestSupport.await(() -> type.getCount() == 3);
        type.setSelection(1);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 10);
        pickDate(R.id.fromDate, day);
        main.findViewById(R.id.singleDay).performClick();
        ((EditText) main.findViewById(R.id.commentText)).setText("Dentist appointment");
        // the school answers only once the screen is gone
        synchronized (server.store()) {
            // The submit starts the save, the screen is destroyed before its reply, and after
            // settling the leave must still be stored.
            main.findViewById(R.id.submitBtn).performClick();
            screen.pause().stop().destroy();
        }
        TestSupport.settle();
        assertNotNull(server.store().find("teacher_leaves", "leave_id", "3"));
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void aDateIsPickedOnADeviceInAnotherLanguage() {
        openLeaves();
        main.findViewById(R.id.tv_apply_leave).performClick();
        TestSupport.idleFor(100);
        Calendar day = Calendar.getInstance();
        day.set(2030, Calendar.MAY, 14);
        pickDate(R.id.fromDate, day);
        // Formats with the JVM default locale, which follows the ru-rRU qualifier, so the label
        // must use the same month names.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(day.getTime()),
                ((TextView) main.findViewById(R.id.fromDate)).getText().toString());
    }

    @Test
    public void pendingLeaveCanBeCancelledFromItsDetail() {
        RecyclerView list = openLeaves();
        assertEquals("Casual Leave\nPending\n14-May-2030\nFamily wedding\n", TestSupport.textOf(row(list, 0)));

        // The approved leave's detail shows no cancel option.
        row(list, 1).performClick();
        String detail = TestSupport.textOf(main.getWindow().getDecorView());
        assertTrue(detail, detail.contains("Date : 05-Feb-2024 to 06-Feb-2024\nStatus : Approved\nFever\n"));
        assertFalse(detail.contains("Cancel Leave"));
        main.getWindow().getDecorView().findViewById(R.id.tv_cancel).performClick();
        // Waits a full second so the closed detail is gone before the next row is opened.
        TestSupport.idleFor(1000);

        row(list, 0).performClick();
        View cancel = main.getWindow().getDecorView().findViewById(R.id.tv_cancel_leave);
        // The cancel control's parent is what shows or hides it, so its visibility is checked
        // there.
        assertEquals(View.VISIBLE, ((View) cancel.getParent()).getVisibility());
        cancel.performClick();
        awaitDialogSaying("Leave cancelled successfully");
        // Cancelling sets the stored status to "3" before the success dialog is dismissed.
        assertEquals("3", server.store().find("teacher_leaves", "leave_id", "2").get("status").getAsString());
        TestSupport.confirmDialog();
        // The list reloads after the dialog closes, so the Cancelled text is polled for.
        TestSupport.await(() -> TestSupport.textOf(row(list, 0)).contains("Cancelled"));
        assertEquals("Casual Leave\nCancelled\n14-May-2030\nFamily wedding\n", TestSupport.textOf(row(list, 0)));
    }
}
