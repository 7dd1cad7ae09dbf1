package com.obmeLor.alllanguagetranslatorpro;

/**
 * A phrase: getWords() is its text in the source language, getWordsasids() in the target one.
 */
public class PhraseModel extends NameModel {

    public PhraseModel(String text, String translation) {
        super(0, text, translation);
    }
}
