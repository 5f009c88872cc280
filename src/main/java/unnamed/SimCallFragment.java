/*
 * Inflates fragment_sim_call and fills every row from TelephonyManager in one pass while the view
 * is created, so the values are a snapshot that does not refresh while the page stays open. Raw
 * SIM state and phone-type codes go through simState and phoneType, which turn them into display
 * text. The other values are placed into string resources as the manager returns them, with both
 * country codes upper-cased. The roaming row picks one of two localized strings from the roaming
 * flag.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilin.callernamelocation.R;

/**
 * Shows the SIM and network details the TelephonyManager gives without extra permissions.
 */
public class SimCallFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sim_call, container, false);
        // requireContext throws if the fragment is not attached; during onCreateView it is
        // attached, so the lookup has a context.
        TelephonyManager telephonyManager = (TelephonyManager) requireContext().getSystemService(Context.TELEPHONY_SERVICE);
        ((TextView) view.findViewById(R.id.tvSimOperator)).setText(getString(R.string.sim_operator, telephonyManager.getSimOperatorName()));
        ((TextView) view.findViewById(R.id.tvSimCode)).setText(getString(R.string.sim_code, telephonyManager.getSimOperator()));
        ((TextView) view.findViewById(R.id.tvSimCountry)).setText(getString(R.string.sim_country, telephonyManager.getSimCountryIso().toUpperCase()));
        ((TextView) view.findViewById(R.id.tvSimState)).setText(getString(R.string.sim_state, simState(telephonyManager.getSimState())));
        ((TextView) view.findViewById(R.id.tvNetworkOperator)).setText(getString(R.string.network_operator, telephonyManager.getNetworkOperatorName()));
        ((TextView) view.findViewById(R.id.tvNetworkCountry)).setText(getString(R.string.network_country, telephonyManager.getNetworkCountryIso().toUpperCase()));
        ((TextView) view.findViewById(R.id.tvPhoneType)).setText(getString(R.string.phone_type, phoneType(telephonyManager.getPhoneType())));
        ((TextView) view.findViewById(R.id.tvRoaming)).setText(getString(R.string.roaming, getString(telephonyManager.isNetworkRoaming() ? R.string.roaming_yes : R.string.roaming_no)));
        return view;
    }

    /**
     * Maps a SIM state code to text: ready and absent get their own strings, the PIN-required,
     * PUK-required and network-locked states share the one locked string, and every other code
     * falls to sim_unknown.
     */
    public String simState(int state) {
        switch (state) {
            case TelephonyManager.SIM_STATE_READY:
                return getString(R.string.sim_ready);
            case TelephonyManager.SIM_STATE_ABSENT:
                return getString(R.string.sim_absent);
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return getString(R.string.sim_locked);
            default:
                return getString(R.string.sim_unknown);
        }
    }

    /**
     * GSM, CDMA and SIP get fixed, untranslated labels; PHONE_TYPE_NONE and any other code show
     * the localized phone_type_none string.
     */
    public String phoneType(int type) {
        switch (type) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            default:
                return getString(R.string.phone_type_none);
        }
    }
}
