package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SharedClass {

    public static boolean isOnline(Context context) {
        return Constants.isNetworkConnected(context);
    }

    /**
     * The drawable named in the languages list ("fl_us"), or 0 when there is none.
     */
    public static int flagId(Context context, String name) {
        return context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName());
    }

    /**
     * Copies the rest of the stream into out.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
