/*
 * Runs camera searches through DatabaseAccess and shows the results in a LiveCamAdapter grid.
 * onCreateView inflates the layout, then onViewCreated binds the widgets, takes the DatabaseAccess
 * singleton and wires the listeners. Results arrive three ways: each edit queries
 * getLiveCameraByCountry; focusing, tapping or long-pressing the bar loads getLiveAllCamera; and
 * tapping a recent or trending label queries that label. Each path stores its list in
 * dbLiveCamCategoryDataLists and builds a fresh adapter and grid, so the last query run decides
 * what shows. The watcher also reacts to programmatic setText, so handlers that write into the bar
 * trigger an extra query.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.R;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.adapters.LiveCamAdapter;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.db.DatabaseAccess;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model.DBLiveCamBean;

import java.util.ArrayList;

/**
 * Search screen. The suggestions panel (layoutFeelingLucky) holds recent and trending terms. It is
 * swapped for a 3-column results grid (layoutDataItems) when the user edits, taps the bar or picks
 * a term.
 */
public class FragmentSearch extends Fragment {
    /**
     * Inflated root, kept so later methods can find views; the parameter of onViewCreated shadows
     * it. Every lookup through it needs onCreateView to have run.
     */
    View view;
    boolean isKeyboardShowing = false;
    boolean isTrendingViewShowing = true;
    ImageView imgSearchIcon, imgCrossIcon;
    EditText tvSearchBar;
    RelativeLayout layoutCross, layoutFeelingLucky, layoutDataItems;
    RecyclerView recyclerView;
    TextView tvRecentItemOne, tvRecentItemThree, tvRecentItemFour, tvRecentItemFive, tvTrendingItemOne, tvTrendingItemTwo, tvTrendingItemThree, tvTrendingItemFour, tvTrendingItemFive;
    /**
     * Latest query result, overwritten by getDataFromDb and by loadCamsAll; the grids here are
     * built from it.
     */
    ArrayList<DBLiveCamBean> dbLiveCamCategoryDataLists;
    DatabaseAccess mDatabaseAccess;
    LiveCamAdapter camItemAdapter;

    /**
     * Only afterTextChanged acts. It re-queries and rebuilds the grid from the whole current text.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs for user typing and for every programmatic setText, including the empty string
            // and the placeholder text. Trimming means "Paris " and "Paris" query the same term.
            // The database is opened and closed once per edit.
            getDataFromDb(editable.toString().trim());
            updateCamList(dbLiveCamCategoryDataLists, true);
        }
    };

    public FragmentSearch() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search, container, false);
        return view;
    }

    /**
     * The lookups must finish before setupSearchHistoryViewClickListeners, which attaches
     * listeners to these fields.
     */
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgSearchIcon = view.findViewById(R.id.imgSearchIcon);
        imgCrossIcon = view.findViewById(R.id.imgCrossIcon);
        layoutCross = view.findViewById(R.id.layoutCross);
        tvSearchBar = view.findViewById(R.id.tvSearchBar);
        tvRecentItemOne = view.findViewById(R.id.tvRecentItemOne);
        tvRecentItemThree = view.findViewById(R.id.tvRecentItemThree);
        tvRecentItemFour = view.findViewById(R.id.tvRecentItemFour);
        tvRecentItemFive = view.findViewById(R.id.tvRecentItemFive);
        tvTrendingItemOne = view.findViewById(R.id.tvTrendingItemOne);
        tvTrendingItemTwo = view.findViewById(R.id.tvTrendingItemTwo);
        tvTrendingItemThree = view.findViewById(R.id.tvTrendingItemThree);
        tvTrendingItemFour = view.findViewById(R.id.tvTrendingItemFour);
        tvTrendingItemFive = view.findViewById(R.id.tvTrendingItemFive);

