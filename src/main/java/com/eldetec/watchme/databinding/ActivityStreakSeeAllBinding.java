package com.eldetec.watchme.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for activity_streak_see_all. It holds the back link, the urge and relapse totals and the
 * incident list.
 */
public abstract class ActivityStreakSeeAllBinding extends ViewDataBinding {
    @NonNull
    public final TextView backTextView;
    @NonNull
    public final RecyclerView rvIncidents;
    @NonNull
    public final TextView tvTotalRelapses;
    @NonNull
    public final TextView tvTotalUrges;

    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected ActivityStreakSeeAllBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView backTextView, RecyclerView rvIncidents, TextView tvTotalRelapses, TextView tvTotalUrges) {
        // Each argument goes once into a final field. They arrive in alphabetical order by name,
        // not slot order. None may be null, since all are marked @NonNull.
        super(_bindingComponent, _root, _localFieldCount);
        this.backTextView = backTextView;
        this.rvIncidents = rvIncidents;
        this.tvTotalRelapses = tvTotalRelapses;
        this.tvTotalUrges = tvTotalUrges;
    }
}
