/*
 * Reads the saved caller video addresses from BackgroundManager. It shows one Glide-loaded frame
 * per address in a vertical list, and a tap opens PreviewActivityNew for that video.
 */
package com.lanvilin.callernamelocation.CallerScreen;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lanvilin.callernamelocation.R;

import java.util.ArrayList;

import unnamed.BackgroundManager;
import unnamed.BaseActivity;

/**
 * Lists the caller videos whose addresses the dashboard saved; a tap opens the preview with the
 * address as VideoUrl and its place in the list as pos (the cached copy is My_Video/video<pos>.mp4).
 */
public class DifferentCallerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callerscreen_background_list);
        LinearLayout list = findViewById(R.id.backgroundList);
        // getVideoUrls falls back to an empty JSON list when nothing was saved. The loop then adds
        // no items and the screen stays empty.
        ArrayList<String> videoUrls = new BackgroundManager(this).getVideoUrls();
        for (int i = 0; i < videoUrls.size(); i++) {
            String videoUrl = videoUrls.get(i);
            // The lambda needs an effectively final copy of i. With that copy, each item passes
            // its own index, and the preview uses it to name the cached file.
            int pos = i;
            ImageView item = (ImageView) getLayoutInflater().inflate(R.layout.callerscreen_background_item, list, false);
            // Glide loads the video address straight into the ImageView, so the item shows a frame
            // of the video rather than playing it.
            Glide.with(this).load(videoUrl).into(item);
            item.setOnClickListener(v -> startActivity(new Intent(this, PreviewActivityNew.class)
                    .putExtra("VideoUrl", videoUrl).putExtra("pos", pos)));
            list.addView(item);
        }
    }
}
