/*
 * Runs the main translation screen: text typed into edInput or returned by speech recognition goes
 * to Translator with language codes read from SharedPref, and the result arrives in
 * onGetTranslation, which saves a row to the translation table, shows the result in textView and
 * speaks it. The language pair lives in SharedPref keys, which initDefaultLanguages reads when a
 * language picker returns and swapefun exchanges; isToFlag reverses the pair for the right mic.
 * The translate button and four feature buttons pass through an interstitial gate: on every
 * adInterval-th tap the pending action is recorded in translateAfterAd or screenAfterAd,
 * mOpenActivity is set and an ad is shown, and adClosed or AdFailed then carries the action out.
 * Drawer navigation, camera capture, text tools and an exit dialog with a native ad complete the
 * screen.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.navigation.NavigationView;
import com.obmeLor.alllanguagetranslatorpro.ads.AdaptiveBanner;
import com.obmeLor.alllanguagetranslatorpro.ads.GoogleAds;
import com.obmeLor.alllanguagetranslatorpro.ads.admobnative.NativeTemplateStyle;
import com.obmeLor.alllanguagetranslatorpro.translatorApi.Translator;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Gets translation results through Translator.TranslateListener (onGetTranslation) and
 * interstitial events through InterstitialAdListener (adClosed, adLoaded, AdFailed).
 */
public class MainActivity extends AppCompatActivity implements Translator.TranslateListener, InterstitialAdListener {

    private FrameLayout adsLayout;
    private ScrollView adScrollView;
    private ImageView btnVolumeFrom, btnVolumeAns, btnTransalate, btnCamera, imgPurchas, imgSwap, fromImg, toImg, leftMike, rightMike;
    private TextView txtFrom, txtTo, toLanguage;
    private EditText edInput;
    TextView textView;

    private Boolean flag = true, isReturnFromLeft = true;
    /**
     * input holds the text last sent for translation, and onGetTranslation stores it next to the
     * result. commingfrom is set from the language picker's result; "yes" makes onResume reload
     * the language pair once.
     */
    private String input, commingfrom = "";
    public RecyclerView mainlst_view;
    private TextToSpeech mTextToSpeech;
    private MediaPlayer mMediaPlayer;
    private String fromlocal, tolocale, tlang, flang, fcode, tcode;
    private Toolbar mtoolbar;
    String outputLocale;
    long adInterval;
    /**
     * mOpenActivity is true only while an ad shown by a gate tap is pending, so adClosed and
     * AdFailed ignore ad events that no tap asked for.
     */
    private boolean mOpenActivity = false, mIsBreakAd = false;
    private GoogleAds mGoogleAds;
    private static final String SAVED_INSTANCE_URI = "uri";
    private static final String SAVED_INSTANCE_RESULT = "result";
    private Uri imageUri;
    private static final int REQ_CODE_SPEECH_INPUT_FROM = 1;
    /**
     * Both language pickers use this request code. The extra "val" is what tells the picker which
     * side is being chosen.
     */
    private static final int commingfromSelectLang = 25;
    private static final int ML_ASR_CAPTURE_CODE = 22;
    private TextView clrRecent;
    private LinearLayout linearNoData;
    long translateTapCount = 0;
    long featureTapCount = 1;
    private String fromLanguageName, toLanguageName;
    private int fromImgUri, toImgUri;
    private static final int REQUEST_WRITE_PERMISSION = 20;
    /**
     * Last successful translation. speakOutput speaks this field rather than the text view's
     * contents.
     */
    private String output = "";
    private ArrayList<HistoryModel> mainlist = new ArrayList<>();
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int var = 0, dbflag = 0, counter = 0, fcounter = 0,
            addcounter = 0, intertialflag1 = 0, intertialflag2 = 0;
    /**
     * isToFlag is true after the right mic is used and reverses the source and target in
     * mikeInput, getTranslation and onGetTranslation. isItMike marks a translate click that comes
     * from a speech result.
     */
    private Boolean isToFlag = false, isItMike = false;
    private DatabaseHelper dbManager;
    private static final int PHOTO_REQUEST = 13;
    /**
     * Toggles between 0 and 1 so each swap animates the icon to 360 degrees or back to 0 and
     * always shows a visible turn.
     */
    private int swapState = 0;
    private AppBarConfiguration mAppBarConfiguration;
    DrawerLayout drawer;
    Toolbar toolbar;
    NavigationView navigationView;
    private Context mContext;

    private MainlstAdapter mainlstAdapter;
    /**
     * Progress dialog shown while a translation is running. Every path through onGetTranslation
     * dismisses it, whether the result is empty or not.
     */
    private Dialog process_tts;
    LinearLayout dictionary;
    RelativeLayout phrasess, speachtotext, fromlayout, tolayout, ocrlayout;
    /**
     * Created here so the isShowing check in onBackPressed has a dialog to query before
     * showExitDialog ever runs. showExitDialog replaces it with a new instance each time.
     */
    Dialog dialogCustomExit;
    /**
     * Set to 1 by every translate tap that passes the input checks, on both the ad path and the
     * direct path. Only openActivity clears it.
     */
    int pendingTranslation = 0;

