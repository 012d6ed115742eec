/*
 * Shows the settings list and turns taps on its rows into actions: the frequency-weightings row
 * navigates to another screen, the calibrate row opens a numeric dialog that writes through
 * Settings, and the rate row opens the app's store page. onCreateView inflates the layout.
 * onViewCreated then finds the RecyclerView through the host activity, gives the adapter its
 * version text before attaching it, and installs a SettingsItemClickListener whose callback
 * receives the tapped position. A tap on the version row matches no branch and does nothing.
 */
package obvino.com.decibelmeter.screens.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.Objects;

import obvino.com.decibelmeter.R;
import obvino.com.decibelmeter.Settings;

public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws NullPointerException at once if the fragment has no activity, instead of failing
        // on the calls that follow.
        Objects.requireNonNull(getActivity());
        RecyclerView settingsList = getActivity().findViewById(R.id.settings_recycler_view);
        settingsList.setHasFixedSize(true);
        SettingsAdapter adapter = new SettingsAdapter();
        // Set before setAdapter so the first bind already has the text; the adapter is not
        // refreshed afterwards.
        adapter.setApplicationVersion(getApplicationVersion());
        // use a linear layout manager
        settingsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // set item animator to DefaultAnimator
        settingsList.setItemAnimator(new DefaultItemAnimator());
        // and the adapter
        settingsList.setAdapter(adapter);
        settingsList.addOnItemTouchListener(new SettingsItemClickListener(
                getActivity().getBaseContext(),
                new SettingsItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (position == SettingItem.FREQUENCYWEIGHTINGS.getValue()) {
                            openFrequencyWeightingsScreen();
                        }
                        // A separate if rather than else-if, but the positions are distinct
                        // numbers, so at most one action runs per tap.
                        if (position == SettingItem.CALIBRATE.getValue()) {
                            openCalibrateScreen();
                        } else if (position == SettingItem.RATEAPP.getValue()) {
                            rateApp();
                        }
                    }
                })
        );
    }

    private String getApplicationVersion() {
        String versionCode = "";
        try {
            Objects.requireNonNull(getActivity());
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // For versionName 2.1 and versionCode 12345, MessageFormat groups the number in an
            // English locale, giving "<label>: 2.1 (12,345)". On NameNotFoundException the empty
            // string is returned and the version row stays blank.
            versionCode = MessageFormat.format("{0}: {1} ({2})", getResources().getString(R.string.db_settings_appversion), packageInfo.versionName, packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void rateApp() {
        Objects.requireNonNull(getActivity());
        // The market scheme needs an installed app that handles it; if none does, the failure is
        // only logged.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Log.e("SettingsActivity", getResources().getString(R.string.db_settings_unable_find_app));
        }
    }

    /**
     * Edits the calibration offset that the gauge adds to the current and average levels.
     */
    private void openCalibrateScreen() {
        // The same Settings instance both reads the current value and, through the OK callback,
        // writes the new one.
        Settings settings = new Settings();
        EditText input = new EditText(requireContext());
        // Allows digits, a decimal point and a leading minus sign, so negative and fractional
        // offsets can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        input.setText(String.valueOf(settings.getCalibrateValue(requireContext())));
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.db_settings_calibrate)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> saveCalibrateValue(settings, input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * An empty or non-numeric entry leaves the stored value as it was.
     */
    private void saveCalibrateValue(Settings settings, String entry) {
        try {
            // Trimming lets surrounding spaces parse, so " -3.5 " stores -3.5. requireContext
            // throws IllegalStateException if the fragment has detached by the time OK is pressed.
            settings.setCalibrateValue(Float.parseFloat(entry.trim()), requireContext());
        } catch (NumberFormatException e) {
            Log.w("SettingsActivity", "Not a calibration value: " + entry);
        }
    }

    private void openFrequencyWeightingsScreen() {
        // The action id must be defined from this screen's destination in the navigation graph, or
        // navigate throws.
        NavHostFragment.findNavController(this).navigate(R.id.action_settings_to_frequency_weightings);
    }
}
