/*
 * Robolectric tests for the speech-to-text screen, opened the way a user opens it: the main
 * screen's phrases button fires an intent, and that intent builds the activity under test. Small
 * helpers read the source-language label and the flag's resource id, tap the mic by its content
 * description and return the next started intent, and grant RECORD_AUDIO. The tests check that a
 * recognition result is added to the input, that the permission comes before recognition, and that
 * picking French changes the label, the flag and the recognition locale. They also cover the
 * speak, clear and share actions.
 */
package com.obmeLor.alllanguagetranslatorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SpeachtotextTest {
    /**
     * Kept so the picking test can pause and resume the same screen.
     */
    private ActivityController<Speachtotext> controller;
    private Speachtotext stt;
    private TextView input;

    @Before
    public void setUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_prases).performClick();
        // The screen is built from the intent MainActivity fired, so whatever MainActivity puts on
        // that intent reaches Speachtotext as it would in the app.
        controller = Robolectric.buildActivity(Speachtotext.class, shadowOf(main).getNextStartedActivity()).setup();
        stt = controller.get();
        input = stt.findViewById(R.id.text_keyboard_input);
    }

    private String language() {
        return ((TextView) stt.findViewById(R.id.fromLanguage)).getText().toString();
    }

    private int flag() {
        // getCreatedFromResId gives the resource id the drawable came from, so the flag can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) stt.findViewById(R.id.imgFromflag)).getDrawable()).getCreatedFromResId();
    }

    private Intent tapMic() {
        TestSupport.tap(stt, "Mic");
        // Without the permission, Android starts its permission request here rather than
        // recognition, so the intent's action tells the two cases apart.
        return shadowOf(stt).getNextStartedActivity();
    }

    private void grantMic() {
        // The grant goes on the application's shadow, so later permission checks report it as
        // granted and no request is made.
        shadowOf(stt.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void micAppendsTheRecognizedPhrase() {
        grantMic();
        Intent request = tapMic();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // The default source language, English, is sent to the recognizer as en-US.
        assertEquals("en-US", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(stt).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("Good morning"))));
        // The input was empty and the phrase ends up after a leading space, so the result is added
        // to the existing text with a space in between.
        assertEquals(" Good morning", input.getText().toString());
    }

    @Test
    public void micAsksForThePermissionFirst() {
        assertNotEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, tapMic().getAction());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(stt).getLastRequestedPermission().requestedPermissions[0]);
        grantMic();
        // Robolectric does not deliver permission results by itself, so the test calls the
        // screen's callback directly with request code 0.
        stt.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the grant arrives, recognition starts without a second tap.
        assertEquals("en-US", shadowOf(stt).getNextStartedActivity().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void pickingFrenchShowsFrenchAndListensInFrench() {
        assertEquals("English", language());
        assertEquals(R.drawable.fl_us, flag());

        stt.findViewById(R.id.from_lang_layout).performClick();
        Intent request = shadowOf(stt).getNextStartedActivity();
        // The picker is built from the very intent the screen fired, so its result can be routed
        // back to that request.
        Selectfromtext picker = Robolectric.buildActivity(Selectfromtext.class, request).setup().get();
        ListView list = picker.findViewById(R.id.language_list);
        int i = 0;
        while (!((LanguagesModel) list.getItemAtPosition(i)).getLanguage().equals("French")) i++;
        list.performItemClick(null, i, i);
        shadowOf(stt).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The screen is paused and resumed before the label and flag are checked, as it is when
        // the user comes back from the picker.
        controller.pause().resume();
        assertEquals("French", language());
        assertEquals(R.drawable.fl_fr, flag());

        grantMic();
        assertEquals("fr-FR", tapMic().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void speakNeedsTextAndReachesTheSpeechHelper() {
        TestSupport.tap(stt, "Speak");
        // An empty input gives a toast and never reaches the speech engine.
        assertEquals("No Text Found", ShadowToast.getTextOfLatestToast());

        // A one-element array lets the anonymous listener store the id it receives, and the test
        // reads it afterwards.
        String[] error = {null};
        TextToSpeechHelper.getInstance().setTextToSpeechListener(stt, new TextToSpeechHelper.iTextToSpeechHelper() {
            public void onSpeechStart(String id) {}
            public void onSpeechComplete(String id) {}
            public void onSpeechError(String id) { error[0] = id; }
        });
        // The fresh engine starts out on Locale.ROOT, so finding Locale.US on it proves the app
        // set US English.
        ShadowTextToSpeech speech = TestSupport.freshSpeechEngine();
        input.setText("Good morning");
        TestSupport.tap(stt, "Speak");
        // Runs the work queued on the main thread, where the listener is called.
        shadowOf(Looper.getMainLooper()).idle();
        // The listener must have been called with an empty id; if it still held null, the text
        // would never have reached the helper.
        assertEquals("", error[0]);
        assertEquals(Locale.US, speech.getCurrentLanguage());
    }

    @Test
    public void clearEmptiesTheText() {
        input.setText("Good morning");
        TestSupport.tap(stt, "Clear");
        assertEquals("", input.getText().toString());
        assertEquals("Text Cleared", ShadowToast.getTextOfLatestToast());
        TestSupport.tap(stt, "Clear");
        // A second clear finds nothing to delete and shows a different toast.
        assertEquals("No text to Delete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndTheSecondClearHandlerActOnTheText() {
        input.setText("Good morning");
        // The handler is called directly with a null view, so this test only passes if the handler
        // never uses its argument.
        stt.sharetext(null);
        Intent chooser = shadowOf(stt).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, and the text sits on the inner
        // intent.
        assertEquals("Good morning", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        stt.clearTxt1(null);
        assertEquals("", input.getText().toString());
    }
}
