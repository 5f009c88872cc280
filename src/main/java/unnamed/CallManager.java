/*
 * Keeps one current telecom call in a static field and forwards its state changes into a
 * BehaviorSubject, which replays the latest state to each new subscriber. setCall moves the one
 * shared callback from the old call to the new one and publishes the new call's current state at
 * once. The action methods do nothing while no call is set.
 */
package unnamed;

import android.telecom.Call;
import android.telecom.VideoProfile;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Holds the current call for the in-call overlay and publishes its state changes through
 * {@link #state}; the overlay's buttons act on the call through it.
 */
public class CallManager {

    public static final BehaviorSubject<Integer> state = BehaviorSubject.create();
    public static Call call;

    public static final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int newState) {
            state.onNext(newState);
        }
    };

    public void setCall(Call newCall) {
        if (call != null) {
            call.unregisterCallback(callback);
        }
        call = newCall;
        if (call != null) {
            call.registerCallback(callback);
            state.onNext(call.getState());
        }
    }

    public void answer() {
        if (call != null) {
            call.answer(VideoProfile.STATE_AUDIO_ONLY);
        }
    }

    public void hangup() {
        if (call != null) {
            call.disconnect();
        }
    }

    public void hold() {
        if (call != null) {
            call.hold();
        }
    }

    public void unhold() {
        if (call != null) {
            call.unhold();
        }
    }
}
