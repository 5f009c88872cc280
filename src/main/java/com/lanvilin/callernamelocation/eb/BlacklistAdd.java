/*
 * A form screen that adds one phone number and a name, which may be empty, to the blacklist
 * database. The database helper is created in onCreate, opened in onResume and closed in onPause.
 * It is therefore open only while the screen is in the foreground, which is when the insert button
 * can be tapped. Insert shakes the number field if it is empty. Otherwise it shows a toast saying
 * whether the number was newly blocked or already present, then finishes. Only a new insert sets
 * RESULT_OK.
 */
package com.lanvilin.callernamelocation.eb;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.lanvilin.callernamelocation.R;

import unnamed.BaseActivity;
import unnamed.BlacklistDatabase;

public class BlacklistAdd extends BaseActivity {

    public BlacklistDatabase database;

    /**
     * Static accessor the insert listener uses to reach the database through the activity
     * instance.
     */
    public static BlacklistDatabase getDatabase(BlacklistAdd activity) {
        return activity.database;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.blacklist_add);
        // Only constructed here; open() waits for onResume, which always follows onCreate.
        this.database = new BlacklistDatabase(this);
        ((AppCompatButton) findViewById(R.id.btnBlacklistInputCancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BlacklistAdd.this.finish();
            }
        });
        ((AppCompatButton) findViewById(R.id.btnBlacklistInputInsert)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both fields are looked up again on every tap rather than kept in fields.
                final AppCompatEditText input = findViewById(R.id.blacklistInputNumber);
                final AppCompatEditText nameInput = findViewById(R.id.blacklistInputNumberName);
                // length() counts characters, so a single space passes this check and is stored.
                if (input.length() < 1) {
                    input.startAnimation(AnimationUtils.loadAnimation(BlacklistAdd.this.getApplicationContext(), R.anim.shake));
                } else if (BlacklistAdd.getDatabase(BlacklistAdd.this).addNumber(String.valueOf(input.getText()), String.valueOf(nameInput.getText())) > 0) {
                    Toast.makeText(BlacklistAdd.this, input.getText() + " " + BlacklistAdd.this.getString(R.string.blocked), Toast.LENGTH_LONG).show();
                    BlacklistAdd.this.setResult(RESULT_OK);
                    BlacklistAdd.this.finish();
                } else {
                    Toast.makeText(BlacklistAdd.this, input.getText() + " " + BlacklistAdd.this.getString(R.string.is_already_blocked), Toast.LENGTH_LONG).show();
                    // No result is set on this path, so the caller receives the default
                    // RESULT_CANCELED.
                    BlacklistAdd.this.finish();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with open() in onResume, so each foreground period opens and closes the database
        // once.
        this.database.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.database.open();
    }
}
