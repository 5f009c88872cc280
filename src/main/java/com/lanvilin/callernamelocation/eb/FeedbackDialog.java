/*
 * Shows a title-less feedback form and, on submit, hands its text to an email app. Cancel just
 * finishes the activity. Submit shakes the text field when it is empty. Otherwise it builds a send
 * intent with the support address and subject from resources, starts it only if some app can take
 * it, and then finishes.
 */
package com.lanvilin.callernamelocation.eb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.lanvilin.callernamelocation.R;

public class FeedbackDialog extends AppCompatActivity
{
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView installs the layout, so these
		// two calls cannot swap order.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE); setContentView(R.layout.dialog_feedback);

		//Cancel Button
		AppCompatButton cancel = findViewById(R.id.btnFeedBackCancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//Submit Button
		AppCompatButton submit = findViewById(R.id.btnFeedbackSubmit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppCompatEditText editText = findViewById(R.id.editTextFeedback);
				// Any text counts as content, even a single space; only a length of 0 triggers the
				// shake.
				if(editText.length()<1)
				{
					Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
					editText.startAnimation(animation);
				}
				else {
					Intent feedbackmailIntent = new Intent(Intent.ACTION_SENDTO);
					// The bare "mailto:" data with ACTION_SENDTO limits matching apps to email
					// handlers; recipient, subject and body travel as extras.
					feedbackmailIntent.setData(Uri.parse("mailto:"));
					feedbackmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.support_email)});
					feedbackmailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.suggestion_subject));
					feedbackmailIntent.putExtra(Intent.EXTRA_TEXT, editText.getText());
					// When no app resolves, nothing is started and the dialog stays open with the
					// text intact.
					if (feedbackmailIntent.resolveActivity(getPackageManager()) != null) {
						startActivity(feedbackmailIntent);
						finish();
					}
				}
			}
		});
	}
}
