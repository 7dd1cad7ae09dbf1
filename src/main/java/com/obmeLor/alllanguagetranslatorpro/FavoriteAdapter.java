/*
 * Lists saved words in a RecyclerView in a favorite or a history mode, chosen by the identifier
 * string, and lets the user open a word's details or delete it. The filter keeps the full list in
 * orig and replaces favList with the matching subset. getItemCount and binding always read
 * favList, while a deletion removes the word from both lists. The close button deletes through
 * DBManager first and touches the lists only when the database reports success.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder> implements Filterable {
    Activity mContext;
    /**
     * Only "history" shows the search counter. Only "favorite" deletes from the favorite table;
     * any other value deletes from history.
     */
    String identifier;
    /**
     * Null until the first filter pass; from then on it is the full list that each query is
     * matched against.
     */
    public ArrayList<NameModel> orig;
    private ArrayList<NameModel> favList;

    public FavoriteAdapter(Activity context, ArrayList<NameModel> favList, String identifier) {
        this.favList = favList;
        this.mContext = context;
        this.identifier = identifier;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fav_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        NameModel nameModel = favList.get(position);
        String text = nameModel.getWords();
        // Lower-cases the whole word and then capitalizes just its first character, so "HELLO
        // World" shows as "Hello world".
        String displayName = StringUtils.capitalize(text.toLowerCase());
        holder.engWord.setText(displayName);
        if (identifier.equals("history")) {
            holder.counter.setVisibility(View.VISIBLE);
            // A count of 1 reads "Searched only 1 time"; a count of 3 reads "Searched 3 times".
            if (nameModel.getCount() == 1)
                holder.counter.setText("Searched only " + nameModel.getCount() + " time");
            else
                holder.counter.setText("Searched " + nameModel.getCount() + " times");
        }

        holder.itemLayout.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, DetailActivity.class);
            intent.putExtra("ID", nameModel.getSerial());
            // Sends the stored word as read, not the capitalized display text.
            intent.putExtra("ENG_WORD", text);
            intent.putExtra("WASID", nameModel.getWordsasids());
            intent.putExtra("NOTIFICATION", false);
            mContext.startActivity(intent);
        });
        holder.close.setOnClickListener(view -> {
            DBManager mdb = DBManager.getInstance(mContext);
            mdb.open();
            boolean res;
            if (identifier.equals("favorite")) {
                res = mdb.deleteFavoriteItem(nameModel.getSerial());
            } else {
                res = mdb.deleteHistoryItem(nameModel.getSerial());
            }
            mdb.close();
            // When the database delete fails, both lists stay untouched, so the row remains on
            // screen.
            if (res) {
                // While a search is shown, orig holds the full list, and the word leaves it too.
                if (orig != null) {
                    orig.remove(nameModel);
                }
                // Removing the last remaining word also finishes the hosting activity, since
                // nothing would be left to show.
                if (favList.size() == 1 && (orig == null || orig.isEmpty()) && favList != null) {
                    Toast.makeText(mContext, "Successfully Deleted", Toast.LENGTH_SHORT).show();
                    // position is the index this row was bound at within favList, the list
                    // currently displayed.
                    favList.remove(position);
                    notifyDataSetChanged();
                    mContext.finish();
                } else {
                    Toast.makeText(mContext, "Successfully Deleted", Toast.LENGTH_SHORT).show();
                    favList.remove(position);
                    notifyDataSetChanged();
                }
            } else
                Toast.makeText(mContext, "Problem Occured", Toast.LENGTH_SHORT).show();
        });

    }


    @Override
    public int getItemCount() {
        return favList.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                final FilterResults oReturn = new FilterResults();
                final ArrayList<NameModel> results = new ArrayList<>();
                // The first pass saves the full list before publishResults swaps favList for a
                // subset. Later passes reuse it, so widening a query brings back words that a
                // narrower query hid.
                if (orig == null)
                    orig = favList;
                if (charSequence != null) {
                    if (orig != null && orig.size() > 0) {
                        // An empty query keeps every word, since every string contains the empty
                        // string.
                        for (final NameModel g : orig) {
                            // Both the stored word and the query are lower-cased, so "App"
                            // finds "apple".
                            if (g.getWords().toLowerCase().contains(charSequence.toString().toLowerCase()))
                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering. From here on favList is the
                // results list, not the list given to the constructor.
                favList = (ArrayList<NameModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView engWord, counter;
        public ImageView close;
        public CardView itemLayout;

        public MyViewHolder(View view) {
            super(view);
            engWord = view.findViewById(R.id.eng_word);
            counter = view.findViewById(R.id.counter);
            close = view.findViewById(R.id.remove);
            itemLayout = view.findViewById(R.id.item_layout);

        }


    }
}
