/*
 * Supplies a four-row settings list to a RecyclerView, one row per SettingItem constant. Each
 * bound position is matched against the constants' numbers to pick the row's title and whether it
 * is enabled. The version row shows whatever text setApplicationVersion last stored and is
 * disabled; the other rows show fixed string resources. Nothing here calls notifyDataSetChanged,
 * so the version text must be set before the list first binds.
 */
package obvino.com.decibelmeter.screens.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import obvino.com.decibelmeter.R;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    /**
     * Empty until setApplicationVersion runs, so an earlier bind shows a blank version row.
     */
    private String applicationVersion = "";

    // MARK: - RecyclerView.Adapter

    @NonNull
    @Override
    public SettingsAdapter.SettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_list_row, parent, false);
        return new SettingsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsViewHolder holder, int position) {
        // A position that matches no constant's number leaves the recycled holder's earlier text
        // and enabled state as they were.
        if (position == SettingItem.APPVERSION.getValue()) {
            // Every branch sets the enabled state because holders are recycled; a holder that once
            // showed the disabled version row would otherwise stay disabled.
            holder.itemView.setEnabled(false);
            holder.title.setText(applicationVersion);
        } else if (position == SettingItem.FREQUENCYWEIGHTINGS.getValue()) {
            holder.title.setText(R.string.db_settings_frequency_weightings);
            holder.itemView.setEnabled(true);
        } else if (position == SettingItem.CALIBRATE.getValue()) {
            holder.title.setText(R.string.db_settings_calibrate);
            holder.itemView.setEnabled(true);
        } else if (position == SettingItem.RATEAPP.getValue()) {
            holder.title.setText(R.string.db_settings_rate_app);
            holder.itemView.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        // One row per constant, so a new constant adds a row that also needs its own branch above.
        return SettingItem.values().length;
    }

    void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    // MARK: - SettingsViewHolder

    class SettingsViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        SettingsViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }
}
