/*
 * Shows the dashboard categories as coloured, titled rows and, when the device is online, opens
 * LivePlayVideoActivity for the tapped category. Each ViewHolder registers itself as its row's
 * click listener and looks up the tapped item through getAdapterPosition at click time. Building
 * the adapter also calls AdsUtility.InterstitialAdmob with the given context.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.LivePlayVideoActivity;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.R;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model.LiveCamDashboardBean;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.AdsUtility;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.GlobalUtil;

import java.util.ArrayList;

/**
 * use to show category list
 */
public class LiveCamDashboardAdapter extends RecyclerView.Adapter<LiveCamDashboardAdapter.ViewHolder> {
    private ArrayList<LiveCamDashboardBean> liveCamCategories;
    /**
     * Used in every click for the connectivity check, the toast and startActivity.
     */
    Context context;


    public LiveCamDashboardAdapter(Context context, ArrayList<LiveCamDashboardBean> liveCamCategories) {
        this.liveCamCategories = liveCamCategories;

        this.context = context;
        /*initializing InterstitialAdmob*/
        AdsUtility.InterstitialAdmob(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowitem_dashboard, parent, false);

        return new ViewHolder(view);
    }

    /**
     * @param holder to hold component of each list view
     * @param position position of each item
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without the leading '#'. The built-in category list uses "#21283A" for every row.
        holder.relativeLayout.setBackgroundColor(Color.parseColor(liveCamCategories.get(position).getColor()));
        holder.tvCamTitle.setText(liveCamCategories.get(position).getName());
        }


    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every position, so all rows share the one layout inflated
        // in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return liveCamCategories.size();
    }

    /**
     * Customized ViewHolder, hold component of each item view
     */
     public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvCamTitle;
        RelativeLayout relativeLayout;
        public ViewHolder(View view) {

            super(view);
            // Registering once here, not on every bind, works because onClick reads the item by
            // the holder's current adapter position.
            view.setOnClickListener(this);
            tvCamTitle = view.findViewById(R.id.tvCamTitle);
            relativeLayout = view.findViewById(R.id.relative);
        }

         @Override
         public void onClick(View view) {
             if (!GlobalUtil.isInternetConnected(context)) {
                 Toast.makeText(context, "You need internet to continue", Toast.LENGTH_LONG).show();
                 return;
             }
             Intent intent = new Intent(context, LivePlayVideoActivity.class);
             intent.putExtra("from",false);
             // camid_key carries the category id, for example 4 for "Cities & Towns" in the
             // built-in list, and camcatid_key is fixed at 0. LiveCamAdapter fills these same keys
             // with a cam's category and its id.
             intent.putExtra("camid_key", liveCamCategories.get(getAdapterPosition()).getId());
             intent.putExtra("camcatid_key", 0);
             context.startActivity(intent);
         }
     }
}
