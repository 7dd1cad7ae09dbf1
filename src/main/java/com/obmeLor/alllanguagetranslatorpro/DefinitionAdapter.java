/*
 * Binds a list of DefinitionModel entries to RecyclerView rows inflated from def_item, one row per
 * entry. onCreateViewHolder inflates a row, and MyViewHolder looks up all of its views once.
 * onBindViewHolder then fills those views from the entry at the given position. It numbers rows
 * from 1, puts a non-empty category in parentheses before the definition, and hides the examples
 * and each relation label/data pair that has no text. The adapter keeps the caller's list
 * reference, so getItemCount and binding read whatever that list holds at the time.
 */
package com.obmeLor.alllanguagetranslatorpro;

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

/**
 * All rows share one layout, so onCreateViewHolder ignores viewType.
 */
public class DefinitionAdapter extends RecyclerView.Adapter<DefinitionAdapter.MyViewHolder> {

    /**
     * Source of the LayoutInflater in onCreateViewHolder; it must be non-null before the first row
     * is created.
     */
    private Context context;
    private Activity activity;
    private LayoutInflater inf;
    /**
     * The caller's own list, indexed directly by position; after changing it, the caller has to
     * notify the adapter before RecyclerView shows the change.
     */
    List<DefinitionModel> defList;
    private ItemClickListener listener;

