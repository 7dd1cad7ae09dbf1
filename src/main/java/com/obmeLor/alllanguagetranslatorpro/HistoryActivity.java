/*
 * Shows the saved translation history in a RecyclerView and handles the actions on each row.
 * onResume reloads rows from DatabaseHelper into mainlist, which the adapter shares, so any
 * in-place removal in onclick or DelHis must be followed by an adapter notification. Row callbacks
 * arrive through onclick, where a string key selects speak, copy, share, scroll, favourite toggle
 * or delete. Each database use is wrapped in open and close. Speech goes through the
 * TextToSpeechHelper singleton, which is initialized on first use and then replays the requested
 * sentence once it is ready.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeLor.alllanguagetranslatorpro.ads.AdaptiveBanner;

import java.util.ArrayList;
import java.util.Locale;

public class HistoryActivity extends AppCompatActivity implements SelectLangInterface {
    /**
     * Bundle key under which onCreate looks for a saved image URI string.
     */
    private static final String SAVED_INSTANCE_URI = "uri";
    private static final String SAVED_INSTANCE_RESULT = "result";
    public RecyclerView mainlst_view;
    private ImageView btnDeleteFvrt;
    private DatabaseHelper dbManager;
    /**
     * Replaced wholesale on each setAdapter call; the current adapter holds this same list, so
     * edits here appear on screen only after a notify call.
     */
    private ArrayList<HistoryModel> mainlist = new ArrayList<>();
    /**
     * Null until the first onResume builds it.
     */
    private MainlstAdapter mainlstAdapter;
    private int var = 0;
    private int counter = 0;
    private int fcounter = 0;
    private int addcounter = 0;
    private Toolbar toolbar;
    private Uri imageUri;
    private Context mContext;
    private TextView tvNotFound;
    private int intertialflag1 = 0;
    private int intertialflag2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        mContext = this;

        toolbar = findViewById(R.id.toolbar);
        tvNotFound = findViewById(R.id.tvNotFound);
        toolbar.setTitle("History");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnDeleteFvrt = findViewById(R.id.btnDeleteFvrt);

        FrameLayout frameLayout = findViewById(R.id.adView);

        // The Constants.mbanner flag chooses between loading an adaptive banner into the frame and
        // hiding both the frame and its separator, so no blank strip remains.
        if (Constants.mbanner) {
            new AdaptiveBanner(this, frameLayout, getString(R.string.admob_banner_id));
        } else {
            frameLayout.setVisibility(View.GONE);
            findViewById(R.id.seprator).setVisibility(View.GONE);

        }

        mainlst_view = findViewById(R.id.mainlst_view);

        // Created once here, but opened and closed around each use rather than kept open.
        dbManager = new DatabaseHelper(mContext);

        // Only a recreated activity has a bundle; Uri.parse throws on a missing (null) string, and
        // the empty catch then leaves imageUri null.
        if (savedInstanceState != null) {
            try {
                imageUri = Uri.parse(savedInstanceState.getString(SAVED_INSTANCE_URI));
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onclick(View view, int position, String value, int type) {
        // The string key, not type, selects the action; position indexes mainlist, which matches
        // the adapter rows because both share one list.
        switch (value) {
            case "speakS":
                intertialflag2++;
                // Only the speak action checks connectivity and list size; the copy and share
                // cases index mainlist directly.
                if (SharedClass.isOnline(mContext)) {
                    if (mainlist.size() > 0) {
                        // The target locale is stored as a language tag, so "en-US" becomes Locale
                        // en_US, and the translated text is read aloud in that locale.
                        String langCode = mainlist.get(position).getLangLocaleTo();
                        Locale locale = Locale.forLanguageTag(langCode);
                        speakData(locale, mainlist.get(position).getTranslatedResult());
                    }
                } else {
                    Toast.makeText(mContext, "You can not use this feature without Internet, Please Check your Internet", Toast.LENGTH_SHORT).show();
                }

                break;

            case "copyF":
                Constants.copyText(mContext, mainlist.get(position).getLangCodeFrom(), mainlist.get(position).getInputSentence(), getResources().getString(R.string.copied));
                break;

            case "copyS":
                Constants.copyText(mContext, mainlist.get(position).getLangCodeTo(), mainlist.get(position).getTranslatedResult(), getResources().getString(R.string.copied));
                break;

            case "shareF":
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Translator Text");
                intent.putExtra(Intent.EXTRA_TEXT, mainlist.get(position).getInputSentence());
                startActivity(Intent.createChooser(intent, "Share Text"));
                break;

            case "shareS":
                Intent intentShareText = new Intent(Intent.ACTION_SEND);
                intentShareText.setType("text/plain");
                intentShareText.putExtra(Intent.EXTRA_SUBJECT, "Translator Text");
                intentShareText.putExtra(Intent.EXTRA_TEXT, mainlist.get(position).getTranslatedResult());
                startActivity(Intent.createChooser(intentShareText, "Share Text"));
                break;

            case "Scroll":
                // Only a tap on the last row scrolls; with 5 rows, position 4 triggers a scroll
                // request to index 5.
                if (position == (mainlst_view.getAdapter().getItemCount()) - 1) {
                    mainlst_view.smoothScrollToPosition(mainlst_view.getAdapter().getItemCount());
                }
                break;

            case "StarS":
                dbManager.open();

                // The database, not the icon, decides the current state, so the toggle stays
                // correct even if the row was rebound.
                Boolean isFavourite = dbManager.isFavouriteWord(mainlist.get(position).getId());
                ImageView img = (ImageView) view;

                if (isFavourite) {
                    if (mainlist.size() > 0) {
                        img.setImageResource(R.drawable.ic_favorite_border);
                        // Favourites are keyed by the history id as a string, the same id passed
                        // to insertFvrt below.
                        dbManager.deleteFvrt(String.valueOf(mainlist.get(position).getId()));
                    }

                } else {
                    // Copies every field of the row into the favourites store along with its
                    // history id, then shows the filled icon.
                    dbManager.insertFvrt(mainlist.get(position).getLanguageNameFrom(),
                            mainlist.get(position).getLangNameTo(),
                            mainlist.get(position).getInputSentence(),
                            mainlist.get(position).getTranslatedResult(),
                            mainlist.get(position).getLangCodeFrom(),
                            mainlist.get(position).getLangCodeTo(),
                            mainlist.get(position).getLangLocaleFrom(),
                            mainlist.get(position).getLangLocaleTo(),
                            mainlist.get(position).getId(),
                            mainlist.get(position).getFlagNameFrom(),
                            mainlist.get(position).getFlagNameTo()
                    );
                    img.setImageResource(R.drawable.ic_favorite);

                }

                dbManager.close();
                break;

            case "DeleteS":
                dbManager.open();

                if (mainlist.size() > 0) {
                    // The delete is keyed by the translated text rather than by the id.
                    dbManager.deleteRecent(mainlist.get(position).getTranslatedResult());
                    mainlist.remove(position);
                    // The removal is announced first; the range change then rebinds rows from
                    // position onward so they use their shifted indices, e.g. deleting position 1
                    // of 5 moves the old position 2 to 1.
                    mainlstAdapter.notifyItemRemoved(position);
                    mainlstAdapter.notifyItemRangeChanged(position, mainlist.size());
                }

                dbManager.close();
                break;
        }
    }

    /**
     * Reloads history from the database and replaces mainlist, so the adapter built here shares
     * the new list, even an empty one, and no old rows stay. When the list is empty, the
     * not-found text shows and the delete-all button hides; otherwise the button shows.
     */
    private void setAdapter() {
        dbManager.open();
        mainlist = dbManager.getHistoryRecords();
        dbManager.close();
        mainlst_view.setLayoutManager(new LinearLayoutManager(this));
        mainlstAdapter = new MainlstAdapter(mainlist, mContext, 0);
        mainlst_view.setAdapter(mainlstAdapter);
        mainlstAdapter.setClickListener(this);
        if (mainlist.size() > 0) {
            tvNotFound.setVisibility(View.GONE);
            btnDeleteFvrt.setVisibility(View.VISIBLE);
        } else {
            tvNotFound.setVisibility(View.VISIBLE);
            btnDeleteFvrt.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up rows added or removed elsewhere while this screen was
        // hidden.
        setAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Clears every history row in the database and on screen, then stops any speech so a deleted
     * sentence is not still being read. The View parameter fits the click-handler signature.
     */
    public void DelHis(View v) {
        dbManager.open();

        dbManager.deleteRescentAll();
        if (mainlist.size() > 0) {
            // Clearing the shared list in place, rather than replacing it, keeps the adapter
            // pointed at the now empty list.
            mainlist.clear();
            // the adapter shares this list, so refresh the shown rows
            if (mainlstAdapter != null) {
                mainlstAdapter.notifyDataSetChanged();
            }
        }

        dbManager.close();
        // The empty-state views are set even when the list was already empty.
        btnDeleteFvrt.setVisibility(View.GONE);
        tvNotFound.setVisibility(View.VISIBLE);
        TextToSpeechHelper.getInstance().stopSpeech();
    }

    /**
     * Called only when the helper is not yet ready; the listener calls speakData again once
     * initialization finishes, which then takes the ready branch. A null sentence skips that
     * replay, and initialization errors are ignored.
     */
    private void initializeTts(Locale locale, String SpeakingSentence) {
        try {
            TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {
                @Override
                public void onInitialized() {
                    if (SpeakingSentence != null) {
                        speakData(locale, SpeakingSentence);
                    }
                }

                @Override
                public void onInitializationError() {
                }
            });
        } catch (Exception ex) {
            // Exceptions thrown while starting initialization are shown to the user as raw
            // exception text.
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSeletecLanguage(View view, int position, String type, String langcode) {

    }

    private void speakData(Locale locale, String SpeakingSentence) {
        // Stopping first makes a new tap replace speech that is already playing instead of queuing
        // behind it.
        TextToSpeechHelper.getInstance().stopSpeech();
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(locale, SpeakingSentence);
            } catch (Exception e) {
                Log.i("error : ", e.toString());
            }
        } else {
            // Because the helper is a shared singleton, locale and normal speed are applied on
            // every call rather than assumed from an earlier one.
            TextToSpeechHelper.getInstance().setLocale(locale, true, false);
            TextToSpeechHelper.getInstance().setSpeechSpeed(TextToSpeechHelper.SPEED_NORMAL);
            TextToSpeechHelper.getInstance().speakData(SpeakingSentence);
        }
    }

}
