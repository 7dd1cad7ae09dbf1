/*
 * Shows a row of words from a String array and keeps one of them highlighted as the current
 * choice. A tap reports the position to the ThesaurusItemClickListner set through
 * setClickListener. It then moves selectedPosition there and redraws every row, so the old and new
 * highlights swap.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal word strip where exactly one position, held in selectedPosition, is drawn in the
 * darker colour.
 */
public class ThesaurusAdapters extends RecyclerView.Adapter<ThesaurusAdapters.ViewHolder> {
    /**
     * This field is static, so each new adapter overwrites the array that every instance reads in
     * onBindViewHolder and getItemCount.
     */
    public static String[] arrayList;
    public static String[] mDummyList;
    Context context;
    /**
     * Starts at 0, so the first word is highlighted before any tap.
     */
    int selectedPosition = 0;
    ThesaurusItemClickListner clickListener;

    public ThesaurusAdapters(Context context, String[] arrayList){
        this.context = context;
        ThesaurusAdapters.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ThesaurusAdapters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thesaurus_recycler_layout,parent,false);

        return new ThesaurusAdapters.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThesaurusAdapters.ViewHolder holder, final int position) {
        holder.tv_word.setText(arrayList[position]);
        // Both branches set a colour because recycled views keep the background from their
        // previous row.
        if (selectedPosition == position) {
            holder.main_layout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }else {
            holder.main_layout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, a tap neither reports anything nor moves the highlight.
                if (clickListener != null) {
                    // The word-id argument is always an empty string here.
                    clickListener.onClickThesaurus(view,position,"");
                    selectedPosition = position;
                    ThesaurusAdapters.this.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_word;
        RelativeLayout main_layout;


        public ViewHolder(View view){
            super(view);

            tv_word = view.findViewById(R.id.tv_word);
            main_layout = view.findViewById(R.id.main_layout);
        }
    }

    public void setClickListener(ThesaurusItemClickListner itemClickListener) {
        this.clickListener = itemClickListener;
    }

}
