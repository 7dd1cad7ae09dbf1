/*
 * Binds each PhraseModel into a custom_row_recent row that shows the phrase and its translation,
 * the two language names and two flag images. The names and flag drawable names are read from
 * SharedPref once, in the constructor. Copy, share, speak and row taps are forwarded to a
 * SelectLangInterface listener as an action string plus position. Tapping either text opens a
 * dialog showing it. An arrow toggles the row's button strip, and expanding the last row also
 * sends a "Scroll" action so the listener can bring it into view.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PhrasesDetailAdapter extends RecyclerView.Adapter<PhrasesDetailAdapter.Holder> {
    /**
     * Kept as the caller's own list reference, so the caller and this adapter index the same
     * items.
     */
    ArrayList<PhraseModel> list;
    Context context;
    int isfavt;
    int pos;
    int tolng;
    String toimgflag;
    String fromimgflag;
    int f = 0;
    String fromlangname, tolangname;

    DatabaseHelper dbManager;
    SelectLangInterface clickListener;
    ArrayList<PhraseModel> list2;
    int angle = 0;


    /**
     * Preferences are read only here. A language or flag changed later is shown only after a new
     * adapter is built.
     */
    public PhrasesDetailAdapter(ArrayList<PhraseModel> list, Context context) {
        this.list = list;
        this.context = context;
        // These values are drawable resource names without the "drawable/" prefix. The defaults
        // "fl_fr" and "fl_us" are used when a key is absent.
        toimgflag = SharedPref.getInstance(context).getStringPref("toimgkeyp", "fl_fr");
        fromimgflag = SharedPref.getInstance(context).getStringPref("fromimgkeyp", "fl_us");
        fromlangname = SharedPref.getInstance(context).getStringPref("fromlangnamekeyp", "English");
        tolangname = SharedPref.getInstance(context).getStringPref("tolangnamekeyp", "French");

    }

    @Override
    public PhrasesDetailAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row_recent, parent, false);
        return new PhrasesDetailAdapter.Holder(v);
    }

    @Override
    public void onBindViewHolder(PhrasesDetailAdapter.Holder holder, final int position) {
        holder.txt_first_language.setText(fromlangname);
        holder.second_language.setText(tolangname);
        holder.txt_word.setText(list.get(position).getWords());

        holder.txt_meaning.setText(list.get(position).getWordsasids());
        String toFlagDrawable = "drawable/" + toimgflag;
        // getIdentifier resolves "drawable/<name>" in this app's package to a resource id, and
        // returns 0 when no drawable has that name.
        int toFlagId = context.getResources().getIdentifier(toFlagDrawable, null, context.getPackageName());
        String fromFlagDrawable = "drawable/" + fromimgflag;
        int fromFlagId = context.getResources().getIdentifier(fromFlagDrawable, null, context.getPackageName());
        holder.fimg.setImageResource(fromFlagId);
        holder.simg.setImageResource(toFlagId);

        // Captures the text as bound now, so each dialog shows this row's current text.
        final String text = holder.txt_word.getText().toString();
        final String mean = holder.txt_meaning.getText().toString();

        // Each listener captures the bind-time position. The listener must check the action
        // strings as exact text.
        holder.LinearparentId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onclick(v, position, "parnet", 0);
                }
            }
        });

        holder.btnCopyS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onclick(v, position, "copyS", 0);
                }
            }
        });

        holder.btnShareS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onclick(v, position, "shareS", 0);
                }
            }
        });
        // The delete and star buttons are hidden on every bind, so they never appear in this list.
        holder.btnDeleteSecond.setVisibility(View.GONE);

        holder.btnStarSecond.setVisibility(View.GONE);

        holder.btnSpeakerSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onclick(v, position, "speakS", 0);
                }
            }
        });

        holder.txt_meaning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the field f, but showTextDialog uses its own parameter f, so this value has
                // no effect on the dialog.
                f = position;
                showTextDialog(2, mean);
            }
        });
        holder.txt_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextDialog(1, text);
            }
        });
        // Row 0 opens with its buttons shown. Every other row, a recycled one too, starts closed.
        if (position == 0) {
            holder.imgExpend.setImageResource(R.drawable.ic_arrow_up);
            holder.linearbuttons.setVisibility(View.VISIBLE);
        } else {
            holder.imgExpend.setImageResource(R.drawable.ic_down);
            holder.linearbuttons.setVisibility(View.GONE);
        }
        holder.imgExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped row's own buttons decide whether it collapses or expands.
                if (holder.linearbuttons.getVisibility() == View.VISIBLE)
                {
                    holder.linearbuttons.setVisibility(View.GONE);
                    holder.imgExpend.setImageResource(R.drawable.ic_down);

                }
                else
                {
                    holder.imgExpend.setImageResource(R.drawable.ic_arrow_up);
                    holder.linearbuttons.setVisibility(View.VISIBLE);
                    // Only expanding the last row, not collapsing it, sends "Scroll", and only
                    // when a listener has been set.
                    if (position == getItemCount() - 1) {
                        if (clickListener != null) {
                            clickListener.onclick(view, position, "Scroll", 0);
                        }
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the views of one inflated row once, so binding reuses them instead of searching the
     * layout each time.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ImageButton btn_favrouit, btnDelete, speechBtnSecond, btnSpeakFirst;
        private TextView txt_word, second_language, txt_first_language,textView;
        private TextView  txt_meaning;
        private LinearLayout LinearparentId,linearbuttons;
        private ImageView fimg, simg;
        private ImageView btnCopyS, btnShareS, btnStarFirst, btnDeleteSecond, btnStarSecond,imgExpend;
        private ImageView btnSpeakerFirst, btnCopyF, btnShareF, btnSpeakerSecond, btnDeleteFirst;
        private CardView relativeLayout;
        private RelativeLayout relativeUpDown;
        public Holder(View itemView) {
            super(itemView);
             relativeUpDown=itemView.findViewById(R.id.relativeUpDown);
             linearbuttons=itemView.findViewById(R.id.linearbuttons);
             imgExpend=itemView.findViewById(R.id.imgExpend);
            txt_first_language = itemView.findViewById(R.id.txtFirstLng);
            btnShareS = itemView.findViewById(R.id.btnShareSecond);
            btnSpeakerSecond = itemView.findViewById(R.id.btnSpeakerSecond);
            btnCopyS = itemView.findViewById(R.id.btnCopySecond);
            btnDeleteSecond = itemView.findViewById(R.id.btnDeleteSecond);
            btnStarSecond = itemView.findViewById(R.id.btnStarSecond);

            txt_word = itemView.findViewById(R.id.txtWord);
            second_language = itemView.findViewById(R.id.txtsecondLng);
            txt_meaning = itemView.findViewById(R.id.txtmean);
            LinearparentId = itemView.findViewById(R.id.LinearparentId);
            fimg = itemView.findViewById(R.id.firstImg);
            simg = itemView.findViewById(R.id.secondImg);


        }
    }

    /**
     * Until this is called, the copy, share, speak and row taps do nothing because each one checks
     * for null. The text dialogs and expand arrow work either way.
     */
    public void setClickListener(SelectLangInterface clickListener)
    {
        this.clickListener=clickListener;
    }
    /**
     * Creates a new Dialog on each call, so the context must be one that can show dialogs, such as
     * the hosting activity. f values 1 and 2 both set the same text. Any other value shows the
     * layout's text unchanged.
     */
    public void showTextDialog(int f ,String text)
    {
        final Dialog dialog=new Dialog(context);
        dialog.setContentView(R.layout.customtxt);
        TextView txtmean=dialog.findViewById(R.id.txtmean);
        if(f==1)
        {
            txtmean.setText(text);
        }
        if(f==2)
        {
            txtmean.setText(text);
        }
        dialog.show();
    }
}
