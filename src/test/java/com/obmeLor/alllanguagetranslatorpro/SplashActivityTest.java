/*
 * Checks the launch screen: its start button stays hidden until three seconds pass on the main
 * looper, and then a click opens MainActivity and finishes the splash. A MainActivity built from
 * that same intent shows English as the source language.
 */
package com.obmeLor.alllanguagetranslatorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startButtonShowsAfterThreeSecondsAndOpensTheMainScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        View start = splash.findViewById(R.id.btn_letgo);
        assertEquals(View.GONE, start.getVisibility());

        // idleFor moves the looper's clock ahead, so work posted with a delay runs without any
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, start.getVisibility());

        assertTrue(start.performClick());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so Back will not return to it.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("English", ((android.widget.TextView) main.findViewById(R.id.fromLanguage)).getText().toString());
    }
}