    /**
     * 1 means a translation waits behind the ad. screenAfterAd is 1 to 4 for dictionary, phrases,
     * image and speech-to-text, and 0 for none.
     */
    int translateAfterAd = 0;
    int screenAfterAd = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // The speech helper is a shared instance, so it is initialized with the application
        // context rather than with this activity.
        TextToSpeechHelper.getInstance().initialize(getApplicationContext());

        fcounter = 1;
        mContext = MainActivity.this;
        dictionary = findViewById(R.id.btn_dictionary);
        phrasess = findViewById(R.id.btn_phras);
        ocrlayout = findViewById(R.id.btn_t);
        // widget() must run before the click listeners below and before initDefaultLanguages(),
        // because they use btnTransalate, edInput, txtFrom and txtTo, which it looks up.
        widget();
        fromlayout = findViewById(R.id.from_lang_layout);
        tolayout = findViewById(R.id.to_lang_layout);
        speachtotext = findViewById(R.id.btn_prases);

        // The interstitial is initialized and this activity is registered as its listener before
        // any click handler can call showInterstitialAds.
        mGoogleAds = new GoogleAds(mContext);

        // interstitial ads are shown every adInterval clicks
        adInterval = SharedPref.getInstance(mContext).getLongPref("madcount", 2);

        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(MainActivity.this);

        // custom dialog exit backpress...
        dialogCustomExit = new Dialog(MainActivity.this);

        // Custom  apps dictionary words....
        dictionary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // translateAfterAd and screenAfterAd record which action is waiting behind the ad
                // so adClosed or AdFailed can run it later. Each handler sets one of them and
                // zeroes the other, so at most one action is pending.
                translateAfterAd = 0;
                screenAfterAd = 1;
                // featureTapCount starts at 1, so with the default adInterval of 2 the first tap on
                // any of the four feature buttons opens directly and the second shows an
                // interstitial. The counter is shared by all four buttons and grows after every
                // tap, whichever branch ran. A stored "madcount" of 0 would throw
                // ArithmeticException here.
                if (featureTapCount % adInterval == 0) {
                    mOpenActivity = true;
                    mGoogleAds.showInterstitialAds(false);

                } else {
                    Intent intent = new Intent(MainActivity.this, DictionaryActivity.class);
                    startActivity(intent);
                }

