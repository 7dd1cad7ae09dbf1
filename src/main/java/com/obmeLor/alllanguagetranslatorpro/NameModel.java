package com.obmeLor.alllanguagetranslatorpro;

/**
 * A dictionary word: its id (serial), the word, and the comma-separated ids of its definitions
 * (wordsasids). count is how often a history word was looked up.
 */
public class NameModel {
    int serial;
    String words;
    String wordsasids;
    int count;

    public NameModel(int serial, String words, String wordsasids) {
        this.serial = serial;
        this.words = words;
        this.wordsasids = wordsasids;
    }

    public int getSerial() {
        return serial;
    }

    public String getWords() {
        return words;
    }

    public String getWordsasids() {
        return wordsasids;
    }

    public int getCount() {
        return count;
    }
}
