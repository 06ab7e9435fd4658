/*
 * Robolectric tests of class notes that check the screens against the class_notes rows in the
 * SchoolServer store. They cover the teacher's own list and other teachers' list, a new note with
 * a file, an edit that removes an attachment, and a delete. The package-visible static helpers do
 * the shared steps: log in and tap a dashboard tile, lay a list out before taking a row, work a
 * single-choice dialog, and prepare attachment files.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** Class notes (mine and others'), a new note with a file, an edit that drops an attachment, a delete. */
@RunWith(RobolectricTestRunner.class)
public class ClassNotesTest {

    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Logs in as Sara and opens the class notes from their dashboard tile. */
    static MainActivity openFromDashboard(int tile, int list) {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        main.findViewById(tile).performClick();
        // Waits for at least one row rather than an exact count.
        TestSupport.await(() -> rowCount(main.findViewById(list)) > 0);
        return main;
    }

    static int rowCount(View list) {
        // Reports 0 for a missing view or a list without an adapter, so an await can poll before
        // the screen exists.
        return list == null || ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Lays the list out and returns its rows. */
    static View row(RecyclerView list, int index) {
        // Measured at exactly 800 by 1600 px so the rows exist. An index beyond the laid-out rows
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list.getChildAt(index);
    }

    static String awaitDialogSaying(String part) {
        // Polls until a dialog is showing whose text contains part, then asserts again with the
        // full text as the failure message.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(part));
        String text = TestSupport.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(text, text.contains(part));
        return text;
    }

    /** Picks an item of the single-choice dialog now shown and taps OK. */
    static void choose(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item click selects the choice and the positive button confirms it. Idling the main
        // looper runs what the click posted before the caller reads the result.
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File file(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // These bytes are what the class note test reads back from the opened attachment after
            // upload.
            out.write("%PDF-1.4 worksheet".getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Gives the item a file the stand-in keeps, as an attachment of its own upload would be. */
    static void attachStoredFile(SchoolServer server, JsonObject item, String name) {
        JsonObject a = new JsonObject();
        a.addProperty("attach_id", server.store().nextId("attachments"));
        // saveFile returns a full URL. Removing the base URL plus files/ leaves the relative name
        // that an attachment row stores.
        a.addProperty("attachment", server.saveFile(name, new byte[]{1, 2, 3}).substring((server.baseUrl() + "files/").length()));
        // Appends to the item's attachments array, which must already exist.
        item.getAsJsonArray("attachments").add(a);
    }

    private JsonObject note(String id) {
        return server.store().find("class_notes", "id", id);
    }

    @Test
    public void listShowsMyNotesAndTheOtherTeachersNotes() {
        MainActivity main = openFromDashboard(R.id.ivClassNotes, R.id.classnote_recyclerView);
        String mine = TestSupport.textOf(row(main.findViewById(R.id.classnote_recyclerView), 0));
        // Own notes show title, class, subject and date.
        assertEquals("Fractions\nGrade 5\nMathematics\n04-Mar-2024\n", mine);

        main.findViewById(R.id.lin_other_branch).performClick();
        RecyclerView others = main.findViewById(R.id.other_recyclerView);
        TestSupport.await(() -> rowCount(others) > 0);
        // Other teachers' notes also show the author, and their edit button is hidden.
        assertEquals("Past tense verbs\nGrade 5\nEnglish\n05-Mar-2024\nTeacher : \nOmar Nasser\n", TestSupport.textOf(row(others, 0)));
        assertEquals(View.GONE, row(others, 0).findViewById(R.id.img_edit).getVisibility());
    }

    @Test
    public void newNoteWithAFileIsSavedAndListed() throws IOException {
        MainActivity main = openFromDashboard(R.id.ivClassNotes, R.id.classnote_recyclerView);
        main.findViewById(R.id.iv_add).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        CreateClassNotesActivity form = Robolectric.buildActivity(CreateClassNotesActivity.class, create).setup().get();
        // The class dialog can only offer choices once the class list has loaded.
        TestSupport.await(() -> !form.classes.isEmpty());

        form.findViewById(R.id.relClass).performClick();
        // Picks the first class and the first subject, and both are stored with id 1.
        choose(0);
        form.findViewById(R.id.relSubject).performClick();
        choose(0);
        assertEquals("Grade 5", ((TextView) form.findViewById(R.id.tvClass)).getText().toString());
        assertEquals("Mathematics", ((TextView) form.findViewById(R.id.tvSubject)).getText().toString());
        ((EditText) form.findViewById(R.id.etTitle)).setText("Decimals");
        ((EditText) form.findViewById(R.id.etDesc)).setText("Tenths and hundredths");
        // The first attachment row opens a file picker. Its result carries a Uri to the PDF-like
        // cache file.
        row(form.findViewById(R.id.attachrcylist), 0).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(form, "decimals.pdf"))));

        form.findViewById(R.id.tv_submit).performClick();
        awaitDialogSaying("Class note added successfully");
        // The new note is stored with id 3 and one attachment.
        JsonObject saved = note("3");
        assertEquals("Decimals", saved.get("note_title").getAsString());
        assertEquals("1", saved.get("class_id").getAsString());
        assertEquals("1", saved.get("subject_id").getAsString());
        JsonArray files = saved.getAsJsonArray("attachments");
        assertEquals(1, files.size());

        // Confirming the success dialog finishes the form with RESULT_OK. That result, handed to
        // the list, makes it reload to 2 rows with the new note first.
        TestSupport.confirmDialog();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        RecyclerView list = main.findViewById(R.id.classnote_recyclerView);
        TestSupport.await(() -> rowCount(list) == 2);
        assertTrue(TestSupport.textOf(row(list, 0)).startsWith("Decimals\n"));
        // Opening the note and its attachment starts a viewer, and the file it points to holds the
        // uploaded bytes.
        row(list, 0).performClick();
        row(main.findViewById(R.id.attachlist), 0).findViewById(R.id.tv_attachment).performClick();
        assertEquals("%PDF-1.4 worksheet", new String(TestSupport.openedFile(shadowOf(main).getNextStartedActivity()), StandardCharsets.UTF_8));
    }

    @Test
    public void editDropsAnAttachmentOnTheServerAndSavesTheNewTitle() {
        // The server-kept attachment is added before the list loads so the edit form shows it as
        // row 1.
        attachStoredFile(server, note("1"), "fractions.pdf");
        MainActivity main = openFromDashboard(R.id.ivClassNotes, R.id.classnote_recyclerView);
        row(main.findViewById(R.id.classnote_recyclerView), 0).findViewById(R.id.img_edit).performClick();
        CreateClassNotesActivity form = Robolectric.buildActivity(CreateClassNotesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Fractions", ((EditText) form.findViewById(R.id.etTitle)).getText().toString());

        RecyclerView attachments = form.findViewById(R.id.attachrcylist);
        // Removing the attachment asks for confirmation, then deletes it on the server at once,
        // before the form is submitted.
        row(attachments, 1).findViewById(R.id.img_remove).performClick();
        awaitDialogSaying("Are you sure want to remove this attachment?");
        TestSupport.confirmDialog();
        TestSupport.await(() -> attachments.getAdapter().getItemCount() == 1);
        assertEquals(0, note("1").getAsJsonArray("attachments").size());

        ((EditText) form.findViewById(R.id.etTitle)).setText("Fractions review");
        // Submitting saves the new title and keeps class id 1.
        form.findViewById(R.id.tv_submit).performClick();
        awaitDialogSaying("Class note updated successfully");
        assertEquals("Fractions review", note("1").get("note_title").getAsString());
        assertEquals("1", note("1").get("class_id").getAsString());
    }

    @Test
    public void deletedNoteLeavesTheServerAndTheList() {
        MainActivity main = openFromDashboard(R.id.ivClassNotes, R.id.classnote_recyclerView);
        RecyclerView list = main.findViewById(R.id.classnote_recyclerView);
        // Delete asks for confirmation first. After confirming, the note leaves the store and the
        // list empties.
        row(list, 0).findViewById(R.id.img_delete).performClick();
        awaitDialogSaying("Are you sure want to delete this Class Note?");
        TestSupport.confirmDialog();
        TestSupport.await(() -> note("1") == null && rowCount(list) == 0);
        assertNull(note("1"));
        assertEquals(0, rowCount(list));
    }
}
