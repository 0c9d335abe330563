/*
 * Pager adapter that builds two InstalledAppsFragment instances up front, user apps at index 0 and
 * system apps at index 1, each told which set to show through IS_SYSTEM_ARG. getItem and
 * getFragments hand back these same stored instances.
 */
package com.zalvivia.formobile.appmanager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppsTabsAdapter extends FragmentPagerAdapter {
    private List<InstalledAppsFragment> fragments = new ArrayList<>();

    public AppsTabsAdapter(FragmentManager fm) {
        // With this behavior only the page on screen is moved to the resumed state; the other page
        // stops at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        Fragment userAppsFragment = new InstalledAppsFragment();
        Fragment systemAppsFragment = new InstalledAppsFragment();

        Bundle args1 = new Bundle();
        Bundle args2 = new Bundle();
        args1.putBoolean(InstalledAppsFragment.IS_SYSTEM_ARG, false);
        args2.putBoolean(InstalledAppsFragment.IS_SYSTEM_ARG, true);
        userAppsFragment.setArguments(args1);
        systemAppsFragment.setArguments(args2);

        fragments.add((InstalledAppsFragment) userAppsFragment);
        fragments.add((InstalledAppsFragment) systemAppsFragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public InstalledAppsFragment getItem(int position) {
        return fragments.get(position);
    }

    public List<InstalledAppsFragment> getFragments() {
        return fragments;
    }
}
