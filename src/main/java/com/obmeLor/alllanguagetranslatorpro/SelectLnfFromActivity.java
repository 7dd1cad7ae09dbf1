package com.obmeLor.alllanguagetranslatorpro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * Language picker. Extra "val" 2 picks the source language, 1 the target. The choice is saved
 * under the from... or to... keys, each followed by keySuffix() ("" for the main screen), and
 * the caller gets RESULT_OK with "selectlangActivity" = "yes".
 */
public class SelectLnfFromActivity extends AppCompatActivity {
    private ArrayList<LanguagesModel> languages;
    private boolean isSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        isSource = getIntent().getIntExtra("val", 2) == 2;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(isSource ? "Translate from" : "Translate to");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        languages = QueryUtils.getJsonLanguagesFile(this);
        ListView list = findViewById(R.id.language_list);
        list.setAdapter(new CustomAdapter(this, languages));

        // The language chosen now is shown checked.
        String current = SharedPref.getInstance(this).getStringPref(selectionKey(), isSource ? "English" : "French");
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getLanguage().equals(current)) {
                list.setItemChecked(i, true);
                list.setSelection(i);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> select(languages.get(position)));
    }

    /**
     * "" for the main screen; other screens keep their own choice under keys ending in their suffix.
     */
    protected String keySuffix() {
        String suffix = getIntent().getStringExtra("keys");
        return suffix == null ? "" : suffix;
    }

    private String selectionKey() {
        return (isSource ? "langselecfro" : "langselecto") + keySuffix();
    }

    private void select(LanguagesModel language) {
        String side = isSource ? "from" : "to";
        String suffix = keySuffix();
        SharedPref pref = SharedPref.getInstance(this);
        pref.savePref(side + "countrycode" + suffix, language.getCountry_code());
        pref.savePref(side + "langcodekey" + suffix, language.getLanguage_code());
        pref.savePref(side + "imgkey" + suffix, language.getFlag());
        pref.savePref(side + "langnamekey" + suffix, language.getLanguage());
        pref.savePref(selectionKey(), language.getLanguage());

        Intent result = new Intent();
        result.putExtra("selectlangActivity", "yes");
        result.putExtra("return", isSource);
        setResult(RESULT_OK, result);
        finish();
    }
}
