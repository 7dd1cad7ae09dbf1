/*
 * Shows one translated word with its source text and target language, and reads the translation
 * aloud through TextToSpeechHelper as soon as the screen opens. The target language code, country
 * code, flag drawable and name come from SharedPref, with French defaults, and speakfun joins the
 * codes into a Locale. speakData and initializeTts call each other: when the engine is not ready,
 * initialization starts and its success callback runs speakData again, which then finds the engine
 * ready and speaks. The speak, share and copy buttons are handled in onclick by view id.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obmeLor.alllanguagetranslatorpro.ads.AdaptiveBanner;

import java.util.Locale;

public class WordTranslationActivity extends AppCompatActivity {

    TextView txtWord, txtsecondLng, txtmean;
    ImageView secondImg, btnSpeakerSecond, btnShareSecond, btnCopySecond;

    String str_translation = "", str_detail = "";
    private String tolangname, tolangcode;
    String tocountrycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_translation);
        // The stored "from" keys are used here as the language in which the translation is spoken
        // and labelled.
        tocountrycode = SharedPref.getInstance(this).getStringPref("fromcountrycode_trans", "fr");
        tolangcode = SharedPref.getInstance(this).getStringPref("fromlangcodekey_trans", "fr");
        String tolangimg = SharedPref.getInstance(this).getStringPref("fromimgkey_trans", "fl_fr");
        tolangname = SharedPref.getInstance(this).getStringPref("fromlangnamekey_trans", "French");

        if (getIntent() != null) {
            str_translation = getIntent().getStringExtra("translation");
            str_detail =  getIntent().getStringExtra("str_detail");
            // Speech starts before the views are looked up, since it depends only on the fields
            // read above.
            speakfun();
        }
        txtWord = findViewById(R.id.txtWord);
        txtmean = findViewById(R.id.txtmean);
        txtsecondLng = findViewById(R.id.txtsecondLng);
        secondImg = findViewById(R.id.secondImg);
        btnSpeakerSecond = findViewById(R.id.btnSpeakerSecond);
        btnShareSecond = findViewById(R.id.btnShareSecond);
        btnCopySecond = findViewById(R.id.btnCopySecond);

        txtWord.setText(str_detail);
        txtmean.setText(str_translation);
        txtsecondLng.setText(tolangname);

        FrameLayout adContainerView = findViewById(R.id.adView);
        // With banners off, the container and its separator are both hidden so no empty space
        // remains.
        if (Constants.mbanner) {
            new AdaptiveBanner(this, adContainerView, getString(R.string.admob_banner_id));
        }
        else {
            adContainerView.setVisibility(View.GONE);
            findViewById(R.id.seprator).setVisibility(View.GONE);
        }

        String drawableName = "drawable/" + tolangimg;
        // getIdentifier returns 0 when no drawable has that name, so in that case the layout's
        // default image stays in place.
        int resId = getResources().getIdentifier(drawableName, null, getPackageName());
        if (resId > 0) {
            secondImg.setImageResource(resId);
        }
    }

    /**
     * Dispatches on the tapped view's id; views with any other id are ignored.
     */
    public void onclick(View view) {
        int id = view.getId();
        if (id == R.id.btnSpeakerSecond) {
            speakfun();
        } else if (id == R.id.btnShareSecond) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Translator Text");
            // Only the translation is shared, not the source text.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, str_translation);
            startActivity(Intent.createChooser(sharingIntent, "Share Text"));
        } else if (id == R.id.btnCopySecond) {
            Constants.copyText(WordTranslationActivity.this, str_detail, str_translation, getResources().getString(R.string.copied));
        }
    }

    public void speakfun() {
        // With the defaults this gives the tag "fr-fr", read as French in France.
        String lang = tolangcode + "-" + tocountrycode;
        Locale locale = Locale.forLanguageTag(lang);
        speakData(locale, str_translation);
    }

    private void speakData(Locale locale, String SpeakingSentence) {
        // Any current speech is stopped before this sentence is handled.
        TextToSpeechHelper.getInstance().stopSpeech();
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(locale, SpeakingSentence);
            } catch (Exception e) {
                Log.i("error : ", e.toString());
            }
        } else {
            TextToSpeechHelper.getInstance().setLocale(locale, true, false);
            TextToSpeechHelper.getInstance().speakData(SpeakingSentence);
        }
    }

    private void initializeTts(Locale locale, String SpeakingSentence) {
        try {
            TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {
                @Override
                public void onInitialized() {
                    // A null sentence leaves the engine initialized but says nothing.
                    if (SpeakingSentence != null) {
                        speakData(locale, SpeakingSentence);
                    }
                }

                @Override
                public void onInitializationError() {

                }
            });
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public void OnbackClick(View view) {
        finish();
    }
}
