package com.eldetec.watchme.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_urge_setting. It holds the greeting, three loved-one fields, three activity
 * fields and the next button.
 */
public abstract class ActivityUrgeSettingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    @NonNull
    public final EditText etCrush1;
    @NonNull
    public final EditText etCrush2;
    @NonNull
    public final EditText etCrush3;
    @NonNull
    public final EditText etLoved1;
    @NonNull
    public final EditText etLoved2;
    @NonNull
    public final EditText etLoved3;
    @NonNull
    public final TextView tvHeyName;

    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected ActivityUrgeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNext, EditText etCrush1, EditText etCrush2, EditText etCrush3, EditText etLoved1, EditText etLoved2, EditText etLoved3, TextView tvHeyName) {
        // Arguments arrive alphabetically by name, not in layout order. The etCrush and etLoved
        // fields are EditText, so typed text is read from them. tvHeyName is the only TextView.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.etCrush1 = etCrush1;
        this.etCrush2 = etCrush2;
        this.etCrush3 = etCrush3;
        this.etLoved1 = etLoved1;
        this.etLoved2 = etLoved2;
        this.etLoved3 = etLoved3;
        this.tvHeyName = tvHeyName;
    }
}
