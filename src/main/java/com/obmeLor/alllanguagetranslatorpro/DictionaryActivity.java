/*
 * Drives the dictionary home screen: each change in the search box queries the database and lists
 * the matches, while four cards and list taps open other screens. Every navigation goes through
 * one interstitial gate. The tapped target is stored in actNumber. It is then either opened at
 * once or, on a gated tap, deferred until the ad's adClosed or AdFailed callback reopens it
 * through openMyActivity. A native ad, the daily random word id, voice search and text-to-speech
 * are set up alongside. onResume refreshes the interstitial and the favorite and history lists.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obmeLor.alllanguagetranslatorpro.ads.GoogleAds;
import com.obmeLor.alllanguagetranslatorpro.ads.admobnative.NativeTemplateStyle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Receives selectedItem taps from the search adapter and adLoaded, adClosed and AdFailed from
 * GoogleAds; the ad callbacks are what finish a deferred navigation.
 */
public class DictionaryActivity extends AppCompatActivity implements ItemClickListener, InterstitialAdListener {
    private static final int ML_ASR_CAPTURE_CODE = 22;
    /**
     * Assigned in init() on every onCreate.
     */
    public EditText mSearchView;
    /**
     * Static and public, so the last voice-recognized query outlives this instance and other
     * classes can read it without a reference to the activity.
     */
    public static String searchText = "";
    private final int REQ_CODE_SPEECH_INPUT_FROM = 100;
    /**
     * mOpenActivity marks that a shown interstitial has a pending navigation; the callbacks reset
     * it before navigating, so one ad opens at most one screen.
     */
    private boolean mOpenActivity = false, mIsBreakAd = false;
    private DBManager dbindex;
    private RecyclerView dictionary;
    private TextToSpeech tts;

