package com.obmeLor.alllanguagetranslatorpro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * App-wide flags and helpers. The ad flags are copied here from remote config by SplashActivity.
 */
public class Constants {
    public static boolean mbanner = false;
    public static boolean mnative = false;
    public static boolean mappopen = false;
    public static boolean msplash = false;

    /**
     * Every dictionary word, loaded once by ThesaurusActivity and reused by later visits.
     */
    public static ArrayList<NameModel> allRecords = new ArrayList<>();

    /**
     * Key parts of FileIOUtils' encrypted assets. Those assets are not shipped, so they stay empty.
     */
    public static String subjectD = "";
    public static String subjectL = "";
    public static String subjectO = "";

    public static void copyText(Context context, String label, String text, String toastText) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        showToast(context, toastText);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
