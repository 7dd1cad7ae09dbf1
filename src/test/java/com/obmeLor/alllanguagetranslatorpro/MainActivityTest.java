/*
 * Exercises the main translation screen under Robolectric against the translation server started
 * in setUp. It covers typed and spoken input, picking and swapping languages, the text buttons,
 * the exit dialog, drawer items and home tiles. Results are checked on screen and in the history
 * table through DatabaseHelper. Connectivity is switched off through the ConnectivityManager
 * shadow to drive the failure toasts. The controller field lets a test pause and resume the
 * activity, which it does before checking a changed language.
 */
package com.obmeLor.alllanguagetranslatorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The exact toast text expected both with no network and when the service returns an error.
     */
    private static final String NO_CONNECTION = "You can not use this feature without Internet, Please Check your Internet";
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startTranslationServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void translate(String text) throws InterruptedException {
        ((EditText) main.findViewById(R.id.text_keyboard_input)).setText(text);
        main.findViewById(R.id.btnTransalate).performClick();
        // Waits for any non-empty result, not a particular one, so callers assert the text
        // afterwards.
        TestSupport.waitUntil(() -> !text(R.id.text_view).isEmpty());
    }

    private HistoryModel onlyHistoryRow() {
        // Asserts there is exactly one history row and returns it; callers use it after a single
        // translation.
        ArrayList<HistoryModel> history = new DatabaseHelper(main).getHistoryRecords();
        assertEquals(1, history.size());
        return history.get(0);
    }

    private Intent speakInto(int mic, String heard) {
        // Clicks a mic, takes the recognizer intent it started, and answers it with one recognized
        // phrase in EXTRA_RESULTS. RECORD_AUDIO must already be granted, or no recognizer intent
        // is started.
        main.findViewById(mic).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard))));
        return request;
    }

    @Test
    public void translatesTypedTextAndSavesItToHistory() throws Exception {
        // Taken before translating so the language set afterwards can be checked: a French target
        // must leave Locale.FRANCE as the current language.
        ShadowTextToSpeech speech = TestSupport.freshSpeechEngine();
        translate("Good morning");
        assertEquals("Bonjour", text(R.id.text_view));
        assertEquals(Locale.FRANCE, speech.getCurrentLanguage());
        HistoryModel row = onlyHistoryRow();
        assertEquals("Good morning", row.getInputSentence());
        assertEquals("Bonjour", row.getTranslatedResult());
        // Without any picking, the pair is English to French.
        assertEquals("English", row.getLanguageNameFrom());
        assertEquals("French", row.getLangNameTo());
    }

    @Test
    public void emptyInputAsksForText() {
        main.findViewById(R.id.btnTransalate).performClick();
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedTranslationsSayTheConnectionFailed() throws Exception {
        ((EditText) main.findViewById(R.id.text_keyboard_input)).setText("Good morning");
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored for the second half.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.btnTransalate).performClick();
        // With no network the toast is checked right after the click, with no wait.
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());

        // The service answers an unknown language pair with an error.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        SharedPref.getInstance(main).savePref("tolangcodekey", "xx");
        // The count before the click lets the wait detect the new toast, since the latest toast
        // already reads NO_CONNECTION from the first half.
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.btnTransalate).performClick();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        // A failed translation leaves the result empty and writes no history row.
        assertEquals("", text(R.id.text_view));
        assertTrue(new DatabaseHelper(main).getHistoryRecords().isEmpty());
    }

    @Test
    public void pickedTargetLanguageIsUsed() throws Exception {
        main.findViewById(R.id.to_lang_layout).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // Clicking the target-language layout starts the picker with "val" 1; the default 0 makes
        // a missing extra fail this check.
        assertEquals(1, pick.getIntExtra("val", 0));
        SelectLnfFromActivity picker = Robolectric.buildActivity(SelectLnfFromActivity.class, pick).setup().get();
        ListView languages = picker.findViewById(R.id.language_list);
        for (int i = 0; i < languages.getCount(); i++) {
            if (((LanguagesModel) languages.getItemAtPosition(i)).getLanguage().equals("Spanish")) {
                languages.performItemClick(null, i, i);
            }
        }
        // The picker must finish with a result carrying "yes". That result is handed back to main
        // by hand, since Robolectric does not route results between activities.
        ShadowActivity result = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals("yes", result.getResultIntent().getStringExtra("selectlangActivity"));
        shadowOf(main).receiveResult(pick, result.getResultCode(), result.getResultIntent());
        // The test pauses and resumes before checking, so the label and later translations are
        // expected to reflect Spanish by then.
        controller.pause().resume();

        assertEquals("Spanish", text(R.id.toLanguage));
        translate("Good morning");
        assertEquals("Buenos días", text(R.id.text_view));
    }

    @Test
    public void swapExchangesTheLanguages() throws Exception {
        main.findViewById(R.id.imgSwape).performClick();
        assertEquals("French", text(R.id.fromLanguage));
        assertEquals("English", text(R.id.toLanguage));
        translate("Bonjour");
        // Swapping also changes the codes stored with the record, French to English.
        assertEquals("fr", onlyHistoryRow().getLangCodeFrom());
        assertEquals("en", onlyHistoryRow().getLangCodeTo());
    }

    @Test
    public void speechFromTheLeftMicIsTranslated() throws Exception {
        main.findViewById(R.id.leftMike).performClick();
        // The first click without permission only requests RECORD_AUDIO and starts no recognizer;
        // granting it lets speakInto start recognition.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        Intent request = speakInto(R.id.leftMike, "Good morning");
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // The left mic listens in the source language, en-US for English.
        assertEquals("en-US", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        TestSupport.waitUntil(() -> !text(R.id.text_view).isEmpty());
        assertEquals("Bonjour", text(R.id.text_view));
    }

    @Test
    public void theRightMicReversesThePair() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent request = speakInto(R.id.rightMike, "Bonjour");
        // The right mic listens in the target language, fr-FR. It translates the other way, and
        // the record stores the pair reversed.
        assertEquals("fr-FR", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        TestSupport.waitUntil(() -> !text(R.id.text_view).isEmpty());
        HistoryModel row = onlyHistoryRow();
        assertEquals("fr", row.getLangCodeFrom());
        assertEquals("en", row.getLangCodeTo());
        assertEquals("French", row.getLanguageNameFrom());

        // Typed text afterwards goes the chosen way again.
        ((EditText) main.findViewById(R.id.text_keyboard_input)).setText("Good morning");
        main.findViewById(R.id.btnTransalate).performClick();
        // The wait on two stored rows shows the second request has finished; the newer row, at
        // index 0, must run from English again.
        TestSupport.waitUntil(() -> new DatabaseHelper(main).getHistoryRecords().size() == 2);
        assertEquals("en", new DatabaseHelper(main).getHistoryRecords().get(0).getLangCodeFrom());
        assertEquals("Bonjour", text(R.id.text_view));
    }

    @Test
    public void textButtonsClearCopyShareAndSpeak() throws Exception {
        // Clear on an empty input shows the nothing-to-delete toast.
        TestSupport.tap(main, "Clear");
        assertEquals("No text to Delete", ShadowToast.getTextOfLatestToast());
        translate("Good morning");

        TestSupport.tap(main, "Copy");
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("Bonjour", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TestSupport.tap(main, "Share");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Bonjour", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        boolean[] spoke = {false};
        // The listener records any callback; speechEngineReady is called after tapping Speak so
        // the pending utterance can go ahead.
        TextToSpeechHelper.getInstance().setTextToSpeechListener(main, new SpeechListener(spoke));
        TestSupport.tap(main, "Speak");
        TestSupport.speechEngineReady();
        TestSupport.waitUntil(() -> spoke[0]);

        // Clear empties the input and Clear translation empties the result, after which Copy has
        // nothing to copy.
        TestSupport.tap(main, "Clear");
        assertEquals("", text(R.id.text_keyboard_input));
        TestSupport.tap(main, "Clear translation");
        assertEquals("", text(R.id.text_view));
        TestSupport.tap(main, "Copy");
        assertEquals("No Text Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitDialog() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // With the drawer open, back must not show the exit dialog; opening and closing without
        // animation changes the state at once.
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        drawer.closeDrawer(Gravity.START, false);

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The rate button must start a view intent for the app's store page.
        exit.findViewById(R.id.btn_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.obmeLor.alllanguagetranslatorpro",
                shadowOf(main).getNextStartedActivity().getDataString());
        // btn_No dismisses the dialog without finishing. btn_no in a new dialog finishes the
        // activity; the two ids differ only in letter case.
        exit.findViewById(R.id.btn_No).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        NavigationView nav = main.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_his, R.id.nav_fav, R.id.nav_aboutus, R.id.nav_privacy, R.id.nav_rate, R.id.nav_share};
        String[] opened = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Each started intent is reduced to its short class name when it names an in-app
            // screen, or to its action otherwise: privacy and rate open VIEW intents and share
            // sends.
            opened[i] = intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
        }
        assertEquals(Arrays.asList(".HistoryActivity", ".FavrtActivity", ".AboutusActivity",
                Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_SEND), Arrays.asList(opened));
    }

    @Test
    public void tilesOpenTheirScreensWithOrWithoutTheAdGate() {
        int[] tiles = {R.id.btn_dictionary, R.id.btn_phras, R.id.btn_prases, R.id.btn_t};
        // Paired by index with the tiles: btn_prases opens Speachtotext and btn_t opens
        // ImageActivity.
        Class<?>[] screens = {DictionaryActivity.class, PhrasesActivity.class, Speachtotext.class, ImageActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Records start, completion and error alike, because any callback shows that the speak request
     * reached the engine.
     */
    private static class SpeechListener implements TextToSpeechHelper.iTextToSpeechHelper {
        private final boolean[] reached;

        SpeechListener(boolean[] reached) {
            this.reached = reached;
        }

        @Override
        public void onSpeechStart(String id) {
            reached[0] = true;
        }

        @Override
        public void onSpeechComplete(String id) {
            reached[0] = true;
        }

        @Override
        public void onSpeechError(String id) {
            reached[0] = true;
        }
    }
}
