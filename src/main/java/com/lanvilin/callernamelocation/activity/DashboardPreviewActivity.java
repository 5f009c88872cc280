/*
 * Previews a downloaded caller video and lets the user toggle flash and vibration and pick the
 * video as the caller. The video index comes from the "pos" extra and points to a file under
 * Downloads/My_Video. If that file exists, the set, flash and vibration controls are shown and the
 * video plays in a loop. Each toggle flips a flag in BackgroundManager and then refreshes its icon
 * from the stored value, so the icons always show what was saved.
 */
package com.lanvilin.callernamelocation.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.R;

import java.io.File;

import unnamed.ActivityPreviewBinding;
import unnamed.BackgroundManager;
import unnamed.BaseActivity;
import unnamed.DataBindingUtil;

public class DashboardPreviewActivity extends BaseActivity {
    /**
     * Set in onCreate from the pos extra; the set-caller handler reads its absolute path.
     */
    public File videoFile;
    public int position;
    public BackgroundManager prefHelper;
    public ActivityPreviewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_new);
        AllAdsKeyPlace.LoadInterstitialAds(DashboardPreviewActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(DashboardPreviewActivity.this);
        prefHelper = new BackgroundManager(this);

        // The initial icons come from the stored flags, so the screen opens showing the saved
        // state.
        binding.flashButton.setImageResource(prefHelper.isFlashEnabled() ? R.drawable.ic_flashon : R.drawable.ic_flashoff);
        binding.vibrationButton.setImageResource(prefHelper.isVibrationEnabled() ? R.drawable.ic_phone : R.drawable.ic_phonevibration);

        // A missing extra gives 0, which points to video0.mp4.
        position = getIntent().getIntExtra("pos", 0);

        // For pos 3 this gives <Downloads>/My_Video/video3.mp4.
        String finalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "My_Video" + "/video" + position + ".mp4";
        videoFile = new File(finalPath);

        // When the file is missing, none of the visibility changes run, and the controls and image
        // keep the state set in the layout.
        if (videoFile.exists()) {
            binding.setCallerButton.setVisibility(View.VISIBLE);
            binding.flashButton.setVisibility(View.VISIBLE);
            binding.vibrationButton.setVisibility(View.VISIBLE);
            binding.callerImage.setVisibility(View.GONE);
            binding.callerVideo.setVisibility(View.VISIBLE);
            binding.callerVideo.setVideoPath(videoFile.getAbsolutePath());
            // Restarting on completion loops the video, and the prepared listener starts the first
            // playback.
            binding.callerVideo.setOnCompletionListener(mediaPlayer -> mediaPlayer.start());
            binding.callerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }

        // One Animation instance is started on both buttons.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibration);
        binding.closeButton.startAnimation(animation);
        binding.backButton.startAnimation(animation);
        binding.closeButton.setOnClickListener(view -> finish());
        binding.backButton.setOnClickListener(view -> finish());

        binding.vibrationButton.setOnClickListener(view -> {
            // The stored flag is read, inverted and written back; the icon is then set from a
            // fresh read rather than from the local branch.
            if (prefHelper.isVibrationEnabled()) {
                prefHelper.setVibrationEnabled(false);
            } else {
                prefHelper.setVibrationEnabled(true);
            }
            binding.vibrationButton.setImageResource(prefHelper.isVibrationEnabled() ? R.drawable.ic_phone : R.drawable.ic_phonevibration);
        });
        binding.flashButton.setOnClickListener(view -> {
            if (prefHelper.isFlashEnabled()) {
                prefHelper.setFlashEnabled(false);
            } else {
                prefHelper.setFlashEnabled(true);
            }
            binding.flashButton.setImageResource(prefHelper.isFlashEnabled() ? R.drawable.ic_flashon : R.drawable.ic_flashoff);
        });
        binding.setCallerButton.setOnClickListener(view -> {
            // Choosing this video clears the default-caller flag if it is set, and then stores the
            // video path as the caller.
            if (prefHelper.isDefaultCaller()) {
                prefHelper.setDefaultCaller(false);

            }
            prefHelper.setCallerPath(videoFile.getAbsolutePath());
            Toast.makeText(this, "Successfull Set Caller", Toast.LENGTH_SHORT).show();
        });
    }
}
