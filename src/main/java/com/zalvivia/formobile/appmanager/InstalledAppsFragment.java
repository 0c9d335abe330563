/*
 * Shows one tab of the app manager, user apps or system apps, chosen by a boolean argument. When
 * its view is created it registers itself with the host activity, wires the select-all box and row
 * taps into the list adapter, then fills the list from the activity's shared app list. The
 * activity calls updateApps again when loading ends or a package is removed, and every check
 * change calls back into changeViews.
 */
package com.zalvivia.formobile.appmanager;

import apps.AppItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.utils.AppsCheckboxListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InstalledAppsFragment extends Fragment {
    /**
     * A false or missing value means user apps.
     */
    public static final String IS_SYSTEM_ARG = "isSystem";

    private AppManagerActivity activity;
    private TextView tvTotalSize;
    private TextView tvTotalApps;
    private boolean systemApps;
    private AppsCheckboxListAdapter adapter;

    @Keep
    public InstalledAppsFragment() {
    }

    private void checkAllApps(boolean checked) {
        adapter.checkAll(checked);
        activity.changeViews();
    }

    /**
     * The row's checkbox is flipped by hand and its state copied into the item, so the activity's
     * counts see the change.
     */
    private void toggleAppChecked(View view, int position) {
        CheckBox check = view.findViewById(R.id.checkbox);
        check.setChecked(!check.isChecked());
        adapter.getItem(position).checked = check.isChecked();
        activity.changeViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_installed_apps, container, false);

        Bundle args = getArguments();
        systemApps = args.getBoolean(IS_SYSTEM_ARG, false);

        activity = (AppManagerActivity) getActivity();
        // Without the host activity nothing is wired and the bare inflated view is returned.
        if (activity == null) {
            return root;
        }

        // A later fragment with the same flag replaces this entry.
        activity.fragments.put(systemApps, this);

        tvTotalSize = root.findViewById(R.id.tv_total_size);
        tvTotalApps = root.findViewById(R.id.tv_total_apps);

        CheckBox selectAll = root.findViewById(R.id.checkbox_all);
        selectAll.setOnCheckedChangeListener((v, isChecked) -> checkAllApps(isChecked));

        RecyclerView rvApps = root.findViewById(R.id.rv_apps);
        rvApps.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppsCheckboxListAdapter(getContext());
        adapter.setClickListener((v, position) -> toggleAppChecked(v,position));
        rvApps.setAdapter(adapter);

        updateApps();

        return root;
    }

    /**
     * Keeps items whose isSystem equals systemApps. An empty list returns before the adapter is
     * touched, so earlier rows stay. The total size is shown with one decimal in the default
     * locale, e.g. 15.46 becomes "15.5".
     */
    public void updateApps() {
        List<AppItem> apps = activity.getApps();
        if (apps.isEmpty()) {
            return;
        }

        ArrayList<AppItem> result = new ArrayList<>();
        for (AppItem item : apps) {
            boolean isSystem = item.info.isSystem;

            if (systemApps && isSystem || !systemApps && !isSystem) {
                result.add(item);
            }
        }

        adapter.setData(result);

        tvTotalApps.setText(activity.getString(R.string.total_apps, adapter.getItemCount()));
        tvTotalSize.setText(String.format(Locale.getDefault(), "%.1f", adapter.getTotalSize()));
    }

}
