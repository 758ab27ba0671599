/*
 * Runs the settings screen: it inflates the layout, then in onViewCreated looks up the option
 * rows, registers itself as their click listener, gets the database accessor and paints the
 * landscape switch from the stored preference. Every tap goes through onClick, which picks an
 * action by view id: flip the landscape preference, confirm and delete all bookmarks, share a
 * recommendation text, or open the store page. The view field is shared state: it is set on
 * inflation and read by setupView, so the lookups only work after onCreateView has run.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.R;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.db.DatabaseAccess;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.LiveCamsPrefsUtils;

public class FragmentSettings extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; it is assigned in onCreateView and used by setupView for every
     * findViewById.
     */
    View view;
    /**
     * Obtained in initDB and used only by the delete confirmation's positive button.
     */
    DatabaseAccess mDatabaseAccess;

    ImageView imgIsLandscape;
    RelativeLayout layoutLandscape,layoutDeleteBookmarks,layoutShare,layoutRateUs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_settings, container, false);
        return view;
    }

    /**
     * Only the icon, not layoutLandscape, gets a click listener, so the landscape switch reacts to
     * taps on the icon alone.
     */
    private void setupView() {

        layoutLandscape = view.findViewById(R.id.layoutLandscape);
        imgIsLandscape = view.findViewById(R.id.imgIsLandscape);

        layoutDeleteBookmarks = view.findViewById(R.id.layoutDeleteBookmarks);
        layoutShare = view.findViewById(R.id.layoutShare);
        layoutRateUs = view.findViewById(R.id.layoutRateUs);

        layoutDeleteBookmarks.setOnClickListener(this);
        imgIsLandscape.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutRateUs.setOnClickListener(this);

        // Runs before any click can be handled, so mDatabaseAccess is already set when the delete
        // dialog's Yes button fires.
        initDB();
        setupLandscapeSettingGUI();
    }

    /**
     * Both branches make the icon visible and differ only in the drawable, which shows the
     * currently stored on or off state.
     */
    public void setupLandscapeSettingGUI(){

        if(LiveCamsPrefsUtils.getIsLandscapeModeTurnedOn(getActivity())){

            imgIsLandscape.setImageResource(R.drawable.ic_turnon);
            imgIsLandscape.setVisibility(View.VISIBLE);

        }else{

            imgIsLandscape.setImageResource(R.drawable.ic_turnoff);
            imgIsLandscape.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the stored flag and writes its opposite, with the icon updated to match; for example,
     * a stored false shows ic_turnon and saves true.
     */
    public void toggleLandscapeSetting(){

        if(!LiveCamsPrefsUtils.getIsLandscapeModeTurnedOn(getActivity())){

            imgIsLandscape.setImageResource(R.drawable.ic_turnon);
            imgIsLandscape.setVisibility(View.VISIBLE);
            LiveCamsPrefsUtils.setIsLandscapeModeTurnedOn(getActivity(),true);

        }else{

            imgIsLandscape.setImageResource(R.drawable.ic_turnoff);
            imgIsLandscape.setVisibility(View.VISIBLE);
            LiveCamsPrefsUtils.setIsLandscapeModeTurnedOn(getActivity(),false);
        }

    }

    /**
     * Nothing is deleted until the user presses Yes; No and dismissing the dialog leave the
     * bookmarks untouched.
     */
    public void showBookmarkDeleteConfirmationDlg(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Are you sure?");
        builder.setMessage("Delete all bookmarks?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opening and closing around the single delete keeps the database connection held
                // only for this operation.
                mDatabaseAccess.open();
                mDatabaseAccess.deleteAllBookmark();
                mDatabaseAccess.close();
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.create();
        // Button colors are set in onShow because AlertDialog creates its buttons only when the
        // dialog is shown, so getButton would return null right after create.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
            }
        });
        alertDialog.show();
    }

    private void initDB() {
        mDatabaseAccess = DatabaseAccess.getInstance(getActivity());
    }

    /**
     * Only calls through to super and adds no behavior of its own.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView();
    }

    @Override
    public void onClick(View view) {
        // Ids not listed in the cases are ignored, and layoutLandscape never reaches here because
        // it has no listener.
        switch (view.getId()){
            case R.id.imgIsLandscape:
                toggleLandscapeSetting();
                break;
            case R.id.layoutDeleteBookmarks:
                showBookmarkDeleteConfirmationDlg();
                break;
            case R.id.layoutShare:
                // Plain-text ACTION_SEND with a subject and a message; wrapping it in a chooser
                // lets the user pick the target app every time.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Have you tried Live Webcam?");
                String shareMessage = "Hi. Let me recommend you this application \n\n"+ "https://play.google.com/store/apps/details?id=com.hiclass.earthlivecam.publiccam.earthcam.webcamhd";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "Share Live Webcam"));
                break;
            case R.id.layoutRateUs:

                // The store page is built from getPackageName at runtime, so it points at
                // whichever package is actually running.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                startActivity(rateIntent);
                break;
        }
    }
}
