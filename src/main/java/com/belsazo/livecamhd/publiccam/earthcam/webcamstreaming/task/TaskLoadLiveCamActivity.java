/*
 * Shows a loading layout and hides the list, passes the given list through the background step
 * unchanged, and then on the main thread swaps the loader back for the list. It fills the list
 * with a new LiveCamAdapter over the result and the play callback, laid out as a three-column
 * grid.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.adapters.LiveCamAdapter;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model.DBLiveCamBean;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.navigation.OnItemPlayVideo;

import java.util.ArrayList;

public class TaskLoadLiveCamActivity extends AsyncTask<ArrayList<DBLiveCamBean>, Void, ArrayList<DBLiveCamBean>> {

    Activity context;
    RecyclerView recyclerView;
    LiveCamAdapter camItemAdapter;
    OnItemPlayVideo mOnPlayVideo;
    RelativeLayout layoutLoadingContent2;

    public TaskLoadLiveCamActivity(Activity context, RelativeLayout layoutLoadingContent2, RecyclerView recyclerView, LiveCamAdapter camItemAdapter, OnItemPlayVideo mOnPlayVideo) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.camItemAdapter = camItemAdapter;
        this.mOnPlayVideo = mOnPlayVideo;
        this.layoutLoadingContent2 = layoutLoadingContent2;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        layoutLoadingContent2.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected ArrayList<DBLiveCamBean> doInBackground(ArrayList<DBLiveCamBean>... params) {
        // Returns only the first argument, so execute must be given at least one list; calling it
        // with none throws ArrayIndexOutOfBoundsException.
        return params[0];
    }

    @Override
    public void onPostExecute(ArrayList<DBLiveCamBean> result) {
        super.onPostExecute(result);
        layoutLoadingContent2.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter passed to the constructor is replaced here, and the caller's own reference
        // is not updated to this new instance.
        camItemAdapter = new LiveCamAdapter(context, result,mOnPlayVideo);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(camItemAdapter);
        camItemAdapter.notifyDataSetChanged();
    }
}
