/*
 * Serves dictionary lookups and the favourite and history word lists from one SQLite file copied
 * out of assets on first use. Callers get the single instance through getInstance, call open()
 * before any query and close() when done, and every query runs on the shared db field. Rows from
 * the words, favorites and history tables all pass through words(), which builds NameModel
 * objects. A word's definitions are fetched one row at a time for each id listed in its wordsasids
 * text.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * The dictionary (WordNet 3.0, assets/dictionary.db, made by data/build_dictionary.py) with the
 * user's favourite and history words beside it. Every open() is paired with a close(); the
 * database closes when the last user closes it, so screens and background tasks can share it.
 */
public class DBManager {
    private static final String DB_NAME = "dictionary.db";
    /**
     * Favourites and history store the dictionary id in word_id, whereas the words table is
     * queried by _id.
     */
    private static final String WORD_COLUMNS = "word_id, word, wordsasids";
    private static DBManager instance;
    private final Context mContext;
    private SQLiteDatabase db;

    private DBManager(Context context) {
        mContext = context;
    }

    public static synchronized DBManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new instance is made only when none exists or the application context differs, so
        // screens share one holder of the connection.
        if (instance == null || instance.mContext != app) {
            instance = new DBManager(app);
        }
        return instance;
    }

    public synchronized void open() {
        // While the database is still open, another reference is taken instead of reopening, so
        // each close() drops one reference and the file stays open until the count reaches zero.
        if (db != null && db.isOpen()) {
            db.acquireReference();
        } else {
            // On first use, or after the last reference was released, the file is opened afresh.
            db = openAssetDatabase(mContext, DB_NAME);
        }
    }

    public synchronized void close() {
        if (db != null) {
            // SQLiteDatabase.close releases one reference; the connection really closes only when
            // no references remain.
            db.close();
        }
    }

    /**
     * Opens a database that ships in assets, copying it to the app's databases folder first.
     */
    static SQLiteDatabase openAssetDatabase(Context context, String name) {
        File file = context.getDatabasePath(name);
        // The copy runs only when the file is missing, so the favorites and history rows written
        // into this file survive later opens.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
                SharedClass.copy(in, out);
            } catch (IOException e) {
                // A partial copy is deleted so that the next open retries the copy instead of
                // opening a truncated file.
                file.delete();
                throw new UncheckedIOException(e);
            }
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private ArrayList<NameModel> words(String sql, String... args) {
        ArrayList<NameModel> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                NameModel model = new NameModel(c.getInt(0), c.getString(1), c.getString(2));
                // Only the history query selects a fourth column, the lookup count; for other
                // queries count keeps its default.
                if (c.getColumnCount() > 3) {
                    model.count = c.getInt(3);
                }
                list.add(model);
            }
        }
        return list;
    }

    /**
     * The first 100 words that start with the given text, in order.
     */
    public ArrayList<NameModel> getAllRecordsWithLike(String start) {
        // The trailing % makes this a prefix match, so "ca" finds "cat" and "cable"; SQLite's LIKE
        // ignores ASCII case by default.
        return words("SELECT _id, word, wordsasids FROM words WHERE word LIKE ? ORDER BY word LIMIT 100", start + "%");
    }

    public ArrayList<NameModel> getAllRecords() {
        return words("SELECT _id, word, wordsasids FROM words ORDER BY _id");
    }

    public NameModel getWordById(int id) {
        ArrayList<NameModel> list = words("SELECT _id, word, wordsasids FROM words WHERE _id = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The word's id, or 0 when the dictionary lacks it.
     */
    public int getRefIdFromWordAsId(String word) {
        try (Cursor c = db.rawQuery("SELECT _id FROM words WHERE word = ?", new String[]{word})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * The word's definitions in sense order, with their examples, synonyms and relations.
     */
    public ArrayList<DefinitionModel> getAllRecordsDefiniton(int id) {
        ArrayList<DefinitionModel> list = new ArrayList<>();
        NameModel word = getWordById(id);
        if (word == null) {
            return list;
        }
        // wordsasids is a comma-separated list of definition ids; "12,40,41" gives three lookups
        // in that order. An id with no row is skipped, and an empty string splits into one empty
        // id, which yields an empty list.
        for (String defId : word.getWordsasids().split(",")) {
            try (Cursor c = db.rawQuery("SELECT * FROM definitions WHERE _id = ?", new String[]{defId})) {
                if (c.moveToFirst()) {
                    list.add(definition(c));
                }
            }
        }
        return list;
    }

    private static DefinitionModel definition(Cursor c) {
        DefinitionModel m = new DefinitionModel();
        // Columns are found by name, so their order in the definitions table does not matter; a
        // missing column throws IllegalArgumentException.
        m.setDefId(c.getInt(c.getColumnIndexOrThrow("_id")));
        m.setDef(text(c, "def"));
        m.setCategory(text(c, "category"));
        m.setExamples(text(c, "examples"));
        m.setSynonyms(text(c, "synonyms"));
        m.setHyponyms(text(c, "hyponyms"));
        m.setInstHyponyms(text(c, "inst_hyponyms"));
        m.setHypernyms(text(c, "hypernyms"));
        m.setInstHypernyms(text(c, "inst_hypernyms"));
        m.setPartHolonyms(text(c, "part_holonyms"));
        m.setMemberHolonyms(text(c, "member_holonyms"));
        m.setSubstanceHolonyms(text(c, "substance_holonyms"));
        m.setPartMeronyms(text(c, "part_meronyms"));
        m.setMemberMeronyms(text(c, "member_meronyms"));
        m.setSubstanceMeronyms(text(c, "substance_meronyms"));
        m.setAntonyms(text(c, "antonyms"));
        m.setSimilar(text(c, "similar"));
        m.setAlso(text(c, "also"));
        return m;
    }

    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static String[] idArg(int wordId) {
        return new String[]{String.valueOf(wordId)};
    }

    private static ContentValues word(int wordId, String word, String wordsasids) {
        ContentValues row = new ContentValues();
        row.put("word_id", wordId);
        row.put("word", word);
        row.put("wordsasids", wordsasids);
        return row;
    }

    public boolean checkFavorite(int wordId) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM favorites WHERE word_id = ?", idArg(wordId))) {
            // Any matching row counts, so a word stored twice still reads as a single favourite.
            return c.getCount() > 0;
        }
    }

    /**
     * The new row's id, or -1 when it could not be added.
     */
    public long addFavorite(int wordId, String word, String wordsasids) {
        return db.insert("favorites", null, word(wordId, word, wordsasids));
    }

    public boolean deleteFavoriteItem(int wordId) {
        // True when at least one row was removed; false means the word was not a favourite.
        return db.delete("favorites", "word_id = ?", idArg(wordId)) > 0;
    }

    /**
     * Newest first.
     */
    public ArrayList<NameModel> getFavoriteItems() {
        return words("SELECT " + WORD_COLUMNS + " FROM favorites ORDER BY _id DESC");
    }

    public void deleteAllFavorites() {
        db.delete("favorites", null, null);
    }

    /**
     * How often the word was looked up; 0 when it is not in the history.
     */
    public int checkHistoryItem(int wordId) {
        try (Cursor c = db.rawQuery("SELECT count FROM history WHERE word_id = ?", idArg(wordId))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public void addHistoryItem(int wordId, String word, String wordsasids, int count) {
        ContentValues row = word(wordId, word, wordsasids);
        row.put("count", count);
        db.insert("history", null, row);
    }

    /**
     * Rewrites every history row with this word_id; nothing changes when the word has no history
     * row yet, so a first lookup needs addHistoryItem.
     */
    public void updateHistoryItem(int wordId, String word, String wordsasids, int count) {
        ContentValues row = word(wordId, word, wordsasids);
        row.put("count", count);
        db.update("history", row, "word_id = ?", idArg(wordId));
    }

    /**
     * Newest first, each with its count.
     */
    public ArrayList<NameModel> getHistoryItems() {
        // Ordered by _id, which an update leaves unchanged, so raising a word's count does not
        // move it to the top.
        return words("SELECT " + WORD_COLUMNS + ", count FROM history ORDER BY _id DESC");
    }

    public boolean deleteHistoryItem(int wordId) {
        return db.delete("history", "word_id = ?", idArg(wordId)) > 0;
    }

    public void deleteAllHistory() {
        db.delete("history", null, null);
    }
}
