/*
 * Lets the user dictate text in a chosen source language, edit it, hear it read aloud, clear it or
 * share it. The mic button checks RECORD_AUDIO, then mikeInput starts the system speech recognizer
 * with the saved language tag, and onActivityResult appends the first result to edInput. fromlocal
 * is the shared language tag: initLocale builds it from SharedPref values and saves it, mikeInput
 * reads it back, and the speak actions pass it to TextToSpeechHelper. Picking another language
 * launches Selectfromtext; its result sets commingfrom, and onResume then reloads the saved
 * language, label and flag.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obmeLor.alllanguagetranslatorpro.ads.admobnative.NativeTemplateStyle;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class Speachtotext extends AppCompatActivity {
    /**
     * Request code for the recognizer started in mikeInput; onActivityResult matches it to append
     * the recognized text.
     */
    private static final int REQ_CODE_SPEECH_INPUT_FROM = 1;
    private static final int PHOTO_REQUEST = 13;
    private static final int REQUEST_WRITE_PERMISSION = 20;
    private static final String SAVED_INSTANCE_URI = "uri";
    private static final String SAVED_INSTANCE_RESULT = "result";
    /**
     * Request code for the language picker opened from fromlayout; its result sets commingfrom,
     * which onResume checks.
     */
    private static final int commingfromSelectLang = 25;

    private Context mContext;
    private MediaPlayer mMediaPlayer;

    private EditText edInput,edoutput;
    private TextView txtTo, btnTransalate,toLanguage,txtFrom,clrRecent;
    private ImageView toImg, fromImg, btnVolumeFrom, btnVolumeAns, imgSwap, leftMike, rightMike, btnCamera,speaktext,imgPurchas;
    private ImageView toImgfl,fromImgfl;
    private Boolean flag =true;
    private final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private Uri imageUri;
    private boolean mOpenActivity = false;
    private boolean isBreakAd = false;

    private ArrayList<HistoryModel> mainlist = new ArrayList<>();
    private LinearLayout linearNoData;
    private int var = 0, dbflag = 0, counter = 0, fcounter = 0, addcounter = 0, intertialflag1 = 0, intertialflag2 = 0,fromImgUri,toImgUri;
    private Boolean isToFlag = false;
    private Boolean isReturnFromLeft = true;
    private Boolean isItMike = false;
    /**
     * Filled from the picker's "selectlangActivity" extra; onResume reloads languages only when it
     * equals "yes" ignoring case, then resets it to empty so the reload happens once per return.
     */
    private String commingfrom="";
    private int c = 0;

    private Dialog process_tts;
    private TextToSpeech mTextToSpeech;

    private DatabaseHelper dbManager;
    private ShimmerFrameLayout shimmer_view_container;
    private FrameLayout adsLayout;
    String outputLocale;
    TextView textView;

    /**
     * fromlocal is the language tag used for both recognition and speech; initLocale writes it and
     * saves it under "fromlocalekeys", which mikeInput reads back.
     */
    private String fromLanguageName,toLanguageName,fromlocal,tolocale,fcode,tcode,flang,tlang,input,output="";

    private Toolbar toolbar;
    RelativeLayout fromlayout;
    int check;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speachtotext);
        // Started here with the application context; speakData later checks isTtsInitialized and
        // falls back to initializeTts when the engine is not ready.
        TextToSpeechHelper.getInstance().initialize(getApplicationContext());

        fcounter = 1;
        fromImgfl = findViewById(R.id.imgFromflag);

        // widget must run before initDefaultLanguages, which writes into txtFrom found there;
        // fromImgfl is looked up just above for the same reason.
        widget();
        fromlayout=findViewById(R.id.from_lang_layout);
        toolbar = findViewById(R.id.toolbar);

        speaktext= findViewById(R.id.copy);
        toolbar.setTitleTextColor(Color.WHITE);
        mContext = this;

        // Runs after mContext is assigned, because initDefaultLanguages resolves the flag drawable
        // through mContext.
        initDefaultLanguages();

        final TemplateView templateView = findViewById(R.id.my_template);
        shimmer_view_container = findViewById(R.id.shimmer_view_container);
        // A native ad is requested only when Constants.mnative is set; the shimmer and template
        // become visible only once onNativeAdLoaded fires, otherwise the shimmer is hidden.
        if (Constants.mnative) {
            MobileAds.initialize(this);
            AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();
                            shimmer_view_container.setVisibility(View.VISIBLE);
                            templateView.setVisibility(View.VISIBLE);
                            templateView.setStyles(styles);
                            templateView.setNativeAd(nativeAd);

                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            shimmer_view_container.setVisibility(View.GONE);
        }
        dbManager = new DatabaseHelper(mContext);
        dbManager.open();

        speaktext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = edInput.getText().toString();
                if (text.equals("")){
                    Toast.makeText(mContext, "No Text Found", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // fromlocal holds the combined "language-country" string built in initLocale,
                    // for example "en-US".
                    Locale locale = Locale.forLanguageTag(fromlocal);
                    speakData(locale,text);
                }
            }
        });
        // Built once and reused; the user cannot cancel it, and the transparent window background
        // leaves only its layout visible.
        process_tts = new Dialog(mContext);
        process_tts.setContentView(R.layout.dialog_processing_tts);
        process_tts.setCancelable(false);
        process_tts.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        fromlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The picker receives "val" = 2 from this screen, and its result comes back under
                // commingfromSelectLang.
                Intent intent = new Intent(Speachtotext.this, Selectfromtext.class);
                intent.putExtra("val",2);
                startActivityForResult(intent, commingfromSelectLang);
            }
        });
    }
    /**
     * Loads the saved source language, falling back to English with country "US" and flag "fl_us"
     * when nothing is stored, then updates the locale, the label and the flag.
     */
    private void initDefaultLanguages() {
        String fromcodes = SharedPref.getInstance(this).getStringPref("fromcountrycodes", "US");
        String fromlangcodes = SharedPref.getInstance(this).getStringPref("fromlangcodekeys", "en");
        String fromlangpath = SharedPref.getInstance(this).getStringPref("fromimgkeys", "fl_us");
        String fromlangname = SharedPref.getInstance(this).getStringPref("fromlangnamekeys", "English");

        initLocale(fromcodes, fromlangcodes);

        txtFrom.setText(fromlangname);

        // The flag is resolved by name, so "fl_us" becomes "drawable/fl_us"; getIdentifier returns
        // 0 when no drawable has that name.
        String imgname = "drawable/" + fromlangpath;

        int imgID = mContext.getResources().getIdentifier(imgname, null, mContext.getPackageName());
        fromImgfl.setImageResource(imgID);

    }

    private void initLocale(String fromcodes, String fromlangcodes) {
        // Language "en" and country "US" give "en-US". Saving the tag lets mikeInput read the same
        // value later.
        fromlocal = fromlangcodes + "-" + fromcodes;
        SharedPref.getInstance(this).savePref("fromlocalekeys", fromlocal);

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is the request code used by checkPermissions; recognition starts only when the first
        // result, RECORD_AUDIO, was granted.
        if (requestCode == 0 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mikeInput();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBreakAd = false;
        if (commingfrom.equalsIgnoreCase("yes")) {
            initDefaultLanguages();
            commingfrom = "";
        }
    }

    private void widget() {
        leftMike = findViewById(R.id.leftMike);
        txtFrom = findViewById(R.id.fromLanguage);
        edInput = findViewById(R.id.text_keyboard_input);
        // The screen's one text is also what clearTxt1 and sharetext act on.
        textView = edInput;


        // checkPermissions returns false when audio permission is already granted, so recognition
        // starts at once; otherwise it requests the permission and onRequestPermissionsResult
        // starts recognition.
        leftMike.setOnClickListener(view -> {
            isToFlag = false;
            if (!checkPermissions()) {
                mikeInput();
            }
        });

    }

    /**
     * Asks the helper to initialize and, once onInitialized fires, calls speakData again with the
     * same locale and text; initialization errors are ignored.
     */
    private void initializeTts(final Locale locale, final String SpeakingSentence) {
        try
        {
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
        }
        catch (Exception ex)
        {
            Toast.makeText(mContext, ""+ex.toString(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Any current speech is stopped first, so a new tap replaces the old sentence. When the engine
     * is ready, the locale is set and the text spoken; otherwise initializeTts speaks it after
     * initialization.
     */
    private void speakData(Locale locale, String SpeakingSentence) {


        TextToSpeechHelper.getInstance().stopSpeech();
        if (!TextToSpeechHelper.getInstance().isTtsInitialized())
        {
            try
            {

                initializeTts(locale, SpeakingSentence);
            }
            catch (Exception ex)
            {
                Log.i("error : ", ex.toString());
            }
        }
        else
        {
            TextToSpeechHelper.getInstance().setLocale(locale, true, false);
            TextToSpeechHelper.getInstance().speakData(SpeakingSentence);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT_FROM: {
                if (resultCode == RESULT_OK && null != data) {
                    // Only the first recognition result is used; requireNonNull throws if the
                    // results extra is missing.
                    input = Objects.requireNonNull(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)).get(0);
                    if (!input.equals("")) {
                        String existing = edInput.getText().toString();
                        // Each result is appended after a space: from an empty field, "hello" then
                        // "world" gives " hello" and then " hello world".
                        edInput.setText(existing+" "+input);
                    } else {
                        Toast.makeText(mContext, "Enter Text", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
            // otherwise falls through to the language selection result
            case commingfromSelectLang:
                if (resultCode == RESULT_OK) {
                    // Stored here and acted on in onResume, which runs after this callback when
                    // the activity returns to the foreground.
                    commingfrom = data.getStringExtra("selectlangActivity");
                    isReturnFromLeft = data.getBooleanExtra("return", true);
                }
                break;
        }
    }

    /**
     * Decode and sample down a bitmap from a content URI to about 600 by 600 pixels.
     *
     * @param context    the context to use
     * @param bitmapUri  the image URI of the bitmap to decode
     * @return A bitmap sampled down from the original with the same aspect ratio
     */
    private Bitmap decodeBitmapUri(Context context, Uri bitmapUri) throws FileNotFoundException {

        // The sample size is the whole-number ratio on the tighter side: an 1800 by 2400 photo
        // gives min(3, 4) = 3, while a photo under 600 pixels gives 0, which BitmapFactory treats
        // as 1.
        final int width = 600;
        final int height = 600;

        // Decode dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream inputStream = context.getContentResolver().openInputStream(bitmapUri);
        BitmapFactory.decodeStream(inputStream, null, options);
        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoWidth / width, photoHeight / height);

        // Scale down bitmap
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;
        // The stream is opened again because the first decode has consumed it.
        inputStream = context.getContentResolver().openInputStream(bitmapUri);
        return BitmapFactory.decodeStream(inputStream, null, options);
    }
    /**
     * Returns true when RECORD_AUDIO is not yet granted and a request has been sent with code 0;
     * returns false when recording may start now.
     */
    private Boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    0);
            return true;
        }
        return false;
    }



    public void clearTxt(View view) {
        if (edInput.getText().toString().equals("")){
            Toast.makeText(mContext, "No text to Delete", Toast.LENGTH_SHORT).show();
        }
        else {
            edInput.setText("");
            Toast.makeText(mContext, "Text Cleared", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * textView points at edInput (set in widget), so this clears the same field as clearTxt.
     */
    public void clearTxt1(View view) {
        if (textView.getText().toString().equals("")){
            Toast.makeText(mContext, "No text to Delete", Toast.LENGTH_SHORT).show();
        }else {
            textView.setText("");
            Toast.makeText(mContext, "Text Cleared", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the input text aloud in the fromlocal language, following the same path as the
     * speaktext button.
     */
    public void copytext(View view) {

        if (edInput.getText().toString().equals("")){
            Toast.makeText(mContext, "No Text Found", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Locale locale = Locale.forLanguageTag(fromlocal);
            speakData(locale, edInput.getText().toString());
        }

    }
    /**
     * Sends the text of textView, which is edInput, as plain text with subject "Translation"
     * through the system chooser.
     */
    public void sharetext(View view) {
        if (textView.getText().toString().equals("")){
            Toast.makeText(mContext, "No Text Found", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Translation");
            shareIntent.putExtra(Intent.EXTRA_TEXT, textView.getText().toString());
            startActivity(Intent.createChooser(shareIntent, "Share Text"));
        }

    }
    public void mikeInput() {
        // Re-reads the tag saved by initLocale. Falls back to plain "en" when nothing has been
        // saved yet.
        fromlocal = SharedPref.getInstance(this).getStringPref("fromlocalekeys", "en");
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // EXTRA_LANGUAGE receives a tag such as "en-US"; the result returns to onActivityResult
        // under REQ_CODE_SPEECH_INPUT_FROM.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromlocal);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi Speak something");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT_FROM);

        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    "Sorry your device not supported",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void funfrom(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Opened in onCreate.
        dbManager.close();
    }
}
