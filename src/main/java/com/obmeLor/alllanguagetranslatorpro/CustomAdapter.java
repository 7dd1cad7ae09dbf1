/*
 * Adapts a list of LanguagesModel entries to rows of the language_item layout, each showing the
 * language's flag and display name; an item's id is simply its position.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Language rows, a flag beside the name, for spinners and lists.
 */
public class CustomAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<LanguagesModel> languages;

    public CustomAdapter(Context context, ArrayList<LanguagesModel> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public LanguagesModel getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the widget offers one, so only a few rows are ever
        // inflated; flag and text are set on every call because a reused row still shows its
        // previous language.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.language_item, parent, false);
        LanguagesModel language = languages.get(position);
        ImageView flag = row.findViewById(R.id.imgFlag);
        // The flag is a drawable name such as "fl_us", which SharedClass.flagId turns into a
        // resource id for this context.
        flag.setImageResource(SharedClass.flagId(context, language.getFlag()));
        ((TextView) row.findViewById(R.id.txtLanguage)).setText(language.getLanguage());
        return row;
    }
}
