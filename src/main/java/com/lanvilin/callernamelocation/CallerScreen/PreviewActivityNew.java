/*
 * Previews a caller-screen background taken from one of three intent extras (ImageUrl, VideoUrl,
 * ImageInt) or, when none is present, from the caller path saved in BackgroundManager. A video URL
 * is first looked for as a cached file under Downloads/My_Video. If that file is missing, the
 * video streams from the URL while DownloadTask saves it to that same path and then reveals the
 * buttons. The flash and vibration buttons toggle BackgroundManager flags. The set button saves
 * the shown media as the caller path, and the no-extra branch later tells the saved forms apart by
 * file suffix or by being all digits.
 */
package com.lanvilin.callernamelocation.CallerScreen;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.bumptech.glide.Glide;

import unnamed.ActivityPreviewBinding;
import unnamed.BackgroundManager;
import unnamed.BaseActivity;
import unnamed.DataBindingUtil;

public class PreviewActivityNew extends BaseActivity {

    public ActivityPreviewBinding binding;

    public BackgroundManager prefs;

    /**
     * Static, so every instance shares it. DownloadTask reads it from here rather than from its
     * execute arguments.
     */
    public static String videoUrl;
    /**
     * Names the cache file and defaults to 0 when the pos extra is absent, so each position gets
     * its own file.
     */
    public int videoPosition;
    /**
     * Assigned only in the VideoUrl branch. The set button and DownloadTask rely on it in that
     * case.
     */
    public File videoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_new);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        prefs = new BackgroundManager(this);
        // The same ternaries appear again in the click handlers, so each icon keeps matching its
        // stored flag.
        binding.flashButton.setImageResource(prefs.isFlashEnabled() ? R.drawable.ic_flashon : R.drawable.ic_flashoff);
        binding.vibrationButton.setImageResource(prefs.isVibrationEnabled() ? R.drawable.ic_phone : R.drawable.ic_phonevibration);

        // The extras are checked in a fixed order and the first one present wins. The set button
        // handler uses the same order, so it saves what was shown.
        if (getIntent().hasExtra("ImageUrl")) {
            Log.e("@@@@@", getIntent().getStringExtra("ImageUrl"));
            Glide.with(this).load(getIntent().getStringExtra("ImageUrl")).into(binding.callerImage);
            binding.callerImage.setVisibility(View.VISIBLE);
            binding.callerVideo.setVisibility(View.GONE);
            binding.setCallerButton.setVisibility(View.VISIBLE);
        } else if (getIntent().hasExtra("VideoUrl")) {
            Log.e("@@@@@", getIntent().getStringExtra("VideoUrl"));
            videoUrl = getIntent().getStringExtra("VideoUrl");
            videoPosition = getIntent().getIntExtra("pos", 0);


            // For example, pos 3 gives <Downloads>/My_Video/video3.mp4, which is the same name
            // downloadVideo writes.
            String videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "My_Video/video" + videoPosition + ".mp4";
            videoFile = new File(videoPath);

            // A cached copy plays locally and all three buttons show at once, with no download.
            if (videoFile.exists()) {
                binding.setCallerButton.setVisibility(View.VISIBLE);
                binding.flashButton.setVisibility(View.VISIBLE);
                binding.vibrationButton.setVisibility(View.VISIBLE);
                binding.callerImage.setVisibility(View.GONE);
                binding.callerVideo.setVisibility(View.VISIBLE);

                binding.callerVideo.setVideoPath(videoFile.getAbsolutePath());
                // Restarting on completion makes the preview loop. The prepared listener starts
                // the first play.
                binding.callerVideo.setOnCompletionListener((MediaPlayer::start));
                binding.callerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            } else {
                // The download runs in the background while the same URL streams into the view.
                // The button visibility for this case is set only later, in onPostExecute.
                new DownloadTask().execute();

                binding.callerImage.setVisibility(View.GONE);
                binding.callerVideo.setVisibility(View.VISIBLE);

                binding.callerVideo.setVideoPath(videoUrl);
                binding.callerVideo.setOnCompletionListener((MediaPlayer::start));
                binding.callerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            }

        } else if (getIntent().hasExtra("ImageInt")) {
            binding.callerImage.setImageResource(getIntent().getIntExtra("ImageInt", R.drawable.one));
            binding.callerImage.setVisibility(View.VISIBLE);
            binding.callerVideo.setVisibility(View.GONE);
            binding.setCallerButton.setVisibility(View.VISIBLE);
        } else {

            // Suffixes decide the type: .jpg or .png load through Glide, .mp4 plays as a looping
            // video, and an all-digit string is a drawable id saved by the ImageInt case.
            if (prefs.getCallerPath() != null) {
                if (prefs.getCallerPath().endsWith(".jpg") || prefs.getCallerPath().endsWith(".png")) {

                    Glide.with(this).load(prefs.getCallerPath()).into(binding.callerImage);
                    binding.callerImage.setVisibility(View.VISIBLE);
                    binding.callerVideo.setVisibility(View.GONE);

                } else if (prefs.getCallerPath().endsWith(".mp4")) {

                    binding.callerImage.setVisibility(View.GONE);
                    binding.callerVideo.setVisibility(View.VISIBLE);

                    binding.callerVideo.setVideoPath(prefs.getCallerPath());
                    binding.callerVideo.setOnCompletionListener((MediaPlayer::start));
                    binding.callerVideo.setOnPreparedListener((MediaPlayer::start));

                } else if (prefs.getCallerPath().matches("\\d+")) {

                    // The digits are the decimal form written by String.valueOf when the set
                    // button is pressed for an ImageInt preview.
                    binding.callerImage.setImageResource(Integer.parseInt(prefs.getCallerPath()));
                    binding.callerImage.setVisibility(View.VISIBLE);
                    binding.callerVideo.setVisibility(View.GONE);

                } else {
                    // Any other saved string falls back to a bundled wallpaper.
                    binding.callerImage.setImageResource(R.drawable.wallpaper1);
                    binding.callerImage.setVisibility(View.VISIBLE);
                    binding.callerVideo.setVisibility(View.GONE);
                }
            } else {
                // With nothing saved there is nothing to set, so a default wallpaper shows and all
                // three action buttons are hidden.
                binding.callerImage.setVisibility(View.VISIBLE);
                binding.callerImage.setImageResource(R.drawable.wallpaper4);
                binding.callerVideo.setVisibility(View.GONE);
                binding.setCallerButton.setVisibility(View.GONE);
                binding.flashButton.setVisibility(View.GONE);
                binding.vibrationButton.setVisibility(View.GONE);
            }
        }

        // Vibration animation logic
        Animation vibrationAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibration);
        // One Animation instance is started on both buttons, so they shake together.
        binding.closeButton.startAnimation(vibrationAnim);
        binding.backButton.startAnimation(vibrationAnim);


        binding.closeButton.setOnClickListener(view -> finish());
        binding.backButton.setOnClickListener(view -> finish());
        // Flips the stored flag, then reads it back so the icon shows the value actually stored.
        binding.vibrationButton.setOnClickListener(view -> {
            if (prefs.isVibrationEnabled()) {
                prefs.setVibrationEnabled(false);
            } else {
                prefs.setVibrationEnabled(true);
            }
            binding.vibrationButton.setImageResource(prefs.isVibrationEnabled() ? R.drawable.ic_phone : R.drawable.ic_phonevibration);
        });
        binding.flashButton.setOnClickListener(view -> {
            if (prefs.isFlashEnabled()) {
                prefs.setFlashEnabled(false);
            } else {
                prefs.setFlashEnabled(true);
            }
            binding.flashButton.setImageResource(prefs.isFlashEnabled() ? R.drawable.ic_flashon : R.drawable.ic_flashoff);
        });
        // Switches off the default-caller flag before the custom path is saved.
        binding.setCallerButton.setOnClickListener(view -> {
            if (prefs.isDefaultCaller()) {
                prefs.setDefaultCaller(false);
            }
            if (getIntent().hasExtra("ImageUrl")) {
                prefs.setCallerPath(getIntent().getStringExtra("ImageUrl"));
            } else if (getIntent().hasExtra("VideoUrl")) {
                // Saves the local cache path, not the remote URL. In the download case the button
                // appears only once that file exists.
                prefs.setCallerPath(videoFile.getAbsolutePath());
            } else if (getIntent().hasExtra("ImageInt")) {
                // Stores the drawable id as a decimal string, which the all-digit branch above
                // parses back.
                prefs.setCallerPath(String.valueOf(getIntent().getIntExtra("ImageInt", R.drawable.wallpaper1)));
            }
            Toast.makeText(this, "Successfull Set Caller", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Runs on DownloadTask's background thread. It writes to My_Video/video<pos>.mp4, the same
     * name onCreate checks. On an IOException it logs it and deletes the partial file.
     */
    public final void downloadVideo(String videoUrl) {
        String timestamp = new SimpleDateFormat("yymmhh").format(new Date());
        String fileName= "video"+videoPosition+".mp4";
        try {
            // mkdir creates only the last folder and its result is ignored; an existing folder is
            // simply reused.
            String root= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+File.separator+"My_Video";
            File folder=new File(root);
            folder.mkdir();
            URL url=new URL(videoUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            // Try-with-resources closes the file and the stream, and the finally block then
            // disconnects, whether or not copying failed.
            try (FileOutputStream outputStream = new FileOutputStream(new File(folder, fileName));
                 InputStream is=urlConnection.getInputStream()) {
                byte[] buffer = new byte[1024];
                int bufferlength = 0;
                // read returns -1 at the end of the stream, which ends the copy. Each pass writes
                // only the bytes just read.
                while((bufferlength = is.read(buffer)) > 0)
                    outputStream.write(buffer,0,bufferlength);
            } finally {
                urlConnection.disconnect();
            }
        } catch (IOException e) {
            Log.d("Error....",e.toString());
            // A partial file would later pass for a cached video; videoFile is the same file.
            videoFile.delete();
        }
    }

    /**
     * onPreExecute shows the loading view on the UI thread, and doInBackground downloads.
     * onPostExecute hides the loading view and reveals the buttons. It runs whether or not the
     * download succeeded, because downloadVideo catches its own errors; the set button shows only
     * when the video was saved.
     */
    public class DownloadTask extends AsyncTask<String,String,String>
    {
        @Override
        public String doInBackground(String... strings) {
            // Uses the static videoUrl, because execute is called without arguments. The result is
            // always null.
            downloadVideo(videoUrl);
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            binding.loadingView.setVisibility(View.GONE);
            // The catch in downloadVideo deletes the file on failure, so exists() is true only
            // when the save completed.
            binding.setCallerButton.setVisibility(videoFile.exists() ? View.VISIBLE : View.GONE);
            binding.flashButton.setVisibility(View.VISIBLE);
            binding.vibrationButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            binding.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
