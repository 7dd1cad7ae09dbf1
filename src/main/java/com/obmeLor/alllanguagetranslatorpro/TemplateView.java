/*
 * Holds one TextView that setNativeAd fills with the ad's headline, while setStyles paints the
 * frame's background. The two calls touch different views, so either one may come first.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.obmeLor.alllanguagetranslatorpro.ads.admobnative.NativeTemplateStyle;

/**
 * Shows a loaded native ad's headline in the style given by setStyles.
 */
public class TemplateView extends FrameLayout {
    private final TextView mHeadline;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeadline = new TextView(context);
        addView(mHeadline);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // The ColorDrawable from the style becomes the background of this whole frame.
        setBackground(styles.getMainBackgroundColor());
    }

    public void setNativeAd(NativeAd nativeAd) {
        mHeadline.setText(nativeAd.getHeadline());
    }
}
