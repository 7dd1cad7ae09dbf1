/*
 * Shows saved favorite translations. It loads them from DatabaseHelper into modelList, hands them
 * to a MainlstAdapter in mode 1, and receives the adapter's button taps in onclick, keyed by a
 * code string. Each database call is wrapped in open and close. Every change to modelList is
 * followed by setAdapter, which builds a fresh adapter and updates the empty-state views. Speech
 * goes through the shared TextToSpeechHelper, which is set up on first use and speaks once the
 * engine reports ready.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeLor.alllanguagetranslatorpro.ads.AdaptiveBanner;

import java.util.ArrayList;
import java.util.Locale;

public class FavrtActivity extends AppCompatActivity implements SelectLangInterface {

    private DatabaseHelper dbManager;
    private Context mContext;
    private RecyclerView favrt_recycler;
    ArrayList<HistoryModel> modelList = new ArrayList<>();
    private  MediaPlayer mMediaPlayer;
    private int adflag = 0 , adflag2 = 0;
    private ImageView btnDeleteFvrt;
    TextView tvNotFound;
    private Toolbar toolbar;
    private TextToSpeech mTextToSpeech;
    private LinearLayout linearNoData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

            initView();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        btnDeleteFvrt = findViewById(R.id.btnDeleteFvrt);
        tvNotFound = findViewById(R.id.tvNotFound);

        FrameLayout adView = findViewById(R.id.adView);
        // With banners off, both the ad container and its separator are hidden so no empty strip
        // is left.
        if (Constants.mbanner){
            new AdaptiveBanner(this,adView,getString(R.string.admob_banner_id));
        }else {
            adView.setVisibility(View.GONE);
            findViewById(R.id.seprator).setVisibility(View.GONE);
        }

        toolbar.setTitle("Favorite");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Set before setAdapter so that adapter callbacks using mContext find it assigned.
        mContext = FavrtActivity.this;


        favrt_recycler = findViewById(R.id.favrt_recycler);
        dbManager = new DatabaseHelper(this);
        dbManager.open();
        modelList = dbManager.getFavrts();
        dbManager.close();
        setAdapter();

    }

    private void setAdapter() {
        // A new adapter on each call, so the screen reflects modelList after a single delete or a
        // full clear.
        MainlstAdapter adapterList = new MainlstAdapter(modelList,FavrtActivity.this,1);
        favrt_recycler.setAdapter(adapterList);
        adapterList.setClickListener(FavrtActivity.this);
        // An empty list hides the delete-all button and shows the not-found text; a non-empty list
        // only hides that text.
        if (modelList.size()>0){
            tvNotFound.setVisibility(View.GONE);
        }
        else{
            btnDeleteFvrt.setVisibility(View.GONE);
            tvNotFound.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onSeletecLanguage(View view, int position, String code, String langName) {

    }

    @Override
    public void onclick(View view, int position, String code, int mainposition) {

        // position indexes modelList in each branch below.
        switch (code) {
            case "copyS":
                Constants.copyText(mContext, modelList.get(position).getLangCodeTo(), modelList.get(position).getTranslatedResult(), getResources().getString(R.string.copied));


                break;
            case "speakS":
                adflag2++;
                // Speaking needs a connection here; offline, the user gets a toast and nothing is
                // spoken.
                if (!SharedClass.isOnline(mContext)) {
                    Toast.makeText(mContext, "You can not use this feature without Internet, Please Check your Internet", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The locale string is parsed as a language tag, so a value like "fr-FR" selects
                // French as used in France.
                String loc = modelList.get(position).getLangLocaleTo();
                speakData(Locale.forLanguageTag(loc), modelList.get(position).getTranslatedResult());

                break;

            case "DeleteS":
                // Deletes the row by the item's database id, then removes the same index from
                // modelList so the screen matches the table.
                if (modelList.size()>0) {
                    dbManager.open();
                    dbManager.deleteFvrt(String.valueOf(modelList.get(position).getId()));
                    modelList.remove(position);
                    dbManager.close();
                    setAdapter();
                }
                break;
            case "shareS":
                Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Translator Text");
                myIntent.putExtra(android.content.Intent.EXTRA_TEXT, modelList.get(position).getTranslatedResult());
                startActivity(Intent.createChooser(myIntent, "Share Text"));
                break;

        }

    }

    /**
     * Empties the favorites table and the in-memory list, then stops any speech that may still be
     * reading a removed item.
     */
    public void DelFavrt(View view) {
        dbManager.open();
        dbManager.deleteFavrtAll();
        dbManager.close();

        if (modelList.size()>0){
            modelList.clear();
        }
        setAdapter();
        TextToSpeechHelper.getInstance().stopSpeech();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initializeTts(final Locale locale, final String SpeakingSentence) {
        try {

            // Once initialization succeeds, the listener calls speakData again, which now takes
            // the initialized branch. An initialization error is ignored, so nothing is spoken.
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
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void speakData(Locale locale, String sentence) {
        // Speech started by an earlier tap is stopped before this sentence begins.
        TextToSpeechHelper.getInstance().stopSpeech();
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(locale, sentence);
            } catch (Exception e) {
                Log.i("error : ", e.toString());

            }
        } else {

            // Uses the target-language locale of the tapped item at normal speed.
            TextToSpeechHelper.getInstance().setLocale(locale,true,false);
            TextToSpeechHelper.getInstance().setSpeechSpeed(TextToSpeechHelper.SPEED_NORMAL);
            TextToSpeechHelper.getInstance().speakData(sentence);
        }
    }


}
