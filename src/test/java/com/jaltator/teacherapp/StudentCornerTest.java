/*
 * Robolectric tests that log in, open the student corner from MainActivity and check the pager of
 * shared-file tabs it shows. setUp gives each test a fresh server, and settle runs after each one.
 * openCorner launches the app and picks the corner by its drawer label. shownPage then waits for
 * the pager, checks which tab is selected, finds that tab's fragment and lays out its expanded
 * list so rows can be read and tapped. attachmentUrl builds the expected viewer address from the
 * same stored record the app reads, so the assertions follow the server's data.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jaltator.teacherapp.fragment.StudentCornerMetaFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import schoolserver.SchoolServer;

/** Student corner: the four tabs of shared files, opened from the drawer or a push. */
@RunWith(RobolectricTestRunner.class)
public class StudentCornerTest {

    /**
     * Replaced before each test by setUp; attachmentUrl and the no-share test read and edit its
     * store directly.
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
     * Extras on the login intent, such as a push type, are already there when the activity
     * launches, so they decide the first tab before the corner is shown.
     */
    private static MainActivity openCorner(Intent loggedIn) {
        MainActivity main = TestSupport.launch(loggedIn);
        TestSupport.show(main, main.getString(R.string.nav_item_student_corner));
        return main;
    }

    /**
     * An AdapterView creates its row views only during layout, so an exact 800 by 1600 pass is
     * needed before getChildAt or findViewById can reach rows; rows below that height stay
     * unbuilt.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1600);
    }

    /** Waits for the tabs, checks the one shown, expands its first subject and returns the list. */
    private static ExpandableListView shownPage(MainActivity main, int tab) {
        // The pager can exist before its adapter is set, so both are awaited before getCurrentItem
        // means anything.
        TestSupport.await(() -> main.findViewById(R.id.itemViewPager) != null
                && ((ViewPager) main.findViewById(R.id.itemViewPager)).getAdapter() != null);
        ViewPager pager = main.findViewById(R.id.itemViewPager);
        // Tab 0 is expected when the corner is opened from the drawer and tab 2 when a push asked
        // for the answer key.
        assertEquals(tab, pager.getCurrentItem());
        layOut(pager);
        // The tab pages live in the corner fragment's child manager; they are matched by
        // myposition, not by list order, and the cast expects every child to be a
        // StudentCornerMetaFragment.
        Fragment corner = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        for (Fragment page : corner.getChildFragmentManager().getFragments()) {
            if (((StudentCornerMetaFragment) page).myposition == tab) {
                ExpandableListView list = page.getView().findViewById(R.id.lvExp);
                // Expanding group 0 and laying out again builds the first subject's child rows,
                // which hold the file strip and the download icon the tests tap.
                list.expandGroup(0);
                layOut(list);
                return list;
            }
        }
        throw new AssertionError("no page " + tab);
    }

    @Test
    public void theCornerStillOpensWhenTheDeviceTurnsWhileItLoads() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                TestSupport.logIn("JMS01", "sara", "sara123")).setup();
        TestSupport.settle();
        screen.get().displayView(screen.get().getString(R.string.nav_item_student_corner));
        // turned before the next frame: the corner asks as the old screen stops and is answered
        // after the turn
        MainActivity turned = screen.recreate().get();
        TestSupport.settle();
        shownPage(turned, 0);
    }

    /**
     * Starts at the student_corner record with the given corner_id and follows each path key into
     * a nested object. For example, ("3", "key") reads record 3's "key" object. It then joins the
     * server base, "files/" and that object's attachment_path.
     */
    private String attachmentUrl(String cornerId, String... path) {
        JsonObject item = server.store().find("student_corner", "corner_id", cornerId);
        for (String key : path) {
            item = item.getAsJsonObject(key);
        }
        return server.baseUrl() + "files/" + item.get("attachment_path").getAsString();
    }

    @Test
    public void syllabusFromTheDrawerOpensItsFile() {
        MainActivity main = openCorner(TestSupport.logIn("JMS01", "sara", "sara123"));
        ExpandableListView list = shownPage(main, 0);
        String shown = TestSupport.textOf(list);
        // The list's text joins the group header and then the child title, each ending in a
        // newline.
        assertTrue(shown, shown.startsWith("Mathematics (Grade 5 A)\nTerm 1 syllabus\n"));

        AdapterView<?> files = list.findViewById(R.id.hlistview);
        files.performItemClick(files.getChildAt(0), 0, 0);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(attachmentUrl("1"), viewer.getStringExtra("URL"));
        assertEquals("sc", viewer.getStringExtra("module_name"));
    }

    @Test
    public void aPushOpensTheAnswerKeyTabWhoseKeyOpens() {
        // The type extra stands in for a push and should make the corner open on tab 2.
        Intent push = TestSupport.logIn("JMS01", "sara", "sara123").putExtra("type", "student-corner-qpwk");
        MainActivity main = openCorner(push);
        ExpandableListView list = shownPage(main, 2);
        assertTrue(TestSupport.textOf(list).contains("Fractions test"));

        list.findViewById(R.id.img_download_ans_sheet).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(attachmentUrl("3", "key"), viewer.getStringExtra("URL"));
        // Only the prefix is checked: subject, title, "Answer_Sheet" and the corner id; whatever
        // follows is not compared.
        assertTrue(viewer.getStringExtra("file_name").startsWith("Mathematics_Fractions test_Answer_Sheet_3_"));
    }

    @Test
    public void aTeacherWithNothingSharedIsTold() {
        // Omar's password is set in the store first so that his login succeeds; the test then
        // expects the corner's empty-share dialog.
        server.store().find("teachers", "teacher_username", "omar").addProperty("teacher_password", "omar2024");
        openCorner(TestSupport.logIn("JMS01", "omar", "omar2024"));
        assertTrue(TestSupport.awaitDialogText().contains("Nothing is shared"));
    }
}
