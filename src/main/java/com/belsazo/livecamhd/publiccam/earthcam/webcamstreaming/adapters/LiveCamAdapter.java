/*
 * Binds a list of cam records to RecyclerView rows, each showing a "name, city" title, a thumbnail
 * and a flag image loaded with Glide. A tap on a row goes to the OnItemPlayVideo callback when one
 * was given. Otherwise it opens LivePlayVideoActivity directly, after a connectivity check. Each
 * ViewHolder keeps the two Glide targets it last started, so the next bind of that holder can
 * clear them before starting new loads.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.LivePlayVideoActivity;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.R;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.constants.LiveCamConstants;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model.DBLiveCamBean;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.navigation.OnItemPlayVideo;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.GlobalUtil;

import java.util.ArrayList;

/**
 * Shows a list of live cams
 */
public class LiveCamAdapter extends RecyclerView.Adapter<LiveCamAdapter.ViewHolder> {
    /**
     * Holds only the most recently inflated view; each row's own view is reached through its
     * holder.
     */
    View view;

    /**
     * Read by position on every bind and click, so its contents must stay in step with the size
     * getItemCount reported.
     */
    ArrayList<DBLiveCamBean> camlist;
    Activity context;
    /**
     * May be null, and a null value selects the direct-launch path in the row click handler.
     */
    OnItemPlayVideo mOnPlayVideo;

    public LiveCamAdapter(Activity context, ArrayList<DBLiveCamBean> camlist, OnItemPlayVideo onItemPlayVideo) {
        this.context = context;
        mOnPlayVideo=onItemPlayVideo;
        this.camlist = camlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.rowitem_livecam, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LiveCamAdapter.ViewHolder holder, final int position) {
        RelativeLayout relativeLayout = holder.itemView.findViewById(R.id.layoutCamItem);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The first three positions get a 10 px top margin and every later one 30 px: position 2
        // gets 10, position 3 gets 30. setMargins takes pixels, not dp.
        if (position == 0 || position == 1 || position == 2) {
            layoutParams.setMargins(10, 10, 0, 0);
        } else {
            layoutParams.setMargins(10, 30, 0, 0);
        }
        relativeLayout.setLayoutParams(layoutParams);

        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnPlayVideo!=null) {
                        // The callback receives the bound position and true, and the adapter does
                        // nothing more on this path.
                        mOnPlayVideo.onPlayVideo(position,true);
                    }else {
                        if (!GlobalUtil.isInternetConnected(context)) {
                            Toast.makeText(context, "You need internet to continue", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent intent = new Intent(context, LivePlayVideoActivity.class);
                        // FLAG_ACTIVITY_SINGLE_TOP reuses a LivePlayVideoActivity already at the
                        // top of the stack instead of stacking a second one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("from", false);
                        // camid_key carries the cam's category parsed as an int, so a category
                        // string that is not a decimal integer makes Integer.parseInt throw
                        // NumberFormatException. camcatid_key carries the cam's own id.
                        intent.putExtra("camid_key", Integer.parseInt(camlist.get(position).getCamCategory()));
                        intent.putExtra("camcatid_key", camlist.get(position).getId());
                        intent.putExtra(LiveCamConstants.IS_FIRST_TIME_PLAY_VIDEO_SCREEN_LOAD, true);
                        context.startActivity(intent);
                    }

                }
            });
        }

        Uri camUri = Uri.parse(camlist.get(position).getThumbnail_url().trim());

        // Unlike the thumbnail URL, the flag URL is lower-cased as well as trimmed, so its whole
        // string, path included, is requested in lower case.
        Uri flagUri = Uri.parse(camlist.get(position).getFlag_url().trim().toLowerCase());

        holder.tvCamTitle.setText(camlist.get(position).getName() + ", " + camlist.get(position).getCity());
        // A recycled holder cancels the loads of the row it showed before, so they can't land here.
        Glide.with(context).clear(holder.thumbnailTarget);
        Glide.with(context).clear(holder.flagTarget);
                /*use Glide Library to load image bitmap*/
        holder.thumbnailTarget = Glide.with(context).asBitmap().load(camUri).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                holder.imgCamThumbnail.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Glide calls onLoadCleared when the target is cleared, and showing the
                // placeholder here stops the view from holding a bitmap Glide may reuse.
                holder.imgCamThumbnail.setImageDrawable(placeholder);
            }
        });

        /*use Glide Library to load image bitmap*/
        holder.flagTarget = Glide.with(context).asBitmap().load(flagUri).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                holder.imgFlag.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                holder.imgFlag.setImageDrawable(placeholder);
            }
        });

    }

    @Override
    public int getItemCount() {
        return camlist.size();
    }

    /**
     * Customized ViewHolder, hold component of each item view
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCamTitle;
        ImageView imgFlag, imgCamThumbnail;
        /**
         * Null until the first bind; after that they refer to the loads started by the latest bind
         * of this holder.
         */
        CustomTarget<Bitmap> thumbnailTarget, flagTarget;

        ViewHolder(View itemView) {
            super(itemView);
            tvCamTitle = itemView.findViewById(R.id.tvCamTitle);
            imgFlag = itemView.findViewById(R.id.imgFlag);
            imgCamThumbnail = itemView.findViewById(R.id.imgCamThumbnail);

        }
    }
}
