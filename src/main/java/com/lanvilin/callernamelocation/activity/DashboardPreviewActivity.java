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
import unnamed.rc;

/**
 * Previews a downloaded caller video, with flash and vibration toggles and a button that stores
 * the video path.
 */
public class DashboardPreviewActivity extends BaseActivity {
    public File videoFile;
    public int position;
    public BackgroundManager prefHelper;
    public ActivityPreviewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = (ActivityPreviewBinding) rc.d(this, R.layout.activity_preview_new);
        AllAdsKeyPlace.LoadInterstitialAds(DashboardPreviewActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(DashboardPreviewActivity.this);
        prefHelper = new BackgroundManager(this);

        binding.ivFlash.setImageResource(prefHelper.isFlashEnabled() ? R.drawable.ic_flashon : R.drawable.ic_flashoff);
        binding.ivVibration.setImageResource(prefHelper.isVibrationEnabled() ? R.drawable.ic_phone : R.drawable.ic_phonevibration);

        // Defaults to 0 when "pos" is absent, which selects video0.mp4.
        position = getIntent().getIntExtra("pos", 0);

        // For example, pos 3 gives <Downloads>/My_Video/video3.mp4.
        String finalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "My_Video" + "/video" + position + ".mp4";
        videoFile = new File(finalPath);

        // With no file, the controls keep their layout visibility, the placeholder stays and the
        // video view never gets a path.
        if (videoFile.exists()) {
            binding.btnSetCaller.setVisibility(View.VISIBLE);
            binding.ivFlash.setVisibility(View.VISIBLE);
            binding.ivVibration.setVisibility(View.VISIBLE);
            binding.placeholderView.setVisibility(View.GONE);
            binding.videoView.setVisibility(View.VISIBLE);
            binding.videoView.setVideoPath(videoFile.getAbsolutePath());
            // Restarting on completion loops the preview.
            binding.videoView.setOnCompletionListener(mediaPlayer -> mediaPlayer.start());
            binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }

        // Both buttons share the same animation, and either one just closes the preview.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibration);
        binding.ivDecline.startAnimation(animation);
        binding.ivAccept.startAnimation(animation);
        binding.ivDecline.setOnClickListener(view -> finish());
        binding.ivAccept.setOnClickListener(view -> finish());

        // Flips the stored flag, then redraws the icon from the stored value, so the icon follows
        // the preference.
        binding.ivVibration.setOnClickListener(view -> {
            if (prefHelper.isVibrationEnabled()) {
                prefHelper.setVibrationEnabled(false);
            } else {
                prefHelper.setVibrationEnabled(true);
            }
            binding.ivVibration.setImageResource(prefHelper.isVibrationEnabled() ? R.drawable.ic_phone : R.drawable.ic_phonevibration);
        });
        binding.ivFlash.setOnClickListener(view -> {
            if (prefHelper.isFlashEnabled()) {
                prefHelper.setFlashEnabled(false);
            } else {
                prefHelper.setFlashEnabled(true);
            }
            binding.ivFlash.setImageResource(prefHelper.isFlashEnabled() ? R.drawable.ic_flashon : R.drawable.ic_flashoff);
        });
        // Turns off the default-caller flag if it was on, then stores this video's absolute path.
        binding.btnSetCaller.setOnClickListener(view -> {
            if (prefHelper.isDefaultCaller()) {
                prefHelper.setDefaultCaller(false);

            }
            prefHelper.setCallerPath(videoFile.getAbsolutePath());
            Toast.makeText(this, "Successfull Set Caller", Toast.LENGTH_SHORT).show();
        });
    }
}
