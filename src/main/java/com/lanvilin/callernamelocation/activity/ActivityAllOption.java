/*
 * Drives a home screen of seven feature icons that open other screens, alongside interstitial and
 * native ads, a runtime request for nine permissions and a strip of up to five videos saved into
 * the public Downloads folder. Once all permissions are granted, either in initViews or later in
 * onResume, the video URLs come from BackgroundManager storage or, when that is empty, from a POST
 * to the server. downloadVideos then fetches one file at a time, and downloadVideo's completion
 * callback chains the next and rebuilds the list. A separate flow through checkRequiredSettings
 * shows a blocking disclaimer that sends the user to notification-listener and overlay settings.
 * onActivityResult ticks each item, enables Allow once both are on, and follows the default-dialer
 * request and an auto-start prompt for certain device brands. The videosStarted flag, shared by
 * requestPermissions, onResume and the error paths, keeps the video load from starting twice while
 * letting a failed load be retried.
 */
package com.lanvilin.callernamelocation.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.AdsCode.CommonAds;
import com.lanvilin.callernamelocation.activity.TrafficFinderWork.TrafficFinderClass;
import com.lanvilin.callernamelocation.eb.MainActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.NotificationManagerCompat;
import unnamed.OnCancelListener;
import unnamed.OnDownloadListener;
import unnamed.OnPauseListener;
import unnamed.OnProgressListener;
import unnamed.OnStartListener;
import unnamed.BaseAdActivity;
import unnamed.RequiredSettingsCallback;
import unnamed.ServerRequestFactory;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import unnamed.RequestQueueManager;
import unnamed.VideoAdapter;
import unnamed.VideoItem;
import unnamed.NetworkChecker;
import unnamed.DownloadTask;
import unnamed.Downloader;
import unnamed.ProgressInfo;
import unnamed.DownloadError;
import unnamed.ButtonAnimations;
import unnamed.AnimatedViewGroup;
import unnamed.CallTypeHolder;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import unnamed.BackgroundManager;
import unnamed.PreferenceStore;

/**
 * Extends BaseAdActivity, supplying its layout through getLayoutId and its setup through
 * initViews, and implements RequiredSettingsCallback through checkRequiredSettings. Request codes
 * 123, 1000, 2000, 197 and 320 tie each request started here to its handler further down.
 */
public class ActivityAllOption extends BaseAdActivity implements RequiredSettingsCallback {

    public ImageView numberLocatorIcon;
    public ImageView mobileToolsIcon;
    public ImageView callBlockIcon;
    public ImageView simCardInfoIcon;
    public ImageView bankInfoIcon;
    public ImageView nearbyPlaceIcon;
    public ImageView trafficLocationIcon;
    public ImageView drawerImage;
    public ServerRequestFactory serverRequest;
    /**
     * Index, 0 to 4, of the video file being downloaded. downloadVideos sets it to the first
     * missing file and each completed download advances it by one.
     */
    public int currentVideoIndex;
    /**
     * Set when the video load begins and cleared on a request or download error, so onResume
     * starts the load at most once until something fails.
     */
    public boolean videosStarted;
    /**
     * Public Downloads/My_Video path, set by downloadVideos and read again by each chained
     * download.
     */
    public String videoDirectory;
    /**
     * URLs indexed by video number. downloadVideos and the download chain call get with indexes up
     * to 4, so the list must hold an entry for every index they reach.
     */
    public ArrayList<String> videoUrls;
    /**
     * Filled only by fetchVideoList's parser; entries are appended and never cleared in this
     * class.
     */
    public ArrayList<VideoItem> videoItems;
    public BackgroundManager videoStorage;
    public RecyclerView videoRecyclerView;
    public VideoAdapter videoAdapter;
    public ProgressBar progressBar;
    public RelativeLayout videoLayout;
    public Activity activity;
    public Context appContext;
    /**
     * Target component of the auto-start settings screen, chosen by device brand in
     * showAutoStartDialog and read only when Allow is clicked.
     */
    public String autoStartPackage;
    public String autoStartActivityName;
    /**
     * Allow button of the disclaimer dialog; it stays disabled until onActivityResult sees both
     * notification access and overlay permission.
     */
    public TextView allowButton;
    /**
     * Ticks in the disclaimer dialog for notification access (first) and overlay permission
     * (second), switched to the accepted drawable by onActivityResult.
     */
    public ImageView firstTickImage;
    public ImageView secondTickImage;
    public PreferenceStore preferenceHelper;
    public CharSequence title;

