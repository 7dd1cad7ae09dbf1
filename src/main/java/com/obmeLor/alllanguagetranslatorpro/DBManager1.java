package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The phrases (assets/phrases.db, made from data/phrases.sql): categories, and in each one the
 * same phrases in every language of the languages list.
 */
public class DBManager1 {
    private static final String DB_NAME = "phrases.db";
    private static DBManager1 instance;
    private final Context mContext;
    private SQLiteDatabase db;

    private DBManager1(Context context) {
        mContext = context;
    }

    public static synchronized DBManager1 getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.mContext != app) {
            instance = new DBManager1(app);
        }
        return instance;
    }

    public void open() {
        db = DBManager.openAssetDatabase(mContext, DB_NAME);
    }

    public void close() {
        db.close();
    }

    /**
     * Category names; the category with id n is at index n - 1.
     */
    public ArrayList<String> getCategories() {
        ArrayList<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM categories ORDER BY _id", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /**
     * The phrases of a category in two languages, named as in the languages list without spaces
     * and brackets ("EnglishUK").
     */
    public ArrayList<PhraseModel> showRecentSearches(String fromLanguage, String toLanguage, int categoryId) {
        ArrayList<PhraseModel> phrases = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT f.text, t.text FROM phrases f JOIN phrases t"
                        + " ON t.category_id = f.category_id AND t.phrase_no = f.phrase_no"
                        + " WHERE f.category_id = ? AND f.language = ? AND t.language = ? ORDER BY f.phrase_no",
                new String[]{String.valueOf(categoryId), fromLanguage, toLanguage})) {
            while (c.moveToNext()) {
                phrases.add(new PhraseModel(c.getString(0), c.getString(1)));
            }
        }
        return phrases;
    }
}
