/*
 * Holds one translation history entry: the source sentence, its translation, and for each side the
 * language name, locale tag, language code and flag name, plus a database id. The full constructor
 * fills every field except id, which setId sets separately. saveRecentRecords writes the text
 * fields as a new row in the translation table. Screens such as the history list read entries back
 * through the getters and use getId to link each entry to its favourite.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.ContentValues;
import android.content.Context;

public class HistoryModel {
    private String inputSentence;
    private String translatedResult;
    private String langCodeFrom;
    private String langCodeTo;
    private String langLocaleFrom;
    private String langLocaleTo;
    private String languageNameFrom;
    private String langNameTo;
    /**
     * Package-private and left at 0 by both constructors; only setId or code in the same package
     * gives it a real value.
     */
    int id;
    private String flagNameFrom, flagNameTo;

    /**
     * Empty constructor for building an entry field by field with the setters.
     */
    public HistoryModel() {
    }

    /**
     * Parameter order differs from field order: sentence, translation, the two names, the two
     * locales, the two codes, then the two flags. Swapping adjacent strings still compiles, so
     * callers must keep this order.
     */
    public HistoryModel(String inputSentence, String translatedResult, String languageNameFrom, String langNameTo, String langLocaleFrom, String langLocaleTo, String langCodeFrom, String langCodeTo, String flagNameFrom, String flagNameTo) {
        this.inputSentence = inputSentence;
        this.translatedResult = translatedResult;
        this.languageNameFrom = languageNameFrom;
        this.langNameTo = langNameTo;
        this.langLocaleFrom = langLocaleFrom;
        this.langLocaleTo = langLocaleTo;
        this.langCodeFrom = langCodeFrom;
        this.langCodeTo = langCodeTo;
        this.flagNameFrom = flagNameFrom;
        this.flagNameTo = flagNameTo;


    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInputSentence() {
        return inputSentence;
    }

    public void setInputSentence(String inputSentence) {
        this.inputSentence = inputSentence;
    }

    public String getTranslatedResult() {
        return translatedResult;
    }

    public void setTranslatedResult(String translatedResult) {
        this.translatedResult = translatedResult;
    }


    public String getLangCodeFrom() {
        return langCodeFrom;
    }

    public void setLangCodeFrom(String langCodeFrom) {
        this.langCodeFrom = langCodeFrom;
    }

    public String getLangCodeTo() {
        return langCodeTo;
    }

    public void setLangCodeTo(String langCodeTo) {
        this.langCodeTo = langCodeTo;
    }

    public String getLangLocaleFrom() {
        return langLocaleFrom;
    }

    public void setLangLocaleFrom(String langLocaleFrom) {
        this.langLocaleFrom = langLocaleFrom;
    }

    public String getLangLocaleTo() {
        return langLocaleTo;
    }

    public void setLangLocaleTo(String langLocaleTo) {
        this.langLocaleTo = langLocaleTo;
    }

    public String getLanguageNameFrom() {
        return languageNameFrom;
    }

    public String getFlagNameTo() {
        return flagNameTo;
    }

    public void setFlagNameTo(String flagNameTo) {
        this.flagNameTo = flagNameTo;
    }

    public String getFlagNameFrom() {
        return flagNameFrom;
    }

    public void setFlagNameFrom(String flagNameFrom) {
        this.flagNameFrom = flagNameFrom;
    }

    public void setLanguageNameFrom(String languageNameFrom) {
        this.languageNameFrom = languageNameFrom;
    }

    public String getLangNameTo() {
        return langNameTo;
    }

    public void setLangNameTo(String langNameTo) {
        this.langNameTo = langNameTo;
    }

    /**
     * Maps each field to its column in DatabaseHelper.TBL_TRANSLATION and returns whatever
     * DatabaseHelper.insert returns. The id is not written, so this object's id plays no part in
     * the insert.
     */
    public long saveRecentRecords(Context ctx) {
        ContentValues row = new ContentValues();
        // Keys must match the table's column names exactly as spelled here; some column names,
        // such as languageNameTo, differ from the field names, such as langNameTo.
        row.put("input_sentense", inputSentence);
        row.put("translation", translatedResult);
        row.put("languageNameFrom", languageNameFrom);
        row.put("languageNameTo", langNameTo);
        row.put("fromLangLocale", langLocaleFrom);
        row.put("toLangLocale", langLocaleTo);
        row.put("fromLangCode", langCodeFrom);
        row.put("toLangCode", langCodeTo);
        row.put("fromFlagName", flagNameFrom);
        row.put("toFlagName", flagNameTo);
        // A new helper is created on each call from the given Context.
        DatabaseHelper dbHelper = new DatabaseHelper(ctx);
        return dbHelper.insert(DatabaseHelper.TBL_TRANSLATION, null, row);
    }


}
