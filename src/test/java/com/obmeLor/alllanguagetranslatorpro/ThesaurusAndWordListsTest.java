/*
 * Tests the thesaurus screen and the favorites and history screens. Both are FavoriteActivity,
 * chosen by the IDENTIFIER extra. The helpers lay out each RecyclerView at a fixed 1000 by 9000
 * size, so rows get bound and can be read by adapter position. Loading and filtering finish off
 * the main thread, so the tests run the looper until an item count is reached. History and
 * favorites are set up through the DBManager singleton, and each test checks both what the screens
 * show and what the database holds afterwards.
 */
package com.obmeLor.alllanguagetranslatorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ThesaurusAndWordListsTest {
    /**
     * The item count the full thesaurus list reaches once loading is done; the tests wait for it
     * before going on.
     */
    private static final int ALL = 147306;

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Without a measure and layout, the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 9000);
        return rv;
    }

    private static View row(Activity a, int listId, int pos) {
        // Only positions that fit in the 9000-pixel layout have a view holder; any other position
        // gives null, and reading itemView then throws.
        return list(a, listId).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(Activity a, int listId, int pos, int viewId) {
        return ((TextView) row(a, listId, pos).findViewById(viewId)).getText().toString();
    }

    private static int count(Activity a, int listId) {
        RecyclerView.Adapter<?> ad = list(a, listId).getAdapter();
        // -1 stands for "no adapter yet", so a wait for a real count cannot match before the list
        // is set up.
        return ad == null ? -1 : ad.getItemCount();
    }

    private ThesaurusActivity thesaurus() throws InterruptedException {
        ThesaurusActivity t = Robolectric.buildActivity(ThesaurusActivity.class).setup().get();
        // waitUntil fails after a minute if the count never reaches ALL.
        TestSupport.waitUntil(() -> count(t, R.id.treasury_list) == ALL);
        return t;
    }

    private static DBManager db() {
        // Opens the shared instance each time it is fetched.
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        return db;
    }

    private static FavoriteActivity favorites(String identifier) {
        // "history" and "favorite" are the two values these tests pass.
        return Robolectric.buildActivity(FavoriteActivity.class,
                new Intent().putExtra("IDENTIFIER", identifier)).setup().get();
    }

    @Test
    public void thesaurusListsAllWordsSortedAndFiltersBySearchAndIndex() throws Exception {
        // Constants.allRecords is static and shared across the tests in this JVM; emptying it
        // makes this test load the words itself rather than see a list another test left behind.
        Constants.allRecords = new ArrayList<>();
        ThesaurusActivity t = thesaurus();
        // The sort puts entries with an apostrophe first; between them, 'hood comes before 's
        // gravenhage because h sorts before s.
        assertEquals("'hood", text(t, R.id.treasury_list, 0, R.id.eng_word_thesaurus));
        assertEquals("'s gravenhage", text(t, R.id.treasury_list, 1, R.id.eng_word_thesaurus));
        // One index entry for each letter A to Z.
        assertEquals(26, count(t, R.id.eng_index_recycler));

        ((EditText) t.findViewById(R.id.searchV)).setText("zebra");
        TestSupport.waitUntil(() -> count(t, R.id.treasury_list) == 9);
        // The search "zebra" matches "Zebra", so case does not count when filtering.
        assertEquals("Zebra", text(t, R.id.treasury_list, 0, R.id.eng_word_thesaurus));
        assertEquals("Zebrawood tree", text(t, R.id.treasury_list, 8, R.id.eng_word_thesaurus));

        // Counting from A at 0, position 16 is Q.
        assertEquals("Q", text(t, R.id.eng_index_recycler, 16, R.id.tv_word));
        row(t, R.id.eng_index_recycler, 16).findViewById(R.id.main_layout).performClick();
        // Tapping the letter narrows the list to the 567 words that start with Q.
        TestSupport.waitUntil(() -> count(t, R.id.treasury_list) == 567);
        assertEquals("Q", text(t, R.id.treasury_list, 0, R.id.eng_word_thesaurus));
    }

    @Test
    public void secondVisitShowsTheLoadedWordsAtOnce() throws Exception {
        thesaurus();
        // The second screen is checked without any wait, so it must show the full list as soon as
        // it is set up.
        ThesaurusActivity again = Robolectric.buildActivity(ThesaurusActivity.class).setup().get();
        assertEquals(ALL, count(again, R.id.treasury_list));
        assertEquals("'hood", text(again, R.id.treasury_list, 0, R.id.eng_word_thesaurus));
        assertEquals(26, count(again, R.id.eng_index_recycler));
    }

    @Test
    public void tappingAWordOpensItsDetailsAndCountsEachVisit() throws Exception {
        ThesaurusActivity t = thesaurus();
        for (int visit = 1; visit <= 2; visit++) {
            // The tap is repeated on the same row; each visit must open the details and raise that
            // word's history count by one.
            row(t, R.id.treasury_list, 0).findViewById(R.id.cardViewLayout).performClick();
            Intent next = shadowOf(t).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("ID", 0));
            assertEquals("'hood", next.getStringExtra("ENG_WORD"));
            assertEquals("46827", next.getStringExtra("WASID"));
            // checkHistoryItem returns how often id 1 has been visited, which matches the loop
            // counter.
            assertEquals(visit, db().checkHistoryItem(1));
        }
        FavoriteActivity h = favorites("history");
        assertEquals("Searched 2 times", text(h, R.id.fav_list, 0, R.id.counter));
    }

    @Test
    public void historyListsWordsWithCountsAndFilters() throws Exception {
        DBManager db = db();
        // The last argument is the visit count that the history screen shows.
        db.addHistoryItem(10, "apple", "1", 1);
        db.addHistoryItem(20, "banana", "2", 3);
        db.close();
        FavoriteActivity h = favorites("history");
        // Words are stored lower-case and shown with a capital letter.
        assertEquals("Banana", text(h, R.id.fav_list, 0, R.id.eng_word));
        assertEquals("Searched 3 times", text(h, R.id.fav_list, 0, R.id.counter));
        assertEquals("Apple", text(h, R.id.fav_list, 1, R.id.eng_word));
        // A count of 1 gets its own singular wording, instead of "Searched 1 times".
        assertEquals("Searched only 1 time", text(h, R.id.fav_list, 1, R.id.counter));

        ((EditText) h.findViewById(R.id.search_view)).setText("Appl");
        TestSupport.waitUntil(() -> count(h, R.id.fav_list) == 1);
        assertEquals("Apple", text(h, R.id.fav_list, 0, R.id.eng_word));

        // A word removed from the search results stays removed once the search is cleared.
        row(h, R.id.fav_list, 0).findViewById(R.id.remove).performClick();
        // Removing the only row shown by the search does not close the screen, because a history
        // item still remains outside the filter.
        assertFalse(h.isFinishing());
        ((EditText) h.findViewById(R.id.search_view)).setText("");
        TestSupport.waitUntil(() -> count(h, R.id.fav_list) == 1);
        // Clearing the search brings back the full list, and the removed word is still gone.
        assertEquals("Banana", text(h, R.id.fav_list, 0, R.id.eng_word));
    }

    @Test
    public void removingFavoritesDeletesRowsAndTheLastOneClosesTheScreen() throws Exception {
        DBManager db = db();
        db.addFavorite(10, "apple", "1");
        db.addFavorite(20, "banana", "2");
        FavoriteActivity f = favorites("favorite");
        assertEquals("Banana", text(f, R.id.fav_list, 0, R.id.eng_word));
        row(f, R.id.fav_list, 0).findViewById(R.id.remove).performClick();
        assertEquals("Successfully Deleted", ShadowToast.getTextOfLatestToast());
        // The adapter drops the row right away; no reload is needed.
        assertEquals(1, count(f, R.id.fav_list));
        assertEquals("Apple", text(f, R.id.fav_list, 0, R.id.eng_word));
        assertFalse(db.checkFavorite(20));
        assertTrue(db.checkFavorite(10));
        assertFalse(f.isFinishing());

        row(f, R.id.fav_list, 0).findViewById(R.id.remove).performClick();
        assertFalse(db.checkFavorite(10));
        // Removing the last favorite closes the screen.
        assertTrue(f.isFinishing());
    }

    @Test
    public void deleteAllFromTheMenuAsksThenEmptiesHistoryAndCloses() throws Exception {
        DBManager db = db();
        db.addHistoryItem(10, "apple", "1", 1);
        db.addHistoryItem(20, "banana", "2", 1);
        FavoriteActivity h = favorites("history");
        Toolbar bar = h.findViewById(R.id.toolbar);
        assertTrue(bar.getMenu().findItem(R.id.deletebutton).isVisible());

        // performIdentifierAction runs the menu item's handler as a tap would.
        bar.getMenu().performIdentifierAction(R.id.deletebutton, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete_no).performClick();
        assertFalse(dialog.isShowing());
        // Answering No closes the dialog and leaves both rows in place.
        assertEquals(2, db.getHistoryItems().size());

        bar.getMenu().performIdentifierAction(R.id.deletebutton, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_yes).performClick();
        assertEquals("All History cleared!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getHistoryItems().size());
        // Answering Yes clears the history and closes the screen.
        assertTrue(h.isFinishing());
    }

    @Test
    public void oneItemHidesDeleteAllAndNoItemsShowNothingSaved() {
        db().addFavorite(10, "apple", "1");
        Toolbar bar = favorites("favorite").findViewById(R.id.toolbar);
        // With a single item, the delete-all button stays hidden.
        assertFalse(bar.getMenu().findItem(R.id.deletebutton).isVisible());

        FavoriteActivity h = favorites("history");
        // An empty history shows the "not found" view and hides the list.
        assertEquals(View.VISIBLE, h.findViewById(R.id.tvNotFound).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.fav_list).getVisibility());
    }
}
