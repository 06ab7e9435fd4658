/*
 * Checks the library page's two tabs against the fixture's seeded books and issues. openTab logs
 * in, opens the library from the drawer, selects a tab and returns the view of the child fragment
 * of the requested class. rows waits for an exact item count, lays the list out and flattens each
 * row's text with a '|' after it, so whole lists are compared as one string. Tests may add store
 * rows before openTab, because the list is loaded only when the tab opens.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jaltator.teacherapp.fragment.LibraryManagementFragment;
import com.jaltator.teacherapp.fragment.LibrarySearchBookFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

/** Library: the books issued to the teacher, and the book search. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    private static void layout(View view) {
        // 800x1600 EXACTLY leaves room for every row these tests expect, so getChildCount covers
        // the whole adapter.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1600);
    }

    /** Logs in as Sara, opens the library at a tab and returns that tab's view. */
    private static View openTab(int tab, Class<? extends Fragment> page) {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        TestSupport.show(main, main.getString(R.string.nav_item_library));
        TestSupport.idleFor(100);
        // Laid out after the library shows and again after the tab changes, so the pager's pages
        // exist and have views before the child fragments are searched.
        layout(main.getWindow().getDecorView());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        TestSupport.idleFor(100);
        layout(main.getWindow().getDecorView());
        // The tabs are child fragments of the library fragment in container_body, so the search
        // runs over its child FragmentManager.
        Fragment library = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        for (Fragment f : library.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static String rows(RecyclerView list, int count) {
        // Waiting for the exact count means a list still loading keeps the test waiting instead of
        // comparing half the rows.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        layout(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) out.append(TestSupport.textOf(list.getChildAt(i))).append('|');
        return out.toString();
    }

    @Test
    public void issuedBooksListWithTheirDates() {
        RecyclerView list = openTab(0, LibraryManagementFragment.class).findViewById(R.id.libraryRecycler);
        // Only the first row is expanded with its issue, due and renewal dates; the second shows
        // just its title and author.
        assertEquals("Teaching Mathematics Creatively\nWritten By : Linda Pound\nIssued on : 02-Apr-2024\n"
                        + "Due on : 30-Apr-2024\nRenewed on : 16-Apr-2024\n|"
                        + "The Secret Garden\nWritten By : Frances Hodgson Burnett\n|",
                rows(list, 2));
    }

    @Test
    public void aBookNeverRenewedIsListedAndAnOpenRowCloses() {
        JsonObject issue = new JsonObject();
        issue.addProperty("issue_id", "3");
        issue.addProperty("book_id", "3");
        issue.addProperty("teacher_id", "1");
        issue.addProperty("issue_date", "2024-05-06");
        issue.addProperty("return_date", "2024-05-20");
        issue.addProperty("status", "Issued");
        // Added straight into the store's list before the screen loads; the row carries no renewal
        // date.
        server.store().list("library_issues").add(issue);
        RecyclerView list = openTab(0, LibraryManagementFragment.class).findViewById(R.id.libraryRecycler);
        String shown = rows(list, 3);
        // The added issue is listed last and collapsed, even though it was never renewed.
        assertTrue(shown, shown.endsWith("|Mathematics Made Simple\nWritten By : Abraham Sperling\n|"));

        // Tapping the expanded first row's title collapses it, so all three rows then show only
        // title and author.
        list.getChildAt(0).findViewById(R.id.rel_book_title).performClick();
        assertEquals("Teaching Mathematics Creatively\nWritten By : Linda Pound\n|"
                        + "The Secret Garden\nWritten By : Frances Hodgson Burnett\n|"
                        + "Mathematics Made Simple\nWritten By : Abraham Sperling\n|",
                rows(list, 3));
    }

    @Test
    public void searchListsTheMatchingBooksAndSaysWhenThereIsNone() {
        View page = openTab(1, LibrarySearchBookFragment.class);
        EditText search = page.findViewById(R.id.searchText);
        search.setText("mathematics");
        // Lets the search run after typing before the results are read; each result row shows
        // title, category, author and a count.
        TestSupport.idleFor(600);
        assertEquals("Teaching Mathematics Creatively\nEducation\nLinda Pound\n3\n|"
                        + "Mathematics Made Simple\nMathematics\nAbraham Sperling\n2\n|",
                rows(page.findViewById(R.id.libraryRecycler), 2));

        search.setText("astronomy");
        TestSupport.idleFor(600);
        // A query with no match is reported in a dialog that quotes the query.
        assertTrue(TestSupport.awaitDialogText().contains("No books found for \"astronomy\""));
    }
}
