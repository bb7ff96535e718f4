package com.eldetec.watchme.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_urge_detail. It holds the back link, the day count, three loved ones, three
 * activities and the urge button.
 */
public abstract class ActivityUrgeDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView backTextView;
    /**
     * This is the only Button field. Slot 9 in the layout must hold a Button or the subclass cast
     * throws.
     */
    @NonNull
    public final Button btnFeelUrge;
    @NonNull
    public final TextView tvCrush1;
    @NonNull
    public final TextView tvCrush2;
    @NonNull
    public final TextView tvCrush3;
    @NonNull
    public final TextView tvDaysAgo;
    @NonNull
    public final TextView tvLoved1;
    @NonNull
    public final TextView tvLoved2;
    @NonNull
    public final TextView tvLoved3;

    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected ActivityUrgeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView backTextView, Button btnFeelUrge, TextView tvCrush1, TextView tvCrush2, TextView tvCrush3, TextView tvDaysAgo, TextView tvLoved1, TextView tvLoved2, TextView tvLoved3) {
        // Each argument is stored once into a final field. The subclass passes views in this
        // alphabetical parameter order, which differs from their slot order in the layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.backTextView = backTextView;
        this.btnFeelUrge = btnFeelUrge;
        this.tvCrush1 = tvCrush1;
        this.tvCrush2 = tvCrush2;
        this.tvCrush3 = tvCrush3;
        this.tvDaysAgo = tvDaysAgo;
        this.tvLoved1 = tvLoved1;
        this.tvLoved2 = tvLoved2;
        this.tvLoved3 = tvLoved3;
    }
}
