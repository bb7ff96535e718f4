package com.eldetec.watchme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.eldetec.watchme.custom.LevelSeekBar;

/**
 * Binding for layout_character_level_main. It holds the level image, name and description, the
 * progress to the next level and the days left.
 */
public abstract class LayoutCharacterLevelMainBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLevelImage;
    /**
     * seekbarLevels is the app's own LevelSeekBar class. The view at slot 4 must be of that type
     * for the subclass cast to pass.
     */
    @NonNull
    public final LevelSeekBar seekbarLevels;
    @NonNull
    public final TextView tvDaysToNextLevel;
    @NonNull
    public final TextView tvLevelDesc;
    @NonNull
    public final TextView tvLevelTitle;

    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected LayoutCharacterLevelMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLevelImage, LevelSeekBar seekbarLevels, TextView tvDaysToNextLevel, TextView tvLevelDesc, TextView tvLevelTitle) {
        // Fields are set once. Arguments come in alphabetical order, not slot order.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLevelImage = ivLevelImage;
        this.seekbarLevels = seekbarLevels;
        this.tvDaysToNextLevel = tvDaysToNextLevel;
        this.tvLevelDesc = tvLevelDesc;
        this.tvLevelTitle = tvLevelTitle;
    }
}
