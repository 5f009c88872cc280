/*
 * Shows a full-screen grid of the entries in AppCache.allApps and turns the Back key into a
 * confirmation dialog instead of leaving. The dialog gets a native ad through CommonAds and has
 * three buttons. No only dismisses it, Yes dismisses it and starts ActivityThankYou, and Home
 * starts ActivityHome. Both home paths pass my_boolean_key as true, but only the on-screen home
 * image also adds FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lanvilin.callernamelocation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.callernamelocation.AdsCode.CommonAds;
import com.lanvilin.callernamelocation.R;

import unnamed.AppCache;
import unnamed.BaseActivity;
import unnamed.GridAdapter;

public class ExitActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public GridAdapter listAdapter;
    public ImageView homeButton;

    /**
     * Builds a new dialog on every call, so each Back press makes a fresh dialog and a fresh
     * CommonAds.NativeAdd call.
     */
    public void showExitDialog() {
        Dialog exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.layout_exit_dialog);
        exitDialog.setCancelable(true);
        // Replaces the default dialog background, so the window shows only what layout_exit_dialog
        // draws.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CommonAds.NativeAdd(this, (RelativeLayout) exitDialog.findViewById(R.id.adsContainer), (RelativeLayout) exitDialog.findViewById(R.id.rlBanner));
        final Button noButton = exitDialog.findViewById(R.id.btnNo);
        final Button yesButton = exitDialog.findViewById(R.id.btnYes);
        final Button dialogHomeButton = exitDialog.findViewById(R.id.btnHome);
        dialogHomeButton.setVisibility(View.VISIBLE);
        dialogHomeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog is not dismissed on this path; ActivityHome opens while it is still
                // showing over this activity.
                ExitActivity.this.startActivity(new Intent(ExitActivity.this, ActivityHome.class).putExtra("my_boolean_key", true));
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exitDialog.dismiss();
                // Dismissed before the start, so the dialog is not left showing behind
                // ActivityThankYou.
                ExitActivity.this.startActivity(new Intent(ExitActivity.this, ActivityThankYou.class));
            }
        });
        exitDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes this activity directly; it only opens the
        // exit dialog.
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why the title is removed
        // and full screen set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        recyclerView = findViewById(R.id.list);
        homeButton = findViewById(R.id.homebtn);
        homeButton.setOnClickListener(view -> startActivity(new Intent(this, ActivityHome.class).putExtra("my_boolean_key", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        // The adapter is built directly on the shared AppCache.allApps list in its current order,
        // which SkipActivity shuffles in place.
        listAdapter = new GridAdapter(this, AppCache.allApps, true);
        // Three columns per row; for example, nine entries fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(listAdapter);
    }
}
