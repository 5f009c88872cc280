/*
 * Shows each built-in caller wallpaper as a tappable image in a vertical list. A tap opens
 * PreviewActivityNew with that wallpaper's drawable id.
 */
package com.lanvilin.callernamelocation.CallerScreen;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvilin.callernamelocation.R;

import unnamed.BaseActivity;

/**
 * Lists the built-in caller wallpapers; a tap opens the preview with the wallpaper's id as ImageInt.
 */
public class DefaultCallerActivity extends BaseActivity {

    /**
     * Each entry is a drawable resource id, and the list shows them in this order. The id itself
     * is what reaches the preview as ImageInt.
     */
    public static final int[] WALLPAPERS = {R.drawable.one, R.drawable.wallpaper1, R.drawable.wallpaper4};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callerscreen_background_list);
        LinearLayout list = findViewById(R.id.backgroundList);
        for (int wallpaper : WALLPAPERS) {
            ImageView item = (ImageView) getLayoutInflater().inflate(R.layout.callerscreen_background_item, list, false);
            item.setImageResource(wallpaper);
            // The lambda captures this item's own drawable id, so each image opens the preview
            // with its own wallpaper.
            item.setOnClickListener(v -> startActivity(new Intent(this, PreviewActivityNew.class).putExtra("ImageInt", wallpaper)));
            list.addView(item);
        }
    }
}