                featureTapCount++;
            }
        });

        // Custom  apps phrases words.....
        phrasess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translateAfterAd = 0;
                screenAfterAd = 2;
                if (featureTapCount % adInterval == 0) {
                    mOpenActivity = true;
                    mGoogleAds.showInterstitialAds(false);

                } else {
                    Intent intent = new Intent(MainActivity.this, PhrasesActivity.class);
                    startActivity(intent);
                }

                featureTapCount++;
            }
        });

        ocrlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translateAfterAd = 0;
                screenAfterAd = 3;
                if (featureTapCount % adInterval == 0) {
                    mOpenActivity = true;
                    mGoogleAds.showInterstitialAds(false);

                } else {
                    Intent intent = new Intent(MainActivity.this, ImageActivity.class);
                    startActivity(intent);
                }

                featureTapCount++;
            }
        });

        // Custom  apps speeach.... text
        speachtotext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translateAfterAd = 0;
                screenAfterAd = 4;
                if (featureTapCount % adInterval == 0) {
                    mOpenActivity = true;
                    mGoogleAds.showInterstitialAds(false);

                } else {
                    Intent intent = new Intent(MainActivity.this, Speachtotext.class);
                    startActivity(intent);
                }

                featureTapCount++;
            }
        });

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        FrameLayout adContainerView = findViewById(R.id.adView);
        // Constants.mbanner decides whether the banner container is filled and shown or hidden
        // entirely.
        if (Constants.mbanner) {
            new AdaptiveBanner(this, adContainerView, getString(R.string.admob_banner_id));
            adContainerView.setVisibility(View.VISIBLE);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow)
                .setDrawerLayout(drawer)
                .build();
        // setupWithNavController installs its own item listener on the drawer, and the listener
        // set below replaces it, so drawer items open these activities instead of navigating
        // inside the host fragment.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        toolbar.setTitle(getResources().getString(R.string.app_name));

        // Returns true for every item, including ids not in the switch, which do nothing.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_his:
                        Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.nav_fav:
                        Intent intent1 = new Intent(MainActivity.this, FavrtActivity.class);
                        startActivity(intent1);
                        break;
                    case R.id.nav_aboutus:
                        Intent intent2 = new Intent(MainActivity.this, AboutusActivity.class);
                        startActivity(intent2);
                        break;
                    case R.id.nav_privacy:
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.translator-app.example/privacy-policy/"));
                        startActivity(browserIntent);
                        break;
                    case R.id.nav_rate:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obmeLor.alllanguagetranslatorpro")));
                        break;
                    case R.id.nav_share:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The shared text is the package name string itself.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "com.obmeLor.alllanguagetranslatorpro");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        break;
                }
                return true;
            }
        });

        // Runs after widget() has looked up txtFrom and txtTo, which it writes.
        initDefaultLanguages();

        // Created before any translation can finish, because onGetTranslation writes each result
        // through it.
        dbManager = new DatabaseHelper(mContext);

        // Restores the camera URI and the input text from the saved state. Any exception while
        // reading them is ignored, and the fields keep their current values.
        if (savedInstanceState != null) {
            try {
                imageUri = Uri.parse(savedInstanceState.getString(SAVED_INSTANCE_URI));
                edInput.setText(savedInstanceState.getString(SAVED_INSTANCE_RESULT));
            } catch (Exception e) {
            }
        }
        // Cancelable, so the user can dismiss the spinner while a translation is still running.
        // The transparent window background lets the layout set its own shape.
        process_tts = new Dialog(mContext);
        process_tts.setContentView(R.layout.dialog_processing_tts);
        process_tts.setCancelable(true);
        process_tts.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The order of checks is empty input, then connectivity, then the ad gate. Only a request
        // that passes the first two advances translateTapCount.
        btnTransalate.setOnClickListener(v -> {
            // Only the right mic's own result goes the reversed way; typed text goes the chosen way.
            if (!isItMike) {
                isToFlag = false;
            }
            isItMike = false;
            input = edInput.getText().toString();
            // Only the exact empty string is rejected; input made only of spaces is sent as is.
            if (input.equals(""))
                Toast.makeText(mContext, "Enter Text", Toast.LENGTH_SHORT).show();
            else if (!SharedClass.isOnline(mContext)) {
                Toast.makeText(mContext, "You can not use this feature without Internet, Please Check your Internet", Toast.LENGTH_SHORT).show();
            } else {
                translateAfterAd = 1;
                screenAfterAd = 0;

                pendingTranslation = 1;

                // translateTapCount starts at 0, so the first translation always goes through the
                // interstitial first. With adInterval 2, translations 1, 3, 5 and so on wait for
                // the ad, and 2, 4, 6 run at once. This counter is separate from featureTapCount.
                if (translateTapCount % adInterval == 0) {
                    mOpenActivity = true;
                    // The translation is not started here. adClosed or AdFailed starts it once the
                    // ad is done, because translateAfterAd was set to 1 above.
                    mGoogleAds.showInterstitialAds(false);

                } else {
                    // Direct path: the spinner is shown first and onGetTranslation dismisses it.
                    process_tts.show();

                    showAddTransalation();

                }

                translateTapCount++;

            }

        });

        // "val" 2 opens the picker for the source language. The result comes back in
        // onActivityResult and is applied in onResume.
        fromlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SelectLnfFromActivity.class);
                intent.putExtra("val", 2);
                startActivityForResult(intent, commingfromSelectLang);
            }
        });

        // "val" 1 opens the picker for the target language, with the same request code as the
        // source picker.
        tolayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, SelectLnfFromActivity.class);
                intent.putExtra("val", 1);
                startActivityForResult(intent, commingfromSelectLang);
            }
        });

    }


    /**
     * Rebuilds the on-screen pair and the stored locales from SharedPref. With nothing stored, the
     * pair is English to French and the locales become "en-US" and "fr-FR".
     */
    private void initDefaultLanguages() {
        String tocountrycode = SharedPref.getInstance(MainActivity.this).getStringPref("tocountrycode", "FR");
        String countrycodeFrom = SharedPref.getInstance(MainActivity.this).getStringPref("fromcountrycode", "US");
        String tolangcodekey = SharedPref.getInstance(MainActivity.this).getStringPref("tolangcodekey", "fr");
        String fromlangcodekey = SharedPref.getInstance(MainActivity.this).getStringPref("fromlangcodekey", "en");

        String toimgkey = SharedPref.getInstance(MainActivity.this).getStringPref("toimgkey", "fl_us");
        String fromimgkey = SharedPref.getInstance(MainActivity.this).getStringPref("fromimgkey", "fl_fr");
        String fromlangnamekey = SharedPref.getInstance(MainActivity.this).getStringPref("fromlangnamekey", "English");
        String tolangnamekey = SharedPref.getInstance(MainActivity.this).getStringPref("tolangnamekey", "French");

        // Rewrites the stored locale keys from the current code keys, so the locales that
        // mikeInput and onGetTranslation read stay in step with the language codes.
        initLocale(tocountrycode, countrycodeFrom, tolangcodekey, fromlangcodekey);
        txtFrom.setText(fromlangnamekey);
        txtTo.setText(tolangnamekey);

    }

    /**
     * Joins language code and country code with a hyphen, for example "fr" and "FR" give "fr-FR",
     * and saves both results for later reads by the mic, the result handler and swapefun.
     */
    private void initLocale(String tocountrycode, String countrycodeFrom, String tolangcodekey, String fromlangcodekey) {
        tolocale = tolangcodekey + "-" + tocountrycode;
        fromlocal = fromlangcodekey + "-" + countrycodeFrom;

        SharedPref.getInstance(MainActivity.this).savePref("tolocalekey", tolocale);
        SharedPref.getInstance(MainActivity.this).savePref("fromlocalekey", fromlocal);
    }

    /**
     * Request code 0 is the one checkPermissions uses, PHOTO_REQUEST the one opencamera uses. Only
     * the first result is checked because a single permission is requested. On grant, microphone
     * input or the camera starts at once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mikeInput();
                }
                break;
            case PHOTO_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                }
        }
    }

    /**
     * Each capture writes to the same file, so a new photo replaces the previous one. imageUri is
     * kept in the field because the PHOTO_REQUEST result passes it on.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = new File(Environment.getExternalStorageDirectory(), "picture.jpg");
        // FileProvider turns the file into a content URI that the camera app can be given write
        // access to; the authority string must match a configured provider.
        imageUri = FileProvider.getUriForFile(MainActivity.this, "com.android.installreferrer.provider", photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, PHOTO_REQUEST);
    }

    /**
     * Asks the media scanner to index the captured image so it appears in media listings.
     */
    private void launchMediaScanIntent() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        this.sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once after a language picker returns "yes", then resets the marker so later resumes
        // do not reload.
        if (commingfrom.equalsIgnoreCase("yes")) {
            initDefaultLanguages();

            commingfrom = "";
        }

        // Preloads an interstitial whenever none is loaded, so the next gated tap has an ad to
        // show.
        if (mGoogleAds != null && !mGoogleAds.isInterstitialAdLoaded()) {
            mGoogleAds.callInterstitialAds(false);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up the input and output views and wires the mic and camera buttons. onCreate calls it
     * before anything else uses these views.
     */
    private void widget() {
        btnCamera = findViewById(R.id.btnCamera);

        textView = findViewById(R.id.text_view);

        leftMike = findViewById(R.id.leftMike);
        rightMike = findViewById(R.id.rightMike);
        txtFrom = findViewById(R.id.fromLanguage);
        txtFrom.setSelected(true);
        txtTo = findViewById(R.id.toLanguage);

        FrameLayout adContainerView = findViewById(R.id.adView);
        if (Constants.mbanner) {
            new AdaptiveBanner(this, adContainerView, getString(R.string.admob_banner_id));
        } else {
            adContainerView.setVisibility(View.GONE);
            findViewById(R.id.seprator).setVisibility(View.GONE);
        }
        edInput = findViewById(R.id.text_keyboard_input);
        edInput.setHint("Tap \"Mic\"to Speak & Translate in 100+ Languages");
        mainlst_view = findViewById(R.id.mainlst_view);

        btnTransalate = findViewById(R.id.btnTransalate);

        // checkPermissions returns true when it had to ask for the microphone. The mic then starts
        // from onRequestPermissionsResult after a grant instead of from here.
        leftMike.setOnClickListener(view -> {
            isToFlag = false;
            if (!checkPermissions()) {
                mikeInput();
            }
        });

        // Same as the left mic but sets isToFlag, so recognition listens in the target language
        // and translates back to the source.
        rightMike.setOnClickListener(view -> {
            isToFlag = true;
            if (!checkPermissions()) {
                mikeInput();
            }
        });

        btnCamera.setOnClickListener(v -> opencamera(v));
    }

    /**
     * Kept as a separate step and called both by the direct translate path and by openActivity.
     */
    private void showAddTransalation() {
        getTranslation();
    }


    /**
     * Receives the Translator result. An empty result is reported as a connection problem;
     * otherwise the result is stored, shown and spoken in the target locale.
     */
    @Override
    public void onGetTranslation(String result) {
        // Only IllegalArgumentException is caught here; any other exception from the database or
        // speech calls propagates.
        try {
            // Null or empty both count as failure, and nothing is written to the database.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(mContext, "You can not use this feature without Internet, Please Check your Internet", Toast.LENGTH_SHORT).show();
                process_tts.dismiss();
            } else {
                Log.i("Translation", result);
                output = result;

                String countrycodeFrom = "";
                String tocountrycode = "";
                String tolangcodekey = "";
                String fromlangcodekey = "";
                String toflag = "";
                String fromflag = "";
                String tolanguageNameTo = "", tolanguageNameFrom = "";
                // with the right mike the roles of source and target are swapped
                if (isToFlag) {
                    tocountrycode = SharedPref.getInstance(MainActivity.this).getStringPref("fromcountrycode", "US");
                    countrycodeFrom = SharedPref.getInstance(MainActivity.this).getStringPref("tocountrycode", "FR");
                    tolangcodekey = SharedPref.getInstance(MainActivity.this).getStringPref("fromlangcodekey", "en");
                    fromlangcodekey = SharedPref.getInstance(MainActivity.this).getStringPref("tolangcodekey", "fr");
                    toflag = SharedPref.getInstance(MainActivity.this).getStringPref("fromimgkey", "fl_gb");
                    fromflag = SharedPref.getInstance(MainActivity.this).getStringPref("toimgkey", "fl_fr");
                    tolanguageNameTo = SharedPref.getInstance(MainActivity.this).getStringPref("tolangnamekey", "French");
                    tolanguageNameFrom = SharedPref.getInstance(MainActivity.this).getStringPref("fromlangnamekey", "English");
                } else {
                    tocountrycode = SharedPref.getInstance(MainActivity.this).getStringPref("tocountrycode", "FR");
                    countrycodeFrom = SharedPref.getInstance(MainActivity.this).getStringPref("fromcountrycode", "US");
                    tolangcodekey = SharedPref.getInstance(MainActivity.this).getStringPref("tolangcodekey", "fr");
                    fromlangcodekey = SharedPref.getInstance(MainActivity.this).getStringPref("fromlangcodekey", "en");
                    toflag = SharedPref.getInstance(MainActivity.this).getStringPref("toimgkey", "fl_fr");
                    fromflag = SharedPref.getInstance(MainActivity.this).getStringPref("fromimgkey", "fl_gb");
                    tolanguageNameFrom = SharedPref.getInstance(MainActivity.this).getStringPref("tolangnamekey", "French");
                    tolanguageNameTo = SharedPref.getInstance(MainActivity.this).getStringPref("fromlangnamekey", "English");
                }

                // Locales come back from SharedPref with the same reversal as the codes. The short
                // defaults "en" and "fr" apply only when the keys are missing.
                if (isToFlag) {
                    tolocale = SharedPref.getInstance(MainActivity.this).getStringPref("fromlocalekey", "en");
                    fromlocal = SharedPref.getInstance(MainActivity.this).getStringPref("tolocalekey", "fr");
                } else {
                    fromlocal = SharedPref.getInstance(MainActivity.this).getStringPref("fromlocalekey", "en");
                    tolocale = SharedPref.getInstance(MainActivity.this).getStringPref("tolocalekey", "fr");
                }

                // One row per successful translation, with the source and target columns already
                // in the direction actually used.
                ContentValues data = new ContentValues();
                data.put("input_sentense", input);
                data.put("translation", output);
                // The local names are crossed, but the columns come out right. Forward:
                // tolanguageNameTo is the source name (English), stored as languageNameFrom, and
                // tolanguageNameFrom is French, stored as languageNameTo. Reversed: French goes to
                // languageNameFrom and English to languageNameTo.
                data.put("languageNameFrom", tolanguageNameTo);
                data.put("languageNameTo", tolanguageNameFrom);
                data.put("fromLangLocale", fromlocal);
                data.put("toLangLocale", tolocale);
                data.put("fromLangCode", fromlangcodekey);
                data.put("toLangCode", tolangcodekey);
                data.put("fromFlagName", fromflag);
                data.put("toFlagName", toflag);
                // The database is opened and closed around each single insert, so no connection
                // stays open between translations.
                dbManager.open();
                dbManager.insert(DatabaseHelper.TBL_TRANSLATION, null, data);
                dbManager.close();

                process_tts.dismiss();
                textView.setText(output);
                // Built from the target code and country, for example "fr" and "FR" give "fr-FR".
                // speakOutput reuses it later to repeat the translation.
                outputLocale = tolangcodekey + "-" + tocountrycode;
                speakData(Locale.forLanguageTag(outputLocale), output);

            }

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Starts the speech engine and speaks result once it reports ready, so the first playback
     * after startup waits for initialization. Initialization errors are silently ignored.
     */
    private void initializeTts(Locale locale, String result) {
        try {
            TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {

                @Override
                public void onInitialized() {
                    if (result != null) {
                        speakData(locale, result);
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

    /**
     * Stops any current speech before starting. If the engine is not ready yet, speaking is
     * deferred to the initialization callback; otherwise the locale and normal speed are set
     * first.
     */
    private void speakData(Locale locale, String result) {
        TextToSpeechHelper.getInstance().stopSpeech();
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(locale, result);
            } catch (Exception e) {
                Log.i("error : ", e.toString());

            }
        } else {
            // The locale has to be set before speakData, or the text is spoken with the previous
            // voice.
            TextToSpeechHelper.getInstance().setLocale(locale, true, false);
            TextToSpeechHelper.getInstance().setSpeechSpeed(TextToSpeechHelper.SPEED_NORMAL);
            TextToSpeechHelper.getInstance().speakData(result);
        }
    }


    /**
     * Handles speech recognition, the language pickers and the camera, keyed by the request code
     * each one was started with.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT_FROM: {
                // The first entry in EXTRA_RESULTS is the recognizer's top match. requireNonNull
                // throws when the result carries no list.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> resultD = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String result = Objects.requireNonNull(resultD).get(0);
                    input = result;
                    if (input.equals("")) {
                        Toast.makeText(mContext, "Enter Text", Toast.LENGTH_SHORT).show();
                    } else {
                        edInput.setText(input);
                        // Goes through the translate button so spoken input gets the same empty,
                        // online and ad checks as typed input, in the mic's direction.
                        isItMike = true;
                        btnTransalate.performClick();
                    }
                }
                break;
            }

            // Only records the picker's answer; onResume does the reload, which runs right after
            // this callback when the activity returns to the foreground.
            case commingfromSelectLang:
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK, data is read without a null check.
                    commingfrom = data.getStringExtra("selectlangActivity");
                    isReturnFromLeft = data.getBooleanExtra("return", true);
                }
                break;

            case PHOTO_REQUEST:
                // The photo's text is recognized and translated on the image screen.
                if (resultCode == RESULT_OK) {
                    launchMediaScanIntent();
                    startActivity(new Intent(MainActivity.this, ImageActivity.class).setData(imageUri));
                }
                break;
        }
    }

    /**
     * Decodes in two passes: first only the bounds, then the pixels at a reduced sample size. The
     * stream is opened twice because the first decode consumes it.
     */
    private Bitmap decodeBitmapUri(Context ctx, Uri uri) throws FileNotFoundException {
        int targetW = 600;
        int targetH = 600;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        //noinspection ConstantConditions
        BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(uri), null, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // The smaller whole-number ratio is used, so neither side drops below the 600 target.
        // Example: 2400x1800 gives min(4, 3) = 3, which the decoder rounds down to 2, giving
        // 1200x900. Images under 600 on either side give 0, which decodes at full size.
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        //noinspection ConstantConditions
        return BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(uri), null, bmOptions);
    }


    /**
     * With defaults, left mic or typed text sends "en" to "fr", and the right mic sends "fr" to
     * "en". This activity is passed as the listener, so the result comes back through
     * onGetTranslation.
     */
    private void getTranslation() {

        if (isToFlag) {
            fcode = SharedPref.getInstance(MainActivity.this).getStringPref("tolangcodekey", "fr");
            tcode = SharedPref.getInstance(MainActivity.this).getStringPref("fromlangcodekey", "en");

        } else {
            tcode = SharedPref.getInstance(MainActivity.this).getStringPref("tolangcodekey", "fr");
            fcode = SharedPref.getInstance(MainActivity.this).getStringPref("fromlangcodekey", "en");
        }
        Translator client = new Translator(mContext, this);
        client.getTranslation(input, fcode, tcode);
        client.execute("");
    }


    /**
     * Uses PHOTO_REQUEST as the permission request code so that a grant in
     * onRequestPermissionsResult goes straight to takePicture.
     */
    public void opencamera(View view) {

        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, PHOTO_REQUEST);
        else
            takePicture();
    }

    /**
     * Returns true when the microphone permission is missing and a request has been sent, and
     * false when it is already granted. Callers start the mic only on false.
     */
    private Boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Clears the input box and tells the user whether there was anything to clear.
     */
    public void clearTxt(View view) {
        if (edInput.getText().toString().equals("")) {
            Toast.makeText(mContext, "No text to Delete", Toast.LENGTH_SHORT).show();
        } else {
            edInput.setText("");
            Toast.makeText(mContext, "Text Cleared", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as clearTxt but for the translated text.
     */
    public void clearTxt1(View view) {
        if (textView.getText().toString().equals("")) {
            Toast.makeText(mContext, "No text to Delete", Toast.LENGTH_SHORT).show();
        } else {
            textView.setText("");
            Toast.makeText(mContext, "Text Cleared", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks connectivity first, then that the output view has text.
     */
    public void speakOutput(View view) {
        String result = textView.getText().toString();
        if (!SharedClass.isOnline(mContext)) {
            Toast.makeText(mContext, "You can not use this feature without Internet, Please Check your Internet", Toast.LENGTH_SHORT).show();
        } else if (result.equals("")) {
            Toast.makeText(mContext, "No Text Found", Toast.LENGTH_SHORT).show();
        } else {
            // Speaks the stored output in outputLocale, both set by the last onGetTranslation. The
            // view's text is used only to decide whether to speak.
            speakData(Locale.forLanguageTag(outputLocale), output);
        }
    }

    /**
     * Copies the text currently shown in the output view, with the clipboard label "Translation".
     */
    public void copytext(View view) {
        String result = textView.getText().toString();
        if (result.equals("")) {
            Toast.makeText(mContext, "No Text Found", Toast.LENGTH_SHORT).show();
        } else {
            Constants.copyText(mContext, "Translation", result,getResources().getString(R.string.copied));
        }
    }

    /**
     * Shares the displayed translation through the system chooser as plain text.
     */
    public void sharetext(View view) {
        if (textView.getText().toString().equals("")) {
            Toast.makeText(mContext, "No Text Found", Toast.LENGTH_SHORT).show();
        } else {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Translation");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, textView.getText().toString());
            startActivity(Intent.createChooser(sharingIntent, "Share Text"));
        }
    }


    /**
     * Picks the recognition language from the mic side: with defaults, the left mic listens in
     * "en-US" and the right mic in "fr-FR".
     */
    public void mikeInput() {

        if (isToFlag) {
            tolocale = SharedPref.getInstance(MainActivity.this).getStringPref("fromlocalekey", "en");
            fromlocal = SharedPref.getInstance(MainActivity.this).getStringPref("tolocalekey", "fr");
        } else {
            fromlocal = SharedPref.getInstance(MainActivity.this).getStringPref("fromlocalekey", "en");
            tolocale = SharedPref.getInstance(MainActivity.this).getStringPref("tolocalekey", "fr");
        }

        // A pair with the same locale on both sides is refused before the recognizer is opened.
        if (!fromlocal.equals(tolocale)) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // The recognizer gets the full locale string, such as "en-US", not only the language
            // code.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromlocal);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    getString(R.string.speech_prompt));
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT_FROM);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(), "Sorry your device not supported", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "please select other language", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Exchanges source and target in SharedPref and on screen, and clears both text boxes so no
     * text from the old direction is left.
     */
    public void swapefun(View view) {
        ImageView imgSwape = findViewById(R.id.imgSwape);
        textView.setText("");
        edInput.setText("");

        if (swapState == 0) {
            imgSwape.animate().rotation(360);
            swapState = 1;
        } else {
            swapState = 0;
            imgSwape.animate().rotation(0);
        }


        // All values are read before any write, because each pair is written crossed and writing
        // one key first would lose its old value.
        String frmlocalekey = SharedPref.getInstance(MainActivity.this).getStringPref("fromlocalekey", "en");
        String tolocalekey = SharedPref.getInstance(MainActivity.this).getStringPref("tolocalekey", "fr");

        String tocountrycode = SharedPref.getInstance(MainActivity.this).getStringPref("tocountrycode", "FR");
        String countrycodefrom = SharedPref.getInstance(MainActivity.this).getStringPref("fromcountrycode", "US");

        String tolangcodekey = SharedPref.getInstance(MainActivity.this).getStringPref("tolangcodekey", "fr");
        String fromlangcodekey = SharedPref.getInstance(MainActivity.this).getStringPref("fromlangcodekey", "en");

        String toimgkey = SharedPref.getInstance(MainActivity.this).getStringPref("toimgkey", "fl_fr");
        String fromimgkey = SharedPref.getInstance(MainActivity.this).getStringPref("fromimgkey", "fl_us");

        String tolangnamekey = SharedPref.getInstance(MainActivity.this).getStringPref("tolangnamekey", "French");
        String fromlangnamekey = SharedPref.getInstance(MainActivity.this).getStringPref("fromlangnamekey", "English");


        // After a swap from the defaults, fromlocalekey holds "fr-FR" and tolocalekey holds
        // "en-US", and the code, flag and name keys move the same way.
        SharedPref.getInstance(MainActivity.this).savePref("fromlocalekey", tolocalekey);
        SharedPref.getInstance(MainActivity.this).savePref("tolocalekey", frmlocalekey);
        SharedPref.getInstance(MainActivity.this).savePref("tocountrycode", countrycodefrom);
        SharedPref.getInstance(MainActivity.this).savePref("fromcountrycode", tocountrycode);
        SharedPref.getInstance(MainActivity.this).savePref("tolangcodekey", fromlangcodekey);
        SharedPref.getInstance(MainActivity.this).savePref("fromlangcodekey", tolangcodekey);
        SharedPref.getInstance(MainActivity.this).savePref("toimgkey", fromimgkey);
        SharedPref.getInstance(MainActivity.this).savePref("fromimgkey", toimgkey);
        SharedPref.getInstance(MainActivity.this).savePref("tolangnamekey", fromlangnamekey);
        SharedPref.getInstance(MainActivity.this).savePref("fromlangnamekey", tolangnamekey);
        // The two selection-name keys are also updated so they match the new from and to names.
        SharedPref.getInstance(MainActivity.this).savePref("langselecfro", tolangnamekey);
        SharedPref.getInstance(MainActivity.this).savePref("langselecto", fromlangnamekey);

        txtFrom.setText(tolangnamekey);
        txtTo.setText(fromlangnamekey);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.drawer, menu);
        return true;
    }

    /**
     * At the three top-level destinations, navigateUp opens the drawer configured in
     * mAppBarConfiguration instead of going back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Runs a translation left pending by the ad gate at most once, because pendingTranslation is
     * cleared after it starts.
     */
    public void openActivity() {

        if (pendingTranslation == 1) {
            showAddTransalation();
            pendingTranslation = 0;
        }
    }

    /**
     * Builds a new exit dialog every time it is shown and loads a native ad into its template.
     */
    public void showExitDialog() {
        dialogCustomExit = new Dialog(MainActivity.this);
        dialogCustomExit.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // requestFeature must come before setContentView, or the window rejects the call once
        // content is set.
        dialogCustomExit.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogCustomExit.setContentView(R.layout.custom_backpress_dialog);
        dialogCustomExit.setCancelable(true);
        dialogCustomExit.show();
        TextView cancel, rate,ok;
        TemplateView template;
        // ok uses btn_no and cancel uses btn_No; the ids differ only in case. Only ok finishes the
        // activity.
        ok = dialogCustomExit.findViewById(R.id.btn_no);
        rate = dialogCustomExit.findViewById(R.id.btn_rate);
        cancel = dialogCustomExit.findViewById(R.id.btn_No);
        template = dialogCustomExit.findViewById(R.id.my_template);
        // The template is made visible only from the load callback, so the dialog appears at once
        // and the ad fills in when it arrives.
        MobileAds.initialize(MainActivity.this);
        AdLoader adLoader = new AdLoader.Builder(MainActivity.this, getResources().getString(R.string.admob_native))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        template.setVisibility(View.VISIBLE);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish() keeps the dialog's window from outliving the
                // activity.
                dialogCustomExit.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCustomExit.dismiss();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obmeLor.alllanguagetranslatorpro")));
            }
        });

    }

    /**
     * The drawer closes first. Otherwise the exit dialog opens, and since super is never called,
     * Back alone never finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(navigationView)) {
            drawer.closeDrawer(navigationView);
        } else if (!dialogCustomExit.isShowing()) {
            showExitDialog();
            // Both text boxes are cleared as soon as the exit dialog opens, even if the user then
            // cancels.
            textView.setText("");
            edInput.setText("");
        }
    }

    /**
     * Carries out the action a gate tap left pending. The flag is cleared first, so a repeated
     * close event does nothing.
     */
    @Override
    public void adClosed() {

        if (mOpenActivity) {

            mOpenActivity = false;

            // The translation is started directly, not through openActivity, so pendingTranslation
            // is not cleared on this path.
            if (translateAfterAd == 1) {

                process_tts.show();
                getTranslation();

            }


            // 1 to 4 open the dictionary, phrases, image and speech-to-text screens. Because each
            // tap zeroes the other marker, only a translation or a screen runs, not both.
            if (screenAfterAd == 1) {

                Intent i = new Intent(MainActivity.this, DictionaryActivity.class);
                startActivity(i);

            } else if (screenAfterAd == 2) {

                Intent i = new Intent(MainActivity.this, PhrasesActivity.class);
                startActivity(i);
            } else if (screenAfterAd == 3) {

                Intent i = new Intent(MainActivity.this, ImageActivity.class);
                startActivity(i);
            } else if (screenAfterAd == 4) {

                Intent i = new Intent(MainActivity.this, Speachtotext.class);
                startActivity(i);
            }

        }

    }

    /**
     * Nothing to do: onResume checks isInterstitialAdLoaded itself before asking for another ad.
     */
    @Override
    public void adLoaded() {
    }

    /**
     * Mirrors adClosed, so an ad that cannot be shown still lets the waiting translation or screen
     * go ahead.
     */
    @Override
    public void AdFailed() {

        if (mOpenActivity) {

            mOpenActivity = false;

            // Same order as adClosed: a waiting translation first, then the screen.
            if (translateAfterAd == 1) {

                process_tts.show();
                getTranslation();

            }

            if (screenAfterAd == 1) {

                Intent i = new Intent(MainActivity.this, DictionaryActivity.class);
                startActivity(i);

            } else if (screenAfterAd == 2) {

                Intent i = new Intent(MainActivity.this, PhrasesActivity.class);
                startActivity(i);
            } else if (screenAfterAd == 3) {

                Intent i = new Intent(MainActivity.this, ImageActivity.class);
                startActivity(i);
            } else if (screenAfterAd == 4) {

                Intent i = new Intent(MainActivity.this, Speachtotext.class);
                startActivity(i);
            }

        }

    }
}
