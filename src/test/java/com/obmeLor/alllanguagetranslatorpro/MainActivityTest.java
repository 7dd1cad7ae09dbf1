package com.obmeLor.alllanguagetranslatorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startTranslationServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String output() {
        return ((TextView) main.findViewById(R.id.text_view)).getText().toString();
    }

    private void translate(String text) throws InterruptedException {
        ((EditText) main.findViewById(R.id.text_keyboard_input)).setText(text);
        main.findViewById(R.id.btnTransalate).performClick();
        TestSupport.waitUntil(() -> !output().isEmpty());
    }

    @Test
    public void translatesTypedTextAndSavesItToHistory() throws Exception {
        translate("Good morning");
        assertEquals("Bonjour", output());

        DatabaseHelper db = new DatabaseHelper(main);
        ArrayList<HistoryModel> history = db.getHistoryRecords();
        assertEquals(1, history.size());
        assertEquals("Good morning", history.get(0).getInputSentence());
        assertEquals("Bonjour", history.get(0).getTranslatedResult());
        assertEquals("French", history.get(0).getLangNameTo());
    }

    @Test
    public void emptyInputAsksForText() {
        main.findViewById(R.id.btnTransalate).performClick();
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechFromTheLeftMicIsTranslated() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.leftMike).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        assertEquals("en-US", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Good morning")));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        TestSupport.waitUntil(() -> !output().isEmpty());
        assertEquals("Bonjour", output());
    }
}
