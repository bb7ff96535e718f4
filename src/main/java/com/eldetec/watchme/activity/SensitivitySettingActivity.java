package com.eldetec.watchme.activity;

import android.os.Bundle;
import android.widget.SeekBar;

import com.eldetec.watchme.R;
import com.eldetec.watchme.databinding.ActivitySensitivitySettingBinding;
import com.eldetec.watchme.util.MyApplication;
import com.eldetec.watchme.util.Utils;

/**
 * Picks the sensitivity level (0 low, 1 medium, 2 high), stored under SENSITIVITY_LEVEL. Shown
 * after the urge setup of a new account.
 */
public class SensitivitySettingActivity extends BaseActivity<ActivitySensitivitySettingBinding> {

    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Medium (1) when nothing has been stored yet.
        level = MyApplication.utils.getIntFromPreference(this, "SENSITIVITY_LEVEL", 1);

        // A max of 2 gives the three positions 0, 1 and 2, one per level.
        viewDataBinding.seekbarSensitivity.setMax(2);
        viewDataBinding.seekbarSensitivity.setProgress(level);
        // The listener is attached below, so setProgress above does not reach it and the label is
        // set here by hand.
        showLevel();

        viewDataBinding.seekbarSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Kept in memory only; the level is stored when Next is pressed, so leaving any
                // other way keeps the old one.
                level = progress;
                showLevel();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        viewDataBinding.btnNext.setOnClickListener(view -> {
            MyApplication.utils.saveIntToPreference(this, "SENSITIVITY_LEVEL", level);
            Utils.checkPermissionAndGoNextScreen(this);
        });
    }

    private void showLevel() {
        viewDataBinding.tvSensitivityLevel.setText(Utils.getSensitivityLevel(level));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sensitivity_setting;
    }
}
