/*
 * Lists NameModel words as plain text rows and hands a tapped row's serial, word and word ids to
 * the ItemClickListener given to the constructor. The adapter holds the list passed in rather than
 * a copy, so changes to it appear once the caller notifies the adapter.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.MyViewHolder> {
    private Context context;
    private Activity activity;
    private ItemClickListener listener;
    List<NameModel> synonymList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSynonym;
        LinearLayout llItem;

        MyViewHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.llItem);
            tvSynonym = view.findViewById(R.id.tvSynonym);
        }
    }

    public WordsAdapter(Context context, List<NameModel> synonymList, Activity activity, ItemClickListener listener) {
        this.synonymList = synonymList;
        this.context = context;
        this.activity = activity;
        this.listener = listener;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.synonyms_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Unlike in ThesaurusAdapter, the word is shown exactly as stored, with its case
        // unchanged.
        holder.tvSynonym.setText(synonymList.get(position).getWords());

        holder.llItem.setOnClickListener(v -> {
            if (listener != null) {
                // The position captured at bind time is used, and this adapter always passes false
                // as the final argument.
                listener.selectedItem(synonymList.get(position).getSerial(), synonymList.get(position).getWords(), synonymList.get(position).getWordsasids(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return synonymList.size();
    }
}
