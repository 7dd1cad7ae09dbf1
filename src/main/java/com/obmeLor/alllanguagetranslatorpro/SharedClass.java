package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;

public class SharedClass {

    public static boolean isOnline(Context context) {
        return Constants.isNetworkConnected(context);
    }
}
