/*
 * Supplies the main screen's pager with a home page at position 0 and, only when the showStreak
 * flag given to the constructor is true, a streak page at position 1. getCount sets how many
 * positions the pager uses, and getItem and getPageTitle map each of those positions to a new
 * fragment and a localized title.
 */
package com.eldetec.watchme.activity.main.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.main.home.MainHomeFragment;
import com.eldetec.watchme.activity.main.streak.MainStreakFragment;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private boolean showStreak;

    public MainViewPagerAdapter(Context context, FragmentManager mgr, boolean showStreak) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state, while neighbouring pages the pager keeps alive stay merely started.
        super(mgr, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.showStreak = showStreak;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MainHomeFragment.newInstance();
            case 1:
                return MainStreakFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return showStreak ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.home);
            case 1:
                return context.getString(R.string.streak);
        }
        // Positions other than 0 and 1 get an empty title.
        return "";
    }

}
