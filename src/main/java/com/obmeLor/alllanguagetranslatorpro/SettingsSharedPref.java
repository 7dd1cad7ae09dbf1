package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;

import java.util.HashMap;

/**
 * The word of the day: the word whose id DictionaryActivity drew for today ("randomid").
 */
public class SettingsSharedPref {
    private final Context mContext;

    public SettingsSharedPref(Context context) {
        mContext = context;
    }

    /**
     * "id", "word" and "meaning" (the word's definition ids) of today's word.
     */
    public HashMap<String, String> getWOD() {
        int id = SharedPref.getInstance(mContext).getIntPref("randomid", 1);
        DBManager db = DBManager.getInstance(mContext);
        db.open();
        NameModel word = db.getWordById(id);
        db.close();
        HashMap<String, String> wod = new HashMap<>();
        wod.put("id", String.valueOf(word.getSerial()));
        wod.put("word", word.getWords());
        wod.put("meaning", word.getWordsasids());
        return wod;
    }
}
