/*
 * Robolectric tests that log in as sara and drive the student list, the four-tab student profile,
 * elective subjects and the section subject-teacher screen. They check both what is shown and what
 * the school server's store holds afterwards. profileIntent walks from the list to a section page
 * and a student's row, and records the launched list activity in main. openStudent then launches
 * the captured profile intent and waits for its tabs. submit covers the confirm-then-answer dialog
 * pair that every save passes through. Tests that change or hold stored records do so inside
 * synchronized blocks on server.store().
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** Student list and profile tabs, elective subjects and a section's subject teachers. */
@RunWith(RobolectricTestRunner.class)
public class StudentTest {

    /**
     * Created fresh before each test by setUp; student reads records from its store.
     */
    private SchoolServer server;
    /**
     * Set as a side effect of profileIntent, so a test that opened a profile can still reach the
     * list screen behind it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Finds a student by student_id; tests read fields from it after a save to see what the server
     * stored.
     */
    private JsonObject student(String id) {
        return server.store().find("students", "student_id", id);
    }

    /**
     * An AdapterView builds its rows only during layout, so this exact 800 by 1600 pass is needed
     * before rows can be searched.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1600);
    }

    /** The row of a RecyclerView whose text holds the given part. */
    private static View row(RecyclerView list, String part) {
        // The wait requires at least one adapter item, because layout alone would give no rows.
        // Only rows that fit within the laid-out height are searched, so a row further down would
        // not be found.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.textOf(list.getChildAt(i)).contains(part)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + part + " in " + TestSupport.textOf(list));
    }

