/*
 * Shows the thesaurus word list loaded from the database, sorted, with a letter index and a search
 * box that both filter the same list adapter. The records are cached in Constants.allRecords. On
 * the first visit they are loaded by an AsyncTask behind a loading dialog, and later visits copy
 * the cache straight into dicItems. showData sorts dicItems and builds the list adapter, and
 * setAdapter builds the index list, whose clicks filter the words by the chosen index entry.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.obmeLor.alllanguagetranslatorpro.ads.AdaptiveBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

public class ThesaurusActivity extends BaseActivity implements
        ThesaurusItemClickListner {
    private FastScrollRecyclerView thesaurusList;
    private RecyclerView myrecycler;
    private RecyclerView engIndexRecycler;
    private EditText mSearchView;
    private DBManager databaseAccess;
    /**
     * Working copy of the cached records; showData sorts it in place and hands it to the list
     * adapter.
     */
    private ArrayList<NameModel> dicItems = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * eng_index_array comes from a string-array resource and feeds the index list; a click
     * position is looked up in it.
     */
    String[] eng_index_array, urdu_index_array;
    private ThesaurusAdapter adapter;
    Dialog process_tts;

    ThesaurusAdapters thesaurusAdapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The toolbar is bound by the generated view binding; the action bar title is cleared and
        // the title is set on the toolbar itself.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Thesaurus");
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_thesaurus;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // init must run first, because it finds the views and creates process_tts, which the
        // AsyncTask shows in onPreExecute.
        init();
        databaseAccess = DBManager.getInstance(this);
        if (Constants.allRecords.size() == 0 || Constants.allRecords == null) {
            new ThesaurusAsyncTask(this).execute();
        } else {
            dicItems.clear();
            dicItems.addAll(Constants.allRecords);
            showData();
            getIndexList();
            setAdapter(eng_index_array);
        }

        // On the AsyncTask path this fills eng_index_array before onPostExecute passes it to
        // setAdapter, since execute returns at once and onPostExecute runs later on the UI thread.
        getIndexList();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Input is ignored until showData has created the adapter. normalizeSpace trims
                // the text and collapses whitespace, so "  big   cat " filters as "big cat".
                if (adapter != null) {
                    String trimString = StringUtils.normalizeSpace(String.valueOf(s));
                    adapter.getFilter().filter(trimString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog may still be up when the screen goes.
        process_tts.dismiss();
    }

    class ThesaurusAsyncTask extends AsyncTask<String, Context, Void> {
        private Context targetCtx;

        public ThesaurusAsyncTask(Context ctx) {
            targetCtx = ctx;
        }


        @Override
        protected void onPreExecute() {
            dicItems.clear();
            databaseAccess.open();
            process_tts.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Replaces the cache with a fresh database read and copies it into dicItems;
            // onPostExecute then builds both adapters on the UI thread and closes the dialog.
            Constants.allRecords.clear();
            databaseAccess.open();
            Constants.allRecords = databaseAccess.getAllRecords();
            databaseAccess.close();
            dicItems.clear();
            dicItems.addAll(Constants.allRecords);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            setAdapter(eng_index_array);
            showData();
            process_tts.cancel();
        }
    }

    private void init() {
        mSearchView = findViewById(R.id.searchV);
        thesaurusList = findViewById(R.id.treasury_list);
        engIndexRecycler = findViewById(R.id.eng_index_recycler);
        mContext = this;
        FrameLayout adContainerView = findViewById(R.id.adView);
        // The banner is shown only when Constants.mbanner is set; otherwise the ad container and
        // the separator are hidden.
        if (Constants.mbanner) {
            new AdaptiveBanner(this, adContainerView, getString(R.string.admob_banner_id));
        } else {
            adContainerView.setVisibility(View.GONE);
            findViewById(R.id.seprator).setVisibility(View.GONE);
        }
        process_tts = new Dialog(mContext);
        process_tts.setContentView(R.layout.dialog_processing_tts);
        // The loading dialog can be dismissed with back.
        process_tts.setCancelable(true);
        process_tts.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showData() {

        // Orders the items by comparing their getWords values.
        Collections.sort(dicItems, new Comparator<NameModel>() {
            @Override
            public int compare(NameModel name, NameModel t1) {
                return name.getWords().compareTo(t1.getWords());
            }
        });

        // A new adapter is built on each call, and both the search box and the index filter act on
        // it.
        adapter = new ThesaurusAdapter(this, dicItems);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        thesaurusList.setLayoutManager(manager);
        thesaurusList.setItemAnimator(new DefaultItemAnimator());
        thesaurusList.setAdapter(adapter);
    }

    @Override
    public void onClickThesaurus(View view, int position,String language) {
        if (adapter != null) {
            // Filters the word list by the index string at the clicked position.
            adapter.getFilter().filter(eng_index_array[position]);
        }
    }

    /**
     * The parameter hides the field of the same name, so the caller decides which array the index
     * shows.
     */
    public void setAdapter(String[] eng_index_array) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        engIndexRecycler.setLayoutManager(layoutManager);
        thesaurusAdapter = new ThesaurusAdapters(this, eng_index_array);
        engIndexRecycler.setAdapter(thesaurusAdapter);
        thesaurusAdapter.setClickListener(this);
    }

    private void getIndexList() {
        eng_index_array = getResources().getStringArray(R.array.eng_index_array);
    }

}
