/*
 * Serves as the home screen of a caller-screen app: it gathers permissions, asks to become the
 * default dialer, and opens the screens that set caller backgrounds. On create, it checks for
 * notification-listener access or overlay permission. If neither is granted, a disclaimer dialog
 * links to both settings screens, and results 1000 and 2000 tick each row and enable its allow
 * button once both are granted. Otherwise it requests the dialer role (code 320, API 29+) or the
 * telecom default-dialer change (DialerCode). A result showing the app as dialer leads to a
 * per-brand autostart prompt. Camera and gallery results (codes 10, 20) save an image and record
 * its path through BackgroundManager and preferences.
 */
package com.lanvilin.callernamelocation.CallerScreen;

import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;

import com.bumptech.glide.Glide;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.AdsCode.CommonAds;
import com.lanvilin.callernamelocation.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppCache;
import unnamed.AppPreferences;
import unnamed.AnimatedViewGroup;
import unnamed.BackgroundManager;
import unnamed.BaseActivity;
import unnamed.ButtonAnimations;
import unnamed.PreferenceStore;

/**
 * All views, request codes and preference-backed state live as public fields, filled in onCreate
 * or showDisclaimerDialog and read later by click handlers and onActivityResult.
 */
public class PhotoCallscreen_HomeActivity extends BaseActivity {
    /**
     * Set after a gallery pick to the Uri that saveTempBitmap returns; it is a bare absolute path
     * parsed as a Uri, with no scheme.
     */
    public Uri savedImageUri;
    /**
     * The caller-ID on/off toggle; its image mirrors the "inCall" preference.
     */
    public ImageView callerIdIcon;
    public CardView settingCard;
    public CardView customCallerCard;
    public CardView previewCard;
    public CardView differentCard;
    public CardView defaultBgCard;
    /**
     * Request code for the pre-API-29 default-dialer change started in onCreate; onActivityResult
     * compares against this same static value.
     */
    public static int DialerCode = 197;
    /**
     * Mirrors the "inCall" preference, which defaults to true when never stored.
     */
    public boolean inCall = false;
    public PreferenceStore prefs;
    public BackgroundManager backgroundManager;
    /**
     * Holds "videouri" when the "alvideo" flag is true and "coloruri" otherwise; null when the
     * chosen key is absent.
     */
    public String videoOrColorUri;


