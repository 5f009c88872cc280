/*
 * Shows two system-information fragments, reachable in two ways: a pair of buttons that swap a
 * fragment into a FrameLayout, and a ViewPager kept in sync with a two-tab TabLayout. onCreate
 * loads an interstitial, shows it, and puts SystemInfoOneFragment in the container first. Each
 * button click replaces the container fragment and swaps the yellow and blue backgrounds between
 * the two buttons. Back and the back icon both finish the activity.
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

import unnamed.BaseActivity;
import unnamed.SystemInfoOneFragment;
import unnamed.SystemInfoTwoFragment;

public class ActivitySystem extends BaseActivity {
    /**
     * Holds the two tabs; its tab count also sets how many pages the adapter reports.
     */
    public TabLayout tabLayout;

    public ViewPager viewPager;
    /**
     * Only one button has the yellow background at a time; each click handler sets its own button
     * to yellow and the other to blue.
     */
    public Button system1Button, system2Button;
    public FrameLayout fragmentContainer;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.system_usage_main);
        // The load call comes before the show call, so the show has a loaded ad to work with when
        // one is ready.
        AllAdsKeyPlace.LoadInterstitialAds(ActivitySystem.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ActivitySystem.this);

        backButton = findViewById(R.id.ivBack);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Both tabs are added before the adapter is built, so getTabCount returns 2 when it is
        // read below.
        tabLayout.addTab(tabLayout.newTab().setText("System Info 1"));
        tabLayout.addTab(tabLayout.newTab().setText("System Info 2"));
        fragmentContainer = findViewById(R.id.framcontainer);
        system1Button = findViewById(R.id.system1);
        system2Button = findViewById(R.id.system2);
        FragmentTransaction fragmentTransaction =getSupportFragmentManager().beginTransaction();
        // The container starts with the first fragment, matching button 1 before any click.
        fragmentTransaction.replace(R.id.framcontainer,new SystemInfoOneFragment());
        fragmentTransaction.commit();
        system1Button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                system1Button.setBackgroundResource(R.drawable.yellow_bg);
                // replace removes whatever fragment the container holds, so repeated clicks never
                // stack fragments.
                FragmentTransaction fragmentTransaction =getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framcontainer,new SystemInfoOneFragment());
                fragmentTransaction.commit();
                system2Button.setBackgroundResource(R.drawable.blue_bg);

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        system2Button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                system2Button.setBackgroundResource(R.drawable.yellow_bg);
                FragmentTransaction fragmentTransaction =getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framcontainer,new SystemInfoTwoFragment());
                fragmentTransaction.commit();
                system1Button.setBackgroundResource(R.drawable.blue_bg);

            }
        });

        // The page count is taken once here, as 2; tabs added later would not change the adapter.
        TabPagerAdapter adapter = new TabPagerAdapter(ActivitySystem.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping a page selects the matching tab, and the listener below moves the pager when a
        // tab is tapped, so the two stay in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void onBackPressed() {
        // Overridden to finish directly, without any other back handling.
        finish();
    }

    /**
     * Builds a new fragment for each position the pager asks for; FragmentStatePagerAdapter may
     * drop off-screen pages and ask again.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public int tabCount;

        public TabPagerAdapter(Context context, FragmentManager fragmentManager, int tabCount) {
            super(fragmentManager);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits positions to 0 and 1, so the null default is not reached while the
            // count stays 2.
            switch (position) {
                case 0:
                    return new SystemInfoOneFragment();
                case 1:
                    return new SystemInfoTwoFragment();
                default:
                    return null;
            }
        }
    }
}
