/*
 * Runs the history and favourites screens end to end under Robolectric. setUp starts the
 * translation server and translates two phrases on the main screen, so every test begins with two
 * history rows. Tests open a screen through the navigation drawer and force its RecyclerView to
 * lay out so row holders exist. They then click row buttons and check rows, clipboard, share
 * intents, star icons, toasts, and the stored tables read through DatabaseHelper. The helpers
 * chain: rows calls view, which calls list, so every read re-measures the list first.
 */
package com.obmeLor.alllanguagetranslatorpro;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndFavouritesTest {
    /**
     * Expected rows text when both phrases are listed: "Hello" was translated after "Good morning"
     * in setUp and appears first. The favourites test expects this same order after starring both
     * rows.
     */
    private static final String BOTH = "Hello=Salut;Good morning=Bonjour;";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startTranslationServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Order matters: translating "Good morning" and then "Hello" puts Hello at row 0 and Good
        // morning at row 1, the indices the tests below rely on.
        translate("Good morning", "Bonjour");
        translate("Hello", "Salut");
    }

    /**
     * Types the text, clicks translate, and gives TestSupport.waitUntil the check that the result
     * view shows this exact translation, so the next translation starts only after this one is on
     * screen.
     */
    private void translate(String text, String result) throws Exception {
        ((EditText) main.findViewById(R.id.text_keyboard_input)).setText(text);
        main.findViewById(R.id.btnTransalate).performClick();
        TestSupport.waitUntil(() -> result.equals(((TextView) main.findViewById(R.id.text_view)).getText().toString()));
    }

    /**
     * Picks a drawer item on the main activity and asserts that the started intent targets the
     * expected class. It then builds and sets up that activity from the same intent. Each call
     * yields a new instance, which is why tests reopen a screen to see stored changes.
     */
    private <T extends Activity> T open(int item, Class<T> type) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private RecyclerView list(Activity a) {
        // History and favourites use different list ids, chosen by the activity's type.
        RecyclerView rv = a.findViewById(a instanceof HistoryActivity ? R.id.mainlst_view : R.id.favrt_recycler);
        // Measuring at 1000x4000 and laying out binds holders for the visible rows; an unbound row
        // makes findViewHolderForAdapterPosition return null.
        rv.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    private View view(Activity a, int row, int id) {
        // Looks up a child view inside the bound holder for one adapter position; a row outside
        // the laid-out height has no holder, and the call then fails with a NullPointerException.
        return list(a).findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private String rows(Activity a) {
        StringBuilder s = new StringBuilder();
        // Builds "word=meaning;" for each adapter item, so two rows give "Hello=Salut;Good
        // morning=Bonjour;" and an empty list gives "".
        for (int i = 0; i < list(a).getAdapter().getItemCount(); i++) {
            s.append(((TextView) view(a, i, R.id.txtWord)).getText()).append('=')
                    .append(((TextView) view(a, i, R.id.txtmean)).getText()).append(';');
        }
        return s.toString();
    }

    private String saved(boolean favs) {
        DatabaseHelper db = new DatabaseHelper(main);
        // Reads the table directly with a new DatabaseHelper, joining input sentences only, so
        // this checks what was stored rather than what the screen shows. For example, one
        // remaining entry gives "Good morning" and none gives "".
        return (favs ? db.getFavrts() : db.getHistoryRecords()).stream().map(HistoryModel::getInputSentence).collect(Collectors.joining(";"));
    }

    private String clip() {
        // Text of the first item of the primary clip; if nothing was copied this fails on the
        // missing clip.
        return main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String shared(Activity a) {
        // Share buttons start a chooser, and the text is read from the intent wrapped in
        // EXTRA_INTENT. Each call takes the next started activity from the shadow's queue.
        return ((Intent) shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private int star(Activity a, int row) {
        // Returns the resource id the star image was created from, which tells the filled star
        // from the bordered one.
        return shadowOf(((ImageView) view(a, row, R.id.btnStarSecond)).getDrawable()).getCreatedFromResId();
    }

    private void assertEmpty(Activity a) {
        // Empty means both no rows and a visible not-found label; checking one alone would miss a
        // list that clears without updating the label.
        assertEquals("", rows(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvNotFound).getVisibility());
    }

    @Test
    public void historyListsTranslationsNewestFirst() {
        HistoryActivity history = open(R.id.nav_his, HistoryActivity.class);
        assertEquals(BOTH, rows(history));
        assertEquals(View.GONE, history.findViewById(R.id.tvNotFound).getVisibility());
    }

    @Test
    public void historyRowCopiesAndSharesItsTexts() {
        HistoryActivity history = open(R.id.nav_his, HistoryActivity.class);
        // Row 1 holds "Good morning", the older translation.
        view(history, 1, R.id.btnCopyFirst).performClick();
        assertEquals("Good morning", clip());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        view(history, 1, R.id.btnCopySecond).performClick();
        assertEquals("Bonjour", clip());
        view(history, 1, R.id.btnShareFirst).performClick();
        assertEquals("Good morning", shared(history));
        view(history, 1, R.id.btnShareSecond).performClick();
        assertEquals("Bonjour", shared(history));
    }

    @Test
    public void starAddsToFavoritesAndUnstarRemoves() {
        HistoryActivity history = open(R.id.nav_his, HistoryActivity.class);
        // Starring row 1 must switch its icon at once and add only that pair to favourites.
        view(history, 1, R.id.btnStarSecond).performClick();
        assertEquals(R.drawable.ic_favorite, star(history, 1));
        assertEquals("Good morning=Bonjour;", rows(open(R.id.nav_fav, FavrtActivity.class)));

        // A fresh history screen shows the star as filled, so the star state comes from stored
        // data and not from the earlier row view.
        history = open(R.id.nav_his, HistoryActivity.class);
        assertEquals(R.drawable.ic_favorite, star(history, 1));
        view(history, 1, R.id.btnStarSecond).performClick();
        assertEquals(R.drawable.ic_favorite_border, star(history, 1));
        assertEmpty(open(R.id.nav_fav, FavrtActivity.class));
    }

    @Test
    public void deleteRemovesTheRowAndItsDatabaseRow() {
        HistoryActivity history = open(R.id.nav_his, HistoryActivity.class);
        // Deleting row 0 ("Hello") must remove it from the adapter and from the history table,
        // leaving only "Good morning".
        view(history, 0, R.id.btnDeleteSecond).performClick();
        assertEquals("Good morning=Bonjour;", rows(history));
        assertEquals("Good morning", saved(false));
    }

    @Test
    public void historyEmptiedWhileAwayShowsNoOldRows() {
        // Built directly rather than through the drawer so the controller can drive pause and
        // resume.
        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
        assertEquals(BOTH, rows(history.get()));
        history.pause();
        // The table is cleared while the screen is paused; on resume the list must reload instead
        // of keeping its two earlier rows.
        new DatabaseHelper(main).deleteRescentAll();
        history.resume();
        assertEmpty(history.get());
    }

    @Test
    public void deleteAllEmptiesHistory() {
        HistoryActivity history = open(R.id.nav_his, HistoryActivity.class);
        // On the history screen, btnDeleteFvrt is the delete-all button.
        history.findViewById(R.id.btnDeleteFvrt).performClick();
        assertEmpty(history);
        assertEquals("", saved(false));
    }

    @Test
    public void favoritesCopyShareAndDeleteTheirRows() {
        HistoryActivity history = open(R.id.nav_his, HistoryActivity.class);
        // Stars Hello (row 0) and then Good morning (row 1), so both pairs become favourites.
        view(history, 0, R.id.btnStarSecond).performClick();
        view(history, 1, R.id.btnStarSecond).performClick();
        FavrtActivity favs = open(R.id.nav_fav, FavrtActivity.class);
        assertEquals(BOTH, rows(favs));
        view(favs, 1, R.id.btnCopySecond).performClick();
        assertEquals("Bonjour", clip());
        view(favs, 1, R.id.btnShareSecond).performClick();
        assertEquals("Bonjour", shared(favs));
        // Deleting favourite row 0 removes Hello from the list and from the favourites table; the
        // second delete leaves nothing.
        view(favs, 0, R.id.btnDeleteSecond).performClick();
        assertEquals("Good morning=Bonjour;", rows(favs));
        assertEquals("Good morning", saved(true));
        view(favs, 0, R.id.btnDeleteSecond).performClick();
        assertEmpty(favs);
    }

    @Test
    public void favoritesDeleteAllEmptiesTheList() {
        // Only Hello is starred, so exactly one favourite exists before delete-all.
        view(open(R.id.nav_his, HistoryActivity.class), 0, R.id.btnStarSecond).performClick();
        FavrtActivity favs = open(R.id.nav_fav, FavrtActivity.class);
        favs.findViewById(R.id.btnDeleteFvrt).performClick();
        assertEmpty(favs);
        assertEquals("", saved(true));
    }

    @Test
    public void speakReachesSpeechOnlineAndWarnsOffline() {
        HistoryActivity history = open(R.id.nav_his, HistoryActivity.class);
        // A one-element array lets the anonymous listener, which can only capture effectively
        // final locals, record that a callback arrived.
        boolean[] reached = {false};
        // Either a start or an error counts as reaching the speech layer; only receiving no
        // callback fails the check.
        TextToSpeechHelper.getInstance().setTextToSpeechListener(history, new TextToSpeechHelper.iTextToSpeechHelper() {
            public void onSpeechStart(String id) { reached[0] = true; }
            public void onSpeechComplete(String id) { }
            public void onSpeechError(String id) { reached[0] = true; }
        });
        view(history, 0, R.id.btnSpeakerSecond).performClick();
        // The helper returned by getInstance may already be initialised by an earlier test. The
        // engine is made ready only when it is not, then the main looper is idled so queued
        // callbacks run.
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            TestSupport.speechEngineReady();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(reached[0]);

        // Stars row 0 so the favourites screen has a row to speak from.
        view(open(R.id.nav_his, HistoryActivity.class), 0, R.id.btnStarSecond).performClick();
        // Repeats the offline check on the earlier history screen and on a new favourites screen.
        // With the active network cleared, each speaker click must show the no-Internet toast.
        // Resetting toasts first ensures the checked toast came from this click.
        for (Activity a : new Activity[]{history, open(R.id.nav_fav, FavrtActivity.class)}) {
            shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            ShadowToast.reset();
            view(a, 0, R.id.btnSpeakerSecond).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("without Internet"));
        }
    }
}
