/*
 * Shows the saved phrases stored under one id for the user's chosen source and target languages,
 * and lets the user share or hear each translation. onCreate reads the language choices from
 * SharedPref, strips parentheses and spaces from the two language names, and passes them with the
 * id to DBManager1.showRecentSearches between open and close. The returned list goes to
 * PhrasesDetailAdapter, which calls back into onclick with an action string and row position.
 * Spoken text uses a locale built from the stored target language and country codes.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeLor.alllanguagetranslatorpro.ads.AdaptiveBanner;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class PhrasesDetail extends AppCompatActivity implements SelectLangInterface {
    private Context mContext;
    private PhrasesDetailAdapter mainlstAdapter;
    private Toolbar toolbar;
    public RecyclerView mainlst_view;
    private ArrayList<PhraseModel> mainlist = new ArrayList<>();
    private int var = 0;
    private ImageView btnDeleteFvrt;
    private DatabaseHelper dbManager;
    private DBManager1 dbindex;
    /**
     * Of these counters, only intertialflag2 changes in this activity, going up by one on each
     * speak tap.
     */
    private int counter = 0, fcounter = 0, addcounter = 0, intertialflag1 = 0, intertialflag2 = 0;
    String tocountrycode, fromcountrycode, tolangcode, fromlangcode, fromlangname, tolangname;
    private static final String SAVED_INSTANCE_URI = "uri";
    private static final String SAVED_INSTANCE_RESULT = "result";
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrases_detail);

        mContext = this;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Phrases Detail");
        toolbar.setTitleTextColor(Color.WHITE);
        mainlst_view = findViewById(R.id.mainlst_view);

        FrameLayout frameLayout = findViewById(R.id.adView);
        if (Constants.mbanner) {
            new AdaptiveBanner(PhrasesDetail.this, frameLayout, getString(R.string.admob_banner_id));
        } else {
            frameLayout.setVisibility(View.GONE);
            findViewById(R.id.seprator).setVisibility(View.GONE);
        }


        // Must run before the name clean-up below, which dereferences fromlangname and tolangname.
        initDefaultLanguages();
        // The launching intent must carry extras, because getExtras returns null when there are
        // none. A missing "id" key reads as 0.
        int id = getIntent().getExtras().getInt("id");
        dbindex = DBManager1.getInstance(this);

        // Example: "Chinese (Simplified)" loses "(" and ")" to give "Chinese Simplified", then
        // loses its space to give "ChineseSimplified". Names without a trailing ")" keep their
        // parentheses.
        if (fromlangname.endsWith(")")) {
            fromlangname = fromlangname.replaceAll("\\(", "");
            fromlangname = fromlangname.replaceAll("\\)", "");
            fromlangname = fromlangname.replaceAll(" ", "");
        }
        if (tolangname.endsWith(")")) {
            tolangname = tolangname.replaceAll("\\)", "");
            tolangname = tolangname.replaceAll("\\(", "");
            tolangname = tolangname.replaceAll(" ", "");
        }

        // Removes spaces from every name, not only those with parentheses, so "Haitian Creole"
        // becomes "HaitianCreole" before the query.
        fromlangname = fromlangname.replaceAll(" ", "");
        tolangname = tolangname.replaceAll(" ", "");
        // The connection is opened only for this one query and closed right after. mainlist is
        // replaced by whatever list the query returns.
        dbindex.open();
        mainlist = dbindex.showRecentSearches(fromlangname,tolangname, id);
        dbindex.close();

        setAdapter();
    }

    /**
     * Reads the stored language choices, and the given defaults apply when a key is absent.
     */
    private void initDefaultLanguages() {
        tocountrycode = SharedPref.getInstance(PhrasesDetail.this).getStringPref("tocountrycodep", "FR");
        fromcountrycode = SharedPref.getInstance(PhrasesDetail.this).getStringPref("fromcountrycodep", "US");
        tolangcode = SharedPref.getInstance(PhrasesDetail.this).getStringPref("tolangcodekeyp", "fr");
        fromlangcode = SharedPref.getInstance(PhrasesDetail.this).getStringPref("fromlangcodekeyp", "en");
        fromlangname = SharedPref.getInstance(PhrasesDetail.this).getStringPref("fromlangnamekeyp", "English");
        tolangname = SharedPref.getInstance(PhrasesDetail.this).getStringPref("tolangnamekeyp", "French");
    }

    /**
     * Reads the music stream volume. At 0 it asks the user to unmute, and at 1 or 2 to turn it up,
     * but the text is spoken in every case. Any speech already playing is stopped before the
     * locale changes.
     */
    private void speakData(Locale lang, String text) {
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int mediaVolume = Objects.requireNonNull(mAudioManager).getStreamVolume(AudioManager.STREAM_MUSIC);
        if (mediaVolume == 0) {
            Constants.showToast(mContext, "Please unmute media volume");
        } else if (mediaVolume <= 2) {
            Constants.showToast(mContext, "Please increase media volume");
        }

        TextToSpeechHelper.getInstance().stopSpeech();
        TextToSpeechHelper.getInstance().setLocale(lang, true, false);
        TextToSpeechHelper.getInstance().speakData(text);
    }



    /**
     * Left empty: choosing a language does nothing on this screen.
     */
    @Override
    public void onSeletecLanguage(View v, int position, String langname, String langcode) {

    }


    /**
     * The adapter sends actions as exact strings. Any string without a case here, such as "copyS"
     * or "parnet", reaches default and is ignored.
     */
    @Override
    public void onclick(View v, int position, String action, int def) {
        switch (action) {
            case "shareS": {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Translator Text");
                // position indexes mainlist, which is the same list object the adapter binds, so
                // it points at the tapped row's translation.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, mainlist.get(position).getWordsasids());
                startActivity(Intent.createChooser(sharingIntent, "Share Text"));
            }
            break;
            case "shareF": {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Translator Text");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, mainlist.get(position).getWordsasids());
                startActivity(Intent.createChooser(sharingIntent, "Share Text"));
            }
            break;
            case "speakS": {
                intertialflag2++;
                if (mainlist.size() > 0) {
                    // Reads the preferences again on each tap rather than using the fields, with
                    // the same defaults. Example: "fr" + "-" + "FR" gives the tag "fr-FR" for
                    // Locale.forLanguageTag.
                    String speakCountry = SharedPref.getInstance(PhrasesDetail.this).getStringPref("tocountrycodep", "FR");
                    String speakLanguage = SharedPref.getInstance(PhrasesDetail.this).getStringPref("tolangcodekeyp", "fr");
                    String languageTag = speakLanguage + "-" + speakCountry;
                    Locale speakLocale = Locale.forLanguageTag(languageTag);
                    speakData(speakLocale, mainlist.get(position).getWordsasids());
                }
            }
            break;
            case "Scroll": {
                // Acts only for the last row, and asks the list to scroll to the position equal to
                // the item count, so the buttons just expanded on that row come into view.
                if (position == (mainlst_view.getAdapter().getItemCount() - 1)) {
                    mainlst_view.smoothScrollToPosition(mainlst_view.getAdapter().getItemCount());
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds a new layout manager and adapter on every call. Because it runs from both onCreate
     * and onResume, any rows the user expanded return to the default state when the activity
     * resumes. With an empty list no adapter is set, and btnDeleteFvrt is hidden only if it was
     * assigned.
     */
    private void setAdapter() {
        if (mainlist.size() > 0) {
            mainlst_view.setLayoutManager(new LinearLayoutManager(this));
            mainlstAdapter = new PhrasesDetailAdapter(mainlist, mContext);
            mainlst_view.setAdapter(mainlstAdapter);
            mainlstAdapter.setClickListener(this);
        } else if (btnDeleteFvrt != null) {
            btnDeleteFvrt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAdapter();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
