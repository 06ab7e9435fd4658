/*
 * A Robolectric test opens the events section as the teacher, picks dates in its date dialog and
 * checks which events the list shows. The first date gives two rows, whose text and attachment are
 * checked; the second date gives none, and the empty-state label is shown. The attachment must
 * open in the web viewer with the seed file's exact bytes.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

import schoolserver.Store;

/** Events: the school's events of the chosen date. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Before
    public void setUp() {
        // The returned server is not kept; the test needs only that it is running.
        TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * The month is zero-based, as DatePickerDialog uses it, so 9 is October, and that gives
     * "15-Oct-2024" in the list.
     */
    private static void pickDate(MainActivity main, int year, int month, int day) {
        main.findViewById(R.id.tvSelectedDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so the date callback starts loading that day's events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theEventsOfTheChosenDate() throws Exception {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        TestSupport.show(main, main.getString(R.string.nav_item_events));
        TestSupport.await(() -> main.findViewById(R.id.tvSelectedDate) != null);

        pickDate(main, 2024, 9, 15);
        RecyclerView list = main.findViewById(R.id.rvEvents);
        // Both events cover 15 Oct: the fair runs from the 14th to the 16th and the meeting is on
        // the 15th. "Secondary sports trials" must not appear.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1600);
        String shown = TestSupport.textOf(list);
        assertTrue(shown, shown.startsWith("15-Oct-2024\nScience fair\n14-Oct-2024 to 16-Oct-2024\nHall A\nProjects by grades 5 and 6\n"));
        assertTrue(shown, shown.endsWith("Parents meeting\n15-Oct-2024\n"));
        assertFalse(shown.contains("Secondary sports trials"));

        list.getChildAt(0).findViewById(R.id.tvAttachment).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), viewer.getComponent().getClassName());
        assertArrayEquals(Files.readAllBytes(Store.seedPath().resolveSibling("files/seed/science-fair.pdf")),
                TestSupport.openedFile(viewer));

        // No event covers 17 Oct: the same adapter drops to zero rows and tvNoEvents becomes
        // visible.
        pickDate(main, 2024, 9, 17);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvNoEvents).getVisibility());
    }
}
