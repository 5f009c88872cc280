/*
 * Shows a rating prompt that routes by the chosen star value. Below four opens FeedbackDialog, and
 * four or more opens the store listing; both paths finish this activity. The later button just
 * finishes it.
 */
package com.lanvilin.callernamelocation.eb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.lanvilin.callernamelocation.R;

public class RateDialog extends AppCompatActivity
{
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE); setContentView(R.layout.dialog_rate);
		AppCompatButton cancel = findViewById(R.id.btnRateLater);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		AppCompatRatingBar ratingView=findViewById(R.id.ratingBar);
		ratingView.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The cast drops the fraction, so 3.5 becomes 3 and goes to feedback, and only 4.0
				// and up reach the store.
				int ratingValue=(int)rating;
				if(ratingValue<4)
				{
					openFeedback();
				}
				else
				{
					openStoreListing();
				}
			}
		});
	}
	/**
	 * Finishing after starting FeedbackDialog leaves only the feedback screen in place of this
	 * prompt.
	 */
	public void openFeedback()
	{
		Intent i = new Intent(this, FeedbackDialog.class);
		startActivity(i);
		finish();
	}

	public void openStoreListing()
	{
		// There is no resolve check here, unlike in FeedbackDialog; if no app handles the market
		// scheme, startActivity throws ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.sampledev.android.eb"));
		startActivity(intent);
		finish();
	}
}
