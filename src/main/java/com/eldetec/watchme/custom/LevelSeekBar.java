package com.eldetec.watchme.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Display-only SeekBar for the progress towards the next character level. It ignores touches and
 * takes its progress as a percent.
 */
public class LevelSeekBar extends SeekBar {
    /**
     * Steps of the bar: tenths of a percent, so small shares still move it.
     */
    private static final int STEPS = 1000;

    public LevelSeekBar(Context context) {
        super(context);
        init();
    }

    public LevelSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LevelSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Every constructor sets the maximum before any progress is set. setProgress(float) scales
        // by getMax(), so a new maximum changes the scale.
        setMax(STEPS);
        // Focus is off, so keys cannot move the bar either.
        setFocusable(false);
    }

    /**
     * Shows the given percent (0 to 100) of the bar; values outside that range are clamped.
     * Example: 13.04 fills 130 of the 1000 steps.
     */
    public void setProgress(float percent) {
        float clamped = Math.max(0F, Math.min(100F, percent));
        // 99.96 gives 999.6, which rounds to 1000, a full bar. A NaN percent passes through both
        // clamps and Math.round gives 0, an empty bar.
        setProgress(Math.round(clamped * getMax() / 100F));
    }

    /**
     * The user cannot move the bar.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is not consumed, so it goes on to the parent and never moves the thumb.
        return false;
    }
}
