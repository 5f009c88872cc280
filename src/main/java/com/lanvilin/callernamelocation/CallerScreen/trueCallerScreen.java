/*
 * Shows a caller's name and number from the UName and UPhone extras, with icons to close, call,
 * text, block, or add the number as a contact. All the icons share one onClick that switches on
 * the view id. Blocking writes to a BlacklistDatabase that the activity holds for its whole
 * lifetime.
 */
package com.lanvilin.callernamelocation.CallerScreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilin.callernamelocation.AdsCode.CommonAds;
import com.lanvilin.callernamelocation.R;

import unnamed.BaseActivity;
import unnamed.BlacklistDatabase;

public class trueCallerScreen extends BaseActivity implements View.OnClickListener {

    public TextView nameView;
    public TextView numberView;
    public ImageView closeIcon;
    public ImageView callIcon;
    public ImageView messageIcon;
    public ImageView blockIcon;
    public ImageView addContactIcon;

    public BlacklistDatabase blockManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_true_caller_screen);

        CommonAds.NativeAdd(this,findViewById(R.id.adsContainer),findViewById(R.id.rlBanner));
        blockManager = new BlacklistDatabase(this);
        // Opened once here and closed in onDestroy. Every block action reuses this connection.
        blockManager.open();

        nameView = findViewById(R.id.persion_name);
        numberView = findViewById(R.id.persion_number);
        closeIcon = findViewById(R.id.close_dialog);
        callIcon =findViewById(R.id.call_icon);
        messageIcon =findViewById(R.id.message_icon);
        blockIcon =findViewById(R.id.block_icon);
        addContactIcon =findViewById(R.id.addcontact_icon);


        // Every action below reads the number and name from these views, not from the extras
        // again.
        nameView.setText(getIntent().getStringExtra("UName"));
        numberView.setText(getIntent().getStringExtra("UPhone"));


        closeIcon.setOnClickListener(this);
        callIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        blockIcon.setOnClickListener(this);
        addContactIcon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.close_dialog:
                finish();
                break;
            case R.id.call_icon:
                // ACTION_CALL dials at once rather than opening the dialer, which requires the
                // CALL_PHONE permission. The screen then closes, while the message and contact
                // actions leave it open.
                intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + numberView.getText().toString()));
                startActivity(intent);
                finish();
                break;
            case R.id.message_icon:
                // setData clears the type set just before it, so the intent resolves on the sms:
                // URI alone.
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("text/plain");
                intent.setData(Uri.parse("sms:" + numberView.getText().toString()));
                startActivity(Intent.createChooser(intent, "Complete action using"));
                break;

            case R.id.block_icon:
                // A positive result counts as a new entry. Zero or a negative value is reported as
                // already blocked.
                long result = blockManager.addNumber(String.valueOf(numberView.getText()), String.valueOf(nameView.getText()));
                if (result > 0) {
                    Toast.makeText(this, numberView.getText() + " " + getString(R.string.blocked), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, numberView.getText() + " " + getString(R.string.is_already_blocked), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.addcontact_icon:
                Intent contactIntent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.parse("tel:" + numberView.getText().toString()));
                // With force-create set, the contacts app goes straight to a new-contact form for
                // this number.
                contactIntent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, true);
                startActivity(contactIntent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Closed before super.onDestroy, after which no block action can run.
        blockManager.close();
        super.onDestroy();
    }

}
