/*
 * Shows the current ringer mode as radio buttons and five volume bars, each tied to one
 * AudioManager stream. Ringer and volume changes go straight to the AudioManager. When one is
 * refused with a SecurityException, the notification policy access settings open. The ring bar is
 * kept in a field so a ringer change can refresh it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.lanvilin.callernamelocation.R;

/**
 * Switches the ringer mode and sets the ring, media, alarm, call and notification volumes through
 * the AudioManager. Without notification-policy access the platform refuses some ringer changes;
 * the access settings screen then opens.
 */
public class AudioCallFragment extends Fragment {

    public AudioManager audioManager;
    public SeekBar ringSeekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_call, container, false);
        // requireContext throws if the fragment is not attached. That is not a concern here, since
        // onCreateView runs while it is attached.
        audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        RadioGroup ringerGroup = view.findViewById(R.id.rgRingerMode);
        // Any mode other than silent or vibrate shows as normal.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                ringerGroup.check(R.id.rbSilent);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                ringerGroup.check(R.id.rbVibrate);
                break;
            default:
                ringerGroup.check(R.id.rbNormal);
                break;
        }
        // The listener is set after the initial check, so showing the current mode does not call
        // setRingerMode.
        ringerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id falls through to RINGER_MODE_NORMAL.
                int mode = checkedId == R.id.rbSilent ? AudioManager.RINGER_MODE_SILENT
                        : checkedId == R.id.rbVibrate ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL;
                try {
                    // The ringer mode is refused without notification policy access, which then
                    // opens that settings screen.
                    audioManager.setRingerMode(mode);
                } catch (SecurityException e) {
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                }
                // The ring bar is read back after every attempt, so it shows the real ring volume
                // whether the mode change took or not. ringSeekBar is set below, before any user
                // can tap.
                ringSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
            }
        });
        // Only the ring bar is kept, since it is the one a ringer mode change must refresh.
        ringSeekBar = bindVolume(view, R.id.sbRing, AudioManager.STREAM_RING);
        bindVolume(view, R.id.sbMedia, AudioManager.STREAM_MUSIC);
        bindVolume(view, R.id.sbAlarm, AudioManager.STREAM_ALARM);
        bindVolume(view, R.id.sbCall, AudioManager.STREAM_VOICE_CALL);
        bindVolume(view, R.id.sbNotification, AudioManager.STREAM_NOTIFICATION);
        return view;
    }

    /**
     * Shows the stream's volume on the bar and sets the stream when the user moves it.
     */
    public SeekBar bindVolume(View view, int seekBarId, final int stream) {
        SeekBar seekBar = view.findViewById(seekBarId);
        // The bar runs from 0 to the stream's maximum index, so a progress value is a volume index
        // the stream accepts as it is.
        seekBar.setMax(audioManager.getStreamMaxVolume(stream));
        seekBar.setProgress(audioManager.getStreamVolume(stream));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags change the volume. Calls to setProgress, such as the ring
                // refresh, do not write the value back.
                if (fromUser) {
                    try {
                        // FLAG_SHOW_UI also shows the system volume panel. A SecurityException
                        // here leads to the same access settings screen.
                        audioManager.setStreamVolume(stream, progress, AudioManager.FLAG_SHOW_UI);
                    } catch (SecurityException e) {
                        startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return seekBar;
    }
}