    /**
     * Both lists exist before any callback runs, so fetchVideoList's handler can append to
     * videoItems straight away.
     */
    public ActivityAllOption() {
        videoItems = new ArrayList<>();
        videoUrls = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_option_acitivty;
    }
    
    /**
     * Checks the nine permissions and either asks for them or, when all are already granted,
     * starts the video load. The permission result itself loads nothing; onResume runs the same
     * load after the system dialog closes.
     */
    public void requestPermissions() {
        // Each check returns zero when granted and a negative value when denied, so the sum equals
        // PERMISSION_GRANTED only when all nine are granted. One denial gives -1 and fails the
        // test.
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                + PermissionChecker.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                + PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.MODIFY_AUDIO_SETTINGS) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            // When any of the nine needs a rationale, an explanation dialog comes first and the
            // request runs only after OK. Cancel leaves the permissions as they are.
            if (
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.MODIFY_AUDIO_SETTINGS) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request code 123 is the one onRequestPermissionsResult checks, and this
                        // array's order fixes the grantResults indexes there.
                        ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                        }, 123);
                    }
                });
                // Cancel with a null listener only closes the dialog. Nothing is requested, so
                // onResume's all-granted check keeps failing.
                builder.setNeutralButton("Cancel", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            } else
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                }, 123);
        }
        else {
            // Marked first, so the identical branch in onResume skips a second load.
            videosStarted = true;
            videoUrls = videoStorage.getVideoUrls();
            // Empty storage means no list has been saved yet. The list is fetched from the server,
            // and the progress bar stays visible until the response arrives.
            if (videoUrls.size() == 0) {
                fetchVideoList();
            } else {
                // Stored URLs exist, so nothing is awaited: hide the progress bar, build the list
                // and resume downloading at the first missing file.
                progressBar.setVisibility(View.GONE);
                setupVideoList();
                downloadVideos();
            }
        }
    }

    /**
     * Order matters here: serverRequest, activity, videoStorage, progressBar and videoLayout are
     * assigned before requestPermissions. That method uses them directly or in its request
     * callbacks when the permissions are already granted.
     */
    @Override
    public void initViews() {
        serverRequest = new ServerRequestFactory(this);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        CommonAds.NativeAdd(this, (ViewGroup) findViewById(R.id.adsContainer),(ViewGroup) findViewById(R.id.rlBanner));
        CommonAds.NativeAdd(this, (ViewGroup) findViewById(R.id.adsContainer1),(ViewGroup) findViewById(R.id.rlBanner1));
        appContext = this;
        activity = this;
        videoStorage = new BackgroundManager(this);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        videoLayout = (RelativeLayout) findViewById(R.id.llVideo);
        // Below M there are no runtime permissions, so no request is made and the video load
        // depends on onResume's check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
        drawerImage = (ImageView) findViewById(R.id.imgDrawer);
        numberLocatorIcon = (ImageView) findViewById(R.id.numberlocator);
        mobileToolsIcon = (ImageView) findViewById(R.id.mobiletools);
        callBlockIcon = (ImageView) findViewById(R.id.callblock);
        simCardInfoIcon = (ImageView) findViewById(R.id.simcardinfo);
        bankInfoIcon = (ImageView) findViewById(R.id.bankinfo);
        nearbyPlaceIcon = (ImageView) findViewById(R.id.nearbyplace);
        trafficLocationIcon = (ImageView) findViewById(R.id.trafficlocation);

        // All seven icons share the press animation and one click listener, which picks the screen
        // by view id.
        AnimatedViewGroup buttonGroup = ButtonAnimations.group(
                numberLocatorIcon, mobileToolsIcon, callBlockIcon, simCardInfoIcon, bankInfoIcon, nearbyPlaceIcon, trafficLocationIcon);
        buttonGroup.setScale(1, 8.0f);
        // Press runs in 50 ms and release in 125 ms, both with the library's default interpolator.
        buttonGroup.setPressDuration(50L);
        buttonGroup.setReleaseDuration(125L);
        buttonGroup.setPressInterpolator(ButtonAnimations.DEFAULT_INTERPOLATOR);
        buttonGroup.setReleaseInterpolator(ButtonAnimations.DEFAULT_INTERPOLATOR);
        buttonGroup.setOnClickListener(createClickListener());
        // The drawer icon acts as back, not as a drawer toggle.
        drawerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void openBankInfo() {
        // Bank and Sim open the same ActivityToFragment. Only the static CallTypeHolder.callType
        // set just before tells them apart, and it keeps its value until overwritten.
        CallTypeHolder.callType = "Bank";
        startActivity(new Intent(this, ActivityToFragment.class));
    }

    /**
     * Unlike the other entries, this does not call startActivity. It passes MainActivity.class and
     * the string "False" to AllAdsKeyPlace.ShowInterstitialAds.
     */
    public void openCallBlock() {
        AllAdsKeyPlace.ShowInterstitialAds(this, MainActivity.class, "False");
    }

    /**
     * NEW_TASK with CLEAR_TOP: if ActivityInsideMobileTools is already in the task, the activities
     * above it are removed rather than another copy being stacked on top.
     */
    public void openMobileTools() {
        startActivity(new Intent(this, ActivityInsideMobileTools.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Needs a network connection. When offline it shows the dialog that offers location settings,
     * skipped while the activity is finishing so no dialog is opened on a closing screen.
     */
    public void openNearByPlace() {
        if (NetworkChecker.isConnected(this)) {
            startActivity(
                    new Intent(getApplicationContext(), NearByPlace.class));
        } else if (!isFinishing()) {
            showGpsDialog();
        }
    }

    /**
     * Same flags as openMobileTools, here for ActivityInsideNumberLocator.
     */
    public void openNumberLocator() {
        startActivity(new Intent(this, ActivityInsideNumberLocator.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void openSimCardInfo() {
        CallTypeHolder.callType = "Sim";
        startActivity(new Intent(this, ActivityToFragment.class));
    }

    /**
     * Same connectivity gate as openNearByPlace, leading to TrafficFinderClass.
     */
    public void openTrafficLocation() {
        if (NetworkChecker.isConnected(this)) {
            startActivity(
                    new Intent(getApplicationContext(), TrafficFinderClass.class));
        } else if (!isFinishing()) {
            showGpsDialog();
        }
    }
    
    /**
     * Shows the auto-start prompt on some makers' devices. Once the box is ticked and Allow is
     * pressed, "checked" is stored and the prompt stays hidden on later calls.
     */
    public void showAutoStartDialog() {
        this.preferenceHelper = new PreferenceStore(this);
        String manufacturer = Build.MANUFACTURER;
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.callerscreen_checkbox, null);
        // Read once here. The click handler writes this same value back unless the box is ticked,
        // so an unticked Allow keeps what was stored, for example the default "NOT checked".
        String skipMessage = this.preferenceHelper.getStringOrDefault("skipMessage", "NOT checked");
        Dialog dialog = new Dialog(this, R.style.Transparent);
        dialog.setContentView(dialogView);
        final TextView allowText = (TextView) dialogView.findViewById(R.id.tvallow);
        ((TextView) dialogView.findViewById(R.id.tvptext)).setText("Your device requires additional AUTO START permission to work efficiently.");
        final CheckBox skipCheckBox = (CheckBox) dialogView.findViewById(R.id.skip);
        // The listener reads autoStartPackage and autoStartActivityName at click time, so the
        // brand branches below, which set them after this line, still take effect.
        allowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Any failure, such as the component not existing on this device, is swallowed.
                // The preference is already written by then, and the toast is skipped because it
                // follows startActivity.
                try {
                    String skipValue = skipMessage;
                    if (skipCheckBox.isChecked())
                        skipValue = "checked";
                    preferenceHelper.putString("skipMessage", skipValue);
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(autoStartPackage, autoStartActivityName));
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });
        // Xiaomi is matched on Build.MANUFACTURER and the rest on Build.BRAND. A device that
        // matches none gets no dialog, and the fields stay unset.
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            this.autoStartPackage = "com.miui.securitycenter";
            this.autoStartActivityName = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            this.autoStartPackage = "com.letv.android.letvsafe";
            this.autoStartActivityName = "com.letv.android.letvsafe.AutobootManageActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("Honor")) {
            this.autoStartPackage = "com.huawei.systemmanager";
            this.autoStartActivityName = "com.huawei.systemmanager.optimize.process.ProtectActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            this.autoStartPackage = "com.vivo.permissionmanager";
            this.autoStartActivityName = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            this.autoStartPackage = "com.coloros.safecenter";
            this.autoStartActivityName = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            if (!skipMessage.equals("checked"))
                dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("oneplus")) {
            this.autoStartPackage = "com.oneplus.security";
            this.autoStartActivityName = "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity";
            skipMessage.equals("checked");
        }
    }

    /**
     * Builds the blocking disclaimer dialog. Its two rows open system settings with results 1000
     * and 2000, and Allow stays off until both permissions are granted.
     */
    public void showDisclaimerDialog() {
        this.videoStorage = new BackgroundManager(this);
        final Dialog dialog = new Dialog(this, R.style.fulldialog);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so back cannot close it; only Allow dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.callerscreen_disclaimer_d);
        this.allowButton = ((TextView) dialog.findViewById(R.id.allow));
        ((TextView) dialog.findViewById(R.id.textView1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens notification-listener settings only while this package is not an enabled
                // listener. Otherwise a tap does nothing and the tick is not refreshed.
                if (!NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName()))
                    startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 1000);
            }
        });
        ((TextView) dialog.findViewById(R.id.textView2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overlay permission exists from M on. The package URI opens this app's own entry,
                // and a tap does nothing once the permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    if (!Settings.canDrawOverlays(ActivityAllOption.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.fromParts("package", ActivityAllOption.this.getPackageName(), null));
                        ActivityAllOption.this.startActivityForResult(intent, 2000);
                    }
            }
        });
        // Only onActivityResult enables it, when both grants are seen.
        this.allowButton.setEnabled(false);
        this.firstTickImage = ((ImageView) dialog.findViewById(R.id.tick1));
        this.secondTickImage = ((ImageView) dialog.findViewById(R.id.tick2));
        this.allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"NewApi"})
            public void onClick(View view) {
                // On Q and later the dialer role is asked for first. When the role is already
                // held, the auto-start prompt follows, at most once, as tracked by videoStorage's
                // prompt flag.
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                    if (!roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                        requestDefaultDialer(ActivityAllOption.this);
                    } else if (!videoStorage.isPromptShown()) {
                        videoStorage.setPromptShown(true);
                        showAutoStartDialog();
                    }
                } else {
                    Toast.makeText(ActivityAllOption.this, "NEW TOAST", Toast.LENGTH_SHORT).show();
                    TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
                    if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                        // The two literal strings equal
                        // TelecomManager.ACTION_CHANGE_DEFAULT_DIALER and its package-name extra.
                        // This is started without a request code, so onActivityResult's 197 branch
                        // does not run afterwards.
                        Intent intent = new Intent("android.telecom.action.CHANGE_DEFAULT_DIALER").putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", getPackageName());
                        startActivity(intent);
                    }
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
    
    /**
     * Dispatches by view id, and a view with any other id does nothing. It is returned as a single
     * listener so the button group can share it.
     */
    public final View.OnClickListener createClickListener() {
        return view -> {
            if (view.getId() == R.id.numberlocator) {
                openNumberLocator();
            } else if (view.getId() == R.id.mobiletools) {
                openMobileTools();
            } else if (view.getId() == R.id.callblock) {
                openCallBlock();
            } else if (view.getId() == R.id.simcardinfo) {
                openSimCardInfo();
            } else if (view.getId() == R.id.bankinfo) {
                openBankInfo();
            } else if (view.getId() == R.id.nearbyplace) {
                openNearByPlace();
            } else if (view.getId() == R.id.trafficlocation) {
                openTrafficLocation();
            }
        };
    }

    /**
     * POSTs to serverRequest's URL through the shared request queue. Success saves and reloads the
     * list; failure hides the video area and clears videosStarted.
     */
    public final void fetchVideoList() {
        StringRequest jsonRequest = new StringRequest(
                Request.Method.POST,serverRequest.getUrl(),
                response -> {
                    // Hidden on every response, before parsing, so a malformed body still removes
                    // the spinner.
                    progressBar.setVisibility(View.GONE);
                    ArrayList themeImages = new ArrayList<>();
                    try {
                        JSONObject rootObject = new JSONObject(response);
                        JSONArray live_wallpaper = rootObject.getJSONArray("Live_Wallpaper");
                        // Reads exactly the first five entries. With fewer, getJSONObject throws
                        // and the catch ends the handler: items already added stay in videoItems,
                        // and nothing is saved or downloaded.
                        for (int i = 0; 5 > i; i++) {
                            VideoItem videoItem = new VideoItem();
                            JSONObject itemObject = live_wallpaper.getJSONObject(i);
                            // Paths join base_url and folder_name with slashes. Base B, folder F
                            // and thumbnail T give B/F/thumbnail/T, and video file V gives B/F/V.
                            videoItem.setThumbnailUrl(rootObject.getString("base_url") + "/" + itemObject.getString("folder_name") + "/thumbnail" + "/" + itemObject.getString("thumbnail"));
                            videoItem.setVideoUrl(rootObject.getString("base_url") + "/" + itemObject.getString("folder_name") + "/" + itemObject.getString("video_url"));
                            videoItem.setName(itemObject.getString("name"));
                            videoItem.setContentType(itemObject.getString("contentType"));
                            // Only these theme image URLs reach saveVideoList; the video URLs stay
                            // inside the VideoItem objects.
                            themeImages.add(rootObject.getString("base_url") + "/" + itemObject.getString("folder_name") + "/themeImage" + "/" + itemObject.getString("themeImage"));
                            videoItems.add(videoItem);
                        }
                        videoStorage.saveVideoList(themeImages);
                        // Read back from storage rather than built here, so downloadVideos uses
                        // whatever getVideoUrls returns for the saved list.
                        videoUrls = videoStorage.getVideoUrls();
                        setupVideoList();
                        downloadVideos();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                // On failure the video strip is hidden and videosStarted is reset, so the next
                // onResume with all permissions granted tries again.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                videosStarted = false;
                Log.e("errorrrrrrr", "loadVideoFromServer: " + error.getMessage());
            }
        );
        RequestQueueManager.getInstance(this).add(jsonRequest);
    }

    // Starts downloading the first of the five videos that is not saved yet.
    public void downloadVideos() {
        // Files live in the My_Video folder under public Downloads, named video0.mp4 to
        // video4.mp4.
        videoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "My_Video";
        File file = new File(videoDirectory);
        if (!file.exists()) {
            file.mkdir();
        }
        int index = 0;
        // Scans in order and stops at the first gap. With video0 and video1 present, index 2 is
        // downloaded from videoUrls.get(2); with all five present, nothing starts.
        while (index < 5) {
            String fileName = "video" + index + ".mp4";
            File videoFile = new File(file, fileName);
            if (!videoFile.exists()) {
                currentVideoIndex = index;
                Downloader.start(downloadVideo(videoUrls.get(index), videoDirectory, fileName));
                // Returns so that only one download starts here; the rest follow one by one from
                // onComplete.
                return;
            }
            index++;
        }
    }

    /**
     * Creates a new horizontal layout manager and adapter on every call, so each call after a
     * download rebuilds the strip.
     */
    public final void setupVideoList() {
        videoRecyclerView = (RecyclerView) findViewById(R.id.videoRL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        videoRecyclerView.setLayoutManager(layoutManager);
        videoAdapter = new VideoAdapter(this, this);
        videoRecyclerView.setAdapter(videoAdapter);
    }

    /**
     * Offers the location settings screen, and the negative button only closes the dialog.
     * setCancelable(false) in the chain applies before create, so back does not dismiss it.
     */
    public void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.no_gps))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.enable_gps), (dialog, id) -> startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        builder.setNegativeButton(getResources().getString(R.string.compass_cancel), (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        builder.setCancelable(false);
        alert.show();
    }

    /**
     * Handles the request codes started in this class: 1000 and 2000 update the disclaimer dialog,
     * while 320 and 197 follow the default-dialer request. Each branch checks the permission or
     * role again rather than reading resultCode.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Notification access returned: tick the first item, and enable Allow only if overlay
        // permission is also in place, whichever order the user grants them in.
        if (requestCode == 1000) {
            if (NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName())) {
                Log.e("true", "Yes");
                firstTickImage.setImageResource(R.drawable.permission_accept);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                    allowButton.setEnabled(true);
                    allowButton.setBackgroundResource(R.drawable.blackbutton);
                }
            }
        } else if (requestCode == 2000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            // Overlay granted: tick the second item, then enable Allow if notification access is
            // already on. This mirrors the 1000 case.
            secondTickImage.setImageResource(R.drawable.permission_accept);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName())) {
                allowButton.setEnabled(true);
                allowButton.setBackgroundResource(R.drawable.blackbutton);
            }
        }
        // Comes from requestDefaultDialer. Without the dialer role the activity backs out; with
        // it, the auto-start prompt shows once. On M to P requestDefaultDialer also uses 320, but
        // this block acts only on Q and above.
        if (requestCode == 320 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!((RoleManager) getSystemService(Context.ROLE_SERVICE)).isRoleHeld(RoleManager.ROLE_DIALER)) {
                super.onBackPressed();
            } else if (!videoStorage.isPromptShown()) {
                videoStorage.setPromptShown(true);
                showAutoStartDialog();
            }
        }
        // Comes from checkRequiredSettings below Q. Unlike 320 there is no once-guard, so each
        // successful return runs showAutoStartDialog again, which itself stays silent once the box
        // was ticked.
        if (requestCode == 197) {
            if (!getPackageName().equals(((TelecomManager) getSystemService(TELECOM_SERVICE)).getDefaultDialerPackage())) {
                super.onBackPressed();
            } else {
                showAutoStartDialog();
            }
        }
    }

    @SuppressLint({"NewApi"})
    @Override
    public void checkRequiredSettings() {
        // The disclaimer appears when notification access or overlay permission is missing. Once
        // both are present, the flow goes straight to the default-dialer check.
        if (!NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName()) || !Settings.canDrawOverlays(this)) {
            showDisclaimerDialog();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Q and later use the role API, whose answer returns with 320. When the role is
            // already held, nothing more happens here.
            if (!((RoleManager) getSystemService(Context.ROLE_SERVICE)).isRoleHeld(RoleManager.ROLE_DIALER)) {
                Log.e("@@T", "AAIVO");
                requestDefaultDialer(this);
            } else {
                Log.e("@@F", "AAIVO");
            }
        } else {
            // Below Q the request starts here with code 197 rather than through
            // requestDefaultDialer, so onActivityResult's 197 branch handles the answer.
            TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
            if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                Log.e("@@JT", "AAIVO");
                Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
                startActivityForResult(intent, 197);
            } else {
                Log.e("@@JF", "AAIVO");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // grantResults follows the array sent with code 123, so index 0 is CAMERA and index 8 is
        // ACCESS_COARSE_LOCATION. Once the array is non-empty, this indexing needs all nine
        // entries.
        if (requestCode == 123 && grantResults.length > 0) {
            int cameraPermission = grantResults[0];
            int readContactsPermission = grantResults[1];
            int writeStoragePermission = grantResults[2];
            int readStoragePermission = grantResults[3];
            int callPhonePermission = grantResults[4];
            int readPhoneStatePermission = grantResults[5];
            int audioSettingsPermission = grantResults[6];
            int fineLocationPermission = grantResults[7];
            int coarseLocationPermission = grantResults[8];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors the granted branch of requestPermissions, so returning from the system
        // permission dialog with everything granted loads the videos, once: a load already
        // started by either is not started again.
        if (!videosStarted && PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                + PermissionChecker.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                + PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.MODIFY_AUDIO_SETTINGS) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) +
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            videosStarted = true;
            videoUrls = videoStorage.getVideoUrls();
            if (videoUrls.size() == 0) {
                fetchVideoList();
            } else {
                progressBar.setVisibility(View.GONE);
                setupVideoList();
                downloadVideos();
            }
        }
    }

    /**
     * Keeps the title and shows it through the toolbar helper from BaseAdActivity, without calling
     * super.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        getToolbarHelper().setTitleText(this.title);
    }

    /**
     * Static and takes a Context, but casts it to Activity to start for a result. A non-Activity
     * context throws ClassCastException, which the catch swallows like any other failure. Does
     * nothing below M, and both branches use request code 320.
     */
    public static void requestDefaultDialer(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
                final Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                ((Activity) context).startActivityForResult(intent, 320);
            } else {
                Intent intent = new Intent();
                intent.setAction(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.getPackageName());
                ((Activity) context).startActivityForResult(intent, 320);
            }
        } catch (Exception ignored) {
        }
    }
    /**
     * Builds one task that saves videoUrl into videoDirectory as videoName, and returns what start
     * gives back. The start, pause, cancel and progress listeners do nothing.
     */
    public int downloadVideo(String videoUrl, String videoDirectory, String videoName) {
        DownloadTask downloadTask = Downloader.request(videoUrl, videoDirectory, videoName).build();
        downloadTask.setOnStartListener(new OnStartListener() {
            @Override
            public void onStart() {
            }
        });

        downloadTask.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {

            }
        });

        downloadTask.setOnCancelListener(new OnCancelListener() {
        });

        downloadTask.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {

            }
        });

        return downloadTask.start(new OnDownloadListener() {
            @Override
            public void onComplete() {
                // Chains the next file by index without checking whether it already exists. After
                // video2 completes, video3 and then video4 are fetched, and index 5 stops the
                // chain; videoUrls needs an entry for each index reached.
                currentVideoIndex++;
                if (currentVideoIndex < 5) {
                    String fileName = "video" + currentVideoIndex + ".mp4";
                    Downloader.start(downloadVideo(videoUrls.get(currentVideoIndex), ActivityAllOption.this.videoDirectory, fileName));
                }
                // Runs after every completion, including the last, so the strip is recreated each
                // time a file finishes.
                setupVideoList();
            }

            @Override
            public void onError(DownloadError error) {
                // As after a failed request, the next resume may start the videos again.
                videosStarted = false;
            }
        });
    }
}
