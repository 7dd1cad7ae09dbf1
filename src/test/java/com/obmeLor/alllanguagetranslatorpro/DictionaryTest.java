/*
 * Robolectric tests that drive the dictionary, detail, favourite and translation screens through
 * their real views. Helpers build activities, force a RecyclerView layout so rows exist, read
 * shown text, and run the search and translate flows. Tests then check the started intents,
 * toasts, database state and displayed text. Several depend on the bundled word database, such as
 * id 65540 with 14 definitions for "house", and on TestSupport's translation server.
 */
package com.obmeLor.alllanguagetranslatorpro;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private static final String FIRST_DEF = "a dwelling that serves as living quarters for one or more families";

    /**
     * setup runs create, start and resume, so any work done in onCreate or onResume is finished
     * when the activity is returned.
     */
    private static DictionaryActivity dict() {
        return Robolectric.buildActivity(DictionaryActivity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Measuring and laying out at a fixed 1000 by 20000 px makes the list bind enough rows for
     * findViewHolderForAdapterPosition to find one. A position that does not fit gives null here,
     * which ends in a NullPointerException.
     */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Setting the text fills the suggestion list, and clicking row 0 starts the next screen, whose
     * intent is taken from the shadow's record.
     */
    private static Intent search(DictionaryActivity d, String word) {
        ((EditText) d.findViewById(R.id.search_main)).setText(word);
        row(d, R.id.thesaurus_list, 0).performClick();
        return shadowOf(d).getNextStartedActivity();
    }

    private static DetailActivity house() {
        return open(DetailActivity.class, search(dict(), "house"));
    }

    /**
     * option is the radio button id (word, definitions or both) and language is a spinner
     * position. The server is started before the tap so the request gets an answer, idle lets
     * posted UI work run before the click, and waitUntil polls because the translation finishes
     * off the main thread.
     */
    private static Intent translate(DetailActivity a, int option, int language) throws Exception {
        TestSupport.startTranslationServer();
        TestSupport.tap(a, "Translate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinnerto)).setSelection(language);
        ((RadioButton) dialog.findViewById(option)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btntranslate).performClick();
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WordTranslationActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void typingListsMatchingWordsAndTappingOneOpensItsDetails() {
        DictionaryActivity d = dict();
        EditText box = d.findViewById(R.id.search_main);
        box.setText("hou");
        // The banner menu is hidden while text is in the box; clearing the box hides the list and
        // shows the menu again.
        assertEquals(View.GONE, d.findViewById(R.id.banner_menu).getVisibility());
        for (int i = 0; i < count(d, R.id.thesaurus_list); i++) {
            assertTrue(text(row(d, R.id.thesaurus_list, i), R.id.eng_word_thesaurus).startsWith("Hou"));
        }
        Intent i = search(d, "house");
        assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
        // 65540 and the 14 comma-separated definition ids are the database's data for "house".
        assertEquals(65540, i.getIntExtra("ID", 0));
        assertEquals("house", i.getStringExtra("ENG_WORD"));
        assertEquals(14, i.getStringExtra("WASID").split(",").length);
        box.setText("");
        assertEquals(View.GONE, d.findViewById(R.id.thesaurus_list).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.banner_menu).getVisibility());
    }

    @Test
    public void detailsShowDefinitionsWithRelationsAndDistinctSynonyms() {
        DetailActivity a = house();
        assertEquals("Word: House", text(a, R.id.eng_word));
        assertEquals(14, count(a, R.id.rvDefItems));
        View def = row(a, R.id.rvDefItems, 0);
        assertEquals("(noun) " + FIRST_DEF, text(def, R.id.tvDefinition));
        assertEquals(View.VISIBLE, def.findViewById(R.id.tv_Hypernyms).getVisibility());
        assertEquals("dwelling, building", text(def, R.id.tv_Hypernyms_data));

        // A row recycled for a definition with no hyponyms drops the ones it showed.
        DefinitionAdapter defs = (DefinitionAdapter) ((RecyclerView) a.findViewById(R.id.rvDefItems)).getAdapter();
        // bare ends at the first definition with empty hyponyms; the loop assumes one exists in
        // this word's list.
        int bare = 0;
        while (!TextUtils.isEmpty(defs.defList.get(bare).getHyponyms())) bare++;
        RecyclerView.ViewHolder recycled = ((RecyclerView) a.findViewById(R.id.rvDefItems)).findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.tv_Hyponyms).getVisibility());
        // Rebinding row 0's holder, which showed hyponyms, to that definition must hide both the
        // label and the data.
        defs.bindViewHolder((DefinitionAdapter.MyViewHolder) recycled, bare);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.tv_Hyponyms).getVisibility());
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.tv_Hyponyms_data).getVisibility());
        List<String> synonyms = new ArrayList<>();
        for (int i = 0; i < count(a, R.id.rvItems); i++) {
            synonyms.add(text(row(a, R.id.rvItems, i), R.id.tvSynonym));
        }
        // The set is the same size as the list only if no synonym is shown twice, even where
        // definitions share one.
        assertEquals(new HashSet<>(synonyms).size(), synonyms.size());
        assertTrue(synonyms.toString(), synonyms.containsAll(
                Arrays.asList("theater", "theatre", "firm", "business firm", "household", "sign of the zodiac")));
    }

    @Test
    public void tappingASynonymOpensThatWordsDetails() {
        DetailActivity a = house();
        int i = 0;
        while (!text(row(a, R.id.rvItems, i), R.id.tvSynonym).equals("theater")) i++;
        row(a, R.id.rvItems, i).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // 131830 is the database id for "theater", and the old detail screen finishing means going
        // back skips "house".
        assertEquals(131830, next.getIntExtra("ID", 0));
        assertTrue(a.isFinishing());
        assertEquals("Word: Theater", text(open(DetailActivity.class, next), R.id.eng_word));
    }

    @Test
    public void favouriteTogglesAndTheWordIsListedUnderFavourites() {
        DetailActivity a = house();
        DBManager db = DBManager.getInstance(a);
        a.findViewById(R.id.favimgbtn).performClick();
        assertEquals("Added to favourite.", ShadowToast.getTextOfLatestToast());
        db.open();
        // After the first tap the id is stored as a favourite; the later second tap must remove it
        // again.
        assertTrue(db.checkFavorite(65540));
        assertEquals("house", db.getFavoriteItems().get(0).getWords());
        db.close();
        DictionaryActivity d = dict();
        d.findViewById(R.id.fav_view).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("favorite", i.getStringExtra("IDENTIFIER"));
        a.findViewById(R.id.favimgbtn).performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        db.open();
        assertFalse(db.checkFavorite(65540));
        db.close();
    }

    @Test
    public void unknownWordOffersOneWebSearchRow() {
        DictionaryActivity d = dict();
        // An unknown word leaves exactly one row, and clicking it opens a browser view whose q
        // parameter is the word plus " meaning".
        Intent i = search(d, "qzxv");
        assertEquals(1, count(d, R.id.thesaurus_list));
        assertEquals("Not in the dictionary: search the web",
                text(row(d, R.id.thesaurus_list, 0), R.id.eng_word_thesaurus));
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("qzxv meaning", Uri.parse(i.getDataString()).getQueryParameter("q"));
    }

    /**
     * Clicks the mic, checks that a speech recognition request was started, then returns the given
     * text as the recognizer's only result.
     */
    private static Intent speak(DictionaryActivity d, String heard) {
        d.findViewById(R.id.btnSpeak).performClick();
        Intent request = shadowOf(d).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        shadowOf(d).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard))));
        return request;
    }

    @Test
    public void spokenWordFillsTheSearchBoxAndListsWords() {
        DictionaryActivity d = dict();
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        speak(d, "house");
        assertEquals("house", text(d, R.id.search_main));
        assertEquals("House", text(row(d, R.id.thesaurus_list, 0), R.id.eng_word_thesaurus));
    }

    @Test
    public void voiceSearchAsksForPermissionAndRejectsAnEmptyResult() {
        DictionaryActivity d = dict();
        d.findViewById(R.id.btnSpeak).performClick();
        // Without RECORD_AUDIO the click asks for the permission instead of starting recognition.
        assertNotEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(d).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(d).getLastRequestedPermission().requestedPermissions);
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // An empty recognition result shows "Enter Text" and leaves the search box empty.
        speak(d, "");
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(d, R.id.search_main));
    }

    @Test
    public void wordOfTheDayTileOpensTheDrawnWord() {
        DictionaryActivity d = dict();
        // The default 0 lies outside 1 to 147252, so passing the range check also proves that a
        // word id was drawn and saved.
        int id = SharedPref.getInstance(d).getIntPref("randomid", 0);
        assertTrue(id >= 1 && id <= 147252);
        d.findViewById(R.id.wod_view).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertTrue(i.getBooleanExtra("WOD", false));
        DBManager db = DBManager.getInstance(d);
        db.open();
        String word = db.getWordById(id).getWords();
        db.close();
        DetailActivity wod = open(DetailActivity.class, i);
        assertTrue(text(wod, R.id.eng_word).equalsIgnoreCase("Word: " + word));
        assertTrue(count(wod, R.id.rvDefItems) > 0);
        // Forcing the top id 147252 checks that the last word in the range loads with definitions.
        SharedPref.getInstance(d).savePref("randomid", 147252);
        DetailActivity last = open(DetailActivity.class, i);
        assertEquals("Word: Zoysia tenuifolia", text(last, R.id.eng_word));
        assertTrue(count(last, R.id.rvDefItems) > 0);
    }

    @Test
    public void wordIsTranslatedIntoTheChosenLanguage() throws Exception {
        // Spinner position 5 is Spanish in this list, and the test server answers with "Casa".
        Intent i = translate(house(), R.id.rd_word, 5);
        assertEquals("House", i.getStringExtra("str_detail"));
        // The speech engine is captured before the screen opens, so the language set while the
        // screen is created can be read.
        ShadowTextToSpeech speech = TestSupport.freshSpeechEngine();
        WordTranslationActivity t = open(WordTranslationActivity.class, i);
        assertEquals(new Locale("es", "ES"), speech.getCurrentLanguage());
        assertEquals("House", text(t, R.id.txtWord));
        assertEquals("Casa", text(t, R.id.txtmean));
        assertEquals("Spanish", text(t, R.id.txtsecondLng));
    }

    @Test
    public void definitionsAndBothSendTheirOwnText() throws Exception {
        DetailActivity a = house();
        // English to English: the server hands back exactly the text it was sent
        Intent defs = translate(a, R.id.ed_detail, 0);
        Intent both = translate(a, R.id.ed_both, 0);
        for (Intent i : Arrays.asList(defs, both)) {
            // With the same language on both sides the translation must equal the sent text, which
            // shows what each option sent.
            assertEquals(i.getStringExtra("str_detail"), i.getStringExtra("translation"));
            assertTrue(i.getStringExtra("str_detail").contains(FIRST_DEF));
            assertTrue(i.getStringExtra("str_detail").contains("provide housing for"));
        }
        // Definitions alone leave out the word, while both puts the word first.
        assertFalse(defs.getStringExtra("str_detail").contains("House"));
        assertTrue(both.getStringExtra("str_detail").startsWith("House"));
    }

    @Test
    public void translationScreenSharesAndCopiesTheTranslation() {
        Intent i = new Intent().putExtra("translation", "Casa").putExtra("str_detail", "House");
        WordTranslationActivity t = open(WordTranslationActivity.class, i);
        t.findViewById(R.id.btnShareSecond).performClick();
        // Sharing goes through a chooser, so the real share intent is the one wrapped in
        // EXTRA_INTENT.
        Intent share = shadowOf(t).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Casa", share.getStringExtra(Intent.EXTRA_TEXT));
        t.findViewById(R.id.btnCopySecond).performClick();
        ClipboardManager clipboard = t.getSystemService(ClipboardManager.class);
        assertEquals("Casa", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