    private int id = 0;
    /**
     * Hold the chosen word's id, caption and wordsasID between selectedItem and a possibly
     * deferred openMyActivity(5), which reads them.
     */
    private String name = "", wordsasID = "", cap = "";
    private ImageButton wodSoundButton;
    private ArrayList<NameModel> dbitemsFav = new ArrayList<>();
    private ArrayList<NameModel> dbitemsHis = new ArrayList<>();
    private TextView fav;
    private TextView favText;
    private TextView his;
    private TextView thesr;
    private TextView wodText;
    private TextView recentText;
    private TextView wod;
    private int comefrom = 0;
    CardView appView;
    TextToSpeech textToSpeech;
    String input;
    public ArrayList<NameModel> allRecords = new ArrayList<>();
    public static final int REQ_AUDIO_PERMISSION_RESULT = 1122;
    private MainSearchAdapter mAdapter;
    CardView thesaurusView,favView,hisView,wodView,sentense_oftheday;
    ImageView btnSpeak;
    protected GoogleAds mGoogleAds;
    Context mContext;
    /**
     * Target code for openMyActivity: 1 word of the day, 2 thesaurus, 3 favorites, 4 history, 5
     * word detail. It is set before the ad is shown because the ad callbacks read it later.
     */
    int actNumber=0;
    /**
     * adCheck counts gated taps since this instance was created and starts at 0, so the first tap
     * always takes the ad path, whatever the non-zero interval.
     */
    long adInterval,adCheck=0;
    RelativeLayout relativeLayoutads;
    private ShimmerFrameLayout shimmer_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_fragment);
        // Must be set before init(), which reads SharedPref through mContext.
        mContext=DictionaryActivity.this;
        dbindex = DBManager.getInstance(this);
        init();
        // Divisor for the interstitial gate (adCheck % adInterval), so the stored value must be
        // non-zero. With the default of 2, taps 0, 2, 4 and so on show an ad, and taps 1, 3 and so
        // on navigate directly.
        adInterval = SharedPref.getInstance(mContext).getLongPref("madcount", 2);
        relativeLayoutads = findViewById(R.id.banner_menu);
        shimmer_view_container = findViewById(R.id.shimmer_view_container);
        TemplateView template = findViewById(R.id.my_template);
        // With native ads enabled, the shimmer and the template are made visible only once an ad
        // arrives; with them disabled, the shimmer is hidden.
        if (Constants.mnative) {
            MobileAds.initialize(DictionaryActivity.this);
            AdLoader adLoader = new AdLoader.Builder(DictionaryActivity.this, getResources().getString(R.string.admob_native)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    shimmer_view_container.setVisibility(View.VISIBLE);
                    template.setVisibility(View.VISIBLE);
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }else{
                shimmer_view_container.setVisibility(View.GONE);
        }
        // This activity is the interstitial listener, so adClosed and AdFailed below decide when a
        // deferred screen opens.
        mGoogleAds = new GoogleAds(DictionaryActivity.this);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence search, int i, int i1, int i2) {
                // An empty box hides the result list and brings back the ad area instead of
                // running a query.
                if (search.equals("") || search.equals(null) || mSearchView.length()==0) {
                    dictionary.setVisibility(View.GONE);
                    relativeLayoutads.setVisibility(View.VISIBLE);
                } else {
                    try {
                        relativeLayoutads.setVisibility(View.GONE);
                        dictionary.setVisibility(View.VISIBLE);
                        allRecords.clear();
                        dbindex.open();
                        // Apostrophes are removed before the LIKE query, so typing "don't"
                        // searches for "dont". allRecords is replaced by the returned list and the
                        // adapter is rebuilt around it; any database exception is swallowed and no
                        // adapter is rebuilt.
                        allRecords = dbindex.getAllRecordsWithLike((search + "").replace("'", ""));
                        dbindex.close();
                        setUpAdapter();
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Each card uses the same gate. The target is recorded first. On a gated tap the
        // interstitial is shown and navigation waits for its callback; otherwise the screen opens
        // at once. adCheck advances either way. With adInterval 3, taps 0 and 3 show the ad, while
        // taps 1, 2 and 4 navigate directly.
        thesaurusView.setOnClickListener(view -> {
            actNumber=2;
            if(adCheck%adInterval==0) {
                mOpenActivity=true;
                mGoogleAds.showInterstitialAds(false);
            }else {
               openMyActivity(2);
            }
            adCheck++;
        });
        favView.setOnClickListener(view -> {
            actNumber=3;
            if(adCheck%adInterval==0) {
               mOpenActivity=true;
                mGoogleAds.showInterstitialAds(false);
            }else {
                openMyActivity(3);
            }
            adCheck++;
        });
        hisView.setOnClickListener(view -> {
            actNumber=4;
            if(adCheck%adInterval==0) {
                mOpenActivity=true;
               mGoogleAds.showInterstitialAds(false);
            }else {
                openMyActivity(4);
            }
            adCheck++;
        });
        wodView.setOnClickListener(view -> {
            actNumber=1;
            if(adCheck%adInterval==0) {
                mOpenActivity=true;
                mGoogleAds.showInterstitialAds(false);
            }else {
                openMyActivity(1);
            }
            adCheck++;
        });
    }

    /**
     * Builds a fresh adapter over the current allRecords on each call, so the list shows the
     * latest query result; the layout manager and animator are replaced each time too.
     */
    public void setUpAdapter() {
        mAdapter = new MainSearchAdapter(DictionaryActivity.this, allRecords, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        dictionary.setLayoutManager(mLayoutManager);
        dictionary.addItemDecoration(new SimpleDividerItemDecoration(this));
        dictionary.setItemAnimator(new DefaultItemAnimator());
        dictionary.setAdapter(mAdapter);
    }

    private void init() {
        // The engine is built on the application context and is switched to US English only when
        // initialization reports success.
        tts= new TextToSpeech(this.getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if(status == TextToSpeech.SUCCESS){
                            tts.setLanguage(Locale.US);
                        }
                    }
                });

        mSearchView = findViewById(R.id.search_main);
        thesaurusView = findViewById(R.id.thesaurus_view);
        favView = findViewById(R.id.fav_view);
        hisView = findViewById(R.id.his_view);
        wodView = findViewById(R.id.wod_view);
        btnSpeak = findViewById(R.id.btnSpeak);

        thesr = findViewById(R.id.txt_thesaurus);
        fav = findViewById(R.id.txt_fav);
        his = findViewById(R.id.txt_history);
        wodText = findViewById(R.id.txt_wod_word);

        wodSoundButton = findViewById(R.id.wod_sound);
        dictionary = findViewById(R.id.thesaurus_list);

        Date date = new Date();

        // Days are keyed by this dd-MM-yyyy string, so the id changes on the first launch of each
        // new calendar day and stays fixed across launches within that day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = sdf.format(date);

        // An empty stored date means no word id has been picked yet.
        String previousDate = SharedPref.getInstance(mContext).getStringPref("date", "");

        // pick a new random word id once per day
        if (previousDate.equalsIgnoreCase("")) {
            SharedPref.getInstance(mContext).savePref("date", currentDate);
            Random random = new Random();
            // nextInt returns 0 to 147252 and a 0 is bumped to 1, so the stored id lies in 1 to
            // 147252.
            int randomId = random.nextInt(147253);
            if (randomId == 0) {
                randomId = randomId + 1;
            }
            SharedPref.getInstance(mContext).savePref("randomid", randomId);
        } else if (!previousDate.equalsIgnoreCase(currentDate)) {
            SharedPref.getInstance(mContext).savePref("date", currentDate);
            Random random = new Random();
            int randomId = random.nextInt(147253);
            if (randomId == 0) {
                randomId = randomId + 1;
            }
            SharedPref.getInstance(mContext).savePref("randomid", randomId);
        }

        wodSoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceInput();
            }
        });
    }

    private void startVoiceInput() {
        // When the permission is missing, hasAudioPermission has already requested it and this
        // call launches nothing.
        if (hasAudioPermission()) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                    "en-US");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi Speak something");
            // ActivityNotFoundException means no installed app handles speech recognition; it is
            // reported with a toast instead of crashing.
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT_FROM);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(),
                        "Sorry your device not supported",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a new interstitial when none is loaded, so that after one has been shown the
        // next gated tap has another ready.
        if (mGoogleAds != null) {
            if (!mGoogleAds.isInterstitialAdLoaded()) {
                mGoogleAds.callInterstitialAds(false);
            }
        }
        try {
            // Favorites and history are reloaded on every resume, picking up changes made while
            // another screen was in front.
            new GetRecordsTask().execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides the keyboard for whichever view holds focus on return.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SPEECH_INPUT_FROM) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                // Takes the first recognizer result; putting it into the search box fires the
                // TextWatcher, which runs the database search.
                input = Objects.requireNonNull(result).get(0);
                if(input.equals("")){
                    Toast.makeText(mContext, "Enter Text", Toast.LENGTH_SHORT).show();
                }else {
                    mSearchView.setText(input);
                    // The text is read back from the box rather than copied from input, so
                    // searchText matches what the field holds.
                    searchText=mSearchView.getText().toString();
                }
            }
        }
    }

    @Override
    public void selectedItem(int id, String cap, String wordsasid, boolean fromList) {
        // List taps store the word's fields first because openMyActivity(5) may run only later,
        // from an ad callback.
        if (fromList) {
            wordsasID = wordsasid;
            this.id = id;
            this.cap = cap;
            actNumber=5;
            if(adCheck%adInterval==0) {
                mOpenActivity=true;
                mGoogleAds.showInterstitialAds(false);
            }else {
                openMyActivity(5);
            }
            adCheck++;
        } else {
            // Other taps open a web search for the box text plus " meaning", URI-encoded, so "big
            // cat" becomes q=big%20cat%20meaning; a failure to start it, such as no browser, is
            // ignored.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(mSearchView.getText().toString() + " meaning")));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private void openMyActivity(int number) {
        // Codes 3 and 4 open the same FavoriteActivity and differ only in the IDENTIFIER extra;
        // any other code does nothing.
        switch (number) {
            case 1:
                Intent wodIntent = new Intent(DictionaryActivity.this, DetailActivity.class);
                wodIntent.putExtra("WOD", true);
                startActivity(wodIntent);
                break;
            case 2:
                Intent thesaurusIntent = new Intent(DictionaryActivity.this, ThesaurusActivity.class);
                startActivity(thesaurusIntent);
                break;
            case 3:
                Intent favoritesIntent = new Intent(DictionaryActivity.this, FavoriteActivity.class);
                favoritesIntent.putExtra("IDENTIFIER", "favorite");
                startActivity(favoritesIntent);
                break;
            case 4:
                Intent historyIntent = new Intent(DictionaryActivity.this, FavoriteActivity.class);
                historyIntent.putExtra("IDENTIFIER", "history");
                startActivity(historyIntent);
                break;
            case 5:
                Intent detailIntent = new Intent(DictionaryActivity.this, DetailActivity.class);
                detailIntent.putExtra("ID", id);
                detailIntent.putExtra("ENG_WORD", cap);
                detailIntent.putExtra("WASID", wordsasID);
                startActivity(detailIntent);
        }
    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void adClosed() {
        // Resets the flag before navigating, so a second callback for the same ad cannot open the
        // screen twice.
        if (mOpenActivity) {
            mOpenActivity = false;
            openMyActivity(actNumber);
        }
    }
    @Override
    public void AdFailed() {
        // A failed ad still completes the pending navigation, so the tap leads somewhere even
        // without an ad.
        if (mOpenActivity) {
            mOpenActivity = false;
            openMyActivity(actNumber);
        }
    }
    public void OnbackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The speech engine started in init() belongs to this screen alone.
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Fills dbitemsFav and dbitemsHis in the background.
     */
    private class GetRecordsTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Runs on a worker thread and refills the lists in place; any exception is printed,
            // leaving the lists with whatever was added before it.
            try {
                dbindex.open();
                dbitemsFav.clear();
                dbitemsFav.addAll(dbindex.getFavoriteItems());

                dbitemsHis.clear();
                dbitemsHis.addAll(dbindex.getHistoryItems());
                dbindex.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    public void playNextChunk(String text) {
        // API 21 and above use the Bundle overload of speak; older versions fall back to the
        // HashMap one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ttsGreater21(text);
        } else {
            ttsUnder20(text);
        }
    }

    private void ttsUnder20(String text) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        // QUEUE_FLUSH drops anything still queued or speaking, so each call replaces the previous
        // utterance.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    private void ttsGreater21(String text) {
        // The utterance id comes from the engine object's hash code, so it is the same for every
        // call on one engine.
        String utteranceId = tts.hashCode() + "";
        Bundle bundle=new Bundle();
        bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,"");
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, utteranceId);
    }
    /**
     * Returns true when RECORD_AUDIO is granted, which below API 23 it is at install. On API 23
     * and above, a missing grant requests it and returns false.
     */
    private boolean hasAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQ_AUDIO_PERMISSION_RESULT);
                return false;
            }

        }
        return true;
    }
}