    /**
     * Waits until the latest showing dialog contains the text, then reads it once more and
     * asserts. A failure then reports the dialog's text, or empty text when there is no dialog.
     */
    private static Dialog awaitDialog(String part) {
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(part));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = dialog == null ? "" : TestSupport.textOf(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains(part));
        return dialog;
    }

    /** Taps Update, says Yes, waits for the server's answer and closes it. */
    private static void submit(View button, String answer) {
        // Read-only profiles hide the button, so this fails early instead of tapping a view that
        // is not shown.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        awaitDialog("Are you sure");
        // The first confirm answers the are-you-sure prompt. The second closes the server's reply,
        // so a later wait does not match this old dialog.
        TestSupport.confirmDialog();
        awaitDialog(answer);
        TestSupport.confirmDialog();
    }

    private static MainActivity logInAsSara() {
        return TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
    }

    /** Student list -> the page of a section -> the student's row -> the profile screen. */
    private StudentEditActivity openStudent(int page, String name) {
        StudentEditActivity profile = TestSupport.launch(profileIntent(page, name));
        // Four tabs are expected; the tests use index 1 for parents, 2 for contact and 3 for
        // certificates.
        TestSupport.await(() -> profile.tabLayout.getTabCount() == 4);
        return profile;
    }

    private Intent profileIntent(int page, String name) {
        // Stored in the field so that tests can go back to this list screen later.
        main = logInAsSara();
        TestSupport.show(main, main.getString(R.string.nav_item_student_list));
        TestSupport.idleFor(100);
        ViewPager pager = main.findViewById(R.id.itemViewPager);
        // The whole window is laid out so the pager has a size before it changes page; the idles
        // let it create the page's fragment.
        layout(main.getWindow().getDecorView());
        pager.setCurrentItem(page);
        TestSupport.idleFor(400);
        // The page's fragment is taken from the adapter, and its own view is searched for the
        // student list.
        View pageView = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
        // The eye icon on the matching row starts the profile, and awaitNextStarted returns the
        // intent it sent.
        row(pageView.findViewById(R.id.list_student), name).findViewById(R.id.img_view).performClick();
        return TestSupport.awaitNextStarted(main);
    }

    private static void openTab(StudentEditActivity profile, int tab) {
        profile.tabLayout.getTabAt(tab).select();
        TestSupport.idleFor(100);
    }

    /**
     * Writes the bytes into the activity's cache directory; the file is handed to the picker
     * result as a file Uri.
     */
    private static File file(Activity activity, String name, byte[] bytes) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void offlineBackFromAProfileTheNoInternetDialogShowsOnTheList() {
        StudentEditActivity profile = openStudent(1, "Yusuf Saleh");
        // The profile is closed and the network is dropped before the list pages back to 0, so
        // only the list can react to the lost connection.
        profile.finish();
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((ViewPager) main.findViewById(R.id.itemViewPager)).setCurrentItem(0);
        Dialog dialog = awaitDialog(main.getString(R.string.no_internet_connection));
        // The dialog's base context must be the list activity, not the finished profile.
        assertSame(main, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    @Test
    public void aProfileLeftWhileItsListsLoadClosesQuietly() {
        // Built as a controller, not launched, so the test can drive pause, stop and destroy
        // itself.
        ActivityController<StudentEditActivity> profile = Robolectric.buildActivity(StudentEditActivity.class,
                profileIntent(0, "Lina Karam")).setup();
        TestSupport.settle();
        openTab(profile.get(), 1);
        TestSupport.settle();
        // the school answers only once the profile is gone
        synchronized (server.store()) {
            openTab(profile.get(), 0);
            // The profile is destroyed while the store is still held. The settle that follows lets
            // the late replies arrive, and the test passes if nothing throws.
            profile.pause().stop().destroy();
        }
        TestSupport.settle();
    }

    @Test
    public void savingAProfileKeepsTheChoicesItLacksEmpty() {
        StudentEditActivity profile = openStudent(0, "Yusuf Saleh");
        Spinner house = profile.findViewById(R.id.sp_house);
        Spinner religion = profile.findViewById(R.id.sp_religion);
        // Three houses means the placeholder plus two choices; religion only needs more than the
        // placeholder.
        TestSupport.await(() -> house.getCount() == 3 && religion.getCount() > 1);
        // Yusuf has no house, so the placeholder stays selected.
        assertEquals("Select House", house.getSelectedItem());
        ((EditText) profile.findViewById(R.id.et_blood_group)).setText("B+");
        TestSupport.idleFor(100);
        submit(profile.findViewById(R.id.tv_submit), "updated successfully");

        TestSupport.await(() -> "B+".equals(profile.studentData.getBloodGroup()));
        // Each choice he lacks must be saved as an empty string, not as placeholder text.
        for (String key : new String[] {"house", "student_nationality_id", "student_religion", "passing_month", "passing_year"}) {
            assertEquals(key, "", student("2").get(key).getAsString());
        }
    }

    @Test
    public void sectionPagesListTheStudentsAndTheProfileSaves() {
        StudentEditActivity profile = openStudent(0, "Lina Karam");
        assertEquals("Lina Karam", ((TextView) profile.findViewById(R.id.titleHeader)).getText().toString());
        Spinner house = profile.findViewById(R.id.sp_house);
        Spinner nationality = profile.findViewById(R.id.sp_nationality);
        // The spinners fill only after their lists load, so the counts are awaited before
        // selections are read.
        TestSupport.await(() -> house.getCount() == 3 && nationality.getCount() == 4);
        assertEquals("Falcon House", house.getSelectedItem());
        assertEquals("Kuwaiti", nationality.getSelectedItem());
        EditText dob = profile.findViewById(R.id.et_dob);
        // The date is shown as day-month name-year and stored as 2014-03-12, as checked after the
        // save.
        assertEquals("12-Mar-2014", dob.getText().toString());

        ((EditText) profile.findViewById(R.id.et_first_name)).setText("Leena");
        ((EditText) profile.findViewById(R.id.et_blood_group)).setText("A+");
        // Position 2 of the house spinner is saved as house "2".
        house.setSelection(2);
        nationality.setSelection(3);
        TestSupport.idleFor(100);
        submit(profile.findViewById(R.id.tv_submit), "updated successfully");

        TestSupport.await(() -> "Leena".equals(profile.studentData.getStudentFirstName()));
        assertEquals("A+", profile.studentData.getBloodGroup());
        assertEquals("2", profile.studentData.getHouse());
        assertEquals("2014-03-12", student("1").get("dob").getAsString());

        // Relaunching with a copy of the intent reloads from the server; position 3 chosen earlier
        // now shows Indian.
        StudentEditActivity again = TestSupport.launch(new Intent(profile.getIntent()));
        Spinner shown = again.findViewById(R.id.sp_nationality);
        TestSupport.await(() -> shown.getCount() == 4);
        assertEquals("Indian", shown.getSelectedItem());
    }

    @Test
    public void aSectionTaughtButNotLedIsReadOnly() {
        // Section page 1 is one sara teaches but does not lead, so Update is gone and the fields
        // are disabled.
        StudentEditActivity profile = openStudent(1, "Yusuf Saleh");
        assertEquals(View.GONE, profile.findViewById(R.id.tv_submit).getVisibility());
        assertFalse(profile.findViewById(R.id.et_first_name).isEnabled());
    }

    @Test
    public void aStudentWithABlankRollNumberIsStillListed() {
        // The store is held while roll_no is blanked; the test passes only if the row can still be
        // found and opened.
        synchronized (server.store()) {
            student("1").addProperty("roll_no", "");
        }
        // openStudent finds her row on the section's page
        openStudent(0, "Lina Karam");
    }

    @Test
    public void parentsTabSavesNamesAndTheFathersPhoto() throws IOException {
        StudentEditActivity profile = openStudent(0, "Lina Karam");
        openTab(profile, 1);
        EditText fatherName = profile.findViewById(R.id.et_f_first_name);
        // The parents tab loads its fields after selection, so the father's name is awaited before
        // anything is read.
        TestSupport.await(() -> "Nabil".equals(fatherName.getText().toString()));
        assertEquals("Egyptian", ((Spinner) profile.findViewById(R.id.sp_m_nationality)).getSelectedItem());

        profile.findViewById(R.id.img_upload_father).performClick();
        TestSupport.idleFor(100);
        // The gallery option is searched from the profile window's decor view after the upload tap
        // opens its chooser.
        profile.getWindow().getDecorView().findViewById(R.id.tv_gallery).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // An 8 by 8 PNG is enough to be read back as an image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File photo = file(profile, "father.png", png.toByteArray());
        // Delivers the file as the result of the gallery request captured just before.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ((EditText) profile.findViewById(R.id.et_m_first_name)).setText("Rania");
        ((EditText) profile.findViewById(R.id.et_f_contact)).setText("96650020");
        submit(profile.findViewById(R.id.tv_submit), "updated successfully");
        TestSupport.await(() -> "Rania".equals(profile.studentData.getMotherFirstName()));
        assertFalse(profile.studentData.getParentProfileImage().isEmpty());
        assertEquals("96650020", student("1").get("parent_contact").getAsString());
        // The mother's nationality was not changed here, yet it must still be saved, as id "2".
        assertEquals("2", student("1").get("mother_nationality_id").getAsString());
    }

    @Test
    public void contactTabChecksTheTelephoneAndSaves() {
        StudentEditActivity profile = openStudent(0, "Lina Karam");
        openTab(profile, 2);
        EditText home = profile.findViewById(R.id.et_home_address);
        assertEquals("Block 4, Street 12, Salmiya", home.getText().toString());
        EditText telephone = profile.findViewById(R.id.et_telephone);
        // A 4-digit number is rejected with the 8-digit message before any confirmation prompt
        // appears.
        telephone.setText("1234");
        profile.findViewById(R.id.tv_submit).performClick();
        awaitDialog("8-digit");
        TestSupport.confirmDialog();

        // Eight digits pass the check, so this time the save goes through submit's dialog pair.
        telephone.setText("96651234");
        home.setText("Block 2, Street 7, Hawalli");
        submit(profile.findViewById(R.id.tv_submit), "updated successfully");
        TestSupport.await(() -> "96651234".equals(profile.studentData.getEmergencyContact()));
        assertEquals("Block 2, Street 7, Hawalli", profile.studentData.getContactAddress());
    }

    @Test
    public void certificateFileIsUploadedForItsRow() throws IOException {
        StudentEditActivity profile = openStudent(0, "Lina Karam");
        openTab(profile, 3);
        // The upload icon belongs to the Transfer Certificate row, so the saved record must carry
        // that row's certificate id.
        row(profile.findViewById(R.id.list_certificate), "Transfer Certificate").findViewById(R.id.img_upload).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The bytes start with a PDF header and the name ends in .pdf.
        File pdf = file(profile, "transfer.pdf", "%PDF-1.4 transfer".getBytes());
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));

        submit(profile.findViewById(R.id.tv_submit), "Certificates updated");
        JsonObject saved = server.store().find("student_certificates", "student_id", "1");
        assertEquals("2", saved.get("certificate_id").getAsString());
        assertTrue(saved.get("file").getAsString().endsWith("transfer.pdf"));

        // a file whose type the JDK cannot tell from its name, such as a HEIC photo, goes too
        TestSupport.settle();
        row(profile.findViewById(R.id.list_certificate), "Transfer Certificate").findViewById(R.id.img_upload).performClick();
        picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        File heic = file(profile, "transfer.heic", "heic transfer".getBytes());
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(heic)));
        submit(profile.findViewById(R.id.tv_submit), "Certificates updated");
        // saved is the object fetched before the second upload, so this check relies on find
        // returning the stored record itself.
        assertTrue(saved.get("file").getAsString().endsWith("transfer.heic"));
    }

    @Test
    public void electiveChoiceShowsInTheStudentList() {
        MainActivity main = logInAsSara();
        TestSupport.show(main, main.getString(R.string.nav_item_electivesubject));
        TestSupport.idleFor(100);
        RecyclerView list = main.findViewById(R.id.list_students);
        // The row text gives a number, the name and a bracketed code; the eye icon opens the
        // electives screen for a result.
        row(list, "1 - Lina Karam (S5001)").findViewById(R.id.img_view).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        // The captured intent is launched by hand, and the test waits for the latest dialog to
        // close before using the screen.
        ElectiveSujectActivity electives = TestSupport.launch(open);
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        electives.findViewById(R.id.tvSubject).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // The choices dialog's list is found by searching its window; item 2 is expected to be
        // French.
        ListView subjects = findListView(choose.getWindow().getDecorView());
        assertEquals("French", ((com.androidbuts.multispinnerfilter.KeyPairBoolData) subjects.getAdapter().getItem(2)).getName());
        // Tapping position 2 ticks French; OK then accepts the choice.
        subjects.performItemClick(null, 2, 2);
        choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
        electives.findViewById(R.id.tv_submit).performClick();
        awaitDialog("saved successfully");
        TestSupport.confirmDialog();
        assertTrue(electives.isFinishing());

        // Passes the finished screen's result code and intent back to the list, which should then
        // show French; the store now holds "11".
        shadowOf(main).receiveResult(open, shadowOf(electives).getResultCode(), shadowOf(electives).getResultIntent());
        TestSupport.await(() -> TestSupport.textOf(list).contains("French"));
        assertEquals("11", student("1").get("elective_subject_ids").getAsString());
    }

    @Test
    public void savingElectivesUnchangedKeepsTheStoredOnes() {
        // Both stored sets are preset, and saving without changes must leave each one as it was.
        synchronized (server.store()) {
            student("1").addProperty("elective_subject_ids", "11");
            student("1").addProperty("exclude_subject_ids", "12");
        }
        MainActivity main = logInAsSara();
        TestSupport.show(main, main.getString(R.string.nav_item_electivesubject));
        TestSupport.idleFor(100);
        row(main.findViewById(R.id.list_students), "Lina Karam").findViewById(R.id.img_view).performClick();
        ElectiveSujectActivity electives = TestSupport.launch(shadowOf(main).getNextStartedActivityForResult().intent);
        electives.findViewById(R.id.tv_submit).performClick();
        awaitDialog("saved successfully");
        assertEquals("11", student("1").get("elective_subject_ids").getAsString());
        assertEquals("12", student("1").get("exclude_subject_ids").getAsString());
    }

    /**
     * Depth-first search that returns the first ListView met, or null when the tree has none.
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

    /** Opens the teacher picker of the edit dialog, ticks the teacher and taps OK. */
    private static void pickTeacher(Dialog edit, int slot, String teacher) {
        edit.findViewById(slot).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        row(picker.findViewById(R.id.chapterRecycler), teacher).performClick();
        picker.findViewById(R.id.txtOk).performClick();
        TestSupport.idleFor(100);
    }

    @Test
    public void classTeacherAssignsASecondTeacherButNotTheSameOneTwice() {
        MainActivity main = logInAsSara();
        ((EditText) main.findViewById(R.id.editSearch)).setText(main.getString(R.string.nav_item_assign_subject_teacher));
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        TestSupport.await(() -> drawer.getAdapter().getItemCount() == 1);
        layout(drawer);
        drawer.getChildAt(0).findViewById(R.id.rel_main).performClick();
        TestSupport.idleFor(100);
        row(main.findViewById(R.id.list_class_teacher_sections), "Grade 5 - A").findViewById(R.id.rel_main).performClick();
        SectionSubjectTeacherActivity assign = TestSupport.launch(TestSupport.awaitNextStarted(main));
        RecyclerView subjects = assign.findViewById(R.id.list_section_subject);
        // English's row is the one that lists Omar; tapping it opens the edit dialog for that
        // lecture.
        row(subjects, "T1002 - Omar Nasser").performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.textOf(edit.getWindow().getDecorView()).contains("English (Grade 5 - A)"));

        // Choosing the lecture's own teacher as secondary must be refused with the not-same
        // message.
        pickTeacher(edit, R.id.rel_secondary_teacher, "T1002 - Omar Nasser");
        edit.findViewById(R.id.tv_submit).performClick();
        awaitDialog("should not be same");
        TestSupport.confirmDialog();

        pickTeacher(edit, R.id.rel_secondary_teacher, "T1001 - Sara Haddad");
        edit.findViewById(R.id.tv_submit).performClick();
        TestSupport.await(() -> {
            // Layout is redone inside the wait because the list is rebuilt when the save returns.
            layout(subjects);
            for (int i = 0; i < subjects.getChildCount(); i++) {
                String row = TestSupport.textOf(subjects.getChildAt(i));
                if (row.contains("English") && row.contains("T1001 - Sara Haddad")) return true;
            }
            return false;
        });
        assertTrue(TestSupport.textOf(row(subjects, "English")).contains("T1001 - Sara Haddad"));
        JsonObject lecture = server.store().find("lectures", "lecture_id", "4");
        // The lecture's teacher stays "2" and its secondary teacher becomes "1".
        assertEquals("2", lecture.get("teacher_id").getAsString());
        assertEquals("1", lecture.get("secondary_teacher_id").getAsString());
    }
}
