/*
 * Shows the phrase categories from DBManager1 and the phrase language pair, and hands off to two
 * other screens. onCreate wires the toolbar, the two language rows and the category list. onResume
 * reads the pair back from SharedPref each time the screen comes to the front, so a choice made in
 * SelectLnfFromActivity (started with keys "p") appears on return without any activity result. A
 * tapped category starts PhrasesDetail with its 1-based position as "id".
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Phrase categories and the phrase language pair. The pair is picked with the language picker
 * and kept under the keys ending in "p" that PhrasesDetail reads; a category opens PhrasesDetail.
 */
public class PhrasesActivity extends AppCompatActivity {
    private TextView fromLanguage, toLanguage;
    private ImageView fromFlag, toFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrases);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Phrases");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        fromLanguage = findViewById(R.id.fromLanguage);
        toLanguage = findViewById(R.id.toLanguage);
        fromFlag = findViewById(R.id.imgFromflag);
        toFlag = findViewById(R.id.imgToflag);
        // The numbers follow the picker's rule: 2 picks the source language and 1 the target.
        findViewById(R.id.from_lang_layout).setOnClickListener(v -> pickLanguage(2));
        findViewById(R.id.to_lang_layout).setOnClickListener(v -> pickLanguage(1));

        DBManager1 db = DBManager1.getInstance(this);
        // The database is opened only to read the category names, and that read happens before
        // close, so the adapter needs no open database afterwards.
        db.open();
        ListView categories = findViewById(R.id.category_list);
        categories.setAdapter(new ArrayAdapter<>(this, R.layout.category_item, db.getCategories()));
        db.close();
        // List positions start at 0, so the first row sends id 1 and the third sends id 3.
        categories.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, PhrasesDetail.class).putExtra("id", position + 1)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the pair again after the picker has changed it.
        SharedPref pref = SharedPref.getInstance(this);
        // The defaults English/French and fl_us/fl_fr apply until the picker has saved a choice
        // under the "p" keys.
        fromLanguage.setText(pref.getStringPref("fromlangnamekeyp", "English"));
        toLanguage.setText(pref.getStringPref("tolangnamekeyp", "French"));
        // flagId gives 0 when no drawable has that name.
        fromFlag.setImageResource(SharedClass.flagId(this, pref.getStringPref("fromimgkeyp", "fl_us")));
        toFlag.setImageResource(SharedClass.flagId(this, pref.getStringPref("toimgkeyp", "fl_fr")));
    }

    /**
     * side goes out as "val", and "keys" set to "p" makes the picker save under the keys that
     * onResume reads.
     */
    private void pickLanguage(int side) {
        Intent intent = new Intent(this, SelectLnfFromActivity.class);
        intent.putExtra("val", side);
        intent.putExtra("keys", "p");
        startActivity(intent);
    }
}
