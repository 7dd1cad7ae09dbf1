/*
 * Wraps the Android text-to-speech engine and a MediaPlayer that streams spoken audio from a URL
 * built from a template, behind one shared instance. initialize must run first: it stores the
 * application context, builds the US voices, loads the URL template and starts creating the
 * engine, which reports back through onInit. setLocale records mLocale, whose language code
 * speakData and speakFaildData pass into the URL. The listener registered with
 * setTextToSpeechListener receives start, complete and error events. Engine events are posted to
 * the UI thread through the stored activity, while MediaPlayer events call the listener directly.
 * mIsTtsStopped lets stopSpeech suppress the completion event of an utterance it interrupted.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class TextToSpeechHelper {
    /**
     * setSpeechSpeed maps these to engine rates: SLOW to 0.3, NORMAL to 1.0 and FAST to 2.0.
     */
    public static final int SPEED_FAST = 2;
    public static final int SPEED_NORMAL = 1;
    public static final int SPEED_SLOW = 0;
    private static final String FEMALE_1 = "en-us-x-sfg#female_1-local";
    private static final String FEMALE_2 = "en-us-x-sfg#female_2-local";
    private static final String MALE_1 = "en-us-x-sfg#male_1-local";
    private static final String MALE_2 = "en-us-x-sfg#male_2-local";
    private static final String ERROR_TTS = "Error occurred in Text To Speech!";
    private static final String ERROR_INTERNET_REQUIRED = "Internet Connection Required";
    private static final String ERROR_LANGUAGE_SUPPORT = "Coming Soon";
    public Voice mFemaleVoice1;
    public Voice mFemaleVoice2;
    public Voice mMaleVoice1;
    public Voice mMaleVoice2;
    /**
     * Holds the value returned by the last setLocale(Locale) call, or 0 if that call did not
     * change the locale; the MediaPlayer error listener reads it.
     */
    int result;
    private TextToSpeech mTts;

    // URL template: "**" is replaced by the language, "##" by the encoded phrase
    private String mAudioUrl;
    /**
     * Set only from the onInit callback, so it becomes true once the engine reports SUCCESS, and
     * shutDownTts sets it back to false.
     */
    private boolean mIsInitialized = false;
    /**
     * False when setLanguage reports missing data or an unsupported language for the current
     * mLocale.
     */
    private boolean mIsLocaleSupported = false;
    private Locale mLocale;
    private Activity mActivity;
    private Context mContext;
    private MediaPlayer mMediaPlayer;
    private iTextToSpeechHelper iTtsHelperListener;
    /**
     * Set by stopSpeech just before it stops the engine, so the next onDone skips
     * onSpeechComplete; onDone then clears it.
     */
    private boolean mIsTtsStopped = false;

    private TextToSpeechHelper() {
    }

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final TextToSpeechHelper mTtsHelper = new TextToSpeechHelper();

    public static TextToSpeechHelper getInstance() {
        return mTtsHelper;
    }

    /**
     * Keeps the application context rather than the one passed in, because this static instance
     * outlives any single screen. Engine creation errors are shown as a toast instead of being
     * thrown.
     */
    public void initialize(Context pContext) {
        mContext = pContext.getApplicationContext();
        createVoices();
        mAudioUrl = FileIOUtils.getOData(mContext);
        try {
            initializeTts(null);
        } catch (Exception e) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public boolean isTtsInitialized() {
        return mIsInitialized;
    }

    /**
     * Each call creates a new engine bound to the "com.google.android.tts" package. The result
     * arrives later in onInit, and the listener may be null.
     */
    public void initializeTts(final iTtsListener listener) {
        mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // If mTts is null when the callback arrives, nothing happens and neither listener
                // method is called.
                if (mTts != null) {
                    if (status == TextToSpeech.SUCCESS) {
                        mIsInitialized = true;
                        // The progress listener is attached only after a successful init.
                        TextToSpeechHelper.this.setTtsListener();
                        if (listener != null) {
                            listener.onInitialized();
                        }
                    } else {
                        mIsInitialized = false;
                        if (listener != null) {
                            listener.onInitializationError();
                        }
                    }
                }
            }
        }, "com.google.android.tts");
    }

    /**
     * The engine calls these methods off the UI thread, so each event is posted with
     * runOnUiThread. An event is dropped when no activity or no helper listener has been
     * registered.
     */
    private void setTtsListener() {
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                if (iTtsHelperListener != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iTtsHelperListener.onSpeechStart(utteranceId);
                        }
                    });
                }
            }

            @Override
            public void onDone(final String utteranceId) {
                // Completion is not reported after stopSpeech; the flag is cleared either way, so
                // the following utterance reports normally.
                if (iTtsHelperListener != null && mActivity != null && !mIsTtsStopped) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iTtsHelperListener.onSpeechComplete(utteranceId);
                        }
                    });
                }
                mIsTtsStopped = false;
            }

            @Override
            public void onError(final String utteranceId) {
                if (iTtsHelperListener != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iTtsHelperListener.onSpeechError(utteranceId);
                        }
                    });
                }
            }
        });
    }

    /**
     * The activity is needed only to post engine events to the UI thread; MediaPlayer events use
     * the listener without it.
     */
    public void setTextToSpeechListener(Activity pActivity, iTextToSpeechHelper listener) {
        iTtsHelperListener = listener;
        mActivity = pActivity;
    }

    // Creates the male and female voices for US English.
    private void createVoices() {
        // Voice exists only from API 21, so on older devices all four voice fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Set<String> pFeatures = new HashSet<>();
            pFeatures.add("male");
            // Voice(name, locale, quality, latency, requiresNetworkConnection, features).
            mMaleVoice1 = new Voice(MALE_1, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, pFeatures);
            mMaleVoice2 = new Voice(MALE_2, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, pFeatures);

            // A fresh set keeps the male voices' "male" feature set separate from the female one.
            pFeatures = new HashSet<>();
            pFeatures.add("female");
            mFemaleVoice1 = new Voice(FEMALE_1, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, pFeatures);
            mFemaleVoice2 = new Voice(FEMALE_2, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, pFeatures);
        }
    }

    public void setDefaultSpeed() {
        if (mTts != null) {
            mTts.setSpeechRate(1.0f);
        }
    }

    /**
     * For example, SPEED_SLOW (0) sets the rate to 0.3, while an unknown value such as 5 leaves
     * the rate unchanged. Nothing happens before the engine exists.
     */
    public void setSpeechSpeed(int pSpeedPos) {
        if (mTts != null) {
            switch (pSpeedPos) {
                case SPEED_SLOW:
                    mTts.setSpeechRate(0.3f);
                    break;

                case SPEED_NORMAL:
                    mTts.setSpeechRate(1.0f);
                    break;

                case SPEED_FAST:
                    mTts.setSpeechRate(2.0f);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the locale if it differs from the current one.
     *
     * @return the result of setLanguage, or 0 if the locale was not changed
     */
    public int setLocale(Locale pLocale) {
        // Reset on every call, so calling setLocale(Locale.US) twice makes the second call return
        // 0 without calling setLanguage.
        result = 0;
        if (mTts != null) {
            if (mLocale == null || !mLocale.equals(pLocale)) {
                // mLocale is updated even when setLanguage then rejects the language, so speakData
                // still uses its language code for the online audio.
                mLocale = pLocale;
                result = mTts.setLanguage(mLocale);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");
                    mIsLocaleSupported = false;
                } else {
                    mIsLocaleSupported = true;
                }
            }
        }

        return result;
    }

    /**
     * Sets the locale and, for US English, the default male or female voice.
     *
     * @return the result of {@link #setLocale(Locale)}
     */
    public int setLocale(Locale pLocale, boolean pIsUS, boolean pIsMale) {
        int pResult = setLocale(pLocale);
        // A voice is chosen only when pIsUS is true and the locale equals Locale.US exactly; for
        // example, Locale.UK with pIsUS true sets only the language.
        if (pIsUS && pLocale.equals(Locale.US)) {
            if (pIsMale) {
                setDefaultMaleVoice();
            } else {
                setDefaultFemaleVoice();
            }
        }

        return pResult;
    }

    /**
     * Has no effect below API 21, before the engine or a locale exists, or when the current locale
     * is not Locale.US.
     */
    public void setVoice(Voice pVoice) {
        if (mTts != null && mLocale != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mLocale.equals(Locale.US)) {
                    mTts.setVoice(pVoice);
                }
            }
        }
    }

    public void setDefaultMaleVoice() {
        if (mTts != null && mLocale != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mLocale.equals(Locale.US)) {
                    // The second male voice is used as the default.
                    mTts.setVoice(mMaleVoice2);
                }
            }
        }
    }

    public void setDefaultFemaleVoice() {
        if (mTts != null && mLocale != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mLocale.equals(Locale.US)) {
                    mTts.setVoice(mFemaleVoice2);
                }
            }
        }
    }

    public boolean isSpeaking() {
        // Whenever an engine exists, its state is returned; the MediaPlayer is checked only when
        // mTts is null.
        if (mTts != null) {
            return mTts.isSpeaking();
        } else if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }

        return false;
    }

    /**
     * Same as speakData but without the connectivity check. mLocale must already be set by
     * setLocale.
     */
    public void speakFaildData(String pPhrase){
        getAudio(pPhrase, mLocale.getLanguage());
    }

    /**
     * Plays the phrase through the streamed audio, not the engine. Offline, it shows a toast and
     * reports onSpeechError with an empty id.
     */
    public void speakData(String pPhrase) {
        if (Constants.isNetworkConnected(mContext)) {
            getAudio(pPhrase, mLocale.getLanguage());
        } else {
            Constants.showToast(mContext,ERROR_INTERNET_REQUIRED);
            if (iTtsHelperListener != null) {
                iTtsHelperListener.onSpeechError("");
            }
        }
    }

    private void getAudio(String pPhrase, String pLanguage) {
        try {
            // The previous player is released first, so only one stream plays at a time.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            mMediaPlayer = new MediaPlayer();

            // prepareAsync returns immediately and playback starts in onPrepared. An IOException
            // from setDataSource is caught below and reported as onSpeechError.
            mMediaPlayer.setDataSource(mContext, Uri.parse(getUrl(pPhrase, pLanguage)));
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        if (iTtsHelperListener != null) {
                            // MediaPlayer events use an empty string as the message id.
                            iTtsHelperListener.onSpeechStart("");
                        }
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            mMediaPlayer.start();
                        } else {
                            mMediaPlayer.start();
                        }

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("error", String.format("Error(%s%s)", what, extra));
                    if(result != 0){
                        Constants.showToast(mContext, ERROR_LANGUAGE_SUPPORT);
                    }
                    Constants.showToast(mContext, ERROR_LANGUAGE_SUPPORT);
                    if (iTtsHelperListener != null) {
                        iTtsHelperListener.onSpeechError("");
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not then call
                    // the completion listener.
                    return true;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                /** Called when playback of a media source has completed. */
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released once playback ends, and completion is then reported
                    // with an empty id.
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    if (iTtsHelperListener != null) {
                        iTtsHelperListener.onSpeechComplete("");
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            if (iTtsHelperListener != null) {
                iTtsHelperListener.onSpeechError("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (iTtsHelperListener != null) {
                iTtsHelperListener.onSpeechError("");
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void ttsUnder20(String text) {
        if (mTts != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    private void ttsGreater21(String text) {
        if (mTts != null) {
            String utteranceId = String.valueOf(this.hashCode());
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }

    /**
     * Only the phrase is URL-encoded, for example "good day" becomes "good+day" in place of "##",
     * while the language code replaces "**" as is.
     */
    private String getUrl(String pPhrase, String pLanguage) throws UnsupportedEncodingException {
        return mAudioUrl.replace("**", pLanguage).replace("##", URLEncoder.encode(pPhrase, "UTF-8"));
    }

    public void stopSpeech() {
        try {
            if (mTts != null && mTts.isSpeaking()) {
                // The flag is set only when the engine is actually speaking, so that only that
                // utterance's onDone is silenced. The player is paused, stopped and released only
                // while it is playing.
                mIsTtsStopped = true;
                mTts.stop();
            }
            if (mMediaPlayer != null && (mMediaPlayer.isPlaying())) {
                mMediaPlayer.pause();
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shutDownTts() {
        try {
            if (mTts != null) {
                // After shutdown, isTtsInitialized returns false and initializeTts must run again
                // before the engine can speak.
                mTts.shutdown();
                mIsInitialized = false;
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                mMediaPlayer.release();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the init result from the onInit callback of initializeTts.
     */
    public interface iTtsListener {
        void onInitialized();

        void onInitializationError();
    }

    /**
     * The ids are engine utterance ids, or an empty string for streamed audio and the offline
     * case.
     */
    public interface iTextToSpeechHelper {
        void onSpeechStart(String pMessageId);

        void onSpeechComplete(String pMessageId);

        void onSpeechError(String pMessageId);
    }
}
