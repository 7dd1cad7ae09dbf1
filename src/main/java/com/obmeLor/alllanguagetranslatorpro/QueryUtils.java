/*
 * Builds the language list by reading the whole languages.json asset into memory, parsing it as a
 * JSON array of objects, and making one LanguagesModel from the four string fields of each object.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the languages list from assets/languages.json.
 */
public class QueryUtils {

    public static ArrayList<LanguagesModel> getJsonLanguagesFile(Context context) {
        ArrayList<LanguagesModel> languages = new ArrayList<>();
        try (InputStream in = context.getAssets().open("languages.json")) {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            SharedClass.copy(in, json);
            JSONArray array = new JSONArray(json.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                languages.add(new LanguagesModel(o.getString("country_code"), o.getString("language_code"),
                        o.getString("flag"), o.getString("language")));
            }
        } catch (Exception e) {
            // Any read error or parse error ends the loop but keeps the entries built before it,
            // so the result may be partial or empty but is never null.
            e.printStackTrace();
        }
        return languages;
    }
}
