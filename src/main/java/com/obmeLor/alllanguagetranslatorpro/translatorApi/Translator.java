/*
 * Fetches one translation over HTTP on a background thread. The caller stores the text and the two
 * language codes with getTranslation and then calls execute. doInBackground builds the request
 * from those fields, and onPostExecute passes the response body to the listener. Being an
 * AsyncTask, each instance can be executed only once.
 */
package com.obmeLor.alllanguagetranslatorpro.translatorApi;

import android.content.Context;
import android.os.AsyncTask;

import com.obmeLor.alllanguagetranslatorpro.R;
import com.obmeLor.alllanguagetranslatorpro.SharedClass;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one text to the translation service named by R.string.translator_url
 * (GET ?q=text&from=code&to=code, plain-text answer) and hands the answer to the listener on the
 * main thread: "" on any failure.
 */
public class Translator extends AsyncTask<String, Void, String> {
    private final String mServiceUrl;
    private final TranslateListener mListener;
    /**
     * These fields are set by getTranslation. If execute runs first they are null, encoding null
     * throws, and the listener gets "".
     */
    private String mText, mFromCode, mToCode;

    public interface TranslateListener {
        void onGetTranslation(String translation);
    }

    public Translator(Context context, TranslateListener listener) {
        mServiceUrl = context.getString(R.string.translator_url);
        mListener = listener;
    }

    /**
     * Sets what execute() will translate, from one language code into another.
     */
    public void getTranslation(String text, String fromCode, String toCode) {
        mText = text;
        mFromCode = fromCode;
        mToCode = toCode;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            // Each part is percent-encoded as UTF-8, so the text "a b&c" goes out as a+b%26c.
            URL url = new URL(mServiceUrl + "?q=" + URLEncoder.encode(mText, "UTF-8")
                    + "&from=" + URLEncoder.encode(mFromCode, "UTF-8") + "&to=" + URLEncoder.encode(mToCode, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            // Allows up to 10 s to connect and 60 s for each read; a timeout throws and ends as
            // "".
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            // Any status other than 200 gives "" without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                SharedClass.copy(in, body);
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            // Bad URLs, network errors and timeouts all end as "", so the listener cannot tell a
            // failure from an empty answer.
            return "";
        } finally {
            // The connection is released on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String translation) {
        mListener.onGetTranslation(translation);
    }
}