        // The singleton must be set before any handler registered next runs a query.
        initDB();
        setupSearchHistoryViewClickListeners();
    }

    private void initDB() {
        mDatabaseAccess = DatabaseAccess.getInstance(getActivity());
    }

    /**
     * Opens the database for one query and closes it again. The text goes to
     * getLiveCameraByCountry unchanged, and the result only lands in the field, leaving display to
     * the caller.
     */
    private void getDataFromDb(String text) {
        mDatabaseAccess.open();
        dbLiveCamCategoryDataLists = mDatabaseAccess.getLiveCameraByCountry(text);
        mDatabaseAccess.close();
    }

    /**
     * Besides wiring the listeners, sets the starting state: the suggestions panel is visible and,
     * when a previous result is still held, the results grid is filled from it.
     */
    public void setupSearchHistoryViewClickListeners() {
        RelativeLayout layoutRoot = view.findViewById(R.id.layoutRoot);
        TypedValue outValue = new TypedValue();

        layoutFeelingLucky = view.findViewById(R.id.layoutFeelingLucky);
        layoutFeelingLucky.setVisibility(View.VISIBLE);
        layoutDataItems = view.findViewById(R.id.layoutDataItems);
        // Registered before any programmatic setText below, so every later setText on the bar runs
        // a query through this watcher.
        tvSearchBar.addTextChangedListener(mTextWatcher);
        tvSearchBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                // Losing focus does nothing here; gaining it resets the bar and shows all cameras.
                if (isFocused) {
                    // Clearing the text fires the watcher, which queries with the empty string and
                    // fills the grid. loadCamsAll below then replaces that with every camera, so
                    // it must stay last.
                    tvSearchBar.setText("");
                    tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                    layoutFeelingLucky.setVisibility(View.GONE);
                    layoutDataItems.setVisibility(View.VISIBLE);
                    loadCamsAll();
                }
            }
        });
        tvSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same reset as the focus handler: setText("") fires the watcher before
                // loadCamsAll replaces its result.
                isKeyboardShowing = true;
                tvSearchBar.setText("");
                tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                layoutFeelingLucky.setVisibility(View.GONE);
                layoutDataItems.setVisibility(View.VISIBLE);
                loadCamsAll();
            }
        });
        // Returning true consumes the long press, so the EditText's own long-press handling does
        // not run; instead the bar resets as on a tap.
        tvSearchBar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                isKeyboardShowing = true;
                tvSearchBar.setText("");
                tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                layoutFeelingLucky.setVisibility(View.GONE);
                layoutDataItems.setVisibility(View.VISIBLE);
                loadCamsAll();
                return true;
            }
        });

        // On the first view this is null, since no query has run yet. A list left from an earlier
        // view of the same fragment instance is shown again.
        if (dbLiveCamCategoryDataLists != null) {
            camItemAdapter = new LiveCamAdapter(getActivity(), dbLiveCamCategoryDataLists, null);
            recyclerView = view.findViewById(R.id.rvCams);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(camItemAdapter);
        }
        // An empty listener still makes the icon clickable, so taps land on it and do nothing.
        imgSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        layoutCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSearchBar.clearFocus();
                // Order matters here. Writing the placeholder fires the watcher, which queries
                // that text and switches the panels to results, so the visibility lines below must
                // come after it to restore the suggestions.
                tvSearchBar.setText(getActivity().getResources().getString(R.string.city_placeholder));
                tvSearchBar.setTextColor(getActivity().getResources().getColor(R.color.search_screen_search_bar_color));
                // Hides the keyboard through the window token of the bar, which held input focus
                // until the line above.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvSearchBar.getWindowToken(), 0);
                layoutFeelingLucky.setVisibility(View.VISIBLE);
                layoutDataItems.setVisibility(View.GONE);
            }
        });
        // Queries the trimmed label and fills the grid, then writes the label into the bar. That
        // setText fires the watcher, so the same term is queried and the grid is rebuilt a second
        // time. All nine suggestion handlers follow this sequence.
        tvRecentItemOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromDb(tvRecentItemOne.getText().toString().trim());
                updateCamList(dbLiveCamCategoryDataLists, false);
                tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                tvSearchBar.setText(tvRecentItemOne.getText());
                layoutFeelingLucky.setVisibility(View.GONE);
                layoutDataItems.setVisibility(View.VISIBLE);
            }
        });
        tvRecentItemThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromDb(tvRecentItemThree.getText().toString().trim());
                updateCamList(dbLiveCamCategoryDataLists, false);
                tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                tvSearchBar.setText(tvRecentItemThree.getText());
                layoutFeelingLucky.setVisibility(View.GONE);
                layoutDataItems.setVisibility(View.VISIBLE);
            }
        });
        tvRecentItemFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromDb(tvRecentItemFour.getText().toString().trim());
                updateCamList(dbLiveCamCategoryDataLists, false);
                tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                tvSearchBar.setText(tvRecentItemFour.getText());
                layoutFeelingLucky.setVisibility(View.GONE);
                layoutDataItems.setVisibility(View.VISIBLE);
            }
        });
        tvRecentItemFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromDb(tvRecentItemFive.getText().toString().trim());
                updateCamList(dbLiveCamCategoryDataLists, false);
                tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                tvSearchBar.setText(tvRecentItemFive.getText());
                layoutFeelingLucky.setVisibility(View.GONE);
                layoutDataItems.setVisibility(View.VISIBLE);
            }
        });
        // Trending labels repeat the recent-label sequence, so a change to one handler needs the
        // same change in all nine.
        tvTrendingItemOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromDb(tvTrendingItemOne.getText().toString().trim());
                updateCamList(dbLiveCamCategoryDataLists, false);
                tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                tvSearchBar.setText(tvTrendingItemOne.getText());
                layoutFeelingLucky.setVisibility(View.GONE);
                layoutDataItems.setVisibility(View.VISIBLE);
            }
        });
        tvTrendingItemTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromDb(tvTrendingItemTwo.getText().toString().trim());
                updateCamList(dbLiveCamCategoryDataLists, false);
                tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                tvSearchBar.setText(tvTrendingItemTwo.getText());
                layoutFeelingLucky.setVisibility(View.GONE);
                layoutDataItems.setVisibility(View.VISIBLE);
            }
        });
        tvTrendingItemThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromDb(tvTrendingItemThree.getText().toString().trim());
                updateCamList(dbLiveCamCategoryDataLists, false);
                tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                tvSearchBar.setText(tvTrendingItemThree.getText());
                layoutFeelingLucky.setVisibility(View.GONE);
                layoutDataItems.setVisibility(View.VISIBLE);
            }
        });
        tvTrendingItemFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromDb(tvTrendingItemFour.getText().toString().trim());
                updateCamList(dbLiveCamCategoryDataLists, false);
                tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                tvSearchBar.setText(tvTrendingItemFour.getText());
                layoutFeelingLucky.setVisibility(View.GONE);
                layoutDataItems.setVisibility(View.VISIBLE);
            }
        });
        tvTrendingItemFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromDb(tvTrendingItemFive.getText().toString().trim());
                updateCamList(dbLiveCamCategoryDataLists, false);
                tvSearchBar.setTextColor(getResources().getColor(R.color.white));
                tvSearchBar.setText(tvTrendingItemFive.getText());
                layoutFeelingLucky.setVisibility(View.GONE);
                layoutDataItems.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads every camera and shows it in a 3-column grid. On a null result the panels, adapter and
     * scroll listener stay as they were. Calls come from the focus, click and long-click handlers.
     */
    public void loadCamsAll() {
        mDatabaseAccess.open();
        dbLiveCamCategoryDataLists = mDatabaseAccess.getLiveAllCamera();
        mDatabaseAccess.close();
        if (dbLiveCamCategoryDataLists != null) {
            layoutFeelingLucky.setVisibility(View.GONE);
            layoutDataItems.setVisibility(View.VISIBLE);
            camItemAdapter = new LiveCamAdapter(getActivity(), dbLiveCamCategoryDataLists, null);
            recyclerView = view.findViewById(R.id.rvCams);
            // Each call adds a listener, so existing ones are dropped first; without this,
            // repeated loads would stack keyboard-hiding listeners.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Hide the keyboard once the list is scrolled down while searching
                    if (dy > 5 && tvSearchBar.isFocused()) {
                        // dy is the number of pixels scrolled in this step; a positive value means
                        // downward, and the threshold of 5 ignores small moves.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(tvSearchBar.getWindowToken(), 0);
                        // Clearing focus after hiding lets the next tap refocus the bar, which
                        // resets the text and reloads all cameras through the focus listener.
                        tvSearchBar.clearFocus();
                    }
                }
            });
            // A new layout manager per load resets the scroll position to the top.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(camItemAdapter);
        }
    }

    /**
     * The parameter shadows the field of the same name. Every call swaps to the results panel and
     * builds a new adapter and 3-column grid from the given list, so the scroll position is lost
     * on each keystroke.
     */
    public void updateCamList(ArrayList<DBLiveCamBean> dbLiveCamCategoryDataLists,boolean fromTextChange) {
        layoutFeelingLucky.setVisibility(View.GONE);
        layoutDataItems.setVisibility(View.VISIBLE);
        camItemAdapter = new LiveCamAdapter(getActivity(), dbLiveCamCategoryDataLists, null);
        recyclerView = view.findViewById(R.id.rvCams);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(camItemAdapter);
        camItemAdapter.notifyDataSetChanged();
    }
}
