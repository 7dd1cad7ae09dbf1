/*
 * Shows one dictionary word with its definitions and synonyms, loaded from the local database by
 * word id, and lets the user favourite the word, hear it spoken, translate it or open a related
 * word. The id, name and wasid come either from the stored word-of-the-day prefs or from intent
 * extras. init then loads the definition rows, splits each row's newline-separated synonyms into
 * one list and binds both lists to RecyclerViews. Translation starts in a dialog whose spinner
 * saves the target language to prefs; getTranslation then runs a Translator, which calls back
 * onGetTranslation. openActivity reads the shared nextScreen field, set just before it is called,
 * to choose between the translation screen and a fresh DetailActivity for a tapped synonym.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obmeLor.alllanguagetranslatorpro.ads.AdaptiveBanner;
import com.obmeLor.alllanguagetranslatorpro.translatorApi.Translator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as the click listener for both adapters and as the translation listener, so selectedItem
 * and onGetTranslation are called back into this instance.
 */
public class DetailActivity extends BaseActivity implements ItemClickListener, Translator.TranslateListener {


    /**
     * Holds the most recent translate dialog so onActivityResult can dismiss it before showDialog
     * builds a new one.
     */
    Dialog dialogCustomExit;
    private String wordsasID;
    private boolean mIsDailyAlarm;
    /**
     * Assigned by DetailActivity_ViewBinding; initViews checks it for null before using it.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    public RecyclerView rvItems, rvDefItems;
    /**
     * Loaded in init from the languages JSON. The spinner adapter and its selection listener both
     * index into this list.
     */
    private ArrayList<LanguagesModel> countrylst = new ArrayList<>();

    WordsAdapter wordsAdapter;
    DefinitionAdapter defAdapter;
    List<NameModel> synonymsList = new ArrayList<>();
    List<DefinitionModel> definitionsList = new ArrayList<>();

    DBManager defdb;
    ImageButton speakw;

    int adCheck = 0;
    int comefrom = 0;
    /**
     * Set by selectedItem and read by openActivity when it builds the intent for another word.
     */
    String word = "", wasid = "";
    /**
     * A new instance is created for each request in getTranslation and dismissed in
     * onGetTranslation.
     */
    private ProgressDialog progressDialog;
    private boolean mOpenActivity = false;
    private boolean mIsBreakAd = false;
    // 1 opens the translation screen, 2 reopens the details for another word
    private int nextScreen = 0;

    /**
     * Request code that onActivityResult accepts before it reopens the translate dialog.
     */
    private static final int commingfromSelectLang = 25;

    @Override
    protected int getLayoutResource() {
        return R.layout.detail_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
    }

