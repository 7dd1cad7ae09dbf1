/*
 * Lists dictionary words in a RecyclerView that can be narrowed by a prefix search and scrolled
 * with a fast-scroll bubble. Each row shows only its first letter capitalized. The Filter builds a
 * list of prefix matches from mOriginalValues, swaps it into mDisplayedValues and refreshes the
 * list. Tapping a row opens DetailActivity for that word and then records the visit in the history
 * table through DBManager. The section name, item count and bindings all read mDisplayedValues, so
 * they follow the latest filter result.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ThesaurusAdapter extends RecyclerView.Adapter<ThesaurusAdapter.MyViewHolder> implements Filterable,
        FastScrollRecyclerView.SectionedAdapter {
    /**
     * Full word list passed to the constructor; the filter always searches this list, not the one
     * currently shown.
     */
    private ArrayList<NameModel> mOriginalValues;
    /**
     * Rows currently shown; this starts as the very same list object as mOriginalValues and is
     * replaced by each filter result.
     */
    private ArrayList<NameModel> mDisplayedValues;
    public ArrayList<NameModel> orig;
    Context mContext;

    @NonNull
    @Override
    public String getSectionName(int position) {
        // First two letters of the capitalized word (or the only one)
        String name = StringUtils.capitalize(mDisplayedValues.get(position).words.toLowerCase());
        // For example "apple" becomes "Apple" and the bubble shows "Ap", while a one-letter word
        // "a" shows "A".
        return name.length() > 1 ? name.substring(0, 2) : name.substring(0, 1);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView engWord;
        public CardView cardViewItem;

        public MyViewHolder(View view) {
            super(view);
            engWord = view.findViewById(R.id.eng_word_thesaurus);
            cardViewItem = view.findViewById(R.id.cardViewLayout);

        }
    }

    public ThesaurusAdapter(Context mContext, ArrayList<NameModel> values) {
        this.mOriginalValues = values;
        this.mDisplayedValues = this.mOriginalValues;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dic_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        NameModel nameModel = mDisplayedValues.get(position);

        String words = nameModel.words;
        // Lowercasing before capitalize turns "NEW YORK" into "New york", so only the first
        // character stays upper case.
        String name = StringUtils.capitalize(words.toLowerCase());

        holder.engWord.setText(name);

        holder.cardViewItem.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, DetailActivity.class);
            intent.putExtra("ID", nameModel.serial);
            // The extra carries the raw stored word, not the capitalized text shown in the row.
            intent.putExtra("ENG_WORD", words);
            intent.putExtra("WASID", nameModel.wordsasids);
            intent.putExtra("NOTIFICATION", false);
            mContext.startActivity(intent);
            // History is written after the activity launch is requested, on every tap.
            saveHistory(nameModel.serial, words, nameModel.wordsasids);
        });

    }

    /**
     * Opens the shared DBManager, writes a history row for serialId, then closes it. A positive
     * result from checkHistoryItem counts as an existing row, and the stored value is that result
     * plus one: 3 is saved as 4 through an update, while 0 is saved as 1 through an insert.
     */
    private void saveHistory(int serialId, String name, String wasId) {
        DBManager dbManager = DBManager.getInstance(mContext);
        dbManager.open();
        int historyCheck = dbManager.checkHistoryItem(serialId);

        if (historyCheck > 0) {
            ++historyCheck;
            dbManager.updateHistoryItem(serialId, name, wasId, historyCheck);
        } else {
            ++historyCheck;
            dbManager.addHistoryItem(serialId, name, wasId, historyCheck);
        }
        dbManager.close();
    }

    @Override
    public int getItemCount() {
        return mDisplayedValues.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift whenever the filter changes the list.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressLint("DefaultLocale")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mDisplayedValues = (ArrayList<NameModel>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<NameModel> filteredArrayNames = new ArrayList<NameModel>();
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<NameModel>(mDisplayedValues); // saves the original data in mOriginalValues
                }
                // If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                // else does the Filtering and returns filteredArrayNames(Filtered)
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    // An empty query returns the original list object itself rather than a copy,
                    // which brings back every row.
                    results.values = mOriginalValues;
                } else {
                    // Both the query and each word are lowercased, so case is ignored and only
                    // prefixes count: "Ab" keeps "abacus" and "Abbey" but not "cab".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String engword = mOriginalValues.get(i).getWords().toLowerCase();
                        if (engword.startsWith(constraint.toString()))  {
                            // Each match is a new NameModel with the same serial, words and
                            // wordsasids, so the filtered list shares no element objects with
                            // mOriginalValues.
                            filteredArrayNames.add(new NameModel(mOriginalValues.get(i).serial, mOriginalValues.get(i).words, mOriginalValues.get(i).wordsasids));
                        }
                    }
                    results.count = filteredArrayNames.size();
                    results.values = filteredArrayNames;
                }
                return results;
            }
        };
    }

}
