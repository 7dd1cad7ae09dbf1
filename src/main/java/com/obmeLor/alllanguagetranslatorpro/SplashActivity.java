/*
 * Shows the launch screen while remote config, ads and a progress animation run, then hands off to
 * MainActivity. fetchConfigValues reads ad switches from Firebase Remote Config, stores them in
 * SharedPref and copies them into Constants. A worker thread fills the progress bar, and
 * sendUpdatesToUI, posted from onResume, reveals the start button after about three seconds of
 * resumed time. Tapping the button either opens MainActivity directly or, when Constants.msplash
 * is set, shows the interstitial first and opens MainActivity from adClosed or AdFailed.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.obmeLor.alllanguagetranslatorpro.ads.GoogleAds;
import com.obmeLor.alllanguagetranslatorpro.ads.admobnative.NativeTemplateStyle;

public class SplashActivity extends AppCompatActivity implements InterstitialAdListener {
    Intent mainIntent;
    private static final int AD_TIMEOUT = 5000;
    private static final int MSG_AD_TIMEOUT = 1001;
    private static final String TAG = "EntryActivity";
    private final Handler handler = new Handler();
    /**
     * Milliseconds counted toward the three-second reveal; the value survives pause and resume, so
     * the count continues where it stopped.
     */
    private long mTimePassed = 1000;
    private CardView btn_letgo;
    private RelativeLayout loading_layout;

    private GoogleAds mGoogleAds;
    private ShimmerFrameLayout shimmer_view_container;


    private int mAdFailCount = 0;
    Context mContext;
    private TemplateView template;

    private ProgressBar mProgressBar;
    private int progressStatus = 0;
    long mAdValue = 0;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private boolean mOpenActivity = false;
    private boolean mIsBreakAd = false;
    private boolean mShowAd = true;
    private boolean mFromNotification = false;
    private boolean mAdInitialize = false;
    private boolean activityClosed = false;

    // Shows the start button once three seconds have passed
    private Runnable sendUpdatesToUI = new Runnable() {
        @Override
        public void run() {
            // Posted first after 1000 ms, the runnable runs at about 1 s (1000 becomes 2000), at 2
            // s (2000 becomes 3000) and at 3 s, when this check passes and the button appears.
            if(mTimePassed >= 3000){
                btn_letgo.setVisibility(View.VISIBLE);
                loading_layout.setVisibility(View.GONE);

            }
            else{
                mTimePassed+= 1000;
                handler.postDelayed(this, 1000);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext =SplashActivity.this;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // A minimum fetch interval of 0 lets each launch fetch fresh values instead of reusing
        // cached ones.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .setFetchTimeoutInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The fetch is asynchronous, so the Constants.mnative check below sees whatever value it
        // held before this fetch finishes.
        fetchConfigValues();
        shimmer_view_container = findViewById(R.id.shimmer_view_container);
        mProgressBar=findViewById(R.id.progress);
        loading_layout=findViewById(R.id.loading_layout);
        btn_letgo=findViewById(R.id.btn_letgo);
        template = findViewById(R.id.my_template);
        mGoogleAds = new GoogleAds(mContext);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        // This activity receives adLoaded, adClosed and AdFailed, and the last two drive the move
        // to MainActivity.
        mGoogleAds.setInterstitialAdListener(this);

        if (Constants.mnative) {
            MobileAds.initialize(this);
            AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();
                            // The placeholder shimmer is hidden and the template shown only once
                            // the ad has arrived.
                            shimmer_view_container.setVisibility(View.GONE);
                            template.setVisibility(View.VISIBLE);
                            template.setStyles(styles);
                            template.setNativeAd(nativeAd);

                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }else {
            shimmer_view_container.setVisibility(View.GONE);
        }
        TextView mTextView = findViewById(R.id.tv_title);
         Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        mTextView.startAnimation(animation);


            fillProgressBar();

    }

    /**
     * Counts progressStatus up to 150 on a worker thread, one step every 30 ms (about 4.5 s); each
     * value is posted through a Handler created on the UI thread, because views must be updated
     * there.
     */
    public void fillProgressBar() {
        final Handler handler = new Handler();
        new Thread(() -> {
            while (progressStatus < 150) {

                progressStatus++;
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                handler.post(() -> mProgressBar.setProgress(progressStatus));
            }
        }).start();
    }

    @Override
    protected void onResume() {

        activityClosed = false;

        // Removing before posting keeps a single pending copy of the runnable, so repeated resumes
        // don't speed up the count.
        handler.removeCallbacks(sendUpdatesToUI);
        handler.postDelayed(sendUpdatesToUI, mTimePassed);

        // Each return to this screen asks GoogleAds for an interstitial when
        // isInterstitialAdLoaded reports none.
        if(mGoogleAds != null && !mGoogleAds.isInterstitialAdLoaded()){
            mGoogleAds.callInterstitialAds(false);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the count while paused; mTimePassed keeps its value for the next onResume.
        handler.removeCallbacks(sendUpdatesToUI);
        super.onPause();
    }

    private void startMainActivity(){
        mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(mainIntent);
        // finish takes the splash off the back stack, so returning does not show it again.
        finish();
    }

    public void onletsgoclick(View view) {
        // The flag is set before the ad is shown so that adClosed or AdFailed knows to continue to
        // MainActivity.
        if(Constants.msplash) {
            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);
        }else{
            startMainActivity();
        }
    }

    @Override
    public void adLoaded() {

    }
    @Override
    public void adClosed() {
        // Clearing the flag first stops a later callback from starting MainActivity a second time.
        if (mOpenActivity){
            mOpenActivity = false;
            startMainActivity();
        }
    }

    @Override
    public void AdFailed() {
        if (mOpenActivity){
            mOpenActivity = false;
            startMainActivity();
        }
    }


    private void fetchConfigValues() {

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // Runs whether or not the fetch succeeded. A missing value reads as 0, and
                        // 0 is replaced with 2, so the saved ad count is never 0.
                        mAdValue = mFirebaseRemoteConfig.getLong("intspeakandtranslate");

                        boolean bannerads = mFirebaseRemoteConfig.getBoolean("bannerspeakandtranslate");
                        boolean nativeads = mFirebaseRemoteConfig.getBoolean("nativespeakandtranslate");
                        boolean appopens = mFirebaseRemoteConfig.getBoolean("appopen");
                        boolean splash = mFirebaseRemoteConfig.getBoolean("splashintspeakandtranslate");
                        if (mAdValue == 0){
                            mAdValue = 2;
                        }
                        // Values are saved to SharedPref and then read back into Constants, so
                        // they exist in both places.
                        SharedPref.getInstance(mContext).savePref("madcount", mAdValue);
                        SharedPref.getInstance(mContext).savePref("mban", bannerads);
                        SharedPref.getInstance(mContext).savePref("mnat", nativeads);
                        SharedPref.getInstance(mContext).savePref("appopen", appopens);
                        SharedPref.getInstance(mContext).savePref("splash", splash);
                        Constants.mbanner = SharedPref.getInstance(mContext).getBooleanPref("mban", false);
                        Constants.mnative = SharedPref.getInstance(mContext).getBooleanPref("mnat", false);
                        Constants.mappopen = SharedPref.getInstance(mContext).getBooleanPref("appopen", false);
                        Constants.msplash = SharedPref.getInstance(mContext).getBooleanPref("splash", false);
                    }
                });
    }

    @Override
    public void onBackPressed() {

    }
}
