/*
 * Builds list rows from two parallel string arrays and shows each bank's name over its number. A
 * tap hands that number to the dialer.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.lanvilin.callernamelocation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists banks with their balance enquiry numbers (string arrays bank_names and bank_numbers, one
 * index per bank). A tap opens the dialer with the bank's number.
 */
public class BankCallFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_call, container, false);
        String[] names = getResources().getStringArray(R.array.bank_names);
        final String[] numbers = getResources().getStringArray(R.array.bank_numbers);
        List<Map<String, String>> rows = new ArrayList<>();
        // Rows follow the names array. bank_numbers must be at least as long, or the loop throws.
        for (int i = 0; i < names.length; i++) {
            Map<String, String> row = new HashMap<>();
            row.put("name", names[i]);
            row.put("number", numbers[i]);
            rows.add(row);
        }
        ListView listView = view.findViewById(R.id.lvBanks);
        // simple_list_item_2 puts the "name" value in text1 and the "number" value in text2.
        listView.setAdapter(new SimpleAdapter(getContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "number"}, new int[]{android.R.id.text1, android.R.id.text2}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The number array is captured as final and indexed by the tapped position.
                // ACTION_DIAL only fills in the dialer, so no call starts and no CALL_PHONE
                // permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers[position])));
            }
        });
        return view;
    }
}
