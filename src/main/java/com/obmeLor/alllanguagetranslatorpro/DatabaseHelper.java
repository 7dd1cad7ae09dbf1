/*
 * Keeps saved translations in a local SQLite database created on first use, in two tables with the
 * same text columns. History rows get AUTOINCREMENT ids, while favourite rows take the id passed
 * in, so starring reuses the history row's id and isFavouriteWord can check a history row by that
 * id. Both readers turn each row into a HistoryModel, highest id first.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Translation history and favourite translations. A favourite is keyed by the id of the history
 * row it was starred from.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TBL_TRANSLATION = "translation";
    public static final String TBL_FAVOURITE = "favourite";
    private static final String DB_NAME = "translations.db";
    /**
     * Shared by both tables, so getRecords reads either with the same column names; input_sentense
     * is spelled this way in the schema and in every read and write.
     */
    private static final String COLUMNS = "input_sentense TEXT, translation TEXT, languageNameFrom TEXT, languageNameTo TEXT, "
            + "fromLangLocale TEXT, toLangLocale TEXT, fromLangCode TEXT, toLangCode TEXT, fromFlagName TEXT, toFlagName TEXT";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TBL_TRANSLATION + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNS + ")");
        // No AUTOINCREMENT: the id comes from insertFvrt, and inserting an id already present
        // fails, so one history row can be starred once.
        db.execSQL("CREATE TABLE " + TBL_FAVOURITE + " (id INTEGER PRIMARY KEY, " + COLUMNS + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        // Getting the writable database creates the file and runs onCreate on the first call;
        // later calls reuse the open connection.
        getWritableDatabase();
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * Newest first.
     */
    public ArrayList<HistoryModel> getHistoryRecords() {
        return getRecords(TBL_TRANSLATION);
    }

    public ArrayList<HistoryModel> getFavrts() {
        return getRecords(TBL_FAVOURITE);
    }

    private ArrayList<HistoryModel> getRecords(String table) {
        ArrayList<HistoryModel> list = new ArrayList<>();
        // In favourites, id DESC follows the history ids, so a translation starred later but
        // translated earlier sits lower.
        try (Cursor c = getReadableDatabase().query(table, null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                HistoryModel model = new HistoryModel(text(c, "input_sentense"), text(c, "translation"),
                        text(c, "languageNameFrom"), text(c, "languageNameTo"), text(c, "fromLangLocale"),
                        text(c, "toLangLocale"), text(c, "fromLangCode"), text(c, "toLangCode"),
                        text(c, "fromFlagName"), text(c, "toFlagName"));
                model.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                list.add(model);
            }
        }
        return list;
    }

    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    public void deleteRecent(String translation) {
        // Matches on the translated text, so every history row with exactly that translation is
        // removed, not just one.
        getWritableDatabase().delete(TBL_TRANSLATION, "translation = ?", new String[]{translation});
    }

    public void deleteRescentAll() {
        getWritableDatabase().delete(TBL_TRANSLATION, null, null);
    }

    public boolean isFavouriteWord(int id) {
        try (Cursor c = getReadableDatabase().query(TBL_FAVOURITE, new String[]{"id"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            return c.getCount() > 0;
        }
    }

    public long insertFvrt(String languageNameFrom, String languageNameTo, String input, String translation,
                           String fromLangCode, String toLangCode, String fromLangLocale, String toLangLocale,
                           int id, String fromFlagName, String toFlagName) {
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("input_sentense", input);
        row.put("translation", translation);
        row.put("languageNameFrom", languageNameFrom);
        row.put("languageNameTo", languageNameTo);
        row.put("fromLangLocale", fromLangLocale);
        row.put("toLangLocale", toLangLocale);
        row.put("fromLangCode", fromLangCode);
        row.put("toLangCode", toLangCode);
        row.put("fromFlagName", fromFlagName);
        row.put("toFlagName", toFlagName);
        // Returns the new row id, which equals the given id, or -1 when the insert fails, for
        // example when that id is already a favourite.
        return getWritableDatabase().insert(TBL_FAVOURITE, null, row);
    }

    public void deleteFvrt(String id) {
        // The id arrives as a string and is bound as a parameter; the history row with the same id
        // is kept.
        getWritableDatabase().delete(TBL_FAVOURITE, "id = ?", new String[]{id});
    }

    public void deleteFavrtAll() {
        getWritableDatabase().delete(TBL_FAVOURITE, null, null);
    }
}