    /**
     * Word id used for favourite lookups and definition queries; assigned in init.
     */
    private int id;
    private String name;
    /**
     * Raw definition rows for the current word. The translate dialog also reads them to build the
     * definition text.
     */
    private ArrayList<DefinitionModel> defArrList = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);

            mToolbar.setTitle("Word Details");

            mToolbar.setTitleTextColor(getResources().getColor(R.color.white));

            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Runs after the toolbar setup so that onBackPressed is already wired when the views load.
        init();
    }

    private void init() {
        rvItems = findViewById(R.id.rvItems);
        rvDefItems = findViewById(R.id.rvDefItems);
        // Every use of defdb below is wrapped in an open and close pair.
        defdb = DBManager.getInstance(this);
        speakw = findViewById(R.id.sound);

        FrameLayout adView = findViewById(R.id.adView);
        // Constants.mbanner chooses between loading a banner into the ad frame and hiding both the
        // frame and its separator.
        if (Constants.mbanner)
            new AdaptiveBanner(DetailActivity.this, adView, getString(R.string.admob_banner_id));
        else {
            adView.setVisibility(View.GONE);
            findViewById(R.id.seprator).setVisibility(View.GONE);
        }

        countrylst = QueryUtils.getJsonLanguagesFile(DetailActivity.this);
        ImageButton favbtn = findViewById(R.id.favimgbtn);
        favbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the favourite state with its own open and close, then reopens the database
                // to delete or add. addFavorite returning -1 counts as a failure. Any exception is
                // swallowed, so the icon keeps its previous state.
                try {
                    defdb.open();


                    boolean mFav = defdb.checkFavorite(id);
                    defdb.close();
                    if (mFav) {
                        defdb.open();
                        defdb.deleteFavoriteItem(id);
                        defdb.close();
                        favbtn.setBackgroundResource(R.drawable.favfilled);
                        Toast.makeText(DetailActivity.this, "Removed from favourites", Toast.LENGTH_SHORT).show();
                    } else {
                        defdb.open();
                        long favId = defdb.addFavorite(id, name, wordsasID);
                        defdb.close();
                        if (favId != -1) {
                            favbtn.setBackgroundResource(R.drawable.favfilledyelow);
                            Toast.makeText(DetailActivity.this, "Added to favourite.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DetailActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            favbtn.setBackgroundResource(R.drawable.favfilled);
                        }
                    }

                } catch (Exception e) {
                }

            }
        });

        TextView eng_word = findViewById(R.id.eng_word);
        TextView tvwod = findViewById(R.id.tvwod);
        TextView meaning = findViewById(R.id.meaning);
        boolean mNoti = getIntent().getBooleanExtra("NOTIFICATION", false);
        boolean mWord = getIntent().getBooleanExtra("WOD", false);
        // Either extra routes to the word of the day. Integer.parseInt throws if the stored id is
        // missing or not numeric.
        if (mNoti || mWord) {
            SettingsSharedPref mSett = new SettingsSharedPref(this);
            HashMap<String, String> hash_map = mSett.getWOD();
            id = Integer.parseInt(hash_map.get("id"));
            name = hash_map.get("word");
            wordsasID = hash_map.get("meaning");
        } else {
            // ID defaults to 0 when the extra is absent.
            id = getIntent().getIntExtra("ID", 0);
            name = getIntent().getStringExtra("ENG_WORD");
            wordsasID = getIntent().getStringExtra("WASID");
        }

        // name must not be null. For example, "APPLE pie" becomes "Apple pie". capitalizedWord is
        // also the text sent for the word-only translation.
        capitalizedWord = StringUtils.capitalize(name.toLowerCase());
        eng_word.setText("Word: " + capitalizedWord);


        defArrList.clear();

        speakw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the raw name, not capitalizedWord, always with a US English locale.
                Locale l = Locale.forLanguageTag("en-US");
                speakData(l, name);
            }
        });

        // One open covers both the definition query and the favourite check, which sets the
        // starting icon.
        defdb.open();
        defArrList.addAll(defdb.getAllRecordsDefiniton(id));
        try {
            boolean mFav = defdb.checkFavorite(id);
            if (mFav) {
                favbtn.setBackgroundResource(R.drawable.favfilledyelow);
            } else {
                favbtn.setBackgroundResource(R.drawable.favfilled);
            }
        } catch (Exception e) {
        }
        defdb.close();

        // Each definition row gives one DefinitionModel and one NameModel per line of its
        // synonyms, tagged with that row's defId. For example, synonyms "big\nlarge" add two
        // entries. getSynonyms must not return null, or split throws.
        for (int i = 0; i < defArrList.size(); i++) {
            String synonyms = defArrList.get(i).getSynonyms();
            int defId = defArrList.get(i).getDefId();
            definitionsList.add(new DefinitionModel(defArrList.get(i).getDef(), defArrList.get(i).getExamples()));

            final String[] strSynonyms = synonyms.split("\n");
            for (int j = 0; j < strSynonyms.length; j++) {
                String tempName = strSynonyms[j];
                NameModel model = new NameModel(defId, tempName, "");

                synonymsList.add(model);
            }

        }
        // Besides removing duplicates, this call also attaches the synonyms adapter to rvItems.
        removeDuplicates(synonymsList);

        // Passes this twice, once as the context and once as the listener, matching the
        // WordsAdapter call.
        defAdapter = new DefinitionAdapter(this, defArrList, this, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvDefItems.setLayoutManager(layoutManager);
        rvDefItems.setAdapter(defAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Opens the details of a tapped synonym or definition word. The next screen's id comes from
     * getRefIdFromWordAsId. If the lookup throws, the fallback id 2100 is used.
     */
    @Override
    public void selectedItem(int position, String name, String wasid, boolean fromDef) {
        // Kept in fields because openActivity reads them to build the nextScreen 2 intent.
        this.word = name;
        this.wasid = wasid;
        try {
            defdb.open();
            refId = defdb.getRefIdFromWordAsId(word);
            defdb.close();
        } catch (Exception e) {
            refId = 2100;
        }
        nextScreen = 2;
        openActivity();
    }

    /**
     * Keeps the first NameModel for each getWords text and removes later ones, skipping the entry
     * itself by identity. For example, with big, large, big: i=0 gives j=0 skipped as the same
     * object, j=1 kept, j=2 removed, leaving big, large. The list is then bound to rvItems.
     */
    private void removeDuplicates(List<NameModel> list) {
        for (int i = 0; i < list.size(); i++) {
            NameModel s1 = list.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j) != s1 && list.get(j).getWords().equals(s1.getWords())) {
                    list.remove(j);
                }
            }
        }

        wordsAdapter = new WordsAdapter(DetailActivity.this, list, this, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvItems.addItemDecoration(new SimpleDividerItemDecoration(this));
        rvItems.setLayoutManager(layoutManager);
        rvItems.setAdapter(wordsAdapter);
    }

    private TextToSpeech tts;
    private String str_translationoutput = "", str_detail = "";

    public void OnTraslateclick(View view) {
        showDialog();
    }

    public void funfrom(View view) {

    }


    /**
     * Id passed as ID to the next DetailActivity; filled by selectedItem.
     */
    private int refId = 0;
    private String capitalizedWord = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 25 is handled. The old dialog is dismissed first so
        // only one stays on screen.
        if (requestCode == commingfromSelectLang && resultCode == Activity.RESULT_OK) {
            if (dialogCustomExit != null) {
                dialogCustomExit.dismiss();
            }
            showDialog();
        }
    }

    /**
     * Builds a new dialog on every call. The spinner restores the saved "posto" position, and the
     * translate button picks the text from whichever radio button is checked.
     */
    public void showDialog() {
        dialogCustomExit = new Dialog(this, R.style.UploadDialog);
        dialogCustomExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustomExit.setContentView(R.layout.dialog_translate_layout);
        dialogCustomExit.setCancelable(true);
        dialogCustomExit.show();

        TextView text = dialogCustomExit.findViewById(R.id.btntranslate);
        final TextView from = dialogCustomExit.findViewById(R.id.fromLanguage);
        final RadioButton rd_word = dialogCustomExit.findViewById(R.id.rd_word);
        final RadioButton ed_detail = dialogCustomExit.findViewById(R.id.ed_detail);
        final RadioButton ed_both = dialogCustomExit.findViewById(R.id.ed_both);

        Spinner spinnerto = dialogCustomExit.findViewById(R.id.spinnerto);


        // The listener is attached before the adapter, so the selection set below also fires it
        // and saves the stored language again.
        spinnerto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The position indexes countrylst, which is the same list given to the spinner
                // adapter below, so the two must stay in the same order. The locale joins
                // language and country code, e.g. "fr" and "FR" give "fr-FR".
                savePref(countrylst.get(position).getCountry_code(), countrylst.get(position).getLanguage_code(), countrylst.get(position).getFlag(), countrylst.get(position).getLanguage(), countrylst.get(position).getLanguage_code() + "-" + countrylst.get(position).getCountry_code());

                SharedPref.getInstance(DetailActivity.this).savePref("posto", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerto.setAdapter(new CustomAdapter(getApplicationContext(), countrylst));
        // With no saved position, the first entry of countrylst is selected.
        int selectedPos = SharedPref.getInstance(DetailActivity.this).getIntPref("posto", 0);
        spinnerto.setSelection(selectedPos);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogCustomExit.dismiss();
                // Set before the request so openActivity opens the translation screen.
                nextScreen = 1;

                if (rd_word.isChecked()) {

                    str_detail = capitalizedWord;
                    getTranslation(str_detail);
                } else if (ed_detail.isChecked()) {
                    // Each definition is prepended, so the last definition comes first.
                    // Definitions A then B produce B above A, each padded with spaces. With no
                    // definitions, nothing is sent and the dialog simply closes.
                    String tempDef = "";
                    if (defArrList.size() > 0) {
                        for (int i = 0; i < defArrList.size(); i++) {
                            tempDef = " " + defArrList.get(i).getDef() + " \n " + tempDef + " ";

                        }
                        str_detail = tempDef;
                        getTranslation(str_detail);
                    }
                } else {
                    String tempDef = "";
                    if (defArrList.size() > 0) {
                        for (int i = 0; i < defArrList.size(); i++) {
                            tempDef = " " + defArrList.get(i).getDef() + " \n " + tempDef + " ";
                        }
                    }
                    // With no definitions, "both" sends capitalizedWord followed by " \n ".
                    str_detail = capitalizedWord + " \n " + tempDef;
                    getTranslation(str_detail);
                }

            }
        });

    }


    /**
     * The progress dialog cannot be cancelled, so it stays until onGetTranslation dismisses it.
     */
    private void getTranslation(String transdata) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching translation Please wait...");
        progressDialog.setTitle("");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Log.e("trandata", transdata);
        // The source is always English. The target is the language chosen in the dialog, saved
        // under the "from..._trans" keys and defaulting to "fr". Translator takes the source first.
        String toCode = SharedPref.getInstance(DetailActivity.this).getStringPref("fromlangcodekey_trans", "fr");
        String fromCode = "en";


        // The text and both codes are passed first, then execute starts the request. Its result
        // arrives through onGetTranslation on this instance.
        Translator translator = new Translator(mContext, DetailActivity.this);
        translator.getTranslation(transdata, fromCode, toCode);
        translator.execute("");
    }

    /**
     * An empty result only closes the progress dialog and opens no screen. Otherwise nextScreen is
     * forced to 1.
     */
    @Override
    public void onGetTranslation(String transdata) {
        Log.e("trandata", transdata);

        progressDialog.dismiss();
        if (!transdata.isEmpty()) {
            nextScreen = 1;
            str_translationoutput = transdata;

            openActivity();
        }
    }

    /**
     * Does nothing unless nextScreen is 1 or 2.
     */
    public void openActivity() {

        Log.e("nextScreen", nextScreen + "");
        if (nextScreen == 1) {
            // Sends both the translated text and the source text that produced it.
            startActivity(new Intent(mContext, WordTranslationActivity.class).putExtra("translation", str_translationoutput).putExtra("str_detail", str_detail));
        } else if (nextScreen == 2) {
            // NOTIFICATION is false and WOD is left unset, so the new instance reads ID, ENG_WORD
            // and WASID in init. finish removes this word from the back stack.
            Intent intent = new Intent(mContext, DetailActivity.class);
            intent.putExtra("ID", refId);
            intent.putExtra("ENG_WORD", word);
            intent.putExtra("WASID", wasid);
            intent.putExtra("NOTIFICATION", false);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Picks the speak overload by API level: Lollipop and later take a Bundle and an utterance id,
     * older levels take a HashMap.
     */
    public void playNextChunk(String textToSpeech) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ttsGreater21(textToSpeech);
        else
            ttsUnder20(textToSpeech);

    }

    private void ttsUnder20(String text) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    private void ttsGreater21(String text) {
        // The utterance id is the decimal string of the engine's hash code.
        String utteranceId = tts.hashCode() + "";
        Bundle arg = new Bundle();
        arg.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, arg, utteranceId);

    }

    /**
     * Once the helper reports that it is ready, the pending sentence is sent back through
     * speakData, which now takes the initialized branch. Initialization errors are ignored; a
     * thrown exception is shown as a toast.
     */
    private void initializeTts(final Locale locale, final String SpeakingSentence) {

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


        } catch (Exception e) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Stops any current speech first. If the helper is not ready yet, speaking is deferred to the
     * initialization callback; otherwise the locale is set and the sentence is spoken at once.
     */
    private void speakData(Locale locale, String SpeakingSentence) {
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


    /**
     * getTranslation reads fromlangcodekey_trans from these prefs as the target language.
     */
    public void savePref(String country_code, String langcode, String img, String langname, String locale) {

        SharedPref.getInstance(DetailActivity.this).savePref("fromcountrycode_trans", country_code);
        SharedPref.getInstance(DetailActivity.this).savePref("fromlangcodekey_trans", langcode);
        SharedPref.getInstance(DetailActivity.this).savePref("fromimgkey_trans", img);
        SharedPref.getInstance(DetailActivity.this).savePref("fromlangnamekey_trans", langname);
        SharedPref.getInstance(DetailActivity.this).savePref("fromlocalekey_trans", locale);

    }
}
