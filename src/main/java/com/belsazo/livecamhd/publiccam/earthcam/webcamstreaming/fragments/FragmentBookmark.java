/*
 * Shows the cameras from DatabaseAccess.getLiveCameraByBookmark in a three-column grid, or an
 * empty-state panel when none come back. onCreateView inflates the layout, finds both containers
 * and takes the DatabaseAccess singleton. onStart resets to the empty panel, then onResume
 * reloads, so the list is refreshed whenever the screen returns to the foreground. The two
 * containers are always toggled as a pair.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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

public class FragmentBookmark extends Fragment {
    View view;
    LiveCamAdapter camItemPlayActivityAdapter;
    private RelativeLayout layoutBookmarkContent;
    private RelativeLayout rvcontent;
    /**
     * Result of the latest load; it is replaced on each onResume and handed straight to the
     * adapter.
     */
    ArrayList<DBLiveCamBean> dbLiveCamBookmarkDataLists;
    DatabaseAccess mDatabaseAccess;
    private FrameLayout frameLayout;

    public FragmentBookmark() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bookmark, container, false);
        layoutBookmarkContent = view.findViewById(R.id.layoutBookmarkContent);
        rvcontent = view.findViewById(R.id.rvcontent);
        initDB();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Defaults to the empty panel before onResume loads; if the query later returns null, this
        // state is what stays on screen.
        rvcontent.setVisibility(View.GONE);
        layoutBookmarkContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCamsAndCategories();
    }

    private void initDB() {
        mDatabaseAccess = DatabaseAccess.getInstance(getActivity());
    }

    /**
     * Must run after onCreateView, since it reads view and both containers. The database is opened
     * only for the single query and closed straight after it.
     */
    public void loadCamsAndCategories() {
        mDatabaseAccess.open();
        dbLiveCamBookmarkDataLists = mDatabaseAccess.getLiveCameraByBookmark();
        mDatabaseAccess.close();
        // A null result changes nothing, so the panels keep their previous state; an empty list
        // shows the empty panel.
        if (dbLiveCamBookmarkDataLists != null) {
            Log.e("not null", " " + dbLiveCamBookmarkDataLists.size());
            if (dbLiveCamBookmarkDataLists.size() > 0) {
                rvcontent.setVisibility(View.VISIBLE);
                layoutBookmarkContent.setVisibility(View.GONE);
                RecyclerView recyclerView = view.findViewById(R.id.rvCamCategories);
                // A new layout manager and adapter are built on every load, so the grid is rebuilt
                // from scratch each time the screen resumes.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                camItemPlayActivityAdapter = new LiveCamAdapter(getActivity(), dbLiveCamBookmarkDataLists, null);
                recyclerView.setAdapter(camItemPlayActivityAdapter);
            } else {
                Log.e("null", " " + dbLiveCamBookmarkDataLists.size());
                rvcontent.setVisibility(View.GONE);
                layoutBookmarkContent.setVisibility(View.VISIBLE);
            }
        }
    }
}
