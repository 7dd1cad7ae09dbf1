/*
 * Binds saved translations to custom_row_recent rows showing both language names and flags, the
 * source text and its translation. Each button's tap goes to the SelectLangInterface as view,
 * position, action string and type, with actions such as "copyF", "speakS", "StarS" or "DeleteS",
 * and the listener does the work. For history rows the star shows whether DatabaseHelper holds a
 * favourite with the row's id. The arrow folds the button bar, and reopening it also reports a
 * "Scroll" action.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of saved translations: type 0 is the history, where the source text can be copied and
 * shared and a row can be starred; type 1 is the favourites. Taps are reported to the listener as
 * action strings.
 */
public class MainlstAdapter extends RecyclerView.Adapter<MainlstAdapter.Holder> {
    private final ArrayList<HistoryModel> list;
    private final Context context;
    private final int type;
    private final DatabaseHelper dbManager;
    /**
     * Optional; taps are ignored until it is set.
     */
    private SelectLangInterface clickListener;

    public MainlstAdapter(ArrayList<HistoryModel> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
        // Used here only to read the favourite state while binding history rows.
        dbManager = new DatabaseHelper(context);
    }

    public void setClickListener(SelectLangInterface clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_recent, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HistoryModel model = list.get(position);
        holder.txtFirstLng.setText(model.getLanguageNameFrom());
        holder.txtSecondLng.setText(model.getLangNameTo());
        holder.txtWord.setText(model.getInputSentence());
        holder.txtMean.setText(model.getTranslatedResult());
        holder.firstImg.setImageResource(SharedClass.flagId(context, model.getFlagNameFrom()));
        holder.secondImg.setImageResource(SharedClass.flagId(context, model.getFlagNameTo()));

        boolean history = type == 0;
        // Favourite rows (type 1) hide the source copy, source share and star buttons; the
        // speaker, copy, share and delete buttons stay.
        holder.btnCopyFirst.setVisibility(history ? View.VISIBLE : View.GONE);
        holder.btnShareFirst.setVisibility(history ? View.VISIBLE : View.GONE);
        holder.btnStar.setVisibility(history ? View.VISIBLE : View.GONE);
        if (history) {
            // The favourite table is queried on every bind, so a star added since the row was last
            // shown appears once the row is rebound.
            holder.btnStar.setImageResource(dbManager.isFavouriteWord(model.getId())
                    ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        }

        report(holder.btnCopyFirst, holder, "copyF");
        report(holder.btnShareFirst, holder, "shareF");
        report(holder.btnSpeaker, holder, "speakS");
        report(holder.btnCopy, holder, "copyS");
        report(holder.btnShare, holder, "shareS");
        report(holder.btnStar, holder, "StarS");
        report(holder.btnDelete, holder, "DeleteS");

        // Every bind opens the bar again, because a recycled row may have been folded while
        // showing another item.
        holder.linearButtons.setVisibility(View.VISIBLE);
        holder.imgExpend.setImageResource(R.drawable.ic_arrow_up);
        holder.imgExpend.setOnClickListener(v -> {
            boolean open = holder.linearButtons.getVisibility() == View.VISIBLE;
            holder.linearButtons.setVisibility(open ? View.GONE : View.VISIBLE);
            holder.imgExpend.setImageResource(open ? R.drawable.ic_down : R.drawable.ic_arrow_up);
            // Only opening the bar is reported, as "Scroll" with the row's current position;
            // folding it reports nothing.
            if (!open && clickListener != null) {
                clickListener.onclick(v, holder.getAdapterPosition(), "Scroll", type);
            }
        });
    }

    /**
     * The position is read at tap time rather than bind time, so a row that moved after removals
     * reports where it is now; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
     */
    private void report(View button, Holder holder, String action) {
        button.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onclick(v, holder.getAdapterPosition(), action, type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView txtFirstLng, txtSecondLng, txtWord, txtMean;
        final ImageView firstImg, secondImg, imgExpend, btnCopyFirst, btnShareFirst,
                btnSpeaker, btnCopy, btnShare, btnStar, btnDelete;
        final LinearLayout linearButtons;

        Holder(View itemView) {
            super(itemView);
            txtFirstLng = itemView.findViewById(R.id.txtFirstLng);
            txtSecondLng = itemView.findViewById(R.id.txtsecondLng);
            txtWord = itemView.findViewById(R.id.txtWord);
            txtMean = itemView.findViewById(R.id.txtmean);
            firstImg = itemView.findViewById(R.id.firstImg);
            secondImg = itemView.findViewById(R.id.secondImg);
            imgExpend = itemView.findViewById(R.id.imgExpend);
            btnCopyFirst = itemView.findViewById(R.id.btnCopyFirst);
            btnShareFirst = itemView.findViewById(R.id.btnShareFirst);
            btnSpeaker = itemView.findViewById(R.id.btnSpeakerSecond);
            btnCopy = itemView.findViewById(R.id.btnCopySecond);
            btnShare = itemView.findViewById(R.id.btnShareSecond);
            btnStar = itemView.findViewById(R.id.btnStarSecond);
            btnDelete = itemView.findViewById(R.id.btnDeleteSecond);
            linearButtons = itemView.findViewById(R.id.linearbuttons);
        }
    }
}
