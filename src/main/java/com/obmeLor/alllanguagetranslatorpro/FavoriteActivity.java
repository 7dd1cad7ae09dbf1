/*
 * Lists either the favorite words or the history words from the database, chosen by the IDENTIFIER
 * extra, with a live text filter and a delete-all action. initData reads the extra, sets up the
 * toolbar and banner, and loads the list. initViews sets the search hint and the filter watcher;
 * the hint depends on identifier already being set. The adapter exists only when the loaded list
 * was non-empty, and both the filter and the menu code hold to that. Deleting all clears the
 * matching database table and then closes the screen.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obmeLor.alllanguagetranslatorpro.ads.AdaptiveBanner;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class FavoriteActivity extends BaseActivity {
    private RecyclerView favList;
    private EditText mSearchView;
    private DBManager databaseAccessFA;
    private TextView tvNotFound;
    /**
     * Any value other than "favorite" selects history in every branch below; the extra must be
     * present, since equals is called on it directly.
     */
    private String identifier;
    private FavoriteAdapter adapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private RelativeLayout searchLayout;
    private ArrayList<NameModel> favitems = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext= FavoriteActivity.this;
        // The action bar title is cleared so getFavList can set "Favorites" or "History" itself;
        // the back arrow calls onBackPressed.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        identifier = getIntent().getStringExtra("IDENTIFIER");
        mSearchView = findViewById(R.id.search_view);
        favList = findViewById(R.id.fav_list);
        tvNotFound = findViewById(R.id.tvNotFound);
        databaseAccessFA = DBManager.getInstance(this);
        searchLayout = findViewById(R.id.viewforSearchviewFav);
        FrameLayout adFrame = findViewById(R.id.adView);
        // With banners disabled, the ad frame and its separator are both hidden.
        if (Constants.mbanner) {
            new AdaptiveBanner(FavoriteActivity.this, adFrame, getString(R.string.admob_banner_id));
        } else {
            adFrame.setVisibility(View.GONE);
            findViewById(R.id.seprator).setVisibility(View.GONE);
        }
        getFavList();
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setupSearchView();
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence search, int i, int i1, int i2) {
                // The adapter is null when the list was empty, so typing then does nothing.
                // normalizeSpace trims and collapses inner whitespace before filtering, so "  red
                // apple " filters by "red apple".
                if (adapter != null) {
                    String trimString = StringUtils.normalizeSpace(String.valueOf(search));
                    adapter.getFilter().filter(trimString);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.favorite_layout;
    }
    private void setupSearchView() {
        // The hint follows identifier, which initData must already have set.
        if (identifier.equals("favorite"))
            mSearchView.setHint("Search favorites...");
        else
            mSearchView.setHint("Search history...");
    }

    // query to fetch favourite items
    private void getFavList() {
        try {
            favitems.clear();
            databaseAccessFA.open();
            if (identifier.equals("favorite")) {
                mToolbar.setTitle("Favorites");
                favitems.addAll(databaseAccessFA.getFavoriteItems());
            } else {
                mToolbar.setTitle("History");
                favitems.addAll(databaseAccessFA.getHistoryItems());
            }
            databaseAccessFA.close();
            // An empty result hides the list and the search bar and shows the not-found text, and
            // no adapter is created; any exception is swallowed.
            if (favitems.size() == 0) {
                favList.setVisibility(View.GONE);
                tvNotFound.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
            } else {
                tvNotFound.setVisibility(View.GONE);
                favList.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                adapter = new FavoriteAdapter(FavoriteActivity.this, favitems, identifier);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(FavoriteActivity.this);
                favList.setLayoutManager(mLayoutManager);
                favList.setItemAnimator(new DefaultItemAnimator());
                favList.setAdapter(adapter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Prepared again on every invalidation, so the last inflation is cleared first.
        menu.clear();
        getMenuInflater().inflate(R.menu.delete_all, menu);
        MenuItem menuItem = menu.findItem(R.id.deletebutton);
        // The delete action appears only with two or more items, so a single entry cannot be
        // cleared this way. This branch also implies the adapter exists, since getFavList builds
        // one for any non-empty list.
        if (favitems.size() > 1) {
            menuItem.setVisible(true);
            adapter.notifyDataSetChanged();
        } else {
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.deletebutton) {
            openDialogDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // dialog to delete all items
    private void openDialogDelete() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FavoriteActivity.this);
        // The dialog layout is inflated into this FrameLayout, which is set as the dialog's view
        // before the dialog is created.
        FrameLayout frameView = new FrameLayout(FavoriteActivity.this);
        alertDialogBuilder.setView(frameView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        LayoutInflater inflater = alertDialog.getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.delete_all_dialog, frameView);
        final Button btn_delete_yes = dialoglayout.findViewById(R.id.btn_delete_yes);
        final Button btn_delete_no = dialoglayout.findViewById(R.id.btn_delete_no);

        btn_delete_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming clears the in-memory list and the matching table, shows a toast, then
                // dismisses the dialog and finishes the activity.
                databaseAccessFA.open();
                if (identifier.equals("favorite")) {
                    favitems.clear();
                    databaseAccessFA.deleteAllFavorites();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(), "All favorites cleared!", Toast.LENGTH_SHORT).show();
                } else {
                    favitems.clear();
                    databaseAccessFA.deleteAllHistory();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(), "All History cleared!", Toast.LENGTH_SHORT).show();
                }
                databaseAccessFA.close();
                alertDialog.dismiss();
                finish();
            }
        });
        btn_delete_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }
}
