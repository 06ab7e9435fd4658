/*
 * Drives the shared-documents screens of MainActivity and CreateDocumentActivity under Robolectric
 * against the SchoolServer that TestSupport.server() returns, and checks what the app sent by
 * reading that server's store directly. Every test starts from openDocuments, which logs in, taps
 * the dashboard tile and waits until the list has rows. Robolectric only records the intents the
 * app starts, so tests that reach the form build CreateDocumentActivity themselves from the intent
 * MainActivity started. Row access, list picks and dialog waits come from ClassNotesTest helpers,
 * and TestSupport.settle runs after every test.
 */
package com.jaltator.teacherapp;

import static com.jaltator.teacherapp.ClassNotesTest.attachStoredFile;
import static com.jaltator.teacherapp.ClassNotesTest.awaitDialogSaying;
import static com.jaltator.teacherapp.ClassNotesTest.choose;
import static com.jaltator.teacherapp.ClassNotesTest.row;
import static com.jaltator.teacherapp.ClassNotesTest.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowAlertDialog;

import schoolserver.SchoolServer;

/** Shared documents: the list and a document's view, a new one, an edit that drops an attachment, a delete. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * The server the app talks to; tests change and read its store directly to set up data and to
     * check what was saved or removed.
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
     * Finds a record in the server's "documents" table by document_id; the delete tests rely on it
     * returning null once the record is gone.
     */
    private JsonObject document(String id) {
        return server.store().find("documents", "document_id", id);
    }

    /** Logs in as Sara and opens her documents from the dashboard tile. */
    private static ActivityController<MainActivity> openDocuments() {
        // setup() takes the activity through create, start and resume before the dashboard tile is
        // clicked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                TestSupport.logIn("JMS01", "sara", "sara123")).setup();
        TestSupport.settle();
        controller.get().findViewById(R.id.ivShareDocs).performClick();
        // The list fills from a server call, so the helper waits for a first row instead of idling
        // once; every caller then works with row 0.
        TestSupport.await(() -> rowCount(controller.get().findViewById(R.id.recyclerView)) > 0);
        return controller;
    }

    /** Opens the section choice of the form and confirms what it shows ticked. */
    private static void confirmSections(CreateDocumentActivity form) {
        form.findViewById(R.id.tvSection).performClick();
        // Pressing the positive button of the latest alert dialog keeps the default ticks, and
        // idling the main looper lets the work the click posts finish before the test goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsMyDocumentsAndADocumentOpensItsAttachment() {
        // Gives document 1 a stored file so the detail view has an attachment row to tap.
        attachStoredFile(server, document("1"), "cells.pdf");
        MainActivity main = openDocuments().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Each list row reads as title, class with section and date, each on its own line.
        assertEquals("Plant cells worksheet\nGrade 6 - A\n06-Mar-2024\n", TestSupport.textOf(row(list, 0)));

        // The detail opens in the same window, so its text is read from the decor view.
        row(list, 0).performClick();
        String shown = TestSupport.textOf(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Title : Plant cells worksheet\nClass : Grade 6 - A\nSubject Name : Science\n"));
        assertTrue(shown, shown.contains("Link : https://www.example.org/plant-cells\n"));
        RecyclerView attachments = main.findViewById(R.id.attachlist);
        row(attachments, 0).findViewById(R.id.tv_attachment).performClick();
        // The attachment tap starts WebviewActivity, and its URL extra is the server base URL,
        // "files/" and the stored attachment name.
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), viewer.getComponent().getClassName());
        String file = document("1").getAsJsonArray("attachments").get(0).getAsJsonObject().get("attachment").getAsString();
        assertEquals(server.baseUrl() + "files/" + file, viewer.getStringExtra("URL"));
    }

    @Test
    public void newDocumentGoesToTheChosenSectionsStudentsAndIsListed() {
        ActivityController<MainActivity> controller = openDocuments();
        MainActivity main = controller.get();
        main.findViewById(R.id.iv_add).performClick();
        CreateDocumentActivity form = Robolectric.buildActivity(CreateDocumentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The class picker needs the loaded classes; tapping it earlier would leave choose(1)
        // nothing to pick.
        TestSupport.await(() -> !form.classes.isEmpty());

        form.findViewById(R.id.relClass).performClick();
        // Choosing the second class and confirming its sections loads that section's students, and
        // the test waits for StudentIds to become "4,5"; the saved record later shows class 2 and
        // section 3.
        choose(1);
        confirmSections(form);
        TestSupport.await(() -> form.StudentIds.equals("4,5"));
        assertEquals("Science", ((TextView) form.findViewById(R.id.tvSubject)).getText().toString());
        ((EditText) form.findViewById(R.id.etTitle)).setText("Cell division");
        ((EditText) form.findViewById(R.id.etMarks)).setText("5");
        // This first submit has neither a link nor an attachment, so the form refuses it; the
        // dialog is dismissed before the link is typed and the submit is retried.
        form.findViewById(R.id.tv_submit).performClick();
        awaitDialogSaying("Please insert a link or add an attachment.");
        TestSupport.confirmDialog();

        ((EditText) form.findViewById(R.id.etLink)).setText("https://www.example.org/mitosis");
        form.findViewById(R.id.tv_submit).performClick();
        awaitDialogSaying("Document shared successfully");
        // The new record is looked up as document 2, next to the seeded document 1.
        JsonObject saved = document("2");
        assertEquals("Cell division", saved.get("document_title").getAsString());
        assertEquals("2", saved.get("class_id").getAsString());
        assertEquals("3", saved.get("section_id").getAsString());
        assertEquals("3", saved.get("subject_id").getAsString());
        assertEquals("4,5", saved.get("student_ids").getAsString());
        assertEquals("5", saved.get("marks").getAsString());
        // Confirming the success dialog is what finishes the form.
        TestSupport.confirmDialog();
        assertTrue(form.isFinishing());

        // Pausing and resuming makes the list reload, and the new document then shows as the first
        // row.
        controller.pause().resume();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        TestSupport.await(() -> rowCount(list) == 2);
        assertTrue(TestSupport.textOf(row(list, 0)).startsWith("Cell division\n"));
    }

    @Test
    public void editDropsAnAttachmentOnTheServerAndSavesTheDocument() {
        // The same stored file is attached so the edit form lists it.
        attachStoredFile(server, document("1"), "cells.pdf");
        MainActivity main = openDocuments().get();
        row(main.findViewById(R.id.recyclerView), 0).findViewById(R.id.img_edit).performClick();
        CreateDocumentActivity form = Robolectric.buildActivity(CreateDocumentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.await(() -> !form.classes.isEmpty());
        assertEquals("Plant cells worksheet", ((EditText) form.findViewById(R.id.etTitle)).getText().toString());

        RecyclerView attachments = form.findViewById(R.id.list_attachment);
        // After the removal the adapter still holds one item, so the stored attachment sits at
        // position 1 and position 0 is another item that stays.
        row(attachments, 1).findViewById(R.id.img_remove).performClick();
        awaitDialogSaying("Are you sure want to remove this attachment?");
        TestSupport.confirmDialog();
        TestSupport.await(() -> attachments.getAdapter().getItemCount() == 1);
        // The attachment leaves the server record as soon as removal is confirmed, before the
        // document itself is saved.
        assertEquals(0, document("1").getAsJsonArray("attachments").size());

        // Confirming the sections sets the form's section and student ids, which the saved record
        // must then carry as section 3 and students "4,5".
        confirmSections(form);
        ((EditText) form.findViewById(R.id.etTitle)).setText("Plant cells quiz");
        form.findViewById(R.id.tv_submit).performClick();
        awaitDialogSaying("Document updated successfully");
        TestSupport.confirmDialog();
        // The form returns RESULT_OK on a successful update.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Plant cells quiz", document("1").get("document_title").getAsString());
        assertEquals("3", document("1").get("section_id").getAsString());
        assertEquals("4,5", document("1").get("student_ids").getAsString());
    }

    @Test
    public void editSavesWithTheSectionsItShowsTicked() {
        // Unlike the test before it, this one never opens the section choice, so the save must
        // work with the sections the form shows ticked when it loads.
        MainActivity main = openDocuments().get();
        row(main.findViewById(R.id.recyclerView), 0).findViewById(R.id.img_edit).performClick();
        CreateDocumentActivity form = Robolectric.buildActivity(CreateDocumentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.await(() -> !form.classes.isEmpty());
        ((EditText) form.findViewById(R.id.etTitle)).setText("Plant cells quiz");
        form.findViewById(R.id.tv_submit).performClick();
        awaitDialogSaying("Document updated successfully");
        assertEquals("Plant cells quiz", document("1").get("document_title").getAsString());
    }

    @Test
    public void deletedDocumentLeavesTheServerAndTheList() {
        MainActivity main = openDocuments().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        row(list, 0).findViewById(R.id.img_delete).performClick();
        awaitDialogSaying("Are you sure want to delete this Document?");
        TestSupport.confirmDialog();
        // Both conditions are awaited together because the list only updates after the server has
        // answered the delete.
        TestSupport.await(() -> document("1") == null && rowCount(list) == 0);
        assertNull(document("1"));
        assertEquals(0, rowCount(list));
    }

    @Test
    public void deletingADocumentThatIsGoneShowsTheRefusal() {
        MainActivity main = openDocuments().get();
        // The record is removed behind the app's back, so the delete request reaches a server that
        // no longer holds it.
        server.store().list("documents").remove(document("1"));
        row(main.findViewById(R.id.recyclerView), 0).findViewById(R.id.img_delete).performClick();
        // The confirm dialog is dismissed without awaiting it first; the refusal only shows once
        // the server answers.
        TestSupport.confirmDialog();
        awaitDialogSaying("Document not found");
    }
}
