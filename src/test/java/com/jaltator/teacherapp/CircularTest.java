/*
 * Robolectric tests of the circulars screen that compare its lists with the teacher_circulars and
 * student_circulars rows in the SchoolServer store. Each test logs in through TestSupport and
 * shows circulars through the drawer. Opening a circular marks it viewed on the server and enables
 * the view and share actions. Starring goes through each row's popup menu, and clearing the
 * server-side token ends the session.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.utils.SecurePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import schoolserver.SchoolServer;

/** Circulars: teacher, student and starred tabs, search, view, share and star. */
@RunWith(RobolectricTestRunner.class)
public class CircularTest {

    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    private static MainActivity openCirculars(Intent loggedIn) {
        MainActivity main = TestSupport.launch(loggedIn);
        TestSupport.show(main, main.getString(R.string.nav_item_circulars));
        return main;
    }

    /** Waits for the list to hold that many rows and lays them out. */
    private static RecyclerView rows(MainActivity main, int listId, int count) {
        // Unlike the chat tests, this assumes an adapter is set as soon as the list view exists.
        TestSupport.await(() -> main.findViewById(listId) != null
                && ((RecyclerView) main.findViewById(listId)).getAdapter().getItemCount() == count);
        RecyclerView list = main.findViewById(listId);
        assertEquals(count, list.getAdapter().getItemCount());
        // measure(0, 0) is an UNSPECIFIED measure. The layout to 800 by 1600 px then creates the
        // child rows.
        list.measure(0, 0);
        list.layout(0, 0, 800, 1600);
        return list;
    }

    private String circular(String list, String id, String key) {
        // Reads one field of the stored circular with that id as a string. A missing row or field
        // throws.
        return server.store().find(list, "id", id).get(key).getAsString();
    }

    /** Taps the row's menu and its star item, and waits for the server's answer. */
    private static void toggleStar(View row) {
        // The menu listener is called directly with the star item. The dialog captured right after
        // is then awaited until it hides, which happens once the server has answered.
        row.findViewById(R.id.img_circular_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.marked_as_star));
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.await(() -> !progress.isShowing());
    }

    @Test
    public void teacherCircularsSearchViewAndOpen() throws Exception {
        MainActivity main = openCirculars(TestSupport.logIn("JMS01", "sara", "sara123"));
        // The teacher tab shows 2 circulars, and the lab briefing is not among them.
        RecyclerView list = rows(main, R.id.list_circiler, 2);
        String shown = TestSupport.textOf(list);
        assertTrue(shown.contains("Staff meeting on Thursday"));
        assertFalse(shown.contains("Lab safety briefing"));

        ((EditText) main.findViewById(R.id.searchText)).setText("ROSTER");
        // The search ignores case: ROSTER leaves just the exam duty roster row.
        list = rows(main, R.id.list_circiler, 1);
        // Opening the row sets viewer to 1 on row 2 in the server's store.
        list.getChildAt(0).findViewById(R.id.lin_main).performClick();
        TestSupport.await(() -> circular("teacher_circulars", "2", "viewer").equals("1"));
        TestSupport.settle();
        assertEquals("1", circular("teacher_circulars", "2", "viewer"));

        String attachment = circular("teacher_circulars", "2", "attachment_path");
        // View starts WebviewActivity with the attachment path as file_name. It also stores c
        // under IMG_SHORTEN_URL_KEY, and the opened file holds the roster text.
        main.getWindow().getDecorView().findViewById(R.id.tv_view).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(attachment, viewer.getStringExtra("file_name"));
        assertEquals("c", SecurePreferences.getPreference("IMG_SHORTEN_URL_KEY", ""));
        assertEquals("Grade 5 A: Sara Haddad\nGrade 6 A: Omar Nasser\n",
                new String(TestSupport.openedFile(viewer), StandardCharsets.UTF_8));
    }

    @Test
    public void starredTabShowsTheStarsAndUnstarRemovesThem() {
        MainActivity main = openCirculars(TestSupport.logIn("JMS01", "sara", "sara123"));
        // Stars the second teacher circular and the first student circular, so both rows carry
        // starred_by 1.
        toggleStar(rows(main, R.id.list_circiler, 2).getChildAt(1));
        main.findViewById(R.id.lin_student_circiler).performClick();
        toggleStar(rows(main, R.id.studentlist_circiler, 2).getChildAt(0));
        assertEquals("1", circular("teacher_circulars", "2", "starred_by"));
        assertEquals("1", circular("student_circulars", "1", "starred_by"));

        main.findViewById(R.id.lin_starred).performClick();
        RecyclerView starred = rows(main, R.id.starred_circular, 2);
        String shown = TestSupport.textOf(starred);
        // The starred tab lists the student circular before the teacher circular.
        assertTrue(shown.indexOf("Sports day") < shown.indexOf("Exam duty roster"));

        // Unstarring the second starred row leaves starred_by as an empty string and drops the row
        // from the tab.
        toggleStar(starred.getChildAt(1));
        rows(main, R.id.starred_circular, 1);
        assertEquals("", circular("teacher_circulars", "2", "starred_by"));
    }

    @Test
    public void studentCircularFromAPushIsViewedAndShared() throws Exception {
        // With the is_student_circular extra, the screen opens on the student tab with its refresh
        // layout visible.
        Intent push = TestSupport.logIn("JMS01", "sara", "sara123").putExtra("is_student_circular", true);
        MainActivity main = openCirculars(push);
        RecyclerView list = rows(main, R.id.studentlist_circiler, 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.refresh_student_circular).getVisibility());

        list.getChildAt(0).findViewById(R.id.lin_main).performClick();
        TestSupport.await(() -> circular("student_circulars", "1", "viewer").equals("1"));
        TestSupport.settle();
        // Share saves the attachment under MyApp's ROOT_FILE_PATH and offers it through a chooser
        // that wraps ACTION_SEND, with a content Uri from the app's provider authority.
        main.getWindow().getDecorView().findViewById(R.id.tv_share).performClick();

        Intent chooser = TestSupport.awaitNextStarted(main);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.alrayan.jaltator.teacher.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        File saved = new File(MyApp.getInstance().ROOT_FILE_PATH, circular("student_circulars", "1", "attachment_path"));
        assertEquals("Sports day: 20 September, 8 am, main ground.\n",
                new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aSessionEndedElsewhereLogsOut() {
        Intent loggedIn = TestSupport.logIn("JMS01", "sara", "sara123");
        // Emptying the stored token after login makes the next request report the session as
        // ended. The app then starts LoginActivity and sets IS_LOGIN to false.
        server.store().find("teachers", "teacher_username", "sara").addProperty("tea_token", "");
        MainActivity main = openCirculars(loggedIn);
        assertEquals(LoginActivity.class.getName(), TestSupport.awaitNextStarted(main).getComponent().getClassName());
        assertFalse(SecurePreferences.getPreferenceBoolean("IS_LOGIN", true));
    }
}
