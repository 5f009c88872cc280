/*
 * Shows two device-info fragments on one full-screen screen, reachable two ways: the two buttons
 * swap a fresh fragment into a frame container, and the tab bar drives a view pager whose adapter
 * builds the same two fragment kinds by position. An interstitial ad is loaded and then shown as
 * the screen is created. The tabs and the pager are kept in step both ways, pager swipes moving
 * the selected tab and tab taps moving the pager. The back icon simply forwards to the normal back
 * handling.
 */
package com.lanvilin.callernamelocation.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.DeviceInfo1Fragment;
import unnamed.DeviceInfo2Fragment;
import unnamed.BaseActivity;

public class ActivityDeviceMain extends BaseActivity {

    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public FrameLayout frameContainer;
    public Button device1Button, device2Button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws. The
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.device_main_activity);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        backButton = findViewById(R.id.ivBack);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Both tabs are added before the adapter is built, so getTabCount returns 2 and fixes the
        // pager's page count.
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText("Device Info 1");
        tabLayout.addTab(firstTab);
        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText("Device Info 2");
        tabLayout.addTab(secondTab);


        frameContainer = findViewById(R.id.framcontainer);

        device1Button = findViewById(R.id.device1);
        device2Button = findViewById(R.id.device2);

        // Places the first fragment so the frame is not empty before either button is tapped.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        DeviceInfo1Fragment deviceInfo = new DeviceInfo1Fragment();
        fragmentTransaction.replace(R.id.framcontainer, deviceInfo);
        fragmentTransaction.commit();

        device1Button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {


                // Each tap builds a new fragment, and replace drops whatever was in the container,
                // so no state carries over between taps. The transaction is not added to the back
                // stack, so back does not undo the swap.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                DeviceInfo1Fragment deviceInfo = new DeviceInfo1Fragment();
                fragmentTransaction.replace(R.id.framcontainer, deviceInfo);
                fragmentTransaction.commit();
            }
        });

        device2Button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {


                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                DeviceInfo2Fragment deviceInfo2 = new DeviceInfo2Fragment();
                fragmentTransaction.replace(R.id.framcontainer, deviceInfo2);
                fragmentTransaction.commit();
            }
        });


        // The tab count is read once here. Tabs added later would not change the number of pages.
        final DevicePagerAdapter adapter = new DevicePagerAdapter(ActivityDeviceMain.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Pager swipes update the selected tab. The listener below does the reverse, so tab taps
        // move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the page index because tabs and pages share
                // the same order, 0 and 1.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });
    }

    /**
     * The state adapter may destroy fragments that are off screen, keeping only their saved state,
     * and calls getItem again when a page returns.
     */
    public class DevicePagerAdapter extends FragmentStatePagerAdapter {

        public int tabCount;

        public DevicePagerAdapter(Context context, FragmentManager fragmentManager, int tabCount) {
            super(fragmentManager);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the first info fragment and 1 gives the second. The pager only asks
            // for positions below getCount, which is 2 here, so the null branch is not reached.
            switch (position) {
                case 0:
                    return new DeviceInfo1Fragment();
                case 1:
                    return new DeviceInfo2Fragment();
                default:
                    return null;
            }
        }
    }


}
