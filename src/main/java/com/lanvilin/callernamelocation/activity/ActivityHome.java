/*
 * Runs the full-screen home screen, where four tappable layouts start the main options screen,
 * share the app, open its store page, or open another screen. On create an interstitial ad is
 * loaded, and then either an update dialog appears, when the cached update flag is exactly "true",
 * or the interstitial is shown, but only when the launching intent's boolean extra is true. A
 * native ad is placed in the screen's containers. Back is redirected to either a local exit dialog
 * or a separate exit screen, depending on the cached list of promoted apps. Shared values come
 * from static fields on AppCache.
 */
package com.lanvilin.callernamelocation.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.AdsCode.CommonAds;
import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.sdkData.CrossPlatformDatum;

import java.util.ArrayList;

import unnamed.AppCache;
import unnamed.BaseActivity;

/**
 * Activity class for home screen
 */
public class ActivityHome extends BaseActivity {
    /**
     * The four tappable rows of the home layout, looked up once in onCreate.
     */
    public RelativeLayout startLayout, shareLayout, rateLayout, moreLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_home);

        // getting id's of relative layout
        startLayout = (RelativeLayout) findViewById(R.id.rlStart);
        shareLayout = (RelativeLayout) findViewById(R.id.rlShare);
        rateLayout = (RelativeLayout) findViewById(R.id.rlRate);
        moreLayout = (RelativeLayout) findViewById(R.id.rlMore);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        // The same key is put as true when this screen opens ActivityAllOption.
        final boolean showInterstitial = getIntent().getExtras().getBoolean("my_boolean_key");
        final String flag = AppCache.updateFlag;
        // The null check comes first so matches is never called on null. matches tests the whole
        // string as a regex, so only exactly "true" passes, and "True" or "true " do not. The
        // update dialog and the interstitial are exclusive: when the dialog shows, no interstitial
        // is shown on create.
        if (flag != null && flag.matches("true")) {
            final Dialog dialog = new Dialog(ActivityHome.this, R.style.Theme_Dialog);
            dialog.setContentView(R.layout.dig_rd);
            dialog.setCancelable(true);
            View viewDown = dialog.findViewById(R.id.down);
            // Tapping opens the cached update URL with a view intent. The dialog is not dismissed
            // here, so it is still showing when the user returns.
            viewDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(AppCache.updateUrl));
                    startActivity(i);

                }
            });
            dialog.show();
        } else {
            if (showInterstitial) {
                AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
            }
        }

        CommonAds.NativeAdd(this, (ViewGroup) findViewById(R.id.adsContainer), (ViewGroup) findViewById(R.id.rlBanner));
        // on click listener on start relative layout

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CLEAR_TOP, if ActivityAllOption is already in the task, the activities
                // above it are finished rather than stacking another copy on top.
                startActivity(new Intent(ActivityHome.this, ActivityAllOption.class).putExtra("my_boolean_key", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHome(ActivityHome.this);
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateHome(ActivityHome.this);
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityHome.this, SkipActivity.class));
            }
        });
    }

    /**
     * These static helpers only forward to the instance methods below.
     */
    public static void shareHome(ActivityHome activityHome) {
        activityHome.shareApp();
    }

    public static void rateHome(ActivityHome activityHome) {
        activityHome.openStoreListing();
    }

    /**
     * Builds a market: intent for this app's package. When no installed app can handle that
     * scheme, startActivity throws ActivityNotFoundException, which is caught, and a toast is
     * shown instead of crashing.
     */
    public final void openStoreListing() {
        String packageName = this.getPackageName();
        Uri url = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "unable to find app", Toast.LENGTH_LONG).show();
        }
    }

    public final void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.app_name));
        // The shared text is the store's web link with the package name appended, so it ends in
        // "id=" followed by this app's package.
        String shareText = "https://play.google.com/store/apps/details?id=";
        shareText = shareText + this.getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser makes the user pick a target app for the text each time.
        startActivity(Intent.createChooser(shareIntent, "choose one"));
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes this screen directly. With no promoted
        // apps (null or empty) a local exit dialog appears. Otherwise ExitActivity takes over.
        final ArrayList<CrossPlatformDatum> promotedApps = AppCache.allApps;
        if (promotedApps == null || promotedApps.isEmpty()) {
            showExitDialog();
        } else {
            startActivity(new Intent(this, ExitActivity.class));
        }
    }

    /**
     * Builds a dialog that asks before leaving. It is used only when there are no promoted apps to
     * show.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_exit_dialog);
        dialog.setCancelable(true);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CommonAds.NativeAdd(this, (RelativeLayout) dialog.findViewById(R.id.adsContainer), (RelativeLayout) dialog.findViewById(R.id.rlBanner));
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnHome = (Button) dialog.findViewById(R.id.btnHome);
        CommonAds.NativeAdd(this, (RelativeLayout) dialog.findViewById(R.id.adsContainer), (RelativeLayout) dialog.findViewById(R.id.rlBanner));

        // The home button is hidden, so only Yes and No are offered.
        btnHome.setVisibility(View.GONE);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes dismisses the dialog before opening the thank-you screen. This activity is
                // not finished here.
                dialog.dismiss();
                startActivity(new Intent(ActivityHome.this, ActivityThankYou.class));

            }
        });
        dialog.show();
    }

}
