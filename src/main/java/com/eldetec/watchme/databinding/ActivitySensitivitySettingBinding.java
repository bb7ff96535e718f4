package com.eldetec.watchme.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_sensitivity_setting. It holds the level name, the level seekbar (0 to 2) and
 * the next button.
 */
public abstract class ActivitySensitivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    /**
     * The type here is plain SeekBar and the subclass casts slot 2 to it. The layout element must
     * be a SeekBar or a subclass of it.
     */
    @NonNull
    public final SeekBar seekbarSensitivity;
    @NonNull
    public final TextView tvSensitivityLevel;

    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected ActivitySensitivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNext, SeekBar seekbarSensitivity, TextView tvSensitivityLevel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.seekbarSensitivity = seekbarSensitivity;
        this.tvSensitivityLevel = tvSensitivityLevel;
    }
}
