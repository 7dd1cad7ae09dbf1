package com.obmeLor.alllanguagetranslatorpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the translation stand-in server of stubs/, and waiting for work that runs
 * on background threads (translations, text recognition) to reach the main thread.
 */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts stubs/translate_server.py on the address the app is set to call, unless it answers
     * already.
     */
    static void startTranslationServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        URI url = URI.create(context.getString(R.string.translator_url));
        if (listening(url)) {
            return;
        }
        ProcessBuilder builder = new ProcessBuilder("python3", new File("stubs/translate_server.py").getAbsolutePath());
        builder.environment().put("TRANSLATE_PORT", String.valueOf(url.getPort()));
        Process server = builder.inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 20000;
        while (!listening(url)) {
            if (System.currentTimeMillis() > end || !server.isAlive()) {
                throw new IllegalStateException("The translation server did not start");
            }
            Thread.sleep(100);
        }
    }

    private static boolean listening(URI url) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Taps the one view of the screen that is described so (an icon button's content description).
     */
    static void tap(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(view -> !description.contentEquals(view.getContentDescription()));
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " views described as " + description);
        }
        found.get(0).performClick();
    }

    /**
     * The device's text-to-speech engine reports that it is ready (Robolectric's never does), so
     * what waits for it goes on.
     */
    static void speechEngineReady() {
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /**
     * Gives the app's speech helper a new, ready engine, as a screen's start does, with a language
     * the app never sets, so that the language the app sets next shows on the returned engine.
     */
    static ShadowTextToSpeech freshSpeechEngine() {
        TextToSpeechHelper.getInstance().initialize(RuntimeEnvironment.getApplication());
        speechEngineReady();
        TextToSpeechHelper.getInstance().setLocale(Locale.ROOT);
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /**
     * Runs the main looper until the condition holds; fails after a minute.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