    /**
     * Returns false at the first permission that is not granted. It returns true when context or
     * permissions is null, or the array is empty. Example: READ_PHONE_STATE granted, CAMERA denied
     * → the loop reaches CAMERA and returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (PermissionChecker.checkSelfPermission(context, permission)!= PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }

    /**
     * The context must be an Activity, because both branches cast it to start an activity for a
     * result. Any failure, including a failed cast or a missing handler for the intent, is
     * swallowed, so the caller gets no signal. Both branches use request code 320, but
     * onActivityResult only acts on 320 when running on API 29 or higher.
     */
    public static void requestDefaultDialer(Context context) {

        try {
            // Below API 23 there is no default-dialer mechanism to ask for, so the method returns
            // without doing anything.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                /** Request the dialer role at API >= 29 */
                final Activity activity = (Activity) context;
                RoleManager roleManager = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);
                Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                // The user's choice comes back to onActivityResult under code 320, which checks
                // isRoleHeld again instead of trusting resultCode.
                activity.startActivityForResult(intent, 320);
            } else {
                /** Ask to become the default dialer at API < 29 */
                Intent intent = new Intent();
                intent.setAction(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.getPackageName());
                ((Activity) context).startActivityForResult(intent, 320);
            }
        } catch (Exception localException) {
        }
    }

    /**
     * Requested again under code 100 from onRequestPermissionsResult whenever any entry is still
     * not granted.
     */
    public String[] RequiredPermissions = {
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.WRITE_CONTACTS,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_CALL_LOG,
    };
    /**
     * Chosen by the brand branch in showAutoStartPrompt before the dialog is shown, and read by
     * the allow-button handler only when it is tapped.
     */
    public String autoStartPackage, autoStartActivity;
    /**
     * Builds the dialog first, then picks a settings component by device maker or brand; the first
     * matching branch wins. The dialog is shown only when the stored "skipMessage" is not
     * "checked". On a device matching no branch, nothing is shown and the component fields keep
     * their previous values.
     */
    public void showAutoStartPrompt() {

        String manufacturer=Build.MANUFACTURER;
        Dialog dialog;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.callerscreen_checkbox, null);
        // Read once when the prompt is built; "NOT checked" is the default, so the prompt appears
        // until the user ticks the box.
        String skipMessage = prefs.getStringOrDefault("skipMessage", "NOT checked");
        dialog = new Dialog(this, R.style.Transparent);
        dialog.setContentView(dialogView);
        TextView done = dialogView.findViewById(R.id.tvallow);
        TextView message = dialogView.findViewById(R.id.tvptext);
        message.setText("Your device requires additional AUTO START permission to work efficiently.");
        CheckBox skipCheckBox = (CheckBox) dialogView.findViewById(R.id.skip);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // Starts from the stored value and overwrites it only when the box is ticked,
                    // so one ticked tap permanently suppresses later prompts.
                    String checkBoxResult = skipMessage;
                    if (skipCheckBox.isChecked())
                        checkBoxResult = "checked";
                    prefs.putString("skipMessage", checkBoxResult);
                    Intent intent = new Intent();
                    // Targets another app's settings screen by explicit component. If that
                    // component is absent, startActivity throws, the exception is caught, and the
                    // following toast is skipped.
                    intent.setComponent(new ComponentName(autoStartPackage, autoStartActivity));
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                }
            }
        });


        // Only this first test uses Build.MANUFACTURER; the remaining branches compare
        // Build.BRAND, case-insensitively.
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            autoStartPackage = "com.miui.securitycenter";
            autoStartActivity = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            autoStartPackage = "com.letv.android.letvsafe";
            autoStartActivity = "com.letv.android.letvsafe.AutobootManageActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();

        } else if (Build.BRAND.equalsIgnoreCase("Honor")) {
            autoStartPackage = "com.huawei.systemmanager";
            autoStartActivity = "com.huawei.systemmanager.optimize.process.ProtectActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            autoStartPackage = "com.vivo.permissionmanager";
            autoStartActivity = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            autoStartPackage = "com.coloros.safecenter";
            autoStartActivity = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("oneplus")) {
            autoStartPackage = "com.oneplus.security";
            autoStartActivity = "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity";
            if (!skipMessage.equals("checked"))
                ;
        }

    }

    /**
     * Non-cancelable full-screen dialog whose allow button starts disabled. It assigns allowButton
     * and both tick views, which onActivityResult later updates for codes 1000 and 2000. Those
     * codes are only started from this dialog, so the fields are set by the time their results
     * arrive.
     */
    public void showDisclaimerDialog() {
        final Dialog dialog = new Dialog(this, R.style.fulldialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.callerscreen_disclaimer_d);
        allowButton = dialog.findViewById(R.id.allow);
        TextView notificationAccess = dialog.findViewById(R.id.textView1);
        allowButton.setEnabled(false);
        permissionTick1 = dialog.findViewById(R.id.tick1);
        permissionTick2 = dialog.findViewById(R.id.tick2);

        notificationAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens notification-listener settings only while access is missing, so tapping
                // the row after granting does nothing.
                if (!NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName())) {
                    // Set to "1" before leaving for settings; onActivityResult resets it to "0"
                    // only once both permissions are granted.
                    AppCache.state = "1";
                    startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 1000);
                }
            }
        });
        TextView permission = dialog.findViewById(R.id.textView2);
        permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overlay permission exists only from API 23; on older devices the row does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(PhotoCallscreen_HomeActivity.this)) {
                        AppCache.state = "1";
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        // A "package:" Uri with this app's name opens the overlay settings page
                        // for this app directly.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 2000);

                    }
                }
            }
        });

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before requesting the role, so the system role dialog is not stacked
                // over this one.
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                    // check if the app has the default dialer role
                    boolean isAlreadyDefaultDialer = roleManager.isRoleHeld(RoleManager.ROLE_DIALER);
                    // Once the role is held, the prompt-shown flag is set and the autostart
                    // prompt is shown. Otherwise the role request result arrives as 320.
                    if (!isAlreadyDefaultDialer) {

                        // The role result returns under 320 and is handled in onActivityResult
                        // with the same prompt-shown guard as the branch below.
                        requestDefaultDialer(PhotoCallscreen_HomeActivity.this);

                    } else {
                        if (!backgroundManager.isPromptShown()) {
                            backgroundManager.setPromptShown(true);
                            showAutoStartPrompt();
                        }
                    }
                } else {
                    // On older APIs this branch uses startActivity rather than
                    // startActivityForResult, so no DialerCode result comes back from here and no
                    // autostart prompt follows.
                    Toast.makeText(PhotoCallscreen_HomeActivity.this, "NEW TOAST", Toast.LENGTH_SHORT).show();
                    TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
                    if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                        //not default dialer
                        Intent intent =
                                new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                                getPackageName());
                        startActivity(intent);
                    }
                }
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * One listener is shared by every card through the animation group in onCreate, and it
     * dispatches on the clicked view's id.
     */
    public final View.OnClickListener getCardClickListener() {
        return v -> {
            switch (v.getId()) {
                case R.id.defaultBG:
                    startActivity(new Intent(this, DefaultCallerActivity.class));
                    break;
                case R.id.different:
                    startActivity(new Intent(this, DifferentCallerActivity.class));
                    break;
                case R.id.customcaller:

                    final CharSequence[] optionsCaller = {"Take Photo", "Choose from Gallery"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Add Photo!");
                    builder.setItems(optionsCaller, (dialogInterface, item) -> {
                        // The choice is matched by label text. Camera capture returns under code
                        // 10 and gallery pick under code 20, both handled in onActivityResult.
                        if (optionsCaller[item].equals("Take Photo")) {
                            // Without an output Uri extra, the camera returns a small bitmap in
                            // the "data" extra, which is what the code-10 handler reads.
                            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(takePicture, 10);
                            dialogInterface.dismiss();
                        } else if (optionsCaller[item].equals("Choose from Gallery")) {
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                            pickPhoto.setType("image/*");
                            startActivityForResult(pickPhoto, 20);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                    break;
                case R.id.setting:
                    startActivity(new Intent(this, PhotoPhoneDialer_SettingActivity.class));
                    break;
                case R.id.preview:
                    startActivity(new Intent(this, PreviewActivityNew.class));
                    break;
                case R.id.photophonedailer:
                    // Starts a new instance of this same activity on top of the current one.
                    Intent dialer = new Intent(this, PhotoCallscreen_HomeActivity.class);
                    startActivity(dialer);
                    break;
                case R.id.photokeyboard:
                    // Full-screen placeholder dialog that cannot be cancelled by back or outside
                    // touch; only the close button dismisses it.
                    final Dialog dialog = new Dialog(this, R.style.fulldialog);
                    dialog.setContentView(R.layout.comingsoonlayout);
                    dialog.setCancelable(false);

                    dialog.findViewById(R.id.closebtn).setOnClickListener(view -> dialog.dismiss());

                    dialog.show();
                    break;
            }
        };
    }

    /**
     * Returns null if the album directory cannot be created or the file cannot be written. Each
     * file is named by the current time in milliseconds, so repeated saves do not overwrite each
     * other.
     */
    public final File saveBitmapToGallery(Context context, Bitmap thumbnail) {

        // The album lives in the public Pictures directory, in a folder named after the app_name
        // string.
        File strDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));

        if (!strDirectory.exists()) {
            if (!strDirectory.mkdirs()) {
                Log.i("TAG", "Can't create directory to save the image");
                return null;
            }
        }

        // Example: at 123456789 ms the file is "<Pictures>/<app name>/123456789.jpg".
        String filePath = strDirectory.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File f = new File(filePath);
        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // Quality 100 is the highest JPEG setting; the compressed bytes go straight into the
            // new file.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            fo.flush();
            fo.close();

            Toast.makeText(this, "Save Image Successfully..", Toast.LENGTH_SHORT).show();

        } catch (IOException e1) {
            e1.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
            return null;
        }

        // Registers the file with the media scanner so gallery apps list it; the scan runs
        // asynchronously and shows a second toast on completion.
        scanImageToGallery(context, f.getAbsolutePath());
        return f;
    }

    /**
     * Writes to a fixed name, tempImage.jpg, in an app-private directory from getDir, so each call
     * overwrites the previous copy. A write failure, including a null bitmap from a failed decode,
     * is only printed, and the Uri is still returned. It also writes "bg1" and "type" through the
     * static AppPreferences editor. onCreate must have initialised that editor first; if it has
     * not, the exception is swallowed and nothing is stored.
     */
    public Uri saveTempBitmap(Context context, Bitmap bitmap) {
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(getResources().getString(R.string.app_name) + "tempSave", Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File myPath = new File(directory, "tempImage.jpg");

        try (FileOutputStream fos = new FileOutputStream(myPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AppPreferences.editor.putString("bg1", String.valueOf(Uri.parse(myPath.getAbsolutePath()))).commit();
            AppPreferences.editor.putString("type", "bg").commit();
        } catch (Exception e) {
        }
        // The returned Uri is Uri.parse of an absolute path, so it has no "file" scheme.
        return Uri.parse(myPath.getAbsolutePath());
    }

    public final void scanImageToGallery(Context context, String path) {
        try {
            // The completion callback fires after the scan finishes, which is after
            // saveBitmapToGallery has already returned the file.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Toast.makeText(PhotoCallscreen_HomeActivity.this, "Save Image Successfully..", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue scanning gallery.");
        }
    }

    /**
     * Builds a Glide load request for the stored "bgThemePath" value under the asset URI prefix.
     * After a gallery pick, that key holds the temp-file Uri string written in onActivityResult.
     */
    public void applyThemeBackground() {
        prefs.getBooleanOrDefault("boolTheme", false).booleanValue();
        String imageBg = prefs.getStringOrDefault("bgThemePath", null);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/" + imageBg));
    }

    /**
     * Each request code has its own independent if block. Codes 1000 and 2000 ignore resultCode
     * and re-check the real permission state, because settings screens report no meaningful
     * result. Example: the user grants notification access first, so 1000 ticks row one but leaves
     * allow disabled; then overlay is granted, so 2000 ticks row two, sees both granted, and
     * enables allow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext())
                    .contains(getApplicationContext().getPackageName())) {
                //service is enabled do something
                Log.e("true", "Yes");
                permissionTick1.setImageResource(R.drawable.permission_accept);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        AppCache.state = "0";
                        allowButton.setEnabled(true);
                        allowButton.setBackgroundResource(R.drawable.blackbutton);
                    }
                }

            }
        } else if (requestCode == 2000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    permissionTick2.setImageResource(R.drawable.permission_accept);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext())
                                .contains(getApplicationContext().getPackageName())) {
                            AppCache.state = "0";
                            allowButton.setEnabled(true);
                            allowButton.setBackgroundResource(R.drawable.blackbutton);
                        }
                    }
                }
            }

        }
        // Code 99 re-reads the video or colour choice using the same rule onCreate applies.
        if (resultCode == RESULT_OK && requestCode == 99) {

            try {

                if (prefs.getBooleanOrDefault("alvideo", false)) {
                    videoOrColorUri = prefs.getStringOrDefault("videouri", null);
                } else {
                    videoOrColorUri = prefs.getStringOrDefault("coloruri", null);
                }

            } catch (Exception e) {
                return;
            }
        }
        // Code 10 does not check resultCode. A cancelled capture gives null data, and a failed
        // gallery save returns a null File; either way the exception is caught and the caller path
        // stays unchanged.
        if (requestCode == 10) {
            try {
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                File file = saveBitmapToGallery(this, thumbnail);
                backgroundManager.setCallerPath(file.getAbsolutePath());
                Log.e("CallerScreen", "TakePic" + file.getAbsolutePath());
            } catch (Exception e) {

            }
        }
        // Code 11 only re-runs applyThemeBackground when the result is OK.
        if (resultCode == RESULT_OK && requestCode == 11) {
            applyThemeBackground();

        }
        // The "_data" column gives a file path for the picked image. A null or empty cursor, or one
        // without that column, cancels this activity and finishes it.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            String path = "";
            String[] projection = {"_data"};
            Cursor query = getContentResolver().query(data.getData(), projection, null, null, null);
            if (query != null && query.moveToFirst() && query.getColumnIndex(projection[0]) >= 0) {
                path = query.getString(query.getColumnIndex(projection[0]));
                // The cursor is closed before decoding. The raw path goes to BackgroundManager,
                // while a private JPEG copy feeds the theme preferences below.
                backgroundManager.setCallerPath(path);
                query.close();
                // decodeFile returns null when the path cannot be read, yet saveTempBitmap still
                // returns its fixed Uri.
                savedImageUri = saveTempBitmap(this, BitmapFactory.decodeFile(path));
                prefs.putString("bgThemePath", String.valueOf(savedImageUri));
                prefs.putString("bgTheme", String.valueOf(data.getData()));
                prefs.putBoolean("boolTheme", true);
                prefs.putBoolean("defaultCheck", true);
                Log.e("CallerScreen", "Gallery" + path);

                setResult(RESULT_OK);
            } else {
                if (query != null) query.close();
                setResult(RESULT_CANCELED);
                finish();
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 320 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
            // check if the app has the default dialer role
            boolean isAlreadyDefaultDialer = roleManager.isRoleHeld(RoleManager.ROLE_DIALER);
            // Declining the role triggers onBackPressed, which leaves this screen instead of
            // staying without dialer status.
            if (!isAlreadyDefaultDialer) {
                super.onBackPressed();
            } else {
                // The isPromptShown guard means the autostart prompt follows only the first time the
                // role is held, not on every role result.
                if (!backgroundManager.isPromptShown()) {
                    backgroundManager.setPromptShown(true);
                    showAutoStartPrompt();
                }
            }
        }
        // Unlike the 320 branch, this path has no prompt-shown guard, so each successful result
        // shows the prompt again, subject only to the skipMessage preference.
        if (requestCode == DialerCode) {

            TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
            if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                //not default dialer
                super.onBackPressed();
            } else {
                //already the default dialer
                showAutoStartPrompt();
            }
        }
    }

    /**
     * requestWindowFeature must run before setContentView, as the platform requires. The static
     * AppPreferences is initialised here before any handler can call saveTempBitmap. prefs is
     * created before the permission check because the autostart prompt reached from that path
     * reads it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AllAdsKeyPlace.Strcheckad = "StrOpen";



        setContentView(R.layout.callerscreen_activity_home);
        backgroundManager = new BackgroundManager(this);

        {
            AllAdsKeyPlace.LoadInterstitialAds(PhotoCallscreen_HomeActivity.this);
            RelativeLayout nativeAdContainer = findViewById(R.id.adsContainer);
            RelativeLayout bannerAdsContainer = findViewById(R.id.rlBanner);
            CommonAds.NativeAdd(this, nativeAdContainer, bannerAdsContainer);
        }

        AudioManager audioManager2 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AppPreferences.sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        AppPreferences.editor = AppPreferences.sharedPreferences.edit();
        AppPreferences.resultUriImage = AppPreferences.sharedPreferences.getString("resultUri_image_1", "");
        AppPreferences.sharedPreferences.getString("bg1", "");
        AppPreferences.resultUriCameraImage = AppPreferences.sharedPreferences.getString("resultUri_cameraImage_1", "");
        prefs = new PreferenceStore(this);

        // Either permission alone is enough to skip the disclaimer and go straight to the dialer
        // request.
        if (NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext())
                .contains(getApplicationContext().getPackageName()) || Settings.canDrawOverlays(this)) {



            // API 29 and higher use the dialer role; older versions compare the telecom default
            // dialer package with this app's package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                // check if the app has the default dialer role
                boolean isAlreadyDefaultDialer = roleManager.isRoleHeld(RoleManager.ROLE_DIALER);
                if (!isAlreadyDefaultDialer) {
                    Log.e("@@T", "AAIVO");
                    requestDefaultDialer(PhotoCallscreen_HomeActivity.this);
                } else {

                    Log.e("@@F", "AAIVO");
                    // The interstitial is shown only when the app already holds the dialer role;
                    // otherwise the role request appears instead.
                    AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
                }
            } else {

                TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
                if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                    //not default dialer
                    Log.e("@@JT", "AAIVO");
                    Intent dialerIntent =
                            new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                            getPackageName());
                    // The result comes back under DialerCode, and onActivityResult either leaves
                    // the screen or shows the autostart prompt.
                    startActivityForResult(dialerIntent, DialerCode);
                } else {
                    Log.e("@@JF", "AAIVO");    //already the default dialer
                    AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
                }

            }
        } else {
            showDisclaimerDialog();

        }

        defaultBgCard = (CardView) findViewById(R.id.defaultBG);
        customCallerCard = findViewById(R.id.customcaller);
        differentCard = findViewById(R.id.different);
        settingCard = findViewById(R.id.setting);
        callerIdIcon = findViewById(R.id.callerIdIV);
        previewCard = findViewById(R.id.preview);
        photoPhoneDialerIcon = findViewById(R.id.photophonedailer);
        photoKeyboardIcon = findViewById(R.id.photokeyboard);

        // Defaults to true, so on first launch the icon shows the on state.
        inCall = prefs.getBooleanOrDefault("inCall", true);
        if (inCall) {
            callerIdIcon.setImageResource(R.drawable.ic_on1);
        } else {
            callerIdIcon.setImageResource(R.drawable.ic_off1);
        }
        // Stored as true on every create, regardless of any earlier value.
        prefs.putBoolean("vibrate", true);

        applyThemeBackground();

        // Chooses the stored video Uri when the "alvideo" flag is set, otherwise the colour Uri.
        if (prefs.getBooleanOrDefault("alvideo", false)) {
            videoOrColorUri = prefs.getStringOrDefault("videouri", null);
        } else {
            videoOrColorUri = prefs.getStringOrDefault("coloruri", null);
        }
        Log.d("AAA", "" + videoOrColorUri);

        AudioManager aManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringVolume = aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Sets media volume to half of its maximum using integer division, e.g. max 15 → 7. Flags
        // 0 mean no volume UI is shown.
        aManager.setStreamVolume(AudioManager.STREAM_MUSIC, ringVolume / 2, 0);

        callerIdIcon.setOnClickListener(view -> {
            // Re-reads the preference on each tap instead of trusting the field, so a change made
            // in another screen is respected.
            inCall = prefs.getBooleanOrDefault("inCall", true);
            if (inCall) {
                prefs.putBoolean("inCall", false);
                callerIdIcon.setImageResource(R.drawable.ic_off1);
            } else {
                prefs.putBoolean("inCall", true);
                callerIdIcon.setImageResource(R.drawable.ic_on1);
            }
        });



        // Applies the press animation and the shared card click listener to all seven views in one
        // place.
        AnimatedViewGroup cardAnimations = ButtonAnimations.group(defaultBgCard, differentCard, customCallerCard, settingCard, previewCard, photoPhoneDialerIcon, photoKeyboardIcon);
        cardAnimations.setScale(1, 8.0F);
        cardAnimations.setReleaseDuration(50L);
        cardAnimations.setPressDuration(125L);
        cardAnimations.setPressInterpolator(ButtonAnimations.DEFAULT_INTERPOLATOR);
        cardAnimations.setPressInterpolator(ButtonAnimations.DEFAULT_INTERPOLATOR);
        cardAnimations.setOnClickListener(getCardClickListener());

    }

    /**
     * 60 * 1000 ms = 60000 ms between reposts of repeatRunnable.
     */
    public int repeatDelayMs = 60 * 1000;  // 60 seconds
    /**
     * Created on the thread that builds the activity, so its posts run on the main looper.
     */
    public Handler handler = new Handler();
    public Runnable repeatRunnable;

    @Override
    public void onResume() {
        AllAdsKeyPlace.Strcheckad = "StrOpen";

        // A fresh runnable is made on each resume; its only action is to repost itself every
        // repeatDelayMs.
        repeatRunnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, repeatDelayMs);
            }
        };

        handler.postDelayed(repeatRunnable, repeatDelayMs);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removes the pending post using the field, which must still reference the runnable posted
        // in the matching onResume for the loop to stop.
        handler.removeCallbacks(repeatRunnable);
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Asks again under the same code 100 whenever any required permission is still missing
        // after a result.
        if (requestCode == 100 && !hasPermissions(this, RequiredPermissions)) {
            ActivityCompat.requestPermissions(this, RequiredPermissions, 100);
        }
    }
    /**
     * Assigned in onCreate and added to the card animation group, so their clicks reach
     * getCardClickListener.
     */
    public ImageView photoPhoneDialerIcon, photoKeyboardIcon;
    /**
     * Assigned only in showDisclaimerDialog and stays null when the disclaimer is never shown.
     */
    public TextView allowButton;
    /**
     * Set by showDisclaimerDialog and switched to the accepted image by onActivityResult once each
     * permission is granted.
     */
    public ImageView permissionTick1, permissionTick2;
}
