/*
 * Binds found dictionary words to dic_item cards, capitalizing each for display, and passes a
 * tapped word's id, stored text and definition ids to the ItemClickListener. An empty list still
 * yields one row, the web search offer.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * The words found while typing. When none is found, one row offers a web search instead
 * (selectedItem with fromList false).
 */
public class MainSearchAdapter extends RecyclerView.Adapter<MainSearchAdapter.Holder> {
    private final Context mContext;
    private final ArrayList<NameModel> mWords;
    private final ItemClickListener mListener;

    public MainSearchAdapter(Context context, ArrayList<NameModel> words, ItemClickListener listener) {
        mContext = context;
        mWords = words;
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.dic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Checked first because getItemCount reports one row for an empty list, and mWords.get(0)
        // would then throw.
        if (mWords.isEmpty()) {
            holder.word.setText("Not in the dictionary: search the web");
            holder.card.setOnClickListener(v -> mListener.selectedItem(0, "", "", false));
            return;
        }
        NameModel model = mWords.get(position);
        // Only the shown text is capitalized; "apple" is shown as "Apple", but the listener still
        // receives "apple".
        holder.word.setText(StringUtils.capitalize(model.getWords()));
        holder.card.setOnClickListener(v ->
                mListener.selectedItem(model.getSerial(), model.getWords(), model.getWordsasids(), true));
    }

    @Override
    public int getItemCount() {
        // Never 0, so an empty result still shows the single web search row instead of a blank
        // list.
        return mWords.isEmpty() ? 1 : mWords.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CardView card;
        final TextView word;

        Holder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.cardViewLayout);
            word = itemView.findViewById(R.id.eng_word_thesaurus);
        }
    }
}
