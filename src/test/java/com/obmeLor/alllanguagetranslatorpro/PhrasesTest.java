/*
 * Tests the phrases flow. setUp opens the phrases screen from the main screen's tile, so it gets
 * the same intent the app sends. greetingsRow opens the first category's detail screen, lays out
 * its list and returns one row's view. The tests check category titles, language picking, row
 * texts and flags, the expand toggle, tap-to-dialog, and share and speech from a row. detail is
 * set by greetingsRow, so tests that read it call greetingsRow first.
 */
package com.obmeLor.alllanguagetranslatorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PhrasesTest {
    private ActivityController<PhrasesActivity> phrases;
    private PhrasesDetail detail;

    @Before
    public void setUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_phras).performClick();
        phrases = Robolectric.buildActivity(PhrasesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int flag(View v, int id) {
        // Resource id the flag image was created from.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private View greetingsRow(int i) {
        ((ListView) phrases.get().findViewById(R.id.category_list)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(phrases.get()).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("id", 0));
        detail = Robolectric.buildActivity(PhrasesDetail.class, intent).setup().get();
        RecyclerView rv = detail.findViewById(R.id.mainlst_view);
        // A 4000-pixel square layout binds holders for the first rows; without it
        // findViewHolderForAdapterPosition returns null.
        int spec = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 4000, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void pickingSpanishListsGreetingsInEnglishAndSpanish() {
        ListView categories = phrases.get().findViewById(R.id.category_list);
        // Four categories, Greetings first and Emergency last.
        assertEquals(4, categories.getCount());
        assertEquals("Greetings", categories.getItemAtPosition(0));
        assertEquals("Emergency", categories.getItemAtPosition(3));

        phrases.get().findViewById(R.id.to_lang_layout).performClick();
        SelectLnfFromActivity picker = Robolectric.buildActivity(SelectLnfFromActivity.class,
                shadowOf(phrases.get()).getNextStartedActivity()).setup().get();
        ListView list = picker.findViewById(R.id.language_list);
        int i = 0;
        while (!((LanguagesModel) list.getItemAtPosition(i)).getLanguage().equals("Spanish")) i++;
        list.performItemClick(null, i, i);
        assertTrue(picker.isFinishing());
        // The screen is paused and resumed before its labels are read back.
        phrases.pause().resume();
        assertEquals("Spanish", text(phrases.get().getWindow().getDecorView(), R.id.toLanguage));
        assertEquals("English", text(phrases.get().getWindow().getDecorView(), R.id.fromLanguage));

        // A detail screen opened after the pick shows Spanish beside English.
        View row = greetingsRow(0);
        assertEquals("English", text(row, R.id.txtFirstLng));
        assertEquals("Good morning", text(row, R.id.txtWord));
        assertEquals("Spanish", text(row, R.id.txtsecondLng));
        assertEquals("Buenos días", text(row, R.id.txtmean));
    }

    @Test
    public void rowsShowTheFlagsOfTheDefaultPair() {
        View row = greetingsRow(0);
        // Without picking, rows show the US and French flags.
        assertEquals(R.drawable.fl_us, flag(row, R.id.firstImg));
        assertEquals(R.drawable.fl_fr, flag(row, R.id.secondImg));
    }

    @Test
    public void arrowCollapsesAndExpandsTheButtons() {
        View row = greetingsRow(0);
        View buttons = row.findViewById(R.id.linearbuttons);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        // Each arrow tap flips row 0's buttons between shown and hidden.
        row.findViewById(R.id.imgExpend).performClick();
        assertEquals(View.GONE, buttons.getVisibility());
        row.findViewById(R.id.imgExpend).performClick();
        assertEquals(View.VISIBLE, buttons.getVisibility());

        // A closed row opens on its first tap, whatever another row did.
        RecyclerView rv = detail.findViewById(R.id.mainlst_view);
        // Row 1 starts collapsed while row 0 starts expanded.
        View next = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, next.findViewById(R.id.linearbuttons).getVisibility());
        next.findViewById(R.id.imgExpend).performClick();
        assertEquals(View.VISIBLE, next.findViewById(R.id.linearbuttons).getVisibility());
    }

    @Test
    public void tappingATextShowsItInADialog() {
        View row = greetingsRow(0);
        // Tapping either text opens a dialog showing that text in its txtmean view.
        row.findViewById(R.id.txtWord).performClick();
        assertEquals("Good morning", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtmean));
        row.findViewById(R.id.txtmean).performClick();
        assertEquals("Bonjour", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtmean));
    }

    @Test
    public void shareHandsOnTheTranslationAndSpeakReachesTheSpeechHelper() {
        View row = greetingsRow(0);
        row.findViewById(R.id.btnShareSecond).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bonjour", share.getStringExtra(Intent.EXTRA_TEXT));

        // A one-element array lets the anonymous listener store the id it receives.
        String[] error = {null};
        TextToSpeechHelper.getInstance().setTextToSpeechListener(detail, new TextToSpeechHelper.iTextToSpeechHelper() {
            public void onSpeechStart(String id) {}
            public void onSpeechComplete(String id) {}
            public void onSpeechError(String id) { error[0] = id; }
        });
        // Taken after setting the listener and before speaking, so the language it records comes
        // from this click.
        ShadowTextToSpeech speech = TestSupport.freshSpeechEngine();
        row.findViewById(R.id.btnSpeakerSecond).performClick();
        // Idling the main looper runs any callbacks the click posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The test expects an error callback with an empty id, while the engine's language is
        // still set to French, the target of the default pair.
        assertEquals("", error[0]);
        assertEquals(Locale.FRANCE, speech.getCurrentLanguage());
    }
}
