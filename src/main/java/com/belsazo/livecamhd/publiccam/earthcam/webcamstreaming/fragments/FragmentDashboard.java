/*
 * Shows the fixed category list from LiveCamConstants.liveCamCategoryList in a two-column grid.
 * onCreateView inflates the layout, sets the activity title, hands the activity to
 * AdsUtility.InterstitialAdmob and builds the grid; initRecyclerView needs the view field set
 * first, because it looks the grid up through it. onStart hides the soft keyboard each time the
 * screen becomes visible.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.R;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.adapters.LiveCamDashboardAdapter;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.constants.LiveCamConstants;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.AdsUtility;

public class FragmentDashboard extends Fragment {
    private LiveCamDashboardAdapter liveCamCategoryDashboardAdapter;
    private RecyclerView recyclerView;
    public View view;

    public FragmentDashboard() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        getActivity().setTitle("Live Webcam Streaming");
        // Runs on every view creation, so coming back to this fragment with a fresh view calls it
        // again.
        AdsUtility.InterstitialAdmob(getActivity());
        initRecyclerView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        hideKeyboard();
    }

    /**
     * Hides the keyboard using whichever view holds focus in the activity; with none focused, a
     * new unattached View stands in so getWindowToken has a receiver.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = getActivity().getCurrentFocus();
        if (v == null)
            v = new View(getActivity());
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void initRecyclerView() {
        liveCamCategoryDashboardAdapter = new LiveCamDashboardAdapter(getContext(), LiveCamConstants.liveCamCategoryList);
        recyclerView = view.findViewById(R.id.rvCamCategories);
        // Two columns. The categories come from the shared constant list in code, not from the
        // database.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(liveCamCategoryDashboardAdapter);
        // Stops the grid from dispatching nested scroll events to its parents.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * These lifecycle overrides only call through to super.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
