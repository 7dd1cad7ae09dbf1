/*
 * Immutable look for TemplateView that holds one background drawable. Only the Builder can create
 * it, and it always gives white.
 */
package com.obmeLor.alllanguagetranslatorpro.ads.admobnative;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Look of a TemplateView; the builder gives the default, a white background.
 */
public class NativeTemplateStyle {
    private final ColorDrawable mainBackgroundColor;

    private NativeTemplateStyle(ColorDrawable mainBackgroundColor) {
        this.mainBackgroundColor = mainBackgroundColor;
    }

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        /**
         * Each build makes a new ColorDrawable, so two styles never share one drawable.
         */
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle(new ColorDrawable(Color.WHITE));
        }
    }
}