    /**
     * Stores the list reference as given; a null defList makes getItemCount throw on the first
     * layout pass.
     */
    public DefinitionAdapter(Context context, List<DefinitionModel> defList, Activity activity, ItemClickListener listener) {
        this.defList = defList;
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DefinitionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inf = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved against it.
        View v = inf.inflate(R.layout.def_item, parent, false);
        return new DefinitionAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DefinitionAdapter.MyViewHolder holder, int position) {
        // Positions are zero-based and labels start at 1: position 0 shows "1- " and position 4
        // shows "5- ".
        int number = position + 1;

        final DefinitionModel model = defList.get(position);

        // getCategory and getExamples are called with no null check, so every bound model needs
        // both set to non-null strings. An empty category drops the prefix: category "c1" with def
        // "d1" gives "(c1) d1", while category "" gives just "d1".
        if (!model.getCategory().isEmpty()) {
            holder.tvDefinition.setText("(" + model.getCategory() + ") " + model.getDef());
        } else {
            holder.tvDefinition.setText(model.getDef());
        }

        // The text is set even when it is empty; the check below decides whether it is shown.
        holder.tvExamples_data.setText(model.getExamples());
        holder.tvDefNumber.setText(number + "- ");

        // Only the exact empty string hides the label and the text; a string of spaces still shows
        // both. Both branches set visibility, because a recycled row may arrive in either state.
        if (model.getExamples().equals("")) {
            holder.tvExample.setVisibility(View.GONE);
            holder.tvExamples_data.setVisibility(View.GONE);
        } else {
            holder.tvExamples_data.setVisibility(View.VISIBLE);
            holder.tvExample.setVisibility(View.VISIBLE);
        }


        // A recycled row still shows the relations of the definition it held before, so every
        // pair is hidden first.
        for (TextView relation : new TextView[]{holder.tv_Hyponyms, holder.tv_Hyponyms_data,
                holder.tv_InstanceHyponyms, holder.tv_InstanceHyponyms_data, holder.tv_Hypernyms,
                holder.tv_Hypernyms_data, holder.tv_InstanceHypernyms, holder.tv_InstanceHypernyms_data,
                holder.tv_PartHolonyms, holder.tv_PartHolonyms_data, holder.tv_MemberHolonyms,
                holder.tv_MemberHolonyms_data, holder.tv_substanceHolonyms, holder.tv_substanceHolonyms_data,
                holder.tv_PartMeronyms, holder.tv_PartMeronyms_data, holder.tv_MemberMeronyms,
                holder.tv_MemberMeronyms_data, holder.tv_substanceMeronyms, holder.tv_substanceMeronyms_data,
                holder.tv_Antonyms, holder.tv_Antonyms_data, holder.tv_Similar, holder.tv_Similar_data,
                holder.tv_Also, holder.tv_Also_data}) {
            relation.setVisibility(View.GONE);
        }

        // Each relation field may be null or empty. The label and data views are switched to
        // VISIBLE only when the field has text. Each block sets the data text before it shows the
        // pair.
        if (model.getHyponyms() != null) {
            // When a field is null or empty, its data view keeps the text from the row's earlier
            // binding, but the reset loop has already made it GONE. The stored string is shown as
            // is, with no trimming or joining here.
            if (!model.getHyponyms().isEmpty()) {
                holder.tv_Hyponyms_data.setText(model.getHyponyms());
                holder.tv_Hyponyms.setVisibility(View.VISIBLE);
                holder.tv_Hyponyms_data.setVisibility(View.VISIBLE);
            }
        }

        if (model.getInstHyponyms() != null) {
            if (!model.getInstHyponyms().isEmpty()) {
                holder.tv_InstanceHyponyms_data.setText(model.getInstHyponyms());
                holder.tv_InstanceHyponyms.setVisibility(View.VISIBLE);
                holder.tv_InstanceHyponyms_data.setVisibility(View.VISIBLE);
            }
        }

        if (model.getHypernyms() != null) {
            if (!model.getHypernyms().isEmpty()) {
                holder.tv_Hypernyms_data.setText(model.getHypernyms());
                holder.tv_Hypernyms.setVisibility(View.VISIBLE);
                holder.tv_Hypernyms_data.setVisibility(View.VISIBLE);
            }
        }

        if (model.getInstHypernyms() != null) {
            if (!model.getInstHypernyms().isEmpty()) {
                holder.tv_InstanceHypernyms_data.setText(model.getInstHypernyms());
                holder.tv_InstanceHypernyms.setVisibility(View.VISIBLE);
                holder.tv_InstanceHypernyms_data.setVisibility(View.VISIBLE);
            }
        }

        if (model.getPartHolonyms() != null) {
            if (!model.getPartHolonyms().isEmpty()) {
                holder.tv_PartHolonyms_data.setText(model.getPartHolonyms());
                holder.tv_PartHolonyms.setVisibility(View.VISIBLE);
                holder.tv_PartHolonyms_data.setVisibility(View.VISIBLE);
            }
        }

        if (model.getMemberHolonyms() != null) {
            if (!model.getMemberHolonyms().isEmpty()) {
                holder.tv_MemberHolonyms_data.setText(model.getMemberHolonyms());
                holder.tv_MemberHolonyms.setVisibility(View.VISIBLE);
                holder.tv_MemberHolonyms_data.setVisibility(View.VISIBLE);
            }
        }

        if (model.getSubstanceHolonyms() != null) {
            if (!model.getSubstanceHolonyms().isEmpty()) {
                holder.tv_substanceHolonyms_data.setText(model.getSubstanceHolonyms());
                holder.tv_substanceHolonyms.setVisibility(View.VISIBLE);
                holder.tv_substanceHolonyms_data.setVisibility(View.VISIBLE);
            }
        }

        if (model.getPartMeronyms() != null) {
            if (!model.getPartMeronyms().isEmpty()) {
                holder.tv_PartMeronyms_data.setText(model.getPartMeronyms());
                holder.tv_PartMeronyms.setVisibility(View.VISIBLE);
                holder.tv_PartMeronyms_data.setVisibility(View.VISIBLE);
            }
        }


        if (model.getMemberMeronyms() != null) {
            if (!model.getMemberMeronyms().isEmpty()) {
                holder.tv_MemberMeronyms_data.setText(model.getMemberMeronyms());
                holder.tv_MemberMeronyms.setVisibility(View.VISIBLE);
                holder.tv_MemberMeronyms_data.setVisibility(View.VISIBLE);

            }
        }
        if (model.getSubstanceMeronyms() != null) {
            if (!model.getSubstanceMeronyms().isEmpty()) {
                holder.tv_substanceMeronyms_data.setText(model.getSubstanceMeronyms());
                holder.tv_substanceMeronyms.setVisibility(View.VISIBLE);
                holder.tv_substanceMeronyms_data.setVisibility(View.VISIBLE);
            }
        }

        if (model.getAntonyms() != null) {
            if (!model.getAntonyms().isEmpty()) {
                holder.tv_Antonyms_data.setText(model.getAntonyms());
                holder.tv_Antonyms.setVisibility(View.VISIBLE);
                holder.tv_Antonyms_data.setVisibility(View.VISIBLE);
            }
        }

        if (model.getSimilar() != null) {
            if (!model.getSimilar().isEmpty()) {
                holder.tv_Similar_data.setText(model.getSimilar());
                holder.tv_Similar.setVisibility(View.VISIBLE);
                holder.tv_Similar_data.setVisibility(View.VISIBLE);
            }
        }

        // Each block touches only its own two views, so the blocks can be reordered or removed
        // without affecting the others, as long as the reset loop above still covers every pair.
        if (model.getAlso() != null) {
            if (!model.getAlso().isEmpty()) {
                holder.tv_Also_data.setText(model.getAlso());
                holder.tv_Also.setVisibility(View.VISIBLE);
                holder.tv_Also_data.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Must match the list's size when binding happens, or defList.get(position) throws
        // IndexOutOfBoundsException.
        return defList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each relation has a label view and a _data view; onBindViewHolder always hides or shows
         * the two together.
         */
        TextView tvDefNumber, tvDefinition, tv_Hyponyms, tv_Hyponyms_data, tv_InstanceHyponyms, tv_InstanceHyponyms_data,
                tv_Hypernyms, tv_Hypernyms_data, tv_InstanceHypernyms, tv_InstanceHypernyms_data, tv_PartHolonyms, tv_PartHolonyms_data,
                tv_MemberHolonyms, tv_MemberHolonyms_data, tv_substanceHolonyms, tv_substanceHolonyms_data, tv_PartMeronyms,
                tv_PartMeronyms_data, tv_MemberMeronyms, tv_MemberMeronyms_data, tv_substanceMeronyms, tv_substanceMeronyms_data,
                tv_Antonyms, tv_Antonyms_data, tv_Similar, tv_Similar_data, tv_Also, tv_Also_data, tvExample, tvExamples_data;
        LinearLayout llItem;


        /**
         * Views are looked up once per inflated row, so binding does no findViewById calls. Each
         * id must exist in def_item; otherwise the field stays null and the first setText or
         * setVisibility on it throws.
         */
        MyViewHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.llItem);
            tvDefinition = view.findViewById(R.id.tvDefinition);
            // The field name and the layout id differ: tvExample is bound to R.id.tvExamples, the
            // label that is hidden or shown with tvExamples_data.
            tvExample = view.findViewById(R.id.tvExamples);
            tv_Hyponyms = view.findViewById(R.id.tv_Hyponyms);
            tv_Hyponyms_data = view.findViewById(R.id.tv_Hyponyms_data);
            tv_InstanceHyponyms_data = view.findViewById(R.id.tv_InstanceHyponyms_data);
            tv_InstanceHyponyms = view.findViewById(R.id.tv_InstanceHyponyms);
            tv_Hypernyms_data = view.findViewById(R.id.tv_Hypernyms_data);
            tv_Hypernyms = view.findViewById(R.id.tv_Hypernyms);
            tvDefNumber = view.findViewById(R.id.tvDefNumber);
            tv_Also = view.findViewById(R.id.tv_Also);
            tv_Also_data = view.findViewById(R.id.tv_Also_data);
            tv_Antonyms = view.findViewById(R.id.tv_Antonyms);
            tv_Antonyms_data = view.findViewById(R.id.tv_Antonyms_data);
            tv_Similar_data = view.findViewById(R.id.tv_Similar_data);
            tv_Similar = view.findViewById(R.id.tv_Similar);
            tv_substanceMeronyms_data = view.findViewById(R.id.tv_substanceMeronyms_data);
            tv_substanceMeronyms = view.findViewById(R.id.tv_substanceMeronyms);
            tv_MemberMeronyms_data = view.findViewById(R.id.tv_MemberMeronyms_data);
            tv_MemberMeronyms = view.findViewById(R.id.tv_MemberMeronyms);
            tv_PartMeronyms_data = view.findViewById(R.id.tv_PartMeronyms_data);
            tv_PartMeronyms = view.findViewById(R.id.tv_PartMeronyms);
            tv_substanceHolonyms_data = view.findViewById(R.id.tv_substanceHolonyms_data);
            tv_substanceHolonyms = view.findViewById(R.id.tv_substanceHolonyms);
            tv_MemberHolonyms_data = view.findViewById(R.id.tv_MemberHolonyms_data);
            tv_MemberHolonyms = view.findViewById(R.id.tv_MemberHolonyms);
            tv_PartHolonyms_data = view.findViewById(R.id.tv_PartHolonyms_data);
            tv_PartHolonyms = view.findViewById(R.id.tv_PartHolonyms);
            tv_InstanceHypernyms_data = view.findViewById(R.id.tv_InstanceHypernyms_data);
            tv_InstanceHypernyms = view.findViewById(R.id.tv_InstanceHypernyms);
            // Each lookup writes a separate field, so the order of these assignments has no
            // effect.
            tvExamples_data = view.findViewById(R.id.tvExamples_data);
        }
    }
}
