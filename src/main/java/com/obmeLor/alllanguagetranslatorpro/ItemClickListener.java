package com.obmeLor.alllanguagetranslatorpro;

/**
 * A tapped word. fromList is false for a word the dictionary lacks.
 */
public interface ItemClickListener {
    void selectedItem(int id, String word, String wordsasid, boolean fromList);
}
